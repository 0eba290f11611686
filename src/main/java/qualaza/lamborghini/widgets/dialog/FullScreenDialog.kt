/*
 * Builds a configurable full-screen dialog. The nested Builder records options through chained
 * setters, and create() passes every value to the private constructor, whose init block inflates
 * the layout, applies each option to the views in a fixed order and sets the content view last.
 * Because the steps run in order, later options overwrite earlier ones: the last toolbar
 * navigation listener wins, and grey or tutorial styling replaces the white text set for
 * backgrounds. Back presses are governed by the companion flag dismissView, which is shared by
 * every instance.
 */
package qualaza.lamborghini.widgets.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.MarginLayoutParams
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.fragment.app.FragmentActivity
import qualaza.lamborghini.R
import qualaza.lamborghini.core.utils.UIutils
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.FullScreenDialogBinding
import qualaza.lamborghini.widgets.CustomButtonWithSpinner
import qualaza.lamborghini.widgets.common.LamboDialog
import kotlin.Pair

/**
 * To use the already created custom dialog in your fragment follow this sample:
 *
 * val viewFullscreen = FullScreenDialog.Builder(context!!)
 *     .setTitle("Title")
 *     .setSubtitle("Subtitle")
 *     .setFirstButton("Done", DialogInterface.OnClickListener(onClick = {d, w -> })
 *     .setOtherButton("onSupport", DialogInterface.OnClickListener(onClick = {d, w -> })
 *     .setToolbar()
 *     .setToolbarOnClick {
 *         //todo
 *     }
 *     .create()
 * viewFullscreen.show()
 *
 */

