/*
 * Shows a full-screen, non-cancelable confirmation dialog whose Compose content is a title, an
 * optional icon and subtitle, a confirm button and an optional cancel button. Builder collects the
 * configuration and callbacks, creates the fragment and returns it as DialogInteractions. Through
 * that handle the caller later toggles the loading state, swaps text or callbacks, or closes the
 * dialog. onCreateDialog creates a ComposeView, and updateContent(orientation) fills it from the
 * fragment's fields; every later visible change goes through that method again.
 * ConfirmationDialogContent picks PortraitLayout or LandscapeLayout from the orientation, and both
 * share TextualContent and the button wrappers.
 */
package qualaza.lamborghini.widgets.composables.dialogs

import android.app.Dialog
import android.content.res.Configuration
import android.os.Bundle
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.FragmentManager
import qualaza.lamborghini.R
import qualaza.lamborghini.widgets.common.LamboDialogFragment
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import qualaza.lamborghini.widgets.composables.LamboButtonComposable
import qualaza.lamborghini.widgets.composables.LamboIconComposable
import qualaza.lamborghini.widgets.composables.LamboProgressBarComposable
import qualaza.lamborghini.widgets.composables.LamboTextComposable
import qualaza.lamborghini.widgets.composables.LamboToolbarComposable
import qualaza.lamborghini.widgets.composables.utils.IconConfig
import qualaza.lamborghini.widgets.composables.utils.LabelConfig
import qualaza.lamborghini.widgets.composables.utils.LamboColors

/**
 * Built through Builder. Callbacks stay internal so the DialogInteractions update methods can
 * swap them after the dialog is shown. The system re-creates a shown dialog through the empty
 * constructor, without its content and callbacks, and that dialog closes itself.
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

    /**
     * These defaults only fill the primary constructor. A re-created dialog never builds a
     * ComposeView, because onCreateDialog dismisses it first, so these values are not drawn.
     */
    constructor() : this(
        null, null, null, DialogTitleConfig(""), null, null, DialogPositiveButtonConfig(),
        DialogNegativeButtonConfig(), false, false, false, false, Configuration.ORIENTATION_PORTRAIT
    )

    /**
     * Null until onCreateDialog runs. Because updateContent uses ?.apply, calls such as
     * startProgressBar made before then only change fields, and those values take effect when the
     * view is first filled.
     */
    private var composeView: ComposeView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The full-screen style is set before super.onCreate so it is in place before
        // onCreateDialog runs; onCreateDialog also passes the same theme to the Dialog it builds.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogTheme)
        super.onCreate(savedInstanceState)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Storing the new orientation keeps later rebuilds on the current layout instead of the
        // one given to the Builder. For example, rotating to landscape and then calling
        // startProgressBar still renders LandscapeLayout.
        orientation = newConfig.orientation
        updateContent(newConfig.orientation)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A re-created dialog has lost its content and callbacks, so it closes at once.
        if (savedInstanceState != null) {
            dismiss()
            // A Dialog must still be returned even though dismiss has been requested, so the base
            // implementation supplies one.
            return super.onCreateDialog(savedInstanceState)
        }
        val dialog = Dialog(requireContext(), R.style.FullScreenDialogTheme)
        // Back presses and outside taps do not close the dialog. It closes only through dismiss,
        // which the toolbar icon, the cancel button, the function handed to onConfirm or a
        // DialogInteractions caller can trigger.
        isCancelable = false
        composeView = ComposeView(requireContext())
        // composeView is assigned on the line above first, because updateContent does nothing
        // while it is null; it is then filled before being set as the dialog's content.
        updateContent(orientation)
        dialog.setContentView(composeView!!)
        return dialog
    }

    /**
     * The orientation parameter shadows the field, so callers pass the value to lay out.
     * setContent replaces the whole composition with one built from the current fields. These
     * fields are plain properties rather than Compose state, so changes to them appear only when
     * this method runs again.
     */
    private fun updateContent(orientation: Int) {
        composeView?.apply {
            // Ties disposal of the composition to the lifecycle of the view tree the ComposeView
            // is attached to, so it is released when the dialog's view goes away.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // The click lambdas read the onConfirm, onCancel and onToolbarDismiss properties
                // when clicked, not when composed, so the update methods take effect on the next
                // click without a rebuild. Cancel and toolbar dismiss run their callback and then
                // close. Confirm instead hands dismiss to its callback, which closes the dialog
                // when it chooses, for example after startProgressBar and a finished request.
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
     * Rebuilds with isLoading true: the progress bar replaces the toolbar separator, and both
     * button clicks are ignored until stopProgressBar.
     */
    override fun startProgressBar() {
        isLoading = true
        updateContent(orientation)
    }

    /**
     * Rebuilds with isLoading false, which restores the separator if it was requested and
     * re-enables both button clicks.
     */
    override fun stopProgressBar() {
        isLoading = false
        updateContent(orientation)
    }

    /**
     * One override serves both DialogFragment.dismiss and the dismiss declared by
     * DialogInteractions.
     */
    override fun dismiss() {
        super.dismiss()
    }

    override fun updateContent(
        title: DialogTitleConfig?,
        subtitle: DialogSubtitleConfig?,
        icon: DialogIconConfig?,
        positiveButton: DialogPositiveButtonConfig?,
        negativeButton: DialogNegativeButtonConfig?
    ) {
        // Each null argument keeps its current value, so updateContent(title = t) changes only the
        // title. None of these assignments rebuilds the view, so the change is drawn on the next
        // call to updateContent(orientation).
        title?.let { this.title = it }
        subtitle?.let { this.subtitle = it }
        icon?.let { this.icon = it }
        positiveButton?.let { this.positiveButton = it }
        negativeButton?.let { this.negativeButton = it }
    }

    /**
     * Only sets the flag; like the content updates, it is drawn on the next rebuild.
     */
    override fun hideNegativeButton() {
        hideNegativeButton = true
    }

    /**
     * Takes effect for the next confirm click without a rebuild, because the click lambda reads
     * this property when it is invoked.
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

        /**
         * Defaults used when a setter is not called: no callbacks, no icon or subtitle, default
         * button configs and the portrait layout.
         */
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
        private var orientation = Configuration.ORIENTATION_PORTRAIT

        /**
         * The confirm listener receives a function that closes the dialog; if the listener never
         * calls it, the dialog stays open.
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

        /**
         * Every dialog starts with isLoading false. The returned DialogInteractions is the
         * fragment itself, which the caller uses to toggle loading, update content or callbacks,
         * and dismiss.
         */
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
            // FragmentManager.show commits its transaction asynchronously, so onCreateDialog has
            // not run when this returns. Calls on the returned handle before then only change
            // fields, and the first updateContent(orientation) in onCreateDialog picks them up.
            // The class name serves as the fragment tag.
            dialog.show(supportFragmentManager, ConfirmationDialog::class.java.name)
            return dialog
        }
    }
}

