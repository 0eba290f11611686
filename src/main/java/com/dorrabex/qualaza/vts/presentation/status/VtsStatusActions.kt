/*
 * Defines the closed set of actions the status screen can emit, split into user interactions and
 * navigation targets. Because both levels are sealed, a `when` over them can be exhaustive and
 * must gain a branch whenever a case is added.
 */
package com.dorrabex.qualaza.vts.presentation.status

import technology.cariad.cat.mbb.vehicletracking.SpecialMode

sealed interface VtsStatusActions {
    sealed interface Interaction : VtsStatusActions {
        data object OnYourDataClick : Interaction

        data object OnPrivacyPolicyClick : Interaction

        data object OnTermsConditionClick : Interaction

        data object OnGoBack : Interaction

        data object DownloadCertificate : Interaction

        data object OnDownloadFinished : Interaction

        /**
         * Carries a whole SpecialMode together with the sPin, whereas DisableSpecialMode below
         * carries only a SpecialMode.Mode.
         */
        data class SetSpecialMode(
            val sPin: String,
            val specialMode: SpecialMode
        ) : Interaction

        data class StartCall(val number: String) : Interaction

        data class DisableSpecialMode(
            val sPin: String,
            val specialMode: SpecialMode.Mode
        ) : Interaction
    }

    /**
     * Every navigation case is a data object with no payload.
     */
    sealed interface Navigation : VtsStatusActions {

        data object GotoContactCenter : Navigation

        data object GoBack : Navigation

        data object GoToSeePinScreen : Navigation

        data object GoToCertificatePage : Navigation

        data object GoToYourData : Navigation

        data object GoToPrivacyPolicy : Navigation

        data object GoToTermsCondition : Navigation

        data object GoToDealershipsScreen : Navigation
    }
}
