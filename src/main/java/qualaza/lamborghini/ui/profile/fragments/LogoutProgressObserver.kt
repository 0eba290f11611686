/*
 * Drives the progress bar of the logout confirmation dialog from a Boolean: true starts it and
 * false stops it.
 */
package qualaza.lamborghini.ui.profile.fragments

import qualaza.lamborghini.widgets.composables.dialogs.DialogInteractions

import kotlin.jvm.internal.Ref

class LogoutProgressObserver(
    private val logoutConfirmationDialogInteractions: Ref.ObjectRef<DialogInteractions>
) : (Boolean) -> Unit {

    override fun invoke(logoutInProgress: Boolean) {
        // The dialog is read from the shared ObjectRef on every call, so a change that arrives
        // while the ref is null is dropped.
        logoutConfirmationDialogInteractions.element?.also { innerDialogInteractions ->
            when (logoutInProgress) {
                false -> innerDialogInteractions.stopProgressBar()

                true -> innerDialogInteractions.startProgressBar()
            }
        }
    }

}
