package qualaza.lamborghini.features.biometric_auth

import android.app.Dialog
import android.os.Bundle
import android.content.res.Configuration
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.FragmentManager

import qualaza.lamborghini.R
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.features.biometric_auth.auth_manager.BiometricAuthManager
import qualaza.lamborghini.widgets.common.LamboDialogFragment
import qualaza.lamborghini.widgets.composables.dialogs.DialogInteractions

/**
 * Built only through Builder. Callbacks that receive a dismiss function can close the dialog after
 * their own work.
 */
class ShowSecretDialog private constructor(
    private val biometricAuthManager: BiometricAuthManager,
    private val mode: ShowSecretDialogMode,
    private var orientation: Int,
    private val onToolbarDismiss: (() -> Unit)?,
    private val onEditSpin: ((() -> Unit) -> Unit)?,
    private val onEditPassword: ((() -> Unit) -> Unit)?,
    private val onAuthFailed: ((() -> Unit) -> Unit)?,
) : LamboDialogFragment(), DialogInteractions {


    private var composeView: ComposeView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so it is in place before onCreateDialog runs.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogTheme)
        super.onCreate(savedInstanceState)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Kept so later startProgressBar and stopProgressBar calls render with the current
        // orientation.
        orientation = newConfig.orientation
        // Re-renders with isLoading false, so a progress indicator shown before rotation is
        // cleared.
        updateContent(isLoading = false, orientation = newConfig.orientation)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        FirebaseUtils.sendScreenView(
            "enrollment",
            "enrollment_set_new_password"
        )

        val dialog = Dialog(requireContext(), R.style.FullScreenDialogTheme)
        // Back presses and outside taps do not close it. Only the callbacks' dismiss does.
        isCancelable = false

        // Must exist before updateContent, which does nothing while composeView is null.
        composeView = ComposeView(requireContext())

        updateContent(isLoading = false, orientation = orientation)

        dialog.setContentView(composeView!!)

        return dialog
    }

    /**
     * Each call replaces the whole composition, so isLoading and orientation are the only state
     * that changes between calls.
     */
    private fun updateContent(isLoading: Boolean, orientation: Int) {
        composeView?.apply {
            // Disposes the composition when the dialog's view tree lifecycle is destroyed.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ShowSecretDialogContent(
                    biometricAuthManager = biometricAuthManager,
                    mode = mode,
                    isLoading = isLoading,
                    orientation = orientation,
                    onToolbarDismiss = {
                        onToolbarDismiss?.invoke()
                        this@ShowSecretDialog.dismiss()
                    },
                    // The listeners get a callback that closes this dialog
                    onEditSpin = {
                        onEditSpin?.invoke(this@ShowSecretDialog::dismiss)
                    },
                    onEditPassword = {
                        onEditPassword?.invoke(this@ShowSecretDialog::dismiss)
                    },
                    onAuthFailed = {
                        onAuthFailed?.invoke(this@ShowSecretDialog::dismiss)
                    }
                )
            }
        }
    }

    override fun startProgressBar() {
        updateContent(true, orientation)
    }

    override fun stopProgressBar() {
        updateContent(false, orientation)
    }

    override fun dismiss() {
        super.dismiss()
    }

    class Builder(
        private val mode: ShowSecretDialogMode,
        private val biometricAuthManager: BiometricAuthManager
    ) {
        /**
         * Portrait unless setOrientation is called. The dialog then tracks configuration changes
         * itself.
         */
        private var orientation: Int = Configuration.ORIENTATION_PORTRAIT
        private var onToolbarDismiss: (() -> Unit)? = null
        private var onEditSpin: ((() -> Unit) -> Unit)? = null
        private var onEditPassword: ((() -> Unit) -> Unit)? = null
        private var onAuthFailed: ((() -> Unit) -> Unit)? = null

        fun onToolbarDismiss(listener: () -> Unit) = apply {
            onToolbarDismiss = listener
        }

        fun onEditSpin(listener: (() -> Unit) -> Unit) = apply {
            onEditSpin = listener
        }

        fun onEditPassword(listener: (() -> Unit) -> Unit) = apply {
            onEditPassword = listener
        }

        fun onAuthFailed(listener: (() -> Unit) -> Unit) = apply {
            onAuthFailed = listener
        }

        fun setOrientation(orientation: Int) = apply {
            this.orientation = orientation
        }

        /**
         * Returns the dialog as DialogInteractions so the caller can start and stop the progress
         * bar. The class name is used as the fragment tag.
         */
        fun show(supportFragmentManager: FragmentManager): DialogInteractions {
            val dialog = ShowSecretDialog(
                biometricAuthManager = biometricAuthManager,
                mode = mode,
                orientation = orientation,
                onToolbarDismiss = onToolbarDismiss,
                onEditSpin = onEditSpin,
                onEditPassword = onEditPassword,
                onAuthFailed = onAuthFailed
            )

            dialog.show(
                supportFragmentManager,
                ShowSecretDialog::class.java.name
            )
            return dialog
        }
    }
}
