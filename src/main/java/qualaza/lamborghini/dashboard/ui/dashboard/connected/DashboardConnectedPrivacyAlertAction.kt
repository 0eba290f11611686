/*
 * A shared no-argument callback that does nothing when it is invoked.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected

internal object DashboardConnectedPrivacyAlertAction : () -> Unit {
    override fun invoke() = Unit
}
