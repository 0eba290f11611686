/*
 * No-argument callback; its body holds only a comment, so it does nothing.
 */
package qualaza.lamborghini.features.news.detail

object DynamicContentDetailActivityOnCreate4Empty : () -> Unit {
    override fun invoke() {
        //nothing
    }
}
