/*
 * Ignores the string and never invokes the Boolean result callback passed in.
 */
package qualaza.lamborghini.features.biometric_auth.spin_dialog

internal object PreviewSpinSubmitHandler : Function2<String, (Boolean) -> Unit, Unit> {
    override fun invoke(
        spin: String,
        onSpinSubmitResult: (Boolean) -> Unit
    ) {
    }
}
