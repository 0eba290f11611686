/*
 * Callback that hands each received PassUI to the activity's onPassClick handler.
 */
package qualaza.lamborghini.features.news.detail

import qualaza.lamborghini.core.presentation.model.news.PassUI

class DynamicContentDetailActivityOnCreate8Pass(private val activity: DynamicContentDetailActivity) : (PassUI) -> Unit {
    override fun invoke(pass: PassUI) {
        activity.onPassClick(pass)
    }
}
