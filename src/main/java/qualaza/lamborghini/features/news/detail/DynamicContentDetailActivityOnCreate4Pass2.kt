/*
 * Accepts a PassUI and does nothing, leaving the event with no effect.
 */
package qualaza.lamborghini.features.news.detail

import qualaza.lamborghini.core.presentation.model.news.PassUI

object DynamicContentDetailActivityOnCreate4Pass2 : (PassUI) -> Unit {
    override fun invoke(it: PassUI) {
        //nothing
    }
}
