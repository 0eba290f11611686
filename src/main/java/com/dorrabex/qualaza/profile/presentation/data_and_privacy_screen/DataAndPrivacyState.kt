/*
 * Defines the immutable screen state and the extension functions that change it through a
 * MutableStateFlow. The merging update function copies only the arguments that are not null into
 * the current state, so callers pass just the fields they want to change. The nullable consent
 * flags and element states use null for "not set", and the effective helpers resolve that by
 * falling back to a backing value. The loading helpers change only the isLoading and isRefreshing
 * flags.
 */
package com.dorrabex.qualaza.profile.presentation.data_and_privacy_screen

import com.dorrabex.qualaza.profile.domain.models.User
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * The consent flags are nullable and each element defaults to an empty DataAndPrivacyElementState,
 * so a fresh state reports nothing as chosen.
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

// Uses the element's own value if set, otherwise the backing value; true only when the result is true.
fun DataAndPrivacyElementState.effectiveIsEnabled(backing: Boolean?): Boolean =
    (isEnabled ?: backing) == true

// Uses this value if set, otherwise the backing value; true only when the result is true.
fun Boolean?.effective(backing: Boolean?): Boolean =
    (this ?: backing) == true

/**
 * Null means "keep the current value", so update(marketing = false) sets marketing to false and
 * leaves every other field as it was, because the elvis operator replaces only null. For the same
 * reason, this function can never reset a field back to null. isLoading and isRefreshing are not
 * parameters, so only the loading helpers below change them.
 */
fun MutableStateFlow<DataAndPrivacyState>.update(
    user: User? = null,
    selectedTab: DataAndPrivacyTab? = null,
    hasUnsavedChanges: Boolean? = null,
    eventInvitationConsent: Boolean? = null,
    isAllVehicleAndServicesToggleEnabled: Boolean? = null,
    isAllExperiencesToggleEnabled: Boolean? = null,
    marketing: Boolean? = null,
    survey: Boolean? = null,
    profiling: Boolean? = null,
    uploadingPictures: Boolean? = null,
    vehicleUpdates: DataAndPrivacyElementState? = null,
    connectedServices: DataAndPrivacyElementState? = null,
    maintenance: DataAndPrivacyElementState? = null,
    newsAndEvents: DataAndPrivacyElementState? = null,
    customerCare: DataAndPrivacyElementState? = null,
    profile: DataAndPrivacyElementState? = null,
    other: DataAndPrivacyElementState? = null
) {
    // The coroutines update call retries the lambda when another writer changed the value at the
    // same time, so no concurrent change is lost. The lambda may run more than once and must stay
    // free of side effects.
    update { currentState ->
        currentState.copy(
            user = user ?: currentState.user,
            selectedTab = selectedTab ?: currentState.selectedTab,
            hasUnsavedChanges = hasUnsavedChanges ?: currentState.hasUnsavedChanges,
            marketing = marketing ?: currentState.marketing,
            eventInvitationConsent = eventInvitationConsent ?: currentState.eventInvitationConsent,
            isAllVehicleAndServicesToggleEnabled = isAllVehicleAndServicesToggleEnabled
                ?: currentState.isAllVehicleAndServicesToggleEnabled,
            isAllExperiencesToggleEnabled = isAllExperiencesToggleEnabled
                ?: currentState.isAllExperiencesToggleEnabled,
            survey = survey ?: currentState.survey,
            profiling = profiling ?: currentState.profiling,
            uploadingPictures = uploadingPictures ?: currentState.uploadingPictures,
            vehicleUpdates = vehicleUpdates ?: currentState.vehicleUpdates,
            connectedServices = connectedServices ?: currentState.connectedServices,
            maintenance = maintenance ?: currentState.maintenance,
            newsAndEvents = newsAndEvents ?: currentState.newsAndEvents,
            customerCare = customerCare ?: currentState.customerCare,
            profile = profile ?: currentState.profile,
            other = other ?: currentState.other,
        )
    }
}

/**
 * Sets only isLoading and leaves isRefreshing as it was.
 */
fun MutableStateFlow<DataAndPrivacyState>.startLoading() =
    update { it.copy(isLoading = true) }

/**
 * Clears both flags, so one call ends either a full load or a pull-to-refresh.
 */
fun MutableStateFlow<DataAndPrivacyState>.stopLoading() =
    update { it.copy(isLoading = false, isRefreshing = false) }
/**
 * Sets isRefreshing without touching isLoading; stopLoading is what clears it.
 */
fun MutableStateFlow<DataAndPrivacyState>.startRefreshing() =
    update { it.copy(isRefreshing = true) }
