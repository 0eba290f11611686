/*
 * Runs the forgot-pin callback unless the dialog was loading when this object was built.
 */
package qualaza.lamborghini.features.biometric_auth.spin_dialog

/**
 * isLoading is a plain Boolean copied at construction, so it does not track later loading changes.
 */
internal class SpinDialogContentForgotSpin( private val isLoading: Boolean, private val onForgotSpin: () -> Unit) : () -> Unit {
    override fun invoke() {
        if (!this.isLoading) this.onForgotSpin()
    }
}