/**
 * Draws only what its parameters describe. The toolbar is always drawn, with a close icon unless
 * hideCloseButton is set. The separator and progress bar sit under the toolbar, followed by the
 * layout chosen by orientation.
 */
@Composable
internal fun ConfirmationDialogContent(
    title : DialogTitleConfig,
    icon : DialogIconConfig?,
    subtitle : DialogSubtitleConfig?,
    positiveButton: DialogPositiveButtonConfig,
    negativeButton: DialogNegativeButtonConfig,
    isLoading: Boolean,
    showToolbarSeparator: Boolean,
    hideCloseButton: Boolean,
    hideNegativeButton: Boolean,
    orientation: Int,
    onToolbarDismiss: () -> Unit,
    onConfirm: () -> Unit,
    onCancel: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(LamboColors.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Toolbar
        LamboToolbarComposable(
            startIcon = null,
            title = null,
            endIcon = if(!hideCloseButton) R.drawable.ic_close_large else null,
            onEndIconClick = onToolbarDismiss
        )

        // Separator
        if(showToolbarSeparator && !isLoading) {
            // Hidden while loading, so the progress bar takes the separator's place instead of
            // stacking below it.
            Divider(color = LamboColors.VeryLightGrey)
        }

        // Progress bar
        if(isLoading) {
            LamboProgressBarComposable()
        }

        // Content
        if(orientation == Configuration.ORIENTATION_PORTRAIT) {
            PortraitLayout(
                title = title,
                icon = icon,
                subtitle = subtitle,
                positiveButton = positiveButton,
                negativeButton = negativeButton,
                isLoading = isLoading,
                hideNegativeButton = hideNegativeButton,
                onConfirm = onConfirm,
                onCancel = onCancel
            )
        } else {
            // Any orientation other than portrait lands here, including
            // Configuration.ORIENTATION_UNDEFINED.
            LandscapeLayout(
                title = title,
                icon = icon,
                subtitle = subtitle,
                positiveButton = positiveButton,
                negativeButton = negativeButton,
                isLoading = isLoading,
                hideNegativeButton = hideNegativeButton,
                onConfirm = onConfirm,
                onCancel = onCancel
            )
        }
    }
}

/**
 * Stacks the icon, title and subtitle at the top and places the buttons, one above the other, at
 * the bottom. It is a ColumnScope extension because Modifier.weight, used by the spacer that fills
 * the free height, is only available in a column or row scope.
 */