@SuppressLint("ResourceAsColor")
class FullScreenDialog private constructor(
    context: Context,
    title: String?,
    subtitle: String?,
    firstButton: Pair<String, DialogInterface.OnClickListener?>?,
    secondButton: Pair<String, DialogInterface.OnClickListener?>?,
    otherButton: Pair<String, DialogInterface.OnClickListener?>?,
    background: Drawable?,
    image: Drawable?,
    showToolbarIcon: Boolean,
    toolbarOnClickDismiss: DialogInterface.OnClickListener?,
    toolbarIconOnClick: (() -> Unit)?,
    showRetrySpinner: Boolean,
    isInLoading: Boolean,
    isCancelable: Boolean,
    toolbarTitle: String?,
    isHtml: Boolean,
    greyTitle: Boolean,
    secondButtonGreyStroke: Boolean,
    isNotFindVinView: Boolean,
    vinTutorial: Boolean,
    backIcon: Boolean,
    mActivity: FragmentActivity?,
    dynamicImageUrl: String?,

    ) : LamboDialog(context, R.style.FullScreenDialogTheme) {


    /**
     * The back key is ignored unless dismissView is true; the flag lives in the companion object,
     * so one dialog setting it changes back handling for all of them.
     */
    override fun onBackPressed() {
        if (dismissView) {
            super.onBackPressed()
        }

    }

    init {
        // Comes from Builder.setCancelable and defaults to true there.
        setCancelable(isCancelable)

        //INFLATE VIEW
        val binding = FullScreenDialogBinding.inflate(LayoutInflater.from(this.context))
        // Foldable layout setup runs only when an activity was supplied through setActivity.
        if(mActivity != null) {
            UIutils.setUpFoldableConfiguration(binding.root, mActivity)
        }

        val btnRetry = binding.btnRetry
        val btnSecondary = binding.btnSecondary
        val btnOther = binding.btnOther

        //SET CUSTOM BUTTON
        if (firstButton != null) {
            btnRetry.visibility = View.VISIBLE
            btnRetry.buttonText = firstButton.first
            btnRetry.setOnClickListener {
                if (showRetrySpinner) {
                    btnRetry.buttonState = CustomButtonWithSpinner.ButtonStates.IN_PROGRESS
                }

                firstButton.second?.onClick(this, 0)
            }
        } else {
            btnRetry.visibility = View.GONE
        }

        // The secondary button has no spinner state, and the grey stroke applies only when the
        // button exists.
        if (secondButton != null) {
            btnSecondary.visibility = View.VISIBLE
            btnSecondary.text = secondButton.first
            btnSecondary.setOnClickListener {
                secondButton.second?.onClick(this, 0)
            }
            if (secondButtonGreyStroke) {
                btnSecondary.strokeColor =
                    ColorStateList.valueOf(this.context.getColor(R.color.offline_color))
            }
        } else
            btnSecondary.visibility = View.GONE

        // Behaves like the first button and shares the same showRetrySpinner flag, so enabling it
        // affects both buttons.
        if (otherButton != null) {
            btnOther.visibility = View.VISIBLE
            btnOther.buttonText = otherButton.first
            btnOther.setOnClickListener {
                if (showRetrySpinner) {
                    btnOther.buttonState = CustomButtonWithSpinner.ButtonStates.IN_PROGRESS
                }
                otherButton.second?.onClick(this, 0)
            }
        } else
            btnOther.visibility = View.GONE

        // The title goes through translateKey, while the subtitle below is set as given.
        binding.tvTitle.text = translateKey(title)

        val tvSubtitle = binding.tvSubtitle

        if (isHtml) {
            tvSubtitle.setTextColor(ContextCompat.getColor(context, R.color.black))
            // Precondition: setIsHtml(true) needs a subtitle, because a null subtitle makes the
            // non-null assertion throw here.
            tvSubtitle.text = HtmlCompat.fromHtml(subtitle!!, HtmlCompat.FROM_HTML_MODE_LEGACY)
        } else {
            // Sits in the non-HTML branch, so isNotFindVinView has no effect when isHtml is true.
            // It hides the title and shows the subtitle in large bold black text.
            if (isNotFindVinView) {
                tvSubtitle.setTextColor(ContextCompat.getColor(context, R.color.black))
                tvSubtitle.textSize = 36f
                tvSubtitle.typeface = context.resources.getFont(R.font.roboto_bold)
                binding.tvTitle.visibility = View.GONE
            }

            tvSubtitle.text = subtitle
        }
        //SET UP TOOLBAR SETTINGS
        val toolbar = binding.toolbar

        // The navigation listener can be assigned up to three times, in this order: plain dismiss,
        // dismiss then toolbarIconOnClick, plain dismiss again. The last assignment wins, so if
        // setToolbarOnClickDismiss was given a listener, the toolbarIconOnClick callback never
        // runs.
        if (showToolbarIcon) {
            toolbar.setNavigationOnClickListener {
                dismiss()
            }
        } else {
            toolbar.hideNavigationIcon()
        }

        toolbarIconOnClick?.let {
            toolbar.setNavigationOnClickListener {
                // dismiss() is called before the caller's callback, so the callback runs after the
                // dialog is closed.
                dismiss()
                toolbarIconOnClick.invoke()
            }
        }
        // Only whether the listener is non-null matters; the stored
        // DialogInterface.OnClickListener itself is never invoked.
        if (toolbarOnClickDismiss != null) {
            toolbar.setNavigationOnClickListener {
                dismiss()
            }
        }

        if (toolbarTitle != null) {
            toolbar.title = toolbarTitle
        }
        // The separator is shown for every configuration.
        toolbar.separator.visibility = View.VISIBLE

        //SET UP IMAGE
        val imgDialog = binding.imgDialog
        // With no image, the image view keeps whatever visibility the layout gives it.
        if (image != null) {
            imgDialog.background = image
            imgDialog.visibility = View.VISIBLE
        } else
            imgDialog.visibility

        //BACKGROUND
        val imgBackground = binding.imgBackground
        val scrollView2 = binding.scrollView2 //SCROLL VIEW

        // setMargins takes raw pixels, so the 40 top margin is not scaled by screen density. It
        // replaces any margins the scroll view had, and the title and subtitle are restyled white
        // at 36sp and 20sp to sit on the background.
        if (background != null) {
            imgBackground.background = background

            val constraintLayoutParams: MarginLayoutParams =
                scrollView2.layoutParams as MarginLayoutParams
            constraintLayoutParams.setMargins(0, 40, 0, 0)
            scrollView2.layoutParams = constraintLayoutParams

            binding.tvTitle.setTextColor(ContextCompat.getColor(context, R.color.white))
            binding.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36f)

            binding.tvSubtitle.setTextColor(ContextCompat.getColor(context, R.color.white))
            binding.tvSubtitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)

        }

        // Uses the same imgBackground view and the same white text styling as the drawable
        // background, so both options can apply together without moving the scroll view.
        if (dynamicImageUrl != null) {
            imgBackground.resourceUrl = dynamicImageUrl

            binding.tvTitle.setTextColor(ContextCompat.getColor(context, R.color.white))
            binding.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36f)

            binding.tvSubtitle.setTextColor(ContextCompat.getColor(context, R.color.white))
            binding.tvSubtitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
        }

        // Runs after the white styling above, so a grey title overrides it while the subtitle
        // stays white.
        if (greyTitle) {
            binding.tvTitle.setTextColor(ContextCompat.getColor(context, R.color.low_grey))

        }

        //VIN TUTORIAL TEMPLATE
        if (vinTutorial) {
            // The casts assume tvTitle sits in a ConstraintLayout and tvSubtitle in a
            // LinearLayout; any other parent throws ClassCastException. Runs after the background
            // and isNotFindVinView steps, so its sizes of 30 and 16 (sp by default for
            // setTextSize) replace 36/20 and 36.
            val topMarginParams: ConstraintLayout.LayoutParams =
                binding.tvTitle.layoutParams as ConstraintLayout.LayoutParams
            topMarginParams.topMargin = context.resources.getDimension(R.dimen.space_32).toInt()
            binding.tvTitle.layoutParams = topMarginParams


            binding.tvTitle.setTextSize(30f)

            val topMarginParamsTextView: LinearLayout.LayoutParams =
                binding.tvSubtitle.layoutParams as LinearLayout.LayoutParams
            topMarginParamsTextView.topMargin =
                context.resources.getDimension(R.dimen.space_16).toInt()
            binding.tvSubtitle.layoutParams = topMarginParamsTextView

            binding.tvSubtitle.setTextSize(16f)
            // An add of 0 and a multiplier of 1.0 clear any extra line spacing from the layout.
            binding.tvSubtitle.setLineSpacing(0f,1.0f)
        }

        // Set after all other toolbar steps, so it replaces the navigation icon configured above.
        if (backIcon)
            binding.toolbar.setNavigationIcon(R.drawable.ic_back_on_white)

        binding.horizontalProgress.visibility = if (isInLoading) View.VISIBLE else View.GONE

        // The content view is set only after every view has been configured.
        setContentView(binding.root)
    }

    /**
     * Collects options with defaults; calling a setter again overwrites its earlier value, and
     * each create() call builds a new dialog from the current values.
     */
    class Builder(private val context: Context) {

        private var title: String? = null
        private var subtitle: String? = null
        private var firstButton: Pair<String, DialogInterface.OnClickListener?>? = null
        private var secondButton: Pair<String, DialogInterface.OnClickListener?>? = null
        private var otherButton: Pair<String, DialogInterface.OnClickListener?>? = null
        private var background: Drawable? = null
        private var image: Drawable? = null
        /**
         * Defaults to false, so without setToolbar the init block hides the navigation icon.
         */
        private var showToolbarIcon: Boolean = false
        private var toolbarOnClickDismiss: DialogInterface.OnClickListener? = null
        private var toolbarIconOnClick: (() -> Unit)? = null
        private var showRetrySpinner: Boolean = false
        private var isInLoading: Boolean = false
        private var isCancelable: Boolean = true
        private var toolbarTitle: String? = null
        private var isHtml = false
        private var greyTitle: Boolean = false
        private var secondButtonGreyStroke: Boolean = false
        private var isNotFindVinView: Boolean = false
        private var vinTutorial: Boolean = false
        private var backIcon: Boolean = false
        private var mActivity: FragmentActivity? = null
        private var dynamicImageUrl: String? = null

        fun setActivity(activity: FragmentActivity): Builder {
            mActivity = activity
            return this
        }

        fun setTitle(title: String): Builder {
            this.title = title
            return this
        }

        fun setToolbarTitle(title: String): Builder {
            this.toolbarTitle = title
            return this
        }

        fun setSubtitle(subtitle: String): Builder {
            this.subtitle = subtitle
            return this
        }

        fun setShowRetrySpinner(show: Boolean): Builder {
            this.showRetrySpinner = show
            return this
        }

        /**
         * Can only turn loading on; it cannot be switched back off through the builder.
         */
        fun setIsInLoading(): Builder {
            this.isInLoading = true
            return this
        }

        /**
         * A null argument is treated as true, the same as the default.
         */
        fun setToolbar(showIcon: Boolean? = true): Builder {
            this.showToolbarIcon = showIcon ?: true
            return this
        }

        fun setSecondButtonStrokeGrey(): Builder {
            this.secondButtonGreyStroke = true
            return this
        }

        fun setIsHtml(answer: Boolean): Builder {
            this.isHtml = answer
            return this
        }

        fun setTitleGrey(): Builder {
            this.greyTitle = true
            return this
        }

        fun setCancelable(isCancelable: Boolean): Builder {
            this.isCancelable = isCancelable
            return this
        }

        fun setImage(image: Drawable?): Builder {
            this.image = image
            return this
        }

        fun setBackground(background: Drawable?): Builder {
            this.background = background
            return this
        }

        fun setDynamicImageUrl(url: String?): Builder {
            this.dynamicImageUrl = url
            return this
        }

        /**
         * Overridden by setToolbarOnClickDismiss with a non-null listener, because that listener
         * is assigned later in init.
         */
        fun setToolbarOnClick(onClickListener: (() -> Unit)): Builder {
            this.toolbarIconOnClick = onClickListener
            return this
        }

        /**
         * Passing null leaves the earlier navigation listener in place, since init checks only for
         * non-null.
         */
        fun setToolbarOnClickDismiss(
            onClickEvent: DialogInterface.OnClickListener?
        ): Builder {
            this.toolbarOnClickDismiss = onClickEvent
            return this
        }

        /**
         * Button text and listener are stored as one pair, so a second call replaces both.
         */
        fun setFirstButton(
            buttonText: String,
            onClickEvent: DialogInterface.OnClickListener?
        ): Builder {
            this.firstButton = Pair(buttonText, onClickEvent)
            return this
        }

        fun setSecondButton(
            buttonText: String,
            onClickListener: DialogInterface.OnClickListener?
        ): Builder {
            this.secondButton = Pair(buttonText, onClickListener)
            return this
        }

        fun setOtherButton(
            buttonText: String,
            onClickListener: DialogInterface.OnClickListener?
        ): Builder {
            this.otherButton = Pair(buttonText, onClickListener)
            return this
        }

        fun setIsNotFindVinView(): Builder {
            this.isNotFindVinView = true
            return this

        }

        fun findVinTutTemplate(): Builder {
            this.vinTutorial = true
            return this

        }

        fun setBackIcon(): FullScreenDialog.Builder {
            this.backIcon = true
            return this
        }

        fun create(): FullScreenDialog {
            return FullScreenDialog(
                context,
                title,
                subtitle,
                firstButton,
                secondButton,
                otherButton,
                background,
                image,
                showToolbarIcon,
                toolbarOnClickDismiss,
                toolbarIconOnClick,
                showRetrySpinner,
                isInLoading,
                isCancelable,
                toolbarTitle,
                isHtml,
                greyTitle,
                secondButtonGreyStroke,
                isNotFindVinView,
                vinTutorial,
                backIcon,
                mActivity,
                dynamicImageUrl
            )
        }

    }

    companion object {
        /**
         * Starts false, so back presses are ignored until some code sets it. Nothing here resets
         * it, so a true value carries over to later dialogs.
         */
        var dismissView = false
    }
}
