/*
 * Handle returned by ConfirmationDialog.Builder.show for changing a dialog after it is shown.
 * Members with empty bodies default to doing nothing, so implementers must supply only the three
 * abstract ones.
 */
package qualaza.lamborghini.widgets.composables.dialogs

interface DialogInteractions {

    fun startProgressBar()

    fun stopProgressBar()

    fun dismiss()

    fun updateContent(
        title: DialogTitleConfig? = null,
        subtitle: DialogSubtitleConfig? = null,
        icon: DialogIconConfig? = null,
        positiveButton: DialogPositiveButtonConfig? = null,
        negativeButton: DialogNegativeButtonConfig? = null
    ) {

    }

    fun hideNegativeButton() {}

    fun updateOnConfirm(callback: (() -> Unit) -> Unit) {}

    fun updateOnCancel(callback: () -> Unit) {}

    fun updateOnToolbarDismiss(callback: () -> Unit) {}
}
