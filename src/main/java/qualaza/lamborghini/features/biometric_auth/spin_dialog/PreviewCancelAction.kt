/*
 * A no-argument callback whose body is empty, so invoking it does nothing.
 */
package qualaza.lamborghini.features.biometric_auth.spin_dialog

internal object PreviewCancelAction : Function0<Unit> {
    override fun invoke() {
    }
}
