/*
 * Defines the events a data and privacy screen can emit as one parent interface with two sealed
 * branches: Navigation for moves to other destinations and Interaction for changes made on the
 * screen itself. A receiver can split on the branch first and then match each case; since both
 * branches are sealed, a when over either one is exhaustive without an else.
 */
package com.dorrabex.qualaza.profile.presentation.data_and_privacy_screen

/**
 * The parent itself is not sealed, so a when over DataAndPrivacyActions alone needs an else branch
 * or a first split into Navigation and Interaction.
 */
interface DataAndPrivacyActions {
    sealed interface Navigation : DataAndPrivacyActions {
        data object OnGoBack : Navigation
        data object OnEventInvitationClick : Navigation
        data object OnMyExperienceClick : Navigation
        data object OnMarketingPurposesClick : Navigation
    }

    sealed interface Interaction : DataAndPrivacyActions {
        /**
         * This is a separate type from Navigation.OnGoBack with the same simple name, so code that
         * handles both must qualify them, e.g. DataAndPrivacyActions.Interaction.OnGoBack.
         */
        data object OnGoBack : Interaction
        data object OnRefresh : Interaction
        data class OnTabSelected(val tab: DataAndPrivacyTab) : Interaction

        /**
         * Every flag is nullable and defaults to null, so a sender can build
         * OnOtherToggled(isEmailEnabled = false) and leave the master flag and the other channels
         * unset; the six toggles below share this same four-flag shape.
         */
        data class OnOtherToggled(
            val isEnabled: Boolean? = null,
            val isAppEnabled: Boolean? = null,
            val isEmailEnabled: Boolean? = null,
            val isPhoneEnabled: Boolean? = null,
        ) : Interaction

        data class OnMaintenanceToggled(
            val isEnabled: Boolean? = null,
            val isAppEnabled: Boolean? = null,
            val isEmailEnabled: Boolean? = null,
            val isPhoneEnabled: Boolean? = null,
        ) : Interaction

        data class OnVehicleUpdatesToggled(
            val isEnabled: Boolean? = null,
            val isAppEnabled: Boolean? = null,
            val isEmailEnabled: Boolean? = null,
            val isPhoneEnabled: Boolean? = null,
        ) : Interaction

        data class OnProfileToggled(
            val isEnabled: Boolean? = null,
            val isAppEnabled: Boolean? = null,
            val isEmailEnabled: Boolean? = null,
            val isPhoneEnabled: Boolean? = null,
        ) : Interaction

        data class OnNewsAndEventsToggled(
            val isEnabled: Boolean? = null,
            val isAppEnabled: Boolean? = null,
            val isEmailEnabled: Boolean? = null,
            val isPhoneEnabled: Boolean? = null,
        ) : Interaction

        data class OnCustomerCareToggled(
            val isEnabled: Boolean? = null,
            val isAppEnabled: Boolean? = null,
            val isEmailEnabled: Boolean? = null,
            val isPhoneEnabled: Boolean? = null,
        ) : Interaction

        data class OnConnectedServicesToggled(
            val isEnabled: Boolean? = null,
            val isAppEnabled: Boolean? = null,
            val isEmailEnabled: Boolean? = null,
            val isPhoneEnabled: Boolean? = null,
        ) : Interaction

        /**
         * Unlike the per-category toggles, these carry no flags, so the new state has to come from
         * state the receiver already holds.
         */
        data object OnAllVehicleAndServicesToggled : Interaction
        data object OnAllExperiencesToggled : Interaction

        /**
         * All four consents are required and have no defaults, so this event always carries a
         * complete set of values rather than a partial change.
         */
        data class OnUpdateMarketingAndProfiling(
            val marketingConsent: Boolean,
            val profilingConsent: Boolean,
            val eventInvitationConsent: Boolean,
            val newsAndEventsConsent: Boolean,
        ) : Interaction

        data object OnUpdateDataAndPrivacy : Interaction
        /**
         * Like the objects above, these carry no value, so each one only names which switch
         * changed.
         */
        data object OnUploadingPicturesToggled : Interaction
        data object OnSurveyToggled : Interaction
        data object OnInvitationToggle : Interaction
        data object OnMarketingToggled : Interaction
        data object OnProfilingToggled : Interaction
    }
}
