package com.dorrabex.qualaza.profile.presentation.data_and_privacy_screen

import com.dorrabex.qualaza.profile.domain.models.User

/**
 * The Boolean? consent flags default to null, keeping an unset choice apart from an explicit
 * false; the seven categories use DataAndPrivacyElementState the same way. The screen starts on
 * YOUR_DATA, with both toggles off and nothing loading or unsaved.
 */
data class DataAndPrivacyState(
    val user: User? = null,
    val selectedTab: DataAndPrivacyTab = DataAndPrivacyTab.YOUR_DATA,
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val hasUnsavedChanges: Boolean = false,
    val marketing : Boolean? = null,
    val eventInvitationConsent : Boolean? = null,
    val survey : Boolean? = null,
    val profiling : Boolean? = null,
    val uploadingPictures: Boolean? = null,
    val vehicleUpdates: DataAndPrivacyElementState = DataAndPrivacyElementState(),
    val connectedServices: DataAndPrivacyElementState = DataAndPrivacyElementState(),
    val maintenance: DataAndPrivacyElementState = DataAndPrivacyElementState(),
    val newsAndEvents: DataAndPrivacyElementState = DataAndPrivacyElementState(),
    val customerCare: DataAndPrivacyElementState = DataAndPrivacyElementState(),
    val profile: DataAndPrivacyElementState = DataAndPrivacyElementState(),
    val other: DataAndPrivacyElementState = DataAndPrivacyElementState(),
    val isAllVehicleAndServicesToggleEnabled:Boolean = false,
    val isAllExperiencesToggleEnabled:Boolean = false
)
