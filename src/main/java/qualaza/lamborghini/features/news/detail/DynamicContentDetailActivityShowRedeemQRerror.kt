/*
 * No-argument callback with an empty body, so invoking it shows nothing.
 */
package qualaza.lamborghini.features.news.detail

object DynamicContentDetailActivityShowRedeemQRerror : () -> Unit {
    override fun invoke() {
        //nothing
    }
}
