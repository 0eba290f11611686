/*
 * Shows a list of RichFile attachments with upload buttons whose layout depends on an
 * InteractionMode read from XML attributes. Property initializers and init blocks run in
 * declaration order: the first init reads the mode, then the adapter is created with that mode,
 * then the second init picks the item decoration from it. updateAttachments pushes a new list to
 * both the upload layout and the adapter, and click and delete events go to listeners that can be
 * set at any time.
 */
package qualaza.lamborghini.features.caring.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import qualaza.lamborghini.R
import qualaza.lamborghini.core.utils.HorizontalDividerItemDecoration
import qualaza.lamborghini.core.utils.VerticalSpaceItemDecoration
import qualaza.lamborghini.core.utils.file_selection_helper.RichFile
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.WidgetAttachmentBinding
import qualaza.lamborghini.features.caring.create_ticket.adapter.AttachmentsAdapter

class AttachmentsWidget @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {


    private val binding = WidgetAttachmentBinding.inflate(LayoutInflater.from(context), this, true)
    private var _attachments = listOf<RichFile>()
    private var onClickAttachmentListener: ((id: Int) -> Unit)? = null
    private var onDeleteAttachmentListener: ((id: Int) -> Unit)? = null

    private var interactionMode: InteractionMode = InteractionMode.FULL_EDIT

    init {

        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.AttachmentsWidget)

            // Index of the interaction mode attribute; negative when not set
            var inActionId = typedArray.getInt(0, -1)

            // The attribute value is used as an InteractionMode ordinal, so 0 to 3 follow the
            // enum's declaration order and a larger value throws.
            interactionMode = if (inActionId >= 0) InteractionMode.values()[inActionId] else InteractionMode.FULL_EDIT

            typedArray.recycle()
        }


        updateLayout()

    }


    fun updateAttachments(attachments: List<RichFile>) {
        _attachments = attachments
        updateLayout()
        attachmentsAdapter.updateAttachments(_attachments)
        // notifyDataSetChanged redraws every row, since no difference between the lists is
        // computed.
        attachmentsAdapter.notifyDataSetChanged()
    }


    fun setOnAddAttachmentListener(onClickListener: () -> Unit) {
        binding.layoutUpload.setOnClickListener {
            onClickListener()
        }
        binding.layoutUploadShort.setOnClickListener {
            onClickListener()
        }
    }

    fun setOnDeleteAttachmentListener(onDeleteListener: (id: Int) -> Unit) {
        this.onDeleteAttachmentListener = onDeleteListener
    }

    fun setOnClickAttachmentListener(onClickAttachment: (id: Int) -> Unit) {
        this.onClickAttachmentListener = onClickAttachment
    }

    /**
     * Only the upload layouts follow the new mode; the adapter and item decoration keep the mode
     * they were set up with.
     */
    fun disableAddAttachmentsButton() {
        interactionMode = InteractionMode.READ_ONLY
        updateLayout()
    }

    /**
     * Declared after the first init, so it receives the mode read from the attributes. The lambdas
     * read the listener fields on each event, so listeners set later still apply.
     */
    private val attachmentsAdapter: AttachmentsAdapter =
            AttachmentsAdapter(
                    interactionMode,
                { id -> onClickAttachmentListener?.invoke(id) },
                { id -> onDeleteAttachmentListener?.invoke(id) },
            )


    init {
        binding.rvAttachments.layoutManager = LinearLayoutManager(context)

        binding.rvAttachments.addItemDecoration(
                when (interactionMode) {
                    InteractionMode.FULL_EDIT -> {
                        VerticalSpaceItemDecoration(16)
                    }
                    else -> {
                        HorizontalDividerItemDecoration()
                    }
                }
        )
        binding.rvAttachments.adapter = attachmentsAdapter
    }


    /**
     * ADD_ONLY always shows the short upload button; FULL_EDIT shows the large one until something
     * is attached; both read-only modes hide the upload buttons and also hide the list when it is
     * empty.
     */
    private fun updateLayout() {
        when (interactionMode) {
            InteractionMode.ADD_ONLY -> {
                binding.layoutUpload.gone()
                binding.layoutUploadShort.show()
                binding.txtUploadImageShort.setText(if(_attachments.isEmpty())translateKey("caring_add_attachment_label") else translateKey("upload_more"))
            }
            InteractionMode.FULL_EDIT -> {
                if (_attachments.isEmpty()) {
                    binding.layoutUpload.show()
                    binding.layoutUploadShort.gone()
                } else {
                    binding.layoutUpload.gone()
                    binding.layoutUploadShort.show()
                    binding.txtUploadImageShort.setText(translateKey("upload_more"))
                }
            }
            InteractionMode.READ_ONLY, InteractionMode.READ_ONLY_NO_DETAILS -> {
                if (_attachments.isEmpty()) {
                    binding.rvAttachments.gone()
                } else {
                    binding.rvAttachments.show()
                }
                binding.layoutUpload.gone()
                binding.layoutUploadShort.gone()
            }
        }

    }

}
