/*
 * After spin verification, passes the verified spin to toggleRemoteLockUnlock.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected

class SpinVerifiedRluAction(private val fragment: DashboardConnectedFragment) : (String) -> Unit {

    override fun invoke(spin: String) {
        fragment.dashboardViewModel.toggleRemoteLockUnlock(spin)
    }
}
