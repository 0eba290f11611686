/*
 * Exposes three navigation actions for the language selection popup, and each one forwards its
 * arguments unchanged to the matching VtsEditPersonalDataDirections function. The private
 * constructor leaves the companion functions as the only entry points. Callers who omit
 * showCloseIcon or needSave get false, the default restated here.
 */
package qualaza.lamborghini.features.profile.language_selection

import androidx.navigation.NavDirections

import qualaza.lamborghini.VtsEditPersonalDataDirections

class LanguageSelectionPopupFragmentDirections private
    constructor() {
    companion object {
        /**
         * The vin here is nullable, while the two memory actions below require a non-null VIN.
         */
        fun actionDashboardConnectedFragmentToDrivingExperience(vin: String?):
                NavDirections =
            VtsEditPersonalDataDirections.Companion.actionDashboardConnectedFragmentToDrivingExperience(vin)

        fun actionDashboardConnectedFragmentToMemoryRecordingGraph(
            vin: String,
            showCloseIcon: Boolean = false
        ): NavDirections =
            VtsEditPersonalDataDirections.Companion.actionDashboardConnectedFragmentToMemoryRecordingGraph(vin,
                showCloseIcon)

        fun actionDashboardConnectedFragmentToMemorySaveDetailsGraph(
            carVin: String,
            memoryId: Int,
            needSave: Boolean = false,
            showCloseIcon: Boolean = false
        ): NavDirections =
            VtsEditPersonalDataDirections.Companion.actionDashboardConnectedFragmentToMemorySaveDetailsGraph(carVin,
                memoryId, needSave, showCloseIcon)
    }
}
