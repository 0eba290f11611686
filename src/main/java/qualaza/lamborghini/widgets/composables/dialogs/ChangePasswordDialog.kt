package qualaza.lamborghini.widgets.composables.dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.view.WindowCompat
import androidx.fragment.app.FragmentManager
import qualaza.lamborghini.R
import qualaza.lamborghini.widgets.common.LamboDialogFragment

/**
 * Private constructor, so instances come only from Builder.
 */
class ChangePasswordDialog private constructor(
    private val username: String,
    private var isLoading: Boolean,
    private var onConfirm: ((String, String) -> Unit)?
) : LamboDialogFragment(), DialogInteractions {

    private var composeView: ComposeView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Style must be set before super.onCreate so the created dialog uses the full-screen
        // theme.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogTheme)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext(), R.style.FullScreenDialogTheme)
        // Passing false lets content draw behind the system bars.
        dialog.window?.let { WindowCompat.setDecorFitsSystemWindows(it, false) }
        // Back press and outside taps cannot close this dialog.
        setCancelable(false)

        composeView = ComposeView(requireContext())
        updateContent()
        dialog.setContentView(composeView!!)

        return dialog
    }

    /**
     * Re-setting content recomposes with the current isLoading, so callers change state first.
     */
    private fun updateContent() {
        composeView?.apply {
            // Composition is disposed when the view tree lifecycle is destroyed.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ChangePasswordDialogContent(username, isLoading, onConfirm)
            }
        }
    }

    override fun startProgressBar() {
        isLoading = true
        updateContent()
    }

    override fun stopProgressBar() {
        isLoading = false
        updateContent()
    }

    override fun dismiss() {
        super.dismiss()
    }

    class Builder(val username: String) {
        private var onConfirm: ((String, String) -> Unit)? = null

        fun onConfirm(listener: (String, String) -> Unit): Builder {
            onConfirm = listener
            return this
        }

        fun show(supportFragmentManager: FragmentManager): DialogInteractions {
            val dialog = ChangePasswordDialog(
                username = username,
                isLoading = false,
                onConfirm = onConfirm
            )

            dialog.show(supportFragmentManager, InfoDialog::class.java.name)

            return dialog
        }
    }
}
