/*
 * Runs the action for an active connected-car service, chosen by the operation's service type. RLU
 * and RAH first open the spin verification dialog, whose handler then performs the toggle;
 * geofence, valet, curfew and speed alerts are disabled directly; any other type does nothing.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected

import android.widget.Toast

import qualaza.lamborghini.core.domain.entities.connected_car.QualaZaServiceType
import qualaza.lamborghini.core.domain.entities.connected_car.OperationStatus
import qualaza.lamborghini.core.utils.translateKey

class ServiceOperationAction(private val operationStatus: OperationStatus, private val fragment: DashboardConnectedFragment): () -> Unit {

    override fun invoke() {

        when(operationStatus.serviceType) {
            QualaZaServiceType.RLU -> {
                fragment.showSpinVerificationDialog(SpinVerifiedRluAction(fragment))
            }

            QualaZaServiceType.RAH -> {
                fragment.showSpinVerificationDialog(SpinVerifiedRahAction(fragment))
            }

            QualaZaServiceType.RHF -> {
                // Honk and flash needs the user's position; when currentUserPosition is null a
                // short translated toast appears and no request is sent.
                fragment.dashboardViewModel.currentUserPosition?.let {
                    fragment.dashboardViewModel.honkAndFlash(
                        it.latitude,
                        it.longitude
                    )
                } ?: run {
                    // requireContext throws IllegalStateException if the fragment is not attached
                    // when this runs.
                    Toast.makeText(
                        fragment.requireContext(),
                        translateKey("honk_flash_user_location_not_available"), Toast.LENGTH_SHORT
                    ).show()
                }

            }

            QualaZaServiceType.GEOFENCE -> {

                fragment.dashboardViewModel.disableGeofece()

            }

            QualaZaServiceType.VALET_ALERT -> {
                fragment.dashboardViewModel.disableValetAlert()
            }

            QualaZaServiceType.CURFEW -> {
                fragment.dashboardViewModel.disableCurfew(true)
            }

            QualaZaServiceType.SPEED_ALERT -> {
                fragment.dashboardViewModel.disableSpeedAlert()
            }

            else -> {}

        }

    }
}
