/*
 * Builds the navigation actions for the show-password screen as companion functions, each
 * returning a NavDirections object made by another directions class.
 */
package qualaza.lamborghini.features.forgotpassword

import androidx.navigation.NavDirections
import qualaza.lamborghini.BatteryChargeDirections
import qualaza.lamborghini.EnrollmentDirections

/**
 * Private constructor, so only the companion's functions are used. Each one delegates to
 * EnrollmentDirections, which owns the destinations and argument handling (the media gallery
 * actions to BatteryChargeDirections).
 */
class EnrollmentShowPasswordFragmentDirections private constructor() {
    companion object {
        fun actionDashboardConnectedFragmentToDrivingExperience(
            vin: String?
        ): NavDirections = EnrollmentDirections.actionDashboardConnectedFragmentToDrivingExperience(vin)

        /**
         * Both media gallery actions with a vin accept null, unlike the memory graph actions,
         * which require a non-null vin.
         */
        fun actionDashboardConnectedFragmentToMediaGallery(
            vin: String?
        ): NavDirections = BatteryChargeDirections.actionDashboardConnectedFragmentToMediaGallery(vin)

        /**
         * showCloseIcon defaults to false and is always passed on explicitly, so callers that omit
         * it get false.
         */
        fun actionDashboardConnectedFragmentToMemoryRecordingGraph(
            vin: String,
            showCloseIcon: Boolean = false
        ): NavDirections = EnrollmentDirections.actionDashboardConnectedFragmentToMemoryRecordingGraph(vin, showCloseIcon)

        /**
         * needSave and showCloseIcon both default to false and are forwarded in the same order to
         * the delegate.
         */
        fun actionDashboardConnectedFragmentToMemorySaveDetailsGraph(
            carVin: String,
            memoryId: Int,
            needSave: Boolean = false,
            showCloseIcon: Boolean = false
        ): NavDirections = EnrollmentDirections.actionDashboardConnectedFragmentToMemorySaveDetailsGraph(carVin, memoryId, needSave, showCloseIcon)

        /**
         * Takes no arguments, so the destination receives no vin from this action.
         */
        fun actionDashboardNotConnectedFragmentToMediaGallery(): NavDirections =
            BatteryChargeDirections.actionDashboardNotConnectedFragmentToMediaGallery()

        fun actionDashboardNotConnectedFragmentToMediaGalleryDetailFragment(): NavDirections =
            BatteryChargeDirections.actionDashboardNotConnectedFragmentToMediaGalleryDetailFragment()
    }
}
