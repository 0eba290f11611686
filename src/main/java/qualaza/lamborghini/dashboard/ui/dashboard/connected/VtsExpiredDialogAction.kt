/*
 * Opens the marketplace item flow for the transaction returned by getVTSTransaction.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected

class VtsExpiredDialogAction(private val fragment: DashboardConnectedFragment) : () -> Unit {
    override fun invoke() {
        fragment.onMarketplaceItemWidgetClicked(fragment.dashboardViewModel.getVTSTransaction())
    }

}
