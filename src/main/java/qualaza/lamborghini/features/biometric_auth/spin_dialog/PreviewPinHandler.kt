/*
 * Takes one string argument, ignores it, and returns Unit immediately.
 */
package qualaza.lamborghini.features.biometric_auth.spin_dialog

internal object PreviewPinHandler : Function1<String, Unit> {
    override fun invoke(it: String) {
    }
}
