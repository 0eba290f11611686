/*
 * Builds the navigation directions used to leave the car-info step of activation. Two private data
 * classes each pair a fixed action id with a Bundle that carries the needNavBack flag. Callers
 * only get them through companion factory functions typed as NavDirections, and the private
 * constructor stops the class itself from being created. Three more factories forward their
 * arguments unchanged to VtsActivationDirections, so those actions are reached through this same
 * class.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_tacking_service.activation

import android.os.Bundle
import androidx.navigation.NavDirections
import qualaza.lamborghini.R
import qualaza.lamborghini.VtsActivationDirections

class VTSCarInfoDirections private constructor() {
    /**
     * As a data class, two instances with the same flag compare equal and share a hash code.
     */
    private data class ActionVTSCarInfoToVTSCarColorSelectFragment(
        val needNavBack: Boolean = false
    ) : NavDirections {
        override val actionId: Int = R.id.action_VTSCarInfo_to_VTSCarColorSelectFragment

        /**
         * A new Bundle is built on every read, so changes a caller makes to the returned Bundle
         * never reach later reads; the receiving side must use the exact key string "needNavBack".
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putBoolean("needNavBack", this.needNavBack)
                return result
            }
    }

    private data class ActionVTSCarInfoToVTSSecurityQuestion(
        val needNavBack: Boolean = false
    ) : NavDirections {
        override val actionId: Int = R.id.action_VTSCarInfo_to_VTSSecurityQuestion

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putBoolean("needNavBack", this.needNavBack)
                return result
            }
    }

    companion object {
        fun actionVTSCarInfoToVTSCarColorSelectFragment(needNavBack: Boolean = false): NavDirections
                = ActionVTSCarInfoToVTSCarColorSelectFragment(needNavBack)

        fun actionVTSCarInfoToVTSSecurityQuestion(needNavBack: Boolean = false): NavDirections =
            ActionVTSCarInfoToVTSSecurityQuestion(needNavBack)

        /**
         * The vin is nullable here, unlike in the two memory factories below, and is passed on as
         * it is.
         */
        fun actionDashboardConnectedFragmentToDrivingExperience(vin: String?): NavDirections =
            VtsActivationDirections.actionDashboardConnectedFragmentToDrivingExperience(vin)

        fun actionDashboardConnectedFragmentToMemoryRecordingGraph(vin: String, showCloseIcon: Boolean = false): NavDirections =
            VtsActivationDirections.actionDashboardConnectedFragmentToMemoryRecordingGraph(vin, showCloseIcon)

        /**
         * Defaults apply here before forwarding, so a call with only carVin and memoryId sends
         * false for both needSave and showCloseIcon.
         */
        fun actionDashboardConnectedFragmentToMemorySaveDetailsGraph(
            carVin: String,
            memoryId: Int,
            needSave: Boolean = false,
            showCloseIcon: Boolean = false
        ): NavDirections = VtsActivationDirections.actionDashboardConnectedFragmentToMemorySaveDetailsGraph(
            carVin,
            memoryId,
            needSave,
            showCloseIcon
        )
    }
}
