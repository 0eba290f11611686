/*
 * Handler for a PassUI whose empty body makes every call a no-op.
 */
package qualaza.lamborghini.features.news.detail

import qualaza.lamborghini.core.presentation.model.news.PassUI

object DynamicContentDetailActivityOnCreate14 : (PassUI) -> Unit {
    override fun invoke(it: PassUI) {

    }
}
