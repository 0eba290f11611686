/*
 * Suspend block that fetches a marketplace transaction for the content's param, then opens the
 * marketplace screen with it on the main thread.
 */
package qualaza.lamborghini.features.news.detail

import qualaza.lamborghini.core.presentation.model.news.NewsDetailUI

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DynamicContentDetailActivitySetupContent(private val activity: DynamicContentDetailActivity, private val ui: NewsDetailUI) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        // A null param is passed as an empty string.
        val transaction = activity.dynamicContentViewModel.getMarketplaceTransaction(ui.param.orEmpty())
        // The fetch runs in the caller's context; only the activity launch is switched to
        // Dispatchers.Main.
        withContext(Dispatchers.Main, DynamicContentDetailActivityStartMarketplace(activity, transaction))
    }

}
