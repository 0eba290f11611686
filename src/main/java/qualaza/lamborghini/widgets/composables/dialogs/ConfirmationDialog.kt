package qualaza.lamborghini.widgets.composables.dialogs

import android.app.Dialog
import android.content.res.Configuration
import android.os.Bundle
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.FragmentManager
import qualaza.lamborghini.R
import qualaza.lamborghini.widgets.common.LamboDialogFragment

/**
 * Built only through Builder. Callbacks stay internal so the DialogInteractions update methods can
 * swap them after the dialog is shown.
 */
class ConfirmationDialog private constructor(
    internal var onConfirm: ((() -> Unit) -> Unit)?,
    internal var onCancel: (() -> Unit)?,
    internal var onToolbarDismiss: (() -> Unit)?,
    private var title: DialogTitleConfig,
    private var icon: DialogIconConfig?,
    private var subtitle: DialogSubtitleConfig?,
    private var positiveButton: DialogPositiveButtonConfig,
    private var negativeButton: DialogNegativeButtonConfig,
    private val hideCloseButton: Boolean,
    private val showToolbarSeparator: Boolean,
    private var hideNegativeButton: Boolean,
    private var isLoading: Boolean,
    private var orientation: Int
) : LamboDialogFragment(), DialogInteractions {

    private var composeView: ComposeView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The full-screen style is set before super.onCreate so it is in place before the dialog
        // is created.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogTheme)
        super.onCreate(savedInstanceState)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Stores the new orientation so later redraws, such as progress start or stop, use it
        // instead of the builder's value.
        orientation = newConfig.orientation
        updateContent(newConfig.orientation)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext(), R.style.FullScreenDialogTheme)
        // Back press and outside touches do not close the dialog, so it closes only through its
        // own buttons or dismiss().
        isCancelable = false
        composeView = ComposeView(requireContext())
        // composeView must be assigned first, because updateContent does nothing while it is null.
        updateContent(orientation)
        dialog.setContentView(composeView!!)
        return dialog
    }

    private fun updateContent(orientation: Int) {
        composeView?.apply {
            // Disposes the composition when the view tree's lifecycle is destroyed.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            // Each call replaces the whole composition, built from the current field values.
            setContent {
                ConfirmationDialogContent(
                    title = title,
                    icon = icon,
                    subtitle = subtitle,
                    positiveButton = positiveButton,
                    negativeButton = negativeButton,
                    isLoading = isLoading,
                    showToolbarSeparator = showToolbarSeparator,
                    hideCloseButton = hideCloseButton,
                    hideNegativeButton = hideNegativeButton,
                    orientation = orientation,
                    onToolbarDismiss = {
                        onToolbarDismiss?.invoke()
                        dismiss()
                    },
                    onConfirm = { onConfirm?.invoke(::dismiss) },
                    onCancel = {
                        onCancel?.invoke()
                        dismiss()
                    }
                )
            }
        }
    }

    /**
     * Redraws with the loading state, for example while work started from onConfirm is running.
     */
    override fun startProgressBar() {
        isLoading = true
        updateContent(orientation)
    }

    override fun stopProgressBar() {
        isLoading = false
        updateContent(orientation)
    }

    override fun dismiss() {
        super.dismiss()
    }

    /**
     * Only stores the values. They appear at the next redraw, such as a progress change or a
     * configuration change.
     */
    override fun updateContent(
        title: DialogTitleConfig?,
        subtitle: DialogSubtitleConfig?,
        icon: DialogIconConfig?,
        positiveButton: DialogPositiveButtonConfig?,
        negativeButton: DialogNegativeButtonConfig?
    ) {
        // A null argument keeps the current value, so an icon or subtitle cannot be cleared back
        // to null here.
        title?.let { this.title = it }
        subtitle?.let { this.subtitle = it }
        icon?.let { this.icon = it }
        positiveButton?.let { this.positiveButton = it }
        negativeButton?.let { this.negativeButton = it }
    }

    /**
     * Takes effect at the next redraw.
     */
    override fun hideNegativeButton() {
        hideNegativeButton = true
    }

    /**
     * The button lambdas read the callback fields when clicked, so a replacement applies to the
     * next click without a redraw.
     */
    override fun updateOnConfirm(callback: (() -> Unit) -> Unit) {
        onConfirm = callback
    }

    override fun updateOnCancel(callback: () -> Unit) {
        onCancel = callback
    }

    override fun updateOnToolbarDismiss(callback: () -> Unit) {
        onToolbarDismiss = callback
    }

    // ----------------- BUILDER ----------------
    class Builder(private val title: DialogTitleConfig) {

        private var onConfirm: ((() -> Unit) -> Unit)? = null
        private var onCancel: (() -> Unit)? = null
        private var onToolbarDismiss: (() -> Unit)? = null
        private var icon: DialogIconConfig? = null
        private var subtitle: DialogSubtitleConfig? = null
        private var positiveButton = DialogPositiveButtonConfig()
        private var negativeButton = DialogNegativeButtonConfig()
        private var hideCloseButton = false
        private var hideNegativeButton = false
        private var showToolbarSeparator = false
        /**
         * Defaults to portrait unless setOrientation is called.
         */
        private var orientation = Configuration.ORIENTATION_PORTRAIT

        /**
         * The listener receives a function that closes the dialog, so it decides when to dismiss.
         * Cancel and the toolbar close button always dismiss after their listener runs.
         */
        fun onConfirm(listener: (() -> Unit) -> Unit) = apply { this.onConfirm = listener }
        fun onCancel(listener: () -> Unit) = apply { this.onCancel = listener }
        fun onToolbarDismiss(listener: () -> Unit) = apply { this.onToolbarDismiss = listener }

        fun setIcon(icon: DialogIconConfig) = apply { this.icon = icon }
        fun setSubtitle(subtitle: DialogSubtitleConfig) = apply { this.subtitle = subtitle }
        fun setPositiveButton(positiveButton: DialogPositiveButtonConfig) =
            apply { this.positiveButton = positiveButton }

        fun setNegativeButton(negativeButton: DialogNegativeButtonConfig) =
            apply { this.negativeButton = negativeButton }

        fun hideCloseButton() = apply { this.hideCloseButton = true }
        fun hideNegativeButton() = apply { this.hideNegativeButton = true }
        fun showToolbarSeparator() = apply { this.showToolbarSeparator = true }
        fun setOrientation(orientation: Int) = apply { this.orientation = orientation }

        fun show(supportFragmentManager: FragmentManager): DialogInteractions {
            val dialog = ConfirmationDialog(
                title = title,
                onConfirm = onConfirm,
                onCancel = onCancel,
                onToolbarDismiss = onToolbarDismiss,
                icon = icon,
                subtitle = subtitle,
                positiveButton = positiveButton,
                negativeButton = negativeButton,
                hideCloseButton = hideCloseButton,
                showToolbarSeparator = showToolbarSeparator,
                orientation = orientation,
                hideNegativeButton = hideNegativeButton,
                isLoading = false
            )
            // Every instance uses the same tag: the class name.
            dialog.show(supportFragmentManager, ConfirmationDialog::class.java.name)
            return dialog
        }
    }
}
