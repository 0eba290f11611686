/*
 * No-argument callback that does nothing when invoked by its caller.
 */
package qualaza.lamborghini.features.news.detail

object DynamicContentDetailActivityOnCreate3 : () -> Unit {
    override fun invoke() {

    }
}
