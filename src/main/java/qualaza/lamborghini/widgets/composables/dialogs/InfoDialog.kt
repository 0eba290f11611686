/*
 * Shows a full-screen, non-cancelable dialog in a DialogFragment, built in Compose, with a
 * toolbar, an optional icon, a title, an optional image and subtitle, and one confirm button.
 * InfoDialog.Builder collects the settings, and show() creates and shows the fragment, which it
 * returns as DialogInteractions. The fragment keeps content and callbacks in plain fields, and
 * updateContent(orientation) rebuilds the ComposeView from their current values. InfoDialogContent
 * picks PortraitLayout or LandscapeLayout from the orientation, both draw the text through
 * BodyContent, and a footer pinned to the bottom holds the button.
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
import android.content.res.Configuration.ORIENTATION_PORTRAIT
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import qualaza.lamborghini.widgets.composables.LamboButtonComposable
import qualaza.lamborghini.widgets.composables.LamboIconComposable
import qualaza.lamborghini.widgets.composables.LamboImageComposable
import qualaza.lamborghini.widgets.composables.LamboProgressBarComposable
import qualaza.lamborghini.widgets.composables.LamboTextComposable
import qualaza.lamborghini.widgets.composables.LamboToolbarComposable
import qualaza.lamborghini.widgets.composables.utils.IconConfig
import qualaza.lamborghini.widgets.composables.utils.LabelConfig
import qualaza.lamborghini.widgets.composables.utils.LamboColors

/**
 * Built through Builder. Callbacks and content live in fields, so later updates go through
 * DialogInteractions. The system re-creates a shown dialog through the empty constructor, without
 * its content and callbacks, and that dialog closes itself.
 */
