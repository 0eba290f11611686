/*
 * A shared callback that only runs the dismiss function passed to it.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected

internal object DashboardConnectedRemoteHeatingDismissAction: (() -> Unit) -> Unit {
    override fun invoke(dismiss: () -> Unit) = dismiss()
}
