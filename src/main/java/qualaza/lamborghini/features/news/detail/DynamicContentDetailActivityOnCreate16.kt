/*
 * No-argument callback whose invoke is empty and has no effect.
 */
package qualaza.lamborghini.features.news.detail

object DynamicContentDetailActivityOnCreate16 :  () -> Unit {
    override fun invoke() {

    }
}
