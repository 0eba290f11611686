/*
 * Keeps at most one marketplace services widget on the home page in step with the emitted
 * transactions, and passes the expired or expiring ones to the fragment's banners. A non-empty
 * list creates the widget once through the shared Ref, or re-registers its click handler. An empty
 * list removes the widget from widgetList, re-lays out and clears the Ref, so a later list builds
 * a new widget.
 */
package qualaza.lamborghini.ui.homepage

import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.transaction.Transaction
import qualaza.lamborghini.core.domain.entities.transaction.TransactionStatus
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.ui.widget.marketplace.MarketplaceServicesWidget
import kotlin.jvm.internal.Ref

internal class MarketplaceWidgetObserver(
    private val marketplaceServicesWidget: Ref.ObjectRef<MarketplaceServicesWidget?>,
    private val fragment: HomePageFragment
) : (List<Transaction>) -> Unit {
    override fun invoke(transactions: List<Transaction>) {

        // sortedBy on a Boolean puts transactions whose hasVTSService() is false before those
        // where it is true. For example, [VTS EXPIRED, plain EXPIRING] becomes [plain EXPIRING,
        // VTS EXPIRED].
        val transactionToShow = transactions.filter {
            it.status == TransactionStatus.EXPIRED || it.status == TransactionStatus.EXPIRING
        }.sortedBy { it.hasVTSService() }

        if (transactions.isNotEmpty()) {
            // The Ref keeps one widget across emissions, so it is created and added to widgetList
            // only when no widget is currently held.
            if (marketplaceServicesWidget.element == null) {
                marketplaceServicesWidget.element =
                    MarketplaceServicesWidget(fragment.requireContext())

                marketplaceServicesWidget.element?.addMarginTop(R.dimen.space_32)
                marketplaceServicesWidget.element?.setWidget {
                    FirebaseUtils.sendAction("widget_marketplace_from_home")
                    fragment.onMarketplaceItemWidgetClicked(null)
                }

                fragment.widgetList.add(marketplaceServicesWidget.element!!)
                fragment.addWidgetsToMainLayout()
            } else {
                // On later emissions the handler is replaced by one that calls
                // onMarketplaceItemWidgetClicked(null) without sending the analytics action.
                marketplaceServicesWidget.element?.setWidget {
                    fragment.onMarketplaceItemWidgetClicked(null)
                }
            }
        } else {
            marketplaceServicesWidget.element?.let {
                fragment.widgetList.remove(it)
                fragment.addWidgetsToMainLayout()
                marketplaceServicesWidget.element = null
            }
        }

        // Runs on every emission, so banners are set up even when the list is empty or nothing in
        // it is expired or expiring.
        fragment.setupMarketplaceBanners(transactionToShow)
    }
}
