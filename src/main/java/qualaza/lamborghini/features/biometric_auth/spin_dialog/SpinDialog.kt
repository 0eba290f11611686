package qualaza.lamborghini.features.biometric_auth.spin_dialog

import android.app.Dialog
import android.content.res.Configuration
import android.os.Bundle
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.FragmentManager
import qualaza.lamborghini.R
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.features.biometric_auth.auth_manager.BiometricAuthManager
import qualaza.lamborghini.widgets.common.LamboDialogFragment
import qualaza.lamborghini.widgets.composables.dialogs.DialogInteractions
import java.util.UUID

/**
 * Built only through Builder.show. The listeners are held as constructor properties, and any
 * listener left null is skipped when its event fires.
 */
class SpinDialog private constructor(
    private val modalId: UUID,
    private val biometricAuthManager: BiometricAuthManager,
    private val mode: SpinDialogMode,
    private var orientation: Int,
    private val onProcessComplete: ((biometricAuth: Boolean, spin: String, stopLoading: () -> Unit) -> Unit)?,
    private val onCancel: (() -> Unit)?,
    private val onForgotSpin: ((stopLoading: () -> Unit) -> Unit)?,
    private val onSpinValidationNeeded: ((
        spin: String,
        onResult: (isValid: Boolean) -> Unit
    ) -> Unit)?,
    private val onSpinConfirmationNeeded: ((
        spinOne: String,
        spinTwo: String,
        onResult: (isMatch: Boolean) -> Unit
    ) -> Unit)?
) : LamboDialogFragment(), DialogInteractions {

    // Keep a reference to the ComposeView instance
    private var composeView: ComposeView? = null

    class Builder(
        private val mode: SpinDialogMode,
        private val biometricAuthManager: BiometricAuthManager,
        private val orientation: Int,
    ) {

        private var onProcessComplete: ((biometricAuth: Boolean, spin: String, stopLoading: () -> Unit) -> Unit)? =
            null
        private var onCancel: (() -> Unit)? = null
        private var onForgotSpin: ((stopLoading: () -> Unit) -> Unit)? = null
        private var onSpinValidationNeeded: ((
            spin: String,
            onResult: (isValid: Boolean) -> Unit
        ) -> Unit)? =
            null
        private var onSpinConfirmationNeeded: ((
            spinOne: String,
            spinTwo: String,
            onResult: (isMatch: Boolean) -> Unit
        ) -> Unit)? = null

        fun onProcessComplete(listener: (biometricAuth: Boolean, spin: String, stopLoading: () -> Unit) -> Unit): Builder {
            this.onProcessComplete = listener
            return this
        }

        fun onCancel(listener: () -> Unit): Builder {
            this.onCancel = listener
            return this
        }

        fun onForgotSpin(listener: (stopLoading: () -> Unit) -> Unit): Builder {
            this.onForgotSpin = listener
            return this
        }

        fun onSpinValidationNeeded(listener: (
            spin: String,
            onResult: (isValid: Boolean) -> Unit
        ) -> Unit): Builder {
            this.onSpinValidationNeeded = listener
            return this
        }

        fun onSpinConfirmationNeeded(listener: (
            spinOne: String,
            spinTwo: String,
            onResult: (isMatch: Boolean) -> Unit
        ) -> Unit): Builder {
            this.onSpinConfirmationNeeded = listener
            return this
        }

        /**
         * The caller gets the dialog back as DialogInteractions so it can start and stop the
         * loader. Each call makes a new modalId and shows under the class name as tag.
         */
        fun show(supportFragmentManager: FragmentManager): DialogInteractions {
            return SpinDialog(
                modalId = UUID.randomUUID(),
                biometricAuthManager = biometricAuthManager,
                mode = mode,
                orientation = orientation,
                onProcessComplete = onProcessComplete,
                onCancel = onCancel,
                onForgotSpin = onForgotSpin,
                onSpinValidationNeeded = onSpinValidationNeeded,
                onSpinConfirmationNeeded = onSpinConfirmationNeeded
            ).apply {
                show(
                    supportFragmentManager,
                    SpinDialog::class.java.name
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The full-screen style is set before super.onCreate so it is in place when the dialog is
        // built.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogTheme)
        super.onCreate(savedInstanceState)
    }

    /**
     * Any running loader is dropped here, because the content is rebuilt with isLoading = false on
     * every configuration change.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // 1. Update the stored orientation state
        orientation = newConfig.orientation

        // 2. Re-set the Compose content with the new orientation, with the loader reset.
        updateContent(isLoading = false, orientation = newConfig.orientation)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Only the two verify modes log the screen_view event, once per dialog creation.
        when (mode) {
            SpinDialogMode.VERIFY_SPIN, SpinDialogMode.VERIFY_SPIN_TO_ENROLL_BIOMETRIC -> {
                FirebaseUtils.sendEvent(
                    "screen_view", hashMapOf(
                        "screen_name" to "spin/insert_spin",
                        "screen_section" to "spin",
                    )
                )
            }

            else -> {}
        }
        val dialog = Dialog(requireContext(), R.style.FullScreenDialogTheme)
        // Back presses and outside touches do not close the dialog, so it closes only through the
        // content callbacks.
        isCancelable = false

        // This must come before updateContent, which does nothing while composeView is null.
        composeView = ComposeView(requireContext())

        // Initial state: isLoading = false, orientation is already set
        updateContent(isLoading = false, orientation = orientation)

        dialog.setContentView(composeView!!)
        return dialog
    }

    // Sets or replaces the ComposeView content
    private fun updateContent(isLoading: Boolean, orientation: Int) {
        // This is a no-op before onCreateDialog has created the view.
        composeView?.apply {

            // Ensure the content is tied to the dialog's lifecycle
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            setContent {
                SpinDialogContent(
                    modalId = modalId,
                    biometricAuthManager = biometricAuthManager,
                    mode = mode,
                    orientation = orientation,
                    isLoading = isLoading, // Pass the current state flag
                    onProcessComplete = { spin ->
                        onProcessComplete?.invoke(
                            biometricAuthManager.isBiometricActive(),
                            spin,
                            this@SpinDialog::dismiss
                        )
                    },
                    onCancel = {
                        onCancel?.invoke()
                        dismiss()
                    },
                    onForgotSpin = {
                        onForgotSpin?.invoke(this@SpinDialog::dismiss)
                    },
                    onSpinValidationNeeded = { spin, validationFn ->
                        onSpinValidationNeeded?.invoke(spin, validationFn)
                    },
                    onSpinConfirmationNeeded = { oldSpin, newSpin, confirmationFn ->
                        onSpinConfirmationNeeded?.invoke(oldSpin, newSpin, confirmationFn)
                    }
                )
            }
        }
    }

    /**
     * The whole content is replaced, so the loader state comes only from this flag, while
     * orientation keeps its stored value.
     */
    override fun startProgressBar() {
        // Rebuild the content with isLoading = true
        updateContent(isLoading = true, orientation = orientation)
    }

    override fun stopProgressBar() {
        // Rebuild the content with isLoading = false
        updateContent(isLoading = false, orientation = orientation)
    }

    override fun dismiss() {
        super.dismiss()
    }
}
