/*
 * A full-screen dialog that lists the chosen attachments and, on confirm, hands them to the
 * activity-scoped CaringTicketViewModel for a ticket update. It then follows the view model's
 * updateTicket events: loading shows the progress bar, while success or failure runs the matching
 * listener, calls the view model's reset and dismisses. Builder gathers the attachments and
 * optional listeners and shows the dialog under its class name as tag.
 */
package qualaza.lamborghini.features.caring.my_tickets

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import qualaza.lamborghini.R
import qualaza.lamborghini.core.utils.UIutils
import qualaza.lamborghini.core.utils.file_selection_helper.RichFile
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.databinding.DialogFragmentConfirmUploadAttachmentBinding
import qualaza.lamborghini.features.caring.view_models.CaringTicketViewModel
import qualaza.lamborghini.widgets.common.LamboDialogFragment

/**
 * Built through Builder. The system re-creates a shown dialog through the empty constructor,
 * without its attachments and listeners, and that dialog closes itself.
 */
class ConfirmUploadAttachmentDialogFragment private constructor(
    private val attachments: List<RichFile>,
    private val onCancelListener: (() -> Unit)?,
    private val onFailureListener: (() -> Unit)?,
    private val onSuccessListener: (() -> Unit)?,
) : LamboDialogFragment() {

    /**
     * Used only by the system on re-creation; with no attachments and null listeners, every
     * listener call becomes a no-op.
     */
    constructor() : this(emptyList(), null, null, null)

    private lateinit var binding: DialogFragmentConfirmUploadAttachmentBinding
    private var mDialog: Dialog? = null
    /**
     * Scoped to the activity, so the update state outlives this dialog and is shared with other
     * users of the same view model.
     */
    private val viewModel: CaringTicketViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so the style is in place before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogTheme)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A re-created dialog has lost its attachments and listeners, so it closes at once.
        if (savedInstanceState != null) {
            dismiss()
            return super.onCreateDialog(savedInstanceState)
        }
        // Must be set before initialize(), which adds the content view and later toggles
        // cancelability through mDialog.
        mDialog = Dialog(requireContext(), R.style.FullScreenDialogTheme)
        initialize()

        return mDialog!!
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        onCancelListener?.invoke()
    }

    private fun initialize() {
        // binding is lateinit and set only here; attachmentsUploaded reads it, and that is safe
        // because the observer is registered after this line.
        binding = DialogFragmentConfirmUploadAttachmentBinding.inflate(LayoutInflater.from(requireContext()))
        UIutils.setUpFoldableConfiguration(binding.root, requireActivity())
        binding.attachmentsWidget.updateAttachments(attachments)
        binding.ivToolbarIcon.setOnClickListener {
            onCancelListener?.invoke()
            dismiss()
        }
        // Nothing re-enables these controls or cancelability, so once confirmed the dialog closes
        // only through a Failed or Success event.
        binding.btnConfirm.setOnClickListener {
            // Lock the dialog while the upload is running
            binding.btnConfirm.isEnabled = false
            binding.ivToolbarIcon.isEnabled = false
            mDialog?.setCancelable(false)
            viewModel.updateTicket(attachments)
        }
        // Observed with the fragment as lifecycle owner, not a view owner, since this dialog
        // builds its content by hand in onCreateDialog.
        viewModel.updateTicket
            .observe(this) { attachmentsUploaded(it) }

        mDialog?.setContentView(binding.root)
    }

    /**
     * Any event type other than Failed, Loading or Success is ignored by the else branch.
     */
    private fun attachmentsUploaded(event: CaringTicketViewModel.CurrencyEvent) {
        when (event) {
            is CaringTicketViewModel.CurrencyEvent.Failed -> {
                binding.progressBar.gone()
                onFailureListener?.invoke()
                // The view model's reset runs before dismissing, on both the Failed and Success
                // paths.
                viewModel.resetStateUpdateTicketError()
                dismiss()
            }

            is CaringTicketViewModel.CurrencyEvent.Loading -> {
                binding.progressBar.show()
            }

            is CaringTicketViewModel.CurrencyEvent.Success -> {
                binding.progressBar.gone()
                onSuccessListener?.invoke()
                viewModel.resetStateUpdateTicketError()
                dismiss()
            }
            else -> {}
        }
    }

    /**
     * The way to create the dialog with its attachments and listeners.
     */
    class Builder(private val attachments: List<RichFile>) {
        /**
         * Each listener stays null unless its setter is called, and the dialog tolerates a null
         * listener.
         */
        private var onCancelListener: (() -> Unit)? = null
        private var onFailureListener: (() -> Unit)? = null
        private var onSuccessListener: (() -> Unit)? = null


        fun setOnCancelListener(listener: () -> Unit): Builder {
            this.onCancelListener = listener
            return this
        }

        fun setOnFailureListener(listener: () -> Unit): Builder {
            this.onFailureListener = listener
            return this
        }

        fun setOnSuccessListener(listener: () -> Unit): Builder {
            this.onSuccessListener = listener
            return this
        }

        /**
         * Builds a new dialog on each call with the current attachments and listeners, so calling
         * it twice shows two dialogs.
         */
        fun show(supportFragmentManager: FragmentManager) {
            ConfirmUploadAttachmentDialogFragment(
                attachments = attachments,
                onCancelListener = onCancelListener,
                onFailureListener = onFailureListener,
                onSuccessListener = onSuccessListener
            ).show(
                supportFragmentManager,
                ConfirmUploadAttachmentDialogFragment::class.java.name
            )
        }
    }


}
