/*
 * PassUI handler with an empty body, so invoking it has no effect.
 */
package qualaza.lamborghini.features.news.detail

import qualaza.lamborghini.core.presentation.model.news.PassUI

object DynamicContentDetailActivityOnCreate10 : (PassUI) -> Unit {
    override fun invoke(it: PassUI) {

    }
}
