/*
 * Forwards the given spin to the view model's remote lock/unlock toggle.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected

class RemoteLockToggleAction(private val fragment: DashboardConnectedFragment): (String) -> Unit {
    override fun invoke(spin: String) {
        fragment.dashboardViewModel.toggleRemoteLockUnlock(spin)
    }
}
