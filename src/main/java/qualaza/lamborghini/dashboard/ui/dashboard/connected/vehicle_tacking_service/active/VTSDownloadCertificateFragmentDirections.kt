/*
 * Offers three navigation actions for this fragment by forwarding each call unchanged to the
 * matching VtsActiveDirections function. Because the constructor is private, callers use only the
 * companion functions.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_tacking_service.active

import androidx.navigation.NavDirections
import qualaza.lamborghini.VtsActiveDirections

class VTSDownloadCertificateFragmentDirections private constructor() {
    companion object {
        /**
         * Accepts a null VIN, which the two memory actions do not.
         */
        fun actionDashboardConnectedFragmentToDrivingExperience(vin: String?): NavDirections =
            VtsActiveDirections.actionDashboardConnectedFragmentToDrivingExperience(vin)

        /**
         * showCloseIcon defaults to false, so a caller may pass only the VIN.
         */
        fun actionDashboardConnectedFragmentToMemoryRecordingGraph(
            vin: String,
            showCloseIcon: Boolean = false,
        ): NavDirections =
            VtsActiveDirections.actionDashboardConnectedFragmentToMemoryRecordingGraph(
                vin, showCloseIcon)

        fun actionDashboardConnectedFragmentToMemorySaveDetailsGraph(
            carVin: String,
            memoryId: Int,
            needSave: Boolean = false,
            showCloseIcon: Boolean = false,
        ): NavDirections =
            VtsActiveDirections.actionDashboardConnectedFragmentToMemorySaveDetailsGraph(
                carVin, memoryId, needSave, showCloseIcon)
    }
}
