/*
 * Another empty no-argument callback; calling it has no effect at all.
 */
package qualaza.lamborghini.features.biometric_auth.spin_dialog

internal object PreviewDismissAction : Function0<Unit> {
    override fun invoke() {
    }
}
