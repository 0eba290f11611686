/*
 * Handles the QR redeem error callback by doing nothing at all.
 */
package qualaza.lamborghini.ui.homepage

internal object RedeemQrErrorHandler : () -> Unit {

    override fun invoke() {}
}