class InfoDialog private constructor(
	private var onConfirm: ((() -> Unit) -> Unit)?,
	private val onConfirmWithProgress: ((() -> Unit, () -> Unit, () -> Unit) -> Unit)?,
	private var onToolbarDismiss: (() -> Unit)?,
	private var icon: DialogIconConfig?,
	private var title: DialogTitleConfig,
	private val image: DialogImageConfig?,
	private var subtitle: DialogSubtitleConfig?,
	private var button: DialogPositiveButtonConfig,
	private val hideCloseButton: Boolean,
	private val showToolbarSeparator: Boolean,
	private val showDivider: Boolean,
	private var isLoading: Boolean = false,
	private var orientation: Int
) : LamboDialogFragment(), DialogInteractions {

	/**
	 * Fills every field with an empty or default value so the class can be built with no
	 * arguments; hideCloseButton, showToolbarSeparator, showDivider and isLoading all start false.
	 */
	constructor() : this(
		null, null, null, null, DialogTitleConfig(""), null, null, DialogPositiveButtonConfig(),
		false, false, false, false, Configuration.ORIENTATION_PORTRAIT
	)

	/**
	 * Set only in onCreateDialog; before that, updateContent(orientation) does nothing because of
	 * the safe call.
	 */
	private var composeView: ComposeView? = null

	override fun onCreate(savedInstanceState: Bundle?) {
		// setStyle has to run before the dialog is created, so it comes before super.onCreate.
		setStyle(STYLE_NORMAL, R.style.FullScreenDialogTheme)
		super.onCreate(savedInstanceState)
	}

	override fun onConfigurationChanged(newConfig: Configuration) {
		super.onConfigurationChanged(newConfig)
		// The field is stored first so that later redraws from startProgressBar or stopProgressBar
		// keep the new orientation instead of the Builder's.
		orientation = newConfig.orientation
		updateContent(newConfig.orientation)
	}

	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
		// A re-created dialog has lost its content and callbacks, so it closes at once.
		if (savedInstanceState != null) {
			dismiss()
			return super.onCreateDialog(savedInstanceState)
		}
		val dialog = Dialog(requireContext(), R.style.FullScreenDialogTheme)
		// Back presses and outside touches do not close the dialog, so it closes only through
		// dismiss: from the close icon, from a confirm callback, or from a caller holding
		// DialogInteractions.
		isCancelable = false
		composeView = ComposeView(requireContext())
		updateContent(orientation)
		dialog.setContentView(composeView!!)
		return dialog
	}

	/**
	 * The fields are plain vars, not Compose state, so a changed field shows only when this runs
	 * again and calls setContent with a new lambda. The parameter shadows the orientation field,
	 * and the layout uses the parameter.
	 */
	private fun updateContent(orientation: Int) {
		composeView?.apply {
			setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
			setContent {
				// Closing runs the caller's callback and then always dismisses. Confirming hands
				// dismiss to onConfirm, so the caller decides when to close. It also hands dismiss
				// and the two progress methods to onConfirmWithProgress. If both are set, both run
				// in that order; if neither is set, a tap does nothing.
				InfoDialogContent(
					icon = icon,
					title = title,
					image = image,
					subtitle = subtitle,
					button = button,
					isLoading = isLoading,
					showToolbarSeparator = showToolbarSeparator,
					showDivider = showDivider,
					hideCloseButton = hideCloseButton,
					onToolbarDismiss = {
						onToolbarDismiss?.invoke()
						dismiss()
					},
					onConfirm = {
						onConfirm?.invoke(::dismiss)
						onConfirmWithProgress?.invoke(::dismiss, ::startProgressBar, ::stopProgressBar)
					},
					orientation = orientation
				)
			}
		}
	}

	/**
	 * While isLoading is true, InfoDialogContent shows the progress bar under the toolbar, hides
	 * the separator and disables the button. For example, an onConfirmWithProgress callback can
	 * call start, do its work, then call stop or dismiss.
	 */
	override fun startProgressBar() {
		isLoading = true
		updateContent(orientation)
	}

	/**
	 * After the redraw the button is enabled again, and the separator comes back if
	 * showToolbarSeparator was set.
	 */
	override fun stopProgressBar() {
		isLoading = false
		updateContent(orientation)
	}

	override fun dismiss() {
		super.dismiss()
	}

	/**
	 * Only non-null arguments replace a field, so null keeps the current value. There is no redraw
	 * here; the new values appear the next time updateContent(orientation) runs, such as after a
	 * progress change or a configuration change.
	 */
	override fun updateContent(
		title: DialogTitleConfig?,
		subtitle: DialogSubtitleConfig?,
		icon: DialogIconConfig?,
		positiveButton: DialogPositiveButtonConfig?,
		negativeButton: DialogNegativeButtonConfig?,
	) {
		title?.run { this@InfoDialog.title = this }
		subtitle?.run { this@InfoDialog.subtitle = this }
		icon?.run { this@InfoDialog.icon = this }
		positiveButton?.run { button = this }
	}

	/**
	 * The confirm lambda in updateContent reads this field at tap time, so the new callback takes
	 * effect without a redraw. onConfirmWithProgress keeps its value from the Builder.
	 */
	override fun updateOnConfirm(callback: (() -> Unit) -> Unit) {
		onConfirm = callback
	}

	/**
	 * Read at tap time like onConfirm, so no redraw is needed.
	 */
	override fun updateOnToolbarDismiss(callback: () -> Unit) {
		onToolbarDismiss = callback
	}

	/**
	 * The title is required and everything else has a default; every setter returns the same
	 * Builder for chaining.
	 */
	class Builder(private val title: DialogTitleConfig) {

		private var subtitle: DialogSubtitleConfig? = null
		private var icon: DialogIconConfig? = null
		private var image: DialogImageConfig? = null
		private var button: DialogPositiveButtonConfig = DialogPositiveButtonConfig("ok_i_got_it")
		private var hideCloseButton: Boolean = false
		private var showToolbarSeparator: Boolean = false
		/**
		 * On by default, this is the line above the footer button; showToolbarSeparator controls
		 * the separate line under the toolbar.
		 */
		private var showDivider: Boolean = true
		private var onConfirm: ((() -> Unit) -> Unit)? = null
		private var onConfirmWithProgress: ((() -> Unit, () -> Unit, () -> Unit) -> Unit)? = null
		private var onToolbarDismiss: (() -> Unit)? = null
		private var orientation: Int = Configuration.ORIENTATION_PORTRAIT

		fun onConfirm(listener: (() -> Unit) -> Unit): Builder {
			onConfirm = listener
			return this
		}

		fun onConfirmWithProgress(listener: (() -> Unit, () -> Unit, () -> Unit) -> Unit): Builder {
			onConfirmWithProgress = listener
			return this
		}

		fun onToolbarDismiss(listener: () -> Unit): Builder {
			onToolbarDismiss = listener
			return this
		}

		fun setImage(image: DialogImageConfig): Builder {
			this.image = image
			return this
		}

		fun setIcon(icon: DialogIconConfig): Builder {
			this.icon = icon
			return this
		}

		fun setSubtitle(subtitle: DialogSubtitleConfig): Builder {
			this.subtitle = subtitle
			return this
		}

		fun setButton(button: DialogPositiveButtonConfig): Builder {
			this.button = button
			return this
		}

		fun hideCloseButton(): Builder {
			hideCloseButton = true
			return this
		}

		fun showToolbarSeparator(): Builder {
			showToolbarSeparator = true
			return this
		}

		fun hideDivider(): Builder {
			showDivider = false
			return this
		}

		fun setOrientation(orientation: Int): Builder {
			this.orientation = orientation
			return this
		}

		/**
		 * Each call makes a new InfoDialog from the current values, so one Builder can show
		 * several dialogs.
		 */
		fun show(supportFragmentManager: FragmentManager): DialogInteractions {
			return InfoDialog(
				onConfirm = onConfirm,
				onConfirmWithProgress = onConfirmWithProgress,
				onToolbarDismiss = onToolbarDismiss,
				icon = icon,
				title = title,
				image = image,
				subtitle = subtitle,
				button = button,
				hideCloseButton = hideCloseButton,
				showToolbarSeparator = showToolbarSeparator,
				showDivider = showDivider,
				orientation = orientation
			).run {
				// Every instance uses the class name as its tag, so
				// FragmentManager.findFragmentByTag with that name finds it. show commits a
				// fragment transaction, so the fragment is added when the commit runs, not during
				// this call.
				show(supportFragmentManager, InfoDialog::class.java.name)
				this
			}
		}
	}
}

