/*
 * Suspend block, run through withContext, that starts the marketplace activity with an intent
 * built from the stored transaction.
 */
package qualaza.lamborghini.features.news.detail

import qualaza.lamborghini.core.domain.entities.transaction.Transaction
import qualaza.lamborghini.ui.marketplace.activity.MarketplaceActivity

import kotlinx.coroutines.CoroutineScope

class DynamicContentDetailActivityStartMarketplace(private val activity: DynamicContentDetailActivity, private val transaction: Transaction) : suspend (CoroutineScope) -> Unit  {
    override suspend fun invoke(p1: CoroutineScope) {
        // Builds and starts the intent without using the CoroutineScope argument; the thread it
        // runs on is set by the caller's context.
        activity.startActivity(
            MarketplaceActivity.newIntent(
                activity,
                transaction = transaction
            )
        )
    }

}
