/*
 * Callback that starts one of two activity flows with the section's button: the accessories flow
 * when the flag is true, otherwise the opportunity flow.
 */
package qualaza.lamborghini.features.news.detail

import qualaza.lamborghini.core.presentation.model.news.NewsOpportunityUI

class DynamicContentDetailActivityHandleOpportunityFlow1(private val withMultipleAccessories: Boolean, private val activity: DynamicContentDetailActivity, private val section: NewsOpportunityUI) : () -> Unit {
    override fun invoke() {
        if (withMultipleAccessories) activity.startAccessoriesFlow(section.button)
        else activity.startOpportunityFlow(section.button)
    }
}
