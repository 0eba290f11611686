/*
 * Calls the given dismiss callback at once and does nothing else.
 */
package qualaza.lamborghini.dashboard.ui

internal object DashboardDismissLambda : (() -> Unit) -> Unit {
    override fun invoke(dismiss: () -> Unit) {
        dismiss()
    }
}
