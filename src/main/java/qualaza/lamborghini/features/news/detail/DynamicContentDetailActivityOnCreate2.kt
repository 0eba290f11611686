/*
 * PassUI callback with an empty body; the argument is ignored.
 */
package qualaza.lamborghini.features.news.detail

import qualaza.lamborghini.core.presentation.model.news.PassUI

object DynamicContentDetailActivityOnCreate2 : (PassUI) -> Unit {
    override fun invoke(it: PassUI) {}
}
