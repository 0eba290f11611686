/*
 * Lists the navigation actions available from the choose-location charge screen as NavDirections
 * factories. Only the move to the set-settings screen carries data. It wraps the optional
 * ModelChargeLocations in a private NavDirections whose arguments Bundle is rebuilt on every read,
 * using the same key and the same Parcelable-then-Serializable choice as
 * ChooseLocationChargeFragmentArgs. The search-place action carries no arguments. The remaining
 * factories forward their parameters unchanged to BatteryChargeDirections and return its result.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.green_services.battery_charge.settings

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import qualaza.lamborghini.BatteryChargeDirections
import qualaza.lamborghini.R
import qualaza.lamborghini.dashboard.ui.dashboard.green_services.model.ModelChargeLocations
import java.io.Serializable

/**
 * The private constructor makes the companion factories the only way to obtain directions.
 */
class ChooseLocationChargeFragmentDirections private constructor() {
    companion object {
        fun actionChooseLocationChargeFragmentToSetSettingsChargeFragment(
            ChargeSettingsLocations: ModelChargeLocations? = null
        ): NavDirections =
            ActionChooseLocationChargeFragmentToSetSettingsChargeFragment(ChargeSettingsLocations)

        /**
         * ActionOnlyNavDirections pairs the action id with an empty arguments Bundle.
         */
        fun actionChooseLocationChargeFragmentToBatterySearchPlaceFragment():
                NavDirections =
            ActionOnlyNavDirections(R.id.action_chooseLocationChargeFragment_to_batterySearchPlaceFragment)

        /**
         * vin and showCloseIcon are passed through as given; showCloseIcon is false when omitted.
         */
        fun actionDashboardConnectedFragmentToMemoryRecordingGraph(
            vin: String,
            showCloseIcon: Boolean = false
        ): NavDirections =
            BatteryChargeDirections.actionDashboardConnectedFragmentToMemoryRecordingGraph(
                vin,
                showCloseIcon
            )

        fun actionDashboardNotConnectedFragmentToMediaGalleryDetailFragment():
                NavDirections =
            BatteryChargeDirections.actionDashboardNotConnectedFragmentToMediaGalleryDetailFragment()

        fun actionDashboardNotConnectedFragmentToMediaGallery():
                NavDirections =
            BatteryChargeDirections.actionDashboardNotConnectedFragmentToMediaGallery()

        /**
         * Passes all four values through in the same order; needSave and showCloseIcon are false
         * when omitted.
         */
        fun actionDashboardConnectedFragmentToMemorySaveDetailsGraph(
            carVin: String,
            memoryId: Int,
            needSave: Boolean = false,
            showCloseIcon: Boolean = false
        ): NavDirections =
            BatteryChargeDirections.actionDashboardConnectedFragmentToMemorySaveDetailsGraph(
                carVin,
                memoryId,
                needSave,
                showCloseIcon
            )

        fun actionDashboardConnectedFragmentToMediaGallery(vin: String):
                NavDirections =
            BatteryChargeDirections.actionDashboardConnectedFragmentToMediaGallery(vin)

        fun actionDashboardConnectedFragmentToDrivingExperience(vin: String):
                NavDirections =
            BatteryChargeDirections.actionDashboardConnectedFragmentToDrivingExperience(vin)

    }

    /**
     * As a data class, two instances built from equal models are equal and hash alike.
     */
    private data class ActionChooseLocationChargeFragmentToSetSettingsChargeFragment(
        val ChargeSettingsLocations: ModelChargeLocations? = null
    ) : NavDirections {
        override val actionId: Int =
            R.id.action_chooseLocationChargeFragment_to_setSettingsChargeFragment

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // If ModelChargeLocations implements neither interface, the key is simply absent
                // from the returned Bundle.
                if (Parcelable::class.java.isAssignableFrom(ModelChargeLocations::class.java)) {
                    result.putParcelable(
                        "ChargeSettingsLocations",
                        this.ChargeSettingsLocations as Parcelable?
                    )
                } else if (Serializable::class.java.isAssignableFrom(ModelChargeLocations::class.java)) {
                    result.putSerializable(
                        "ChargeSettingsLocations",
                        this.ChargeSettingsLocations as Serializable?
                    )
                }
                return result
            }
    }
}
