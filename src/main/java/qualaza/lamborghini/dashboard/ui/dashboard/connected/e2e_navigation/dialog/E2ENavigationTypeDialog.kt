/*
 * Builds and immediately shows a bottom-anchored dialog for navigation and car-sharing prompts,
 * whose title, text, icon and buttons depend on the E2EDialogTypes value passed in. The init block
 * calls createDialog, which builds a separate AlertDialog, stores it in dialog and shows it;
 * dismissView and the button handlers act on that stored instance. Taps go out through
 * NavigationInterface: yes always reports the alert type, while no reports a share action only for
 * SHARING_ERROR before closing.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation.dialog

import android.app.AlertDialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.core.content.ContextCompat
import qualaza.lamborghini.R
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation.E2EDialogTypes
import qualaza.lamborghini.databinding.DialogSimulationRequestBinding
import timber.log.Timber

class E2ENavigationTypeDialog(
    context: Context,
    callback: NavigationInterface,
    okMessage: String,
    noMessage: String,
    text: String,
    carName: String,
    iconResource: Int,
    showX: Boolean,
    alertType: E2EDialogTypes
) : AlertDialog(context) {
    /**
     * Assigned in createDialog before any view is touched, so every later access happens after
     * inflation.
     */
    private lateinit var binding: DialogSimulationRequestBinding

    /**
     * The dialog actually displayed; stays null only until builder.create() runs.
     */
    private var dialog: AlertDialog? = null
    private val mContext: Context = context
    /**
     * Mutable because the sharing branches write back the text after replacing the car
     * placeholder.
     */
    private var mText: String? = text
    private val mOkMessage: String = okMessage
    private val mCarName: String = carName
    private val mNoMessage: String = noMessage
    private val mIconResource: Int = iconResource
    private val mAlertType: E2EDialogTypes = alertType
    private val mShowX: Boolean = showX

    /**
     * Nullable, so every callback call uses a safe call and a null callback turns taps into
     * no-ops.
     */
    private var mCallback: NavigationInterface? = callback

    /**
     * Placed after all property initializers because Kotlin runs them in declaration order; moving
     * it above them would let createDialog read unset fields.
     */
    init {
        createDialog()
    }

    /**
     * hides the dialog
     */
    fun dismissView() {
        // The isShowing check makes repeated calls, or calls after the dialog has closed, do
        // nothing.
        if (dialog != null && dialog!!.isShowing) dialog!!.dismiss()
    }

    /**
     * creates the dialog and sets up everything that we need
     */
    private fun createDialog() {
        val builder = AlertDialog.Builder(mContext, R.style.CustomDialogTheme)
        // Inflated with this instance's inflater, but the view is attached to the built dialog,
        // not to this one.
        binding = DialogSimulationRequestBinding.inflate(layoutInflater)
        builder.setView(binding.getRoot())
        dialog = builder.create()
        val wmlp: WindowManager.LayoutParams? = dialog?.getWindow()?.getAttributes()
        wmlp?.windowAnimations = R.style.CustomDialogTheme
        //set up on close button click listener
        binding.ivClose.setOnClickListener { v: View? -> dismissView() }

        //set up on ok button click listener
        binding.yesButton.setOnClickListener { v: View? ->
            mCallback?.onNavigationYesAction(
                mAlertType
            )
        }
        //set up on no button click listener
        binding.noButton.setOnClickListener(View.OnClickListener { v: View? ->
            if (mAlertType == E2EDialogTypes.SHARING_ERROR) {
                // For SHARING_ERROR the no button reads as retry, so the share action is reported
                // before the dialog closes; every other type only closes it.
                mCallback?.onNavigationShareAction(mAlertType)
                dialog?.dismiss()
            } else {
                dialog?.dismiss()
            }
        })
        //show or hide close button
        binding.ivClose.visibility = if (mShowX) View.VISIBLE else View.INVISIBLE
        //show or hide standard buttons (ok and not text)
        Timber.d("E2E NAVIGATION DIALOG :: mAlertType $mAlertType")
        // Branches set visibility, labels and colours; types not listed keep the layout's
        // defaults.
        when (mAlertType) {
            E2EDialogTypes.BASIC, E2EDialogTypes.BACK_SEARCH, E2EDialogTypes.RESET_SEARCH -> {
                binding.llButtonStandard.show()
                binding.noButton.show()
                binding.icon.show()
                binding.yesButton.show()
                binding.noButton.text = mNoMessage
                binding.yesButton.text = mOkMessage
                binding.noButton.setText(
                    translateKey("car_finder_back_cancel_navigation")
                )
                binding.simulationDialogTitle.setText(
                    translateKey("car_finder_confirm_cancel_navigation_title")
                )
                binding.noButton.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.black
                    )
                )
                // These types show the text as passed, with no car-name substitution.
                binding.simulationDialogText.text = mText
            }

            // Sharing hides the yes button and leaves the no button's visibility as the layout
            // sets it.
            E2EDialogTypes.SHARING -> {
                binding.llButtonStandard.show()
                binding.yesButton.gone()
                binding.icon.show()
                binding.yesButton.gone()
                binding.icon.setImageResource(mIconResource)
                binding.simulationDialogTitle.setText(translateKey("car_finder_sharing_popup_title"))
                binding.noButton.setTextColor(
                    context.getResources().getColor(R.color.black, null)
                )
                binding.noButton.setText(translateKey("car_finder_back_cancel_navigation"))
                // Replaces every placeholder, e.g. text "Share *car* now" with carName "Blue"
                // becomes "Share Blue now"; null text stays null.
                mText = mText?.replace("*car*", mCarName)
                binding.simulationDialogText.setText(mText)
            }

            E2EDialogTypes.SHARING_ERROR -> {
                binding.llButtonStandard.show()
                binding.noButton.show()
                binding.icon.show()
                binding.yesButton.show()
                binding.noButton.setText(
                    translateKey("car_finder_sharing_retry_button")
                )
                binding.icon.setImageResource(mIconResource)
                // Red marks the retry action, unlike the black used by the other types.
                binding.noButton.setTextColor(
                    context.getResources().getColor(R.color.error_red, null)
                )
                binding.simulationDialogTitle.setText(translateKey("car_finder_sharing_popup_title"))
                mText = mText?.replace("*car*", mCarName)
                binding.simulationDialogText.setText(mText)
            }

            // Both buttons are hidden, so the close icon, shown only when showX is true, is the
            // only control inside the dialog that closes it.
            E2EDialogTypes.SHARING_SUCCESS -> {
                binding.llButtonStandard.show()
                binding.noButton.gone()
                binding.icon.show()
                binding.yesButton.gone()
                binding.noButton.setTextColor(
                    ContextCompat.getColor(context, R.color.black)
                )
                binding.icon.setImageResource(mIconResource)
                binding.simulationDialogTitle.setText(translateKey("car_finder_sharing_popup_title"))
                mText = mText?.replace("*car*", mCarName)
                binding.simulationDialogText.setText(mText)
            }

            else -> {}
        }
        val window: Window? = dialog?.getWindow()
        // Anchors the dialog to the bottom edge, and the next line stretches it to full width with
        // a height that wraps its content.
        window?.setGravity(Gravity.BOTTOM)
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)

        // Shows only if not already visible, so the dialog is never shown twice.
        if (dialog != null && !dialog!!.isShowing) {
            Timber.d("E2E NAVIGATION DIALOG :: SHOW ")
            dialog!!.show()
        }
    }

    /**
     * callback for the dialog actions
     */
    interface NavigationInterface {
        /**
         * user has tapped yes on the dialog
         */
        fun onNavigationYesAction(alertType: E2EDialogTypes?)

        /**
         * user has tapped the no button after a sharing error
         */
        fun onNavigationShareAction(alertType: E2EDialogTypes?)
    }
}
