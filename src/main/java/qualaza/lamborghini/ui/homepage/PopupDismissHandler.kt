/*
 * Runs the given dismiss callback at once, adding nothing else.
 */
package qualaza.lamborghini.ui.homepage

internal object PopupDismissHandler : (() -> Unit) -> Unit {

    override fun invoke(dismiss: () -> Unit) {
        dismiss()
    }
}
