/*
 * Callback that accepts a PassUI and does nothing with it.
 */
package qualaza.lamborghini.features.news.detail

import qualaza.lamborghini.core.presentation.model.news.PassUI

object DynamicContentDetailActivityOnCreate1 : (PassUI) -> Unit {
    override fun invoke(it: PassUI) {}
}
