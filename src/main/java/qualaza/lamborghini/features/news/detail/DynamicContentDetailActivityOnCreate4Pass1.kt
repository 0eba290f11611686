/*
 * Takes a PassUI and ignores it, so the event it handles is dropped.
 */
package qualaza.lamborghini.features.news.detail

import qualaza.lamborghini.core.presentation.model.news.PassUI

object DynamicContentDetailActivityOnCreate4Pass1 : (PassUI) -> Unit {
    override fun invoke(it: PassUI) {
        //nothing
    }
}
