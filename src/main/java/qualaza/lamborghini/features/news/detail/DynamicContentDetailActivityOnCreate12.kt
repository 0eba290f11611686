/*
 * No-argument callback with an empty body; calling it changes nothing.
 */
package qualaza.lamborghini.features.news.detail

object DynamicContentDetailActivityOnCreate12 : () -> Unit {
    override fun invoke() {

    }
}
