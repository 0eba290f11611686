/*
 * Builds the NavDirections used to leave the connected dashboard screen. Two private data classes
 * pair an action id with an argument Bundle, and the companion factories are the only way to
 * obtain them because the outer constructor is private. Each read of `arguments` builds a new
 * Bundle from the stored values. The other three factories pass their parameters unchanged to
 * RahActivationDirections, so the destination and Bundle for those actions come from there.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.remote_heating

import android.os.Bundle
import androidx.navigation.NavDirections
import qualaza.lamborghini.R
import qualaza.lamborghini.RahActivationDirections

class RemoteHeatingFragmentDirections private constructor() {
    /**
     * Carries timerID and sPin to the security screen; as a data class, two instances with the
     * same timerID and sPin are equal and hash alike.
     */
    private data class ActionDashboardConnectedFragmentToRemoteHeatingSecurityFragment(
        val timerID: Int, val sPin: String
    ) : NavDirections {
        override val actionId: Int get() = R.id.action_dashboardConnectedFragment_to_RemoteHeatingSecurityFragment

        /**
         * The keys "timerID" and "sPin" must match what
         * RemoteHeatingSecurityFragmentArgs.fromBundle reads, otherwise that call throws for a
         * missing argument.
         */
        override val arguments: Bundle get() {
            val result = Bundle()
            result.putInt("timerID", this.timerID)
            result.putString("sPin", this.sPin)
            return result
        }
    }

    private data class ActionDashboardConnectedFragmentToRemoteHeatingSetFragment(
        val timerID: Int
    ) : NavDirections {
        override val actionId: Int get() = R.id.action_dashboardConnectedFragment_to_RemoteHeatingSetFragment

        /**
         * Only timerID is written, so the set screen receives no sPin from this action.
         */
        override val arguments: Bundle get() {
            val result = Bundle()
            result.putInt("timerID", this.timerID)
            return result
        }
    }

    companion object {
        /**
         * Callers get the private data class only as NavDirections, so they can read actionId and
         * arguments but cannot build it directly.
         */
        fun actionDashboardConnectedFragmentToRemoteHeatingSecurityFragment(
            timerID: Int,
            sPin: String
        ): NavDirections =
            ActionDashboardConnectedFragmentToRemoteHeatingSecurityFragment(timerID, sPin)

        fun actionDashboardConnectedFragmentToRemoteHeatingSetFragment(timerID: Int): NavDirections =
            ActionDashboardConnectedFragmentToRemoteHeatingSetFragment(timerID)

        /**
         * vin may be null and is forwarded as is.
         */
        fun actionDashboardConnectedFragmentToDrivingExperience(vin: String?): NavDirections {
            return RahActivationDirections.actionDashboardConnectedFragmentToDrivingExperience(vin)
        }

        /**
         * showCloseIcon defaults to false, so passing only a vin gives the same result as passing
         * false.
         */
        fun actionDashboardConnectedFragmentToMemoryRecordingGraph(
            vin: String,
            showCloseIcon: Boolean = false
        ): NavDirections {
            return RahActivationDirections.actionDashboardConnectedFragmentToMemoryRecordingGraph(
                vin, showCloseIcon
            )
        }

        fun actionDashboardConnectedFragmentToMemorySaveDetailsGraph(
            carVin: String,
            memoryId: Int,
            needSave: Boolean = false,
            showCloseIcon: Boolean = false
        ): NavDirections {
            return RahActivationDirections.actionDashboardConnectedFragmentToMemorySaveDetailsGraph(
                carVin, memoryId, needSave, showCloseIcon
            )
        }
    }
}
