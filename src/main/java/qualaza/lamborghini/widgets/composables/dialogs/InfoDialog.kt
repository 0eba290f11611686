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
 * Built only through Builder, since the constructor is private. Callbacks and content live in
 * fields, so later updates go through DialogInteractions.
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

	private var composeView: ComposeView? = null

	override fun onCreate(savedInstanceState: Bundle?) {
		// Sets the full-screen style before super.onCreate, so it applies before the dialog is
		// built.
		setStyle(STYLE_NORMAL, R.style.FullScreenDialogTheme)
		super.onCreate(savedInstanceState)
	}

	override fun onConfigurationChanged(newConfig: Configuration) {
		super.onConfigurationChanged(newConfig)
		// Stores the new orientation, so later re-renders from the progress toggles use it rather
		// than the Builder value.
		orientation = newConfig.orientation
		updateContent(newConfig.orientation)
	}

	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
		val dialog = Dialog(requireContext(), R.style.FullScreenDialogTheme)
		// Back press and outside taps do not close the dialog; only the dismiss and confirm paths
		// can.
		isCancelable = false
		composeView = ComposeView(requireContext())
		// composeView was just assigned, so the content is set before the view is attached.
		updateContent(orientation)
		dialog.setContentView(composeView!!)
		return dialog
	}

	private fun updateContent(orientation: Int) {
		composeView?.apply {
			// The composition is released when the dialog's view tree lifecycle is destroyed.
			setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
			// Each call replaces the whole composition, rendering whatever the fields hold now.
			setContent {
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
					dismiss = {
						onToolbarDismiss?.invoke()
						dismiss()
					},
					confirm = {
						onConfirm?.invoke(::dismiss)
						onConfirmWithProgress?.invoke(::dismiss, ::startProgressBar, ::stopProgressBar)
					},
					orientation = orientation
				)
			}
		}
	}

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
	 * Null arguments keep the current values. New values are only stored and show at the next
	 * re-render, such as a progress toggle or configuration change.
	 */
	override fun updateContent(
		title: DialogTitleConfig?,
		subtitle: DialogSubtitleConfig?,
		icon: DialogIconConfig?,
		positiveButton: DialogPositiveButtonConfig?,
		negativeButton: DialogNegativeButtonConfig?,
	) {
		// The qualifier is needed because the parameters shadow the fields.
		title?.run { this@InfoDialog.title = this }
		subtitle?.run { this@InfoDialog.subtitle = this }
		icon?.run { this@InfoDialog.icon = this }
		positiveButton?.run { button = this }
	}

	override fun updateOnConfirm(callback: (() -> Unit) -> Unit) {
		onConfirm = callback
	}

	override fun updateOnToolbarDismiss(callback: () -> Unit) {
		onToolbarDismiss = callback
	}

	class Builder(private val title: DialogTitleConfig) {

		private var subtitle: DialogSubtitleConfig? = null
		private var icon: DialogIconConfig? = null
		private var image: DialogImageConfig? = null
		private var button: DialogPositiveButtonConfig = DialogPositiveButtonConfig("ok_i_got_it")
		private var hideCloseButton: Boolean = false
		private var showToolbarSeparator: Boolean = false
		private var showDivider: Boolean = true
		private var onConfirm: ((() -> Unit) -> Unit)? = null
		private var onConfirmWithProgress: ((() -> Unit, () -> Unit, () -> Unit) -> Unit)? = null
		private var onToolbarDismiss: (() -> Unit)? = null
		/**
		 * Portrait unless setOrientation is called.
		 */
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
				// Every instance uses the same tag, the class name.
				show(supportFragmentManager, InfoDialog::class.java.name)
				// Returns the shown dialog so the caller can update it or drive the progress bar.
				this
			}
		}
	}
}
