/*
 * A no-op action: invoking it does nothing and returns Unit.
 */
package qualaza.lamborghini.dashboard.ui

internal object DashboardServicePrivacyAlertAction : () -> Unit {
    override fun invoke() = Unit
}
