/*
 * A full-screen, non-cancelable dialog that shows a progress spinner while an operation runs and
 * then switches to a success or failure layout when the caller invokes successState or
 * failureState. Constructing it inflates the layout, applies the initial state and shows it right
 * away. mState is shared between the state methods and the single action button's listener. The
 * listener picks which callback to fire from mState. In the initial state the button is hidden and
 * clicks on it are ignored.
 */
package qualaza.lamborghini.widgets.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import qualaza.lamborghini.R
import qualaza.lamborghini.databinding.DialogVtsTurnOffApiCallBinding
import timber.log.Timber

class ModeOnProgressDialog(
    context: Context,
    message: String,
    title: String,
    iconSucc: Int,
    iconErr: Int,
    callback: ModeOnProgressDialogInterface
) :
    Dialog(context, R.style.CustomDialogThemeModeOnProgress) {
    /**
     * Values stored in mState; the button listener compares against them to decide what a click
     * does.
     */
    companion object {
        const val INIT_STATE = "init"
        const val SUCCESS_STATE = "success"
        const val FAILURE_STATE = "failure"
    }

    private var _binding: DialogVtsTurnOffApiCallBinding? = null
    /**
     * Throws if read before createDialog assigns _binding; the init block calls createDialog, so
     * it is set once construction finishes.
     */
    private val binding: DialogVtsTurnOffApiCallBinding get() = _binding!!
    private var mCallback: ModeOnProgressDialogInterface? = null
    private var mState: String = INIT_STATE
    private var initMessage: String = ""
    /**
     * Cast to Activity in createDialog, so the constructor's context must be an Activity or a
     * ClassCastException is thrown.
     */
    private var mContext: Context = context
    /**
     * Drawable resource ids; -1 means no icon, and the state methods then leave the icon view
     * INVISIBLE.
     */
    private var iconSuccess: Int
    private var iconError: Int

    /**
     * Runs after the property initializers, so mState is already INIT_STATE when createDialog
     * applies the initial state and may show the dialog.
     */
    init {
        iconSuccess = iconSucc
        iconError = iconErr
        mCallback = callback
        createDialog(message, title)
    }

    /**
     * Only dismisses when visible, so the button and close handlers can call it without checking.
     */
    fun dismissCustomDialog() {
        if (this.isShowing) {
            this.dismiss()
        }
    }

    public fun isDialogShowed(): Boolean {
        return this.isShowing;
    }

    private fun createDialog(message: String, title: String) {
        setCancelable(false)
        _binding = DialogVtsTurnOffApiCallBinding.inflate(LayoutInflater.from(context), null, false)
        // In SUCCESS_STATE and FAILURE_STATE the callback fires before the dialog is dismissed. In
        // INIT_STATE no branch matches and the click does nothing.
        binding.btn.setOnClickListener {
            Timber.d("action")
            when (mState) {
                SUCCESS_STATE -> {
                    mCallback?.onModeOnSuccessApiCall()
                    dismissCustomDialog()
                }

                FAILURE_STATE -> {
                    mCallback?.onModeOnMakeANewApiCall()
                    dismissCustomDialog()
                }
            }
        }
        binding.ivClose.setOnClickListener {
            dismissCustomDialog()
        }
        binding.btn.setTypeface(ResourcesCompat.getFont(context, R.font.roboto_bold))
        binding.tvTitle.setText(title)
        binding.tvSubtitle.setText(message)
        // Saved so that initState can restore the original message into the subtitle.
        initMessage = message
        setCanceledOnTouchOutside(false)
        initState()
        window?.setLayout(MATCH_PARENT, MATCH_PARENT)
        setContentView(binding.root)

        // show dialog on screen
        if (!isShowing) {
            // Skips creating and showing when the host Activity is already finishing.
            if (!(mContext as Activity).isFinishing) {
                create()
                show()
            }
        }
    }

    /**
     * Resets to the loading look: spinner visible, while the close icon, result icon and button
     * are hidden.
     */
    private fun initState() {
        Timber.i("init state")
        mState = INIT_STATE
        with(binding) {
            ivClose.visibility = View.INVISIBLE
            ivIcon.visibility = View.GONE
            btn.visibility = View.INVISIBLE
            progressBar.visibility = View.VISIBLE
            tvSubtitle.text = initMessage
        }
    }

    /**
     * Ties the dialog's lifetime to its window, so detaching the view also dismisses it.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        dismiss()
    }

    /**
     * Hides the spinner, shows the green-tinted success icon (if one was given) and the confirm
     * button, and allows closing by tapping outside.
     */
    fun successState(successMessage: String) {
        mState = SUCCESS_STATE
        with(binding) {
            ivClose.visibility = View.INVISIBLE
            setCanceledOnTouchOutside(true)
            progressBar.visibility = View.GONE
            if (iconSuccess != -1) {
                ivIcon.visibility = View.VISIBLE
                ivIcon.setImageResource(iconSuccess)
                ivIcon.setColorFilter(
                    ContextCompat.getColor(context, R.color.color_green_switch),
                    android.graphics.PorterDuff.Mode.SRC_IN
                )
            } else {
                ivIcon.visibility = View.INVISIBLE
            }
            tvSubtitle.text = successMessage
            btn.visibility = View.VISIBLE
            btn.label = "vts_special_mode_success_confirm"
            btn.setTextColor(ContextCompat.getColor(context, R.color.black))
        }
    }

    /**
     * The "*car*" placeholder in failureMsg is replaced with model, e.g. "Lost *car* link" with
     * model "ModelA" becomes "Lost ModelA link". A null model is inserted as "null". The close
     * icon is shown so the user can leave without retrying, and the button fires
     * onModeOnMakeANewApiCall.
     */
    fun failureState(model: String?, failureMsg: String) {
        mState = FAILURE_STATE
        with(binding) {
            ivClose.visibility = View.VISIBLE
            progressBar.visibility = View.GONE
            ivIcon.visibility = View.VISIBLE
            setCanceledOnTouchOutside(false)
            if (iconError != -1) {
                ivIcon.setImageResource(iconError)
                ivIcon.setColorFilter(
                    ContextCompat.getColor(context, R.color.error_red),
                    android.graphics.PorterDuff.Mode.SRC_IN
                )
            } else {
                ivIcon.visibility = View.INVISIBLE
            }
            tvSubtitle.text = if (failureMsg.contains("*car*")) {
                failureMsg.replace("*car*", model.toString())
            } else {
                failureMsg
            }
            btn.visibility = View.VISIBLE
            btn.label = "try_again"
            btn.setTextColor(ContextCompat.getColor(context, R.color.error_red))
        }
    }

    /**
     * Receiver for the dialog's button actions, passed into the constructor.
     */
    public interface ModeOnProgressDialogInterface {
        fun onModeOnSuccessApiCall()
        fun onModeOnMakeANewApiCall()
        fun onModeOnReinsertSpin()
    }
}
