/*
 * Shows a full-screen dialog with up to three selectable rows and a confirm button, configured
 * from its fragment arguments. With REMINDER the rows offer reminder periods; with any other
 * choice the rows offer an official or other dealer, and the third row is hidden. onCreateDialog
 * builds the Dialog first, then setUpDialog inflates the layout into it, sets labels and wires the
 * listeners. Tapping a row clears every row, then bolds the tapped one, shows its check mark,
 * stores its text and enables confirm. Confirm passes that stored text to the callback and
 * dismisses.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.common.timeline

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView

import androidx.annotation.StyleRes
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment

import qualaza.lamborghini.R
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.hide
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.FragmentContactChoiceBinding
import qualaza.lamborghini.widgets.LamboTextView

import timber.log.Timber

class TimeLineChoiceDialog : DialogFragment() {

    /**
     * The same theme is given to setStyle and to the Dialog constructor, so both use the
     * full-screen style.
     */
    @StyleRes
    private var themeResId = R.style.FullScreenDialogTheme

    /**
     * Defaults to a no-op, so confirm can always invoke it even when newInstance did not set it.
     */
    private var onConfirmClicked: (String) -> Unit = {}

    /**
     * Falls back to REMINDER when the arguments are missing or hold another type.
     */
    private val timeLineChoice: TimeLineChoice
        get() = arguments?.getSerializable(ARG_CHOICE) as? TimeLineChoice ?: TimeLineChoice.REMINDER

    /**
     * Holds the text the picked row shows, not its label key, and stays empty until a row is
     * tapped.
     */
    private var selectedChoice: String = ""

    /**
     * Empty when no car name was passed, so the placeholder in the subtitle is replaced with
     * nothing.
     */
    private val carName: String get() = arguments?.getString(ARG_CAR_NAME).orEmpty()

    companion object {
        private const val ARG_CHOICE = "choice"
        private const val ARG_CAR_NAME = "carName"

        /**
         * carName and choice go into the fragment arguments. The callback is held only in a field,
         * so a dialog the system re-creates confirms without it.
         */
        fun newInstance(
            choice: TimeLineChoice,
            carName: String,
            onConfirmClicked: (String) -> Unit
        ): TimeLineChoiceDialog {
            return TimeLineChoiceDialog().apply {
                arguments = bundleOf(ARG_CHOICE to choice, ARG_CAR_NAME to carName)
                this.onConfirmClicked = onConfirmClicked
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the style is in place before onCreateDialog runs.
        setStyle(STYLE_NORMAL, themeResId)
        super.onCreate(savedInstanceState)
    }

    private var mDialog: Dialog? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        Timber.e("onCreateDialog")
        // Must be assigned before setUpDialog, which sizes this dialog's window and sets its
        // content through mDialog.
        mDialog = Dialog(requireContext(), themeResId)
        setUpDialog()
        return mDialog!!
    }

    private fun setUpDialog() {

        // Clears all three rows, including the third row even when it is hidden.
        fun resetSelectedItem(binding: FragmentContactChoiceBinding, dialog: TimeLineChoiceDialog) {
            listOf(binding.emailContactChoice.txtItem, binding.phoneContactChoice.txtItem, binding.landlineContactChoice.txtItem).forEach {
                it.typeface = ResourcesCompat.getFont(dialog.requireContext(), R.font.roboto_regular)
            }
            listOf(binding.emailContactChoice.imgChecked, binding.phoneContactChoice.imgChecked, binding.landlineContactChoice.imgChecked).forEach {
                it.hide()
            }
        }

        fun didSelectChoice(
            binding: FragmentContactChoiceBinding,
            dialog: TimeLineChoiceDialog,
            txtChoce: LamboTextView,
            imgSelected: ImageView
        ) {
            resetSelectedItem(binding, dialog)
            binding.btnConfirm.isEnabled = true
            // The stored value is whatever the row displays at tap time, which is what the confirm
            // callback receives.
            dialog.selectedChoice = txtChoce.text.toString()
            txtChoce.typeface = ResourcesCompat.getFont(dialog.requireContext(), R.font.roboto_bold)
            imgSelected.show()
        }

        // Inflated without a parent, so the full-screen size comes from the window layout set at
        // the end.
        val binding = FragmentContactChoiceBinding.inflate(LayoutInflater.from(context), null, false)

        // For example, REMINDER gives rows for tomorrow, one week and two weeks, while the dealer
        // case shows only two rows.
        if (timeLineChoice == TimeLineChoice.REMINDER) {
            binding.toolbar.title = translateKey("remind_me_later")
            binding.title.label = "remind_me_later"
            binding.subtitle.label = "select_reminder_time"
            binding.emailContactChoice.txtItem.label = "tomorrow"
            binding.phoneContactChoice.txtItem.label = "in_one_week"
            binding.landlineContactChoice.txtItem.label = "in_two_weeks"
        } else {
            binding.toolbar.title = translateKey("service_already_done")
            binding.title.label = "service_already_done"
            // The subtitle is set as text rather than a label because the "*car*" placeholder in
            // the translation is replaced with carName.
            binding.subtitle.text = translateKey("service_already_done_desc").replace("*car*", carName)
            binding.emailContactChoice.txtItem.label = "official_dealer"
            binding.phoneContactChoice.txtItem.label = "other_dealer"
            binding.landlineContactChoice.root.gone()
        }

        binding.btnConfirm.label = "send_to_dealer_confirm"

        // Confirm stays disabled until a row is tapped, so it cannot fire before selectedChoice is
        // set.
        binding.btnConfirm.isEnabled = false

        resetSelectedItem(binding, this)

        binding.emailContactChoice.simpleTextItemLayout.setOnClickListener {
            didSelectChoice(binding, this, binding.emailContactChoice.txtItem, binding.emailContactChoice.imgChecked)
        }

        binding.phoneContactChoice.simpleTextItemLayout.setOnClickListener {
            didSelectChoice(binding, this, binding.phoneContactChoice.txtItem, binding.phoneContactChoice.imgChecked)
        }
        binding.landlineContactChoice.simpleTextItemLayout.setOnClickListener {
            didSelectChoice(binding, this, binding.landlineContactChoice.txtItem, binding.landlineContactChoice.imgChecked)
        }

        binding.toolbar.setNavigationOnClickListener {
            dismiss()
        }

        // The callback runs before dismiss, with the current selectedChoice.
        binding.btnConfirm.setOnClickListener {
            onConfirmClicked.invoke(selectedChoice)
            dismiss()
        }

        // Makes the window fill the screen in both directions before the content is attached.
        mDialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        mDialog?.setContentView(binding.root)
    }


}
