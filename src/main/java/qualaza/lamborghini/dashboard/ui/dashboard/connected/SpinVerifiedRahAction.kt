/*
 * After spin verification, calls toggleQuickRAH with an empty string and zero, not the spin.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected

class SpinVerifiedRahAction(private val fragment: DashboardConnectedFragment) : (String) -> Unit {

    override fun invoke(spin: String) {
        fragment.dashboardViewModel.toggleQuickRAH("", 0)
    }
}
