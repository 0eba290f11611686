/*
 * Takes a PassUI and returns at once without using it.
 */
package qualaza.lamborghini.features.news.detail

import qualaza.lamborghini.core.presentation.model.news.PassUI

object DynamicContentDetailActivityOnCreate15 : (PassUI) -> Unit {
    override fun invoke(it: PassUI) {

    }
}
