/*
 * Ignores the given spin and calls the fragment's disableRAHQuick.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected

class DisableRahQuickAction(private val fragment: DashboardConnectedFragment) : (String) -> Unit {

    override fun invoke(spin: String) {
        fragment.disableRAHQuick()
    }
}
