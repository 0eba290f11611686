/*
 * Accepts two strings and a result callback, but never calls that callback, so no result is
 * reported.
 */
package qualaza.lamborghini.features.biometric_auth.spin_dialog

internal object PreviewPinConfirmHandler :
    Function3<String, String, (Boolean) -> Unit, Unit> {
    override fun invoke(
        existingPin: String,
        newPin: String,
        onSpinConfirmationResult: (Boolean) -> Unit
    ) {
    }
}