@Composable
private fun ColumnScope.PortraitLayout(
    title : DialogTitleConfig,
    icon : DialogIconConfig?,
    subtitle : DialogSubtitleConfig?,
    positiveButton: DialogPositiveButtonConfig,
    negativeButton: DialogNegativeButtonConfig,
    isLoading: Boolean,
    hideNegativeButton: Boolean,
    onConfirm: () -> Unit,
    onCancel: () -> Unit
) {
    icon?.let {
        // The icon's own top margin is added only when an icon exists; title.marginTop follows in
        // either case.
        Spacer(modifier = Modifier.height(it.marginTop))
        LamboIconComposable(
            icon = IconConfig(
                drawable = it.drawable,
                size = it.size,
                padding = it.padding,
                tint = it.tint
            )
        )
    }

    Spacer(modifier = Modifier.height(title.marginTop))

    TextualContent(
        title = title,
        subtitle = subtitle
    )

    // Take all the space possible.
    Spacer(modifier = Modifier.weight(1f))

    // buttons
    Column(
        modifier = Modifier.padding(horizontal = 24.dp)
    ) {
        PositiveButton(
            config = positiveButton,
            isEnabled = !isLoading,
            onClick = onConfirm
        )

        if(!hideNegativeButton) {
            // The negative button's top margin is applied only when that button is shown, so
            // hiding it leaves no gap under the positive button.
            Spacer(modifier = Modifier.height(negativeButton.marginTop))
            NegativeButton(
                config = negativeButton,
                isEnabled = !isLoading,
                onClick = onCancel
            )
        }
    }
    // Fixed bottom margin under the buttons.
    Spacer(modifier = Modifier.height(24.dp))
}

/**
 * Places the icon and text side by side, then a row of buttons at the bottom. Each button gets
 * weight 0.5, so with both shown they split the padded width equally.
 */
@Composable
private fun ColumnScope.LandscapeLayout(
    title : DialogTitleConfig,
    icon : DialogIconConfig?,
    subtitle : DialogSubtitleConfig?,
    positiveButton: DialogPositiveButtonConfig,
    negativeButton: DialogNegativeButtonConfig,
    isLoading: Boolean,
    hideNegativeButton: Boolean,
    onConfirm: () -> Unit,
    onCancel: () -> Unit
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        icon?.let {
            LamboIconComposable(
                icon = IconConfig(
                    drawable = it.drawable,
                    size = it.size,
                    padding = it.padding,
                    tint = it.tint
                )
            )
        }

        // This 35dp gap is added even when there is no icon, so the text then starts 35dp further
        // in.
        Spacer(modifier = Modifier.width(35.dp))

        TextualContent(
            title = title,
            subtitle = subtitle
        )
    }

    // Take all the space possible.
    Spacer(modifier = Modifier.weight(1f, fill = true))

    // buttons
    Row(
        modifier = Modifier.padding(horizontal = 24.dp),
        horizontalArrangement = Arrangement.spacedBy(if(hideNegativeButton) 0.dp else 10.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Weights are relative to their sum in the row. With the negative button hidden, 0.5 is
        // the only weight, so the positive button takes the whole width and the spacing drops to
        // 0dp.
        PositiveButton(
            modifier = Modifier.weight(0.5f, fill = true),
            config = positiveButton,
            isEnabled = !isLoading,
            onClick = onConfirm
        )

        if(!hideNegativeButton) {
            NegativeButton(
                modifier = Modifier.weight(0.5f, fill = true),
                config = negativeButton,
                isEnabled = !isLoading,
                onClick = onCancel
            )
        }
    }
    // Fixed bottom margin under the buttons, the same as in portrait.
    Spacer(modifier = Modifier.height(24.dp))
}

@Composable
private fun TextualContent(
    title: DialogTitleConfig,
    subtitle: DialogSubtitleConfig?
) {
    // The title is marked as a heading. The subtitle, when present, follows after its own
    // marginTop, and both use 24dp horizontal padding.
    Column {
        // Title
        LamboTextComposable(
            modifier = Modifier.padding(horizontal = 24.dp),
            text = LabelConfig(
                text = title.text,
                size = title.size,
                style = title.style,
                color = title.color
            ),
            isHeading = true
        )

        subtitle?.let {
            Spacer(modifier = Modifier.height(it.marginTop))

            LamboTextComposable(
                modifier = Modifier.padding(horizontal = 24.dp),
                text = LabelConfig(
                    text = it.text,
                    size = it.size,
                    style = it.style,
                    color = it.color
                )
            )
        }
    }
}

@Composable
private fun PositiveButton(
    config: DialogPositiveButtonConfig,
    isEnabled: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // enabled controls the disabled look, and the click is also gated on isEnabled, so a click
    // that arrives while loading does nothing.
    LamboButtonComposable(
        modifier = modifier,
        label = config.label,
        style = config.style,
        enabled = isEnabled,
        borderColor = config.borderColor,
        onClick = { if(isEnabled) onClick() }
    )
}

/**
 * Receives the same isEnabled as the positive button, so both clicks are ignored while loading.
 */
@Composable
private fun NegativeButton(
    config: DialogNegativeButtonConfig,
    isEnabled: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // The button keeps its default enabled look; only the click is gated.
    LamboButtonComposable(
        modifier = modifier,
        label = config.label,
        style = config.style,
        borderColor = config.borderColor,
        onClick = { if(isEnabled) onClick() }
    )
}