/**
 * Holds no state and takes every value as a parameter. The body and the footer are both children
 * of a Box. The footer is bottom-aligned and drawn after the body, so it covers the bottom of the
 * body. The 115.dp spacer that ends each layout leaves room to scroll the last content above the
 * footer.
 */
@Composable
fun InfoDialogContent(
        icon: DialogIconConfig?,
        title: DialogTitleConfig,
        image: DialogImageConfig?,
        subtitle: DialogSubtitleConfig?,
        button: DialogPositiveButtonConfig,
        isLoading: Boolean,
        showToolbarSeparator: Boolean,
        showDivider: Boolean,
        hideCloseButton: Boolean,
        orientation: Int,
        onToolbarDismiss: () -> Unit,
        onConfirm: (() -> Unit)?,
) {
    Box(
            modifier = Modifier
                    .fillMaxSize()
                    .background(LamboColors.White),
            contentAlignment = Alignment.TopStart
    ) {
        // Toolbar and scrollable body
        Column(
                modifier = Modifier
                        .fillMaxWidth()
                        .background(LamboColors.White)
                        .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
        ) {
            LamboToolbarComposable(
                    startIcon = null,
                    endIcon = if (hideCloseButton) null else R.drawable.ic_close_large,
                    onEndIconClick = onToolbarDismiss
            )
            // The separator and the progress bar share this spot, so while loading the bar
            // replaces the separator.
            if (showToolbarSeparator && !isLoading) {
                Divider(
                        color = LamboColors.VeryLightGrey,
                        thickness = 1.dp
                )
            }
            if (isLoading) {
                LamboProgressBarComposable()
            }
            // Any other orientation value, such as landscape or undefined, gives the landscape
            // layout.
            if (orientation == ORIENTATION_PORTRAIT) {
                PortraitLayout(icon, title, image, subtitle)
            } else {
                LandscapeLayout(icon, title, image, subtitle)
            }
        }
        // Footer
        Column(
                modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.BottomCenter)
                        .background(LamboColors.White),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
        ) {
            if (showDivider) {
                Divider(
                        color = LamboColors.VeryLightGrey,
                        thickness = 1.dp
                )
            }
            Spacer(modifier = Modifier.height(button.marginTop))
            // Loading both disables the button and skips onConfirm inside onClick, so a tap while
            // loading does nothing.
            LamboButtonComposable(
                    modifier = Modifier.padding(horizontal = 24.dp),
                    label = button.label,
                    style = button.style,
                    enabled = !isLoading,
                    borderColor = button.borderColor,
                    onClick = { if (!isLoading) onConfirm?.invoke() }
            )
            Spacer(modifier = Modifier.height(24.dp))
        }
    }
}

