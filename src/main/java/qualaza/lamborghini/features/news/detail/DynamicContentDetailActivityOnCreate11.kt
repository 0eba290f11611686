/*
 * Accepts a PassUI argument and ignores it; invoking does nothing.
 */
package qualaza.lamborghini.features.news.detail

import qualaza.lamborghini.core.presentation.model.news.PassUI

object DynamicContentDetailActivityOnCreate11 : (PassUI) -> Unit {
    override fun invoke(it: PassUI) {

    }
}
