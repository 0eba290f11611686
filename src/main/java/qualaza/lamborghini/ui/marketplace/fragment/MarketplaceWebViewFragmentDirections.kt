/*
 * Navigation from the web view screen to the PDF screen. The only entry point is the companion
 * factory, which wraps a url in a NavDirections whose arguments getter builds a fresh Bundle
 * holding it under the key url.
 */
package qualaza.lamborghini.ui.marketplace.fragment

import android.os.Bundle
import androidx.navigation.NavDirections
import qualaza.lamborghini.R

class MarketplaceWebViewFragmentDirections private constructor() {
    private data class ActionMarketplaceWebViewFragmentToMarketplacePdfFragment(
        val url: String
    ) : NavDirections {
        override val actionId: Int = R.id.action_marketplaceWebViewFragment_to_marketplacePdfFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("url", this.url)
                return result
            }
    }

    companion object {
        fun actionMarketplaceWebViewFragmentToMarketplacePdfFragment(url: String): NavDirections =
            ActionMarketplaceWebViewFragmentToMarketplacePdfFragment(url)
    }
}