/**
 * The icon and its marginTop spacer appear only when an icon is set, and the image goes inside
 * BodyContent between the title and the subtitle.
 */
@Composable
private fun ColumnScope.PortraitLayout(
        icon: DialogIconConfig?,
        title: DialogTitleConfig,
        image: DialogImageConfig?,
        subtitle: DialogSubtitleConfig?
) {
    if (icon != null) {
        Spacer(modifier = Modifier.height(icon.marginTop))
        LamboIconComposable(
                icon = IconConfig(
                        drawable = icon.drawable,
                        size = icon.size,
                        padding = icon.padding,
                        tint = icon.tint,
                )
        )
    }
    Spacer(modifier = Modifier.height(title.marginTop))
    BodyContent(title, subtitle, image)
    Spacer(modifier = Modifier.weight(1F))
    Spacer(modifier = Modifier.height(115.dp))
}

/**
 * The icon sits to the left of the text in a Row. BodyContent gets null for the image, which is
 * drawn full width below the row instead.
 */
@Composable
private fun ColumnScope.LandscapeLayout(
        icon: DialogIconConfig?,
        title: DialogTitleConfig,
        image: DialogImageConfig?,
        subtitle: DialogSubtitleConfig?
) {
    Row(
            modifier = Modifier
                    .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
    ) {
        if (icon != null) {
            LamboIconComposable(
                    icon = IconConfig(
                            drawable = icon.drawable,
                            size = icon.size,
                            padding = icon.padding,
                            tint = icon.tint,
                    )
            )
        }
        // The gap stays even when there is no icon, so the text then starts 35.dp plus its own
        // 24.dp padding, 59.dp, from the left edge.
        Spacer(modifier = Modifier.width(35.dp))
        BodyContent(title, subtitle, null)
    }
    if (image != null) {
        Spacer(modifier = Modifier.height(image.marginTop))
        // A local image passes its drawable resource id and a remote one passes its string source.
        LamboImageComposable(
                modifier = Modifier
                        .fillMaxWidth()
                        .height(224.dp),
                imageSource = when(image) {
                    is LocalDialogImageConfig -> image.source
                    is RemoteDialogImageConfig -> image.remoteImageSrc
                    else -> Unit
                },
                contentScale = image.contentScale
        )
    }
    Spacer(modifier = Modifier.weight(1F, true))
    Spacer(modifier = Modifier.height(115.dp))
}

/**
 * Each optional part is preceded by a spacer of its own marginTop. Text is padded 24.dp on each
 * side, while the image fills the width at a fixed height of 224.dp.
 */
@Composable
private fun BodyContent(
        title: DialogTitleConfig,
        subtitle: DialogSubtitleConfig?,
        image: DialogImageConfig?
) {
    Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
    ) {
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
        if (image != null) {
            Spacer(modifier = Modifier.height(image.marginTop))
            LamboImageComposable(
                    modifier = Modifier
                            .fillMaxWidth()
                            .height(224.dp),
                    imageSource = when(image) {
                        is LocalDialogImageConfig -> image.source
                        is RemoteDialogImageConfig -> image.remoteImageSrc
                        else -> Unit
                    },
                    contentScale = image.contentScale
            )
        }
        if (subtitle != null) {
            Spacer(modifier = Modifier.height(subtitle.marginTop))
            LamboTextComposable(
                    modifier = Modifier.padding(horizontal = 24.dp),
                    text = LabelConfig(
                            text = subtitle.text,
                            size = subtitle.size,
                            style = subtitle.style,
                            color = subtitle.color
                    )
            )
        }
    }
}
