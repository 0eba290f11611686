/*
 * Shows a care ticket's attached files as a list of numbered tiles, each with an image or PDF
 * preview. The InteractionMode given at construction decides, for every tile, whether a delete
 * icon, an open icon and a tap handler appear. Taps and deletes are reported back by position
 * through the two callbacks. Every tile is read from _attachments, which updateAttachments
 * replaces wholesale.
 */
package qualaza.lamborghini.features.caring.create_ticket.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import qualaza.lamborghini.core.utils.ScreenUtils
import qualaza.lamborghini.core.utils.file_selection_helper.FileType
import qualaza.lamborghini.core.utils.file_selection_helper.RichFile
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.databinding.CaringAttachmentItemBinding
import qualaza.lamborghini.features.caring.widgets.InteractionMode

class AttachmentsAdapter(
    private val interactionMode: InteractionMode,
    private val onAttachmentClick: (position: Int) -> Unit,
    private val onAttachmentDelete: (position: Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var _attachments: List<RichFile> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return AttachmentItemViewHolder(CaringAttachmentItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as AttachmentItemViewHolder).bind(position)
    }

    override fun getItemCount(): Int { return _attachments.size }

    /**
     * Replaces the list that getItemCount and bind read from.
     */
    fun updateAttachments(attachments: List<RichFile>) {
        _attachments = attachments
    }

    inner class AttachmentItemViewHolder(private val binding: CaringAttachmentItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(position: Int) {
            // Images load their preview from the URI as a string and PDFs from the URI itself;
            // other types set no preview.
            when (_attachments[position].getType()) {
                FileType.IMAGE -> binding.imgAttachmentPreview.resourceUrl = _attachments[position].getUri().toString()
                FileType.PDF -> binding.imgAttachmentPreview.resourcePdf = _attachments[position].getUri()
                else -> {}
            }

            // Uses the file's extension when known, otherwise the name of its FileType.
            val extension = _attachments[position].getExtension() ?: _attachments[position].getType().toString()
            // Numbers tiles from one, zero-padded to two digits: position 0 with extension jpg
            // gives 01.jpg and position 11 gives 12.jpg; from position 99 on, the number has three
            // digits.
            binding.attachmentName.text = "${(position + 1).toString().padStart(2, '0')}.$extension"

            when (interactionMode) {
                InteractionMode.FULL_EDIT -> {
                    binding.imgDelete.show()
                    binding.imgOpen.gone()
                    binding.imgAttachmentPreview.setPadding(with(ScreenUtils) { (6).dpi }, 0,0,0)

                    // Listeners capture the position at bind time, so callbacks report the index
                    // the tile had when it was last bound.
                    binding.imgDelete.setOnClickListener { onAttachmentDelete(position) }

                    // In this mode, taps open only images backed by a file; other tiles ignore
                    // taps.
                    binding.clBackground.setOnClickListener { if (_attachments[position].file != null && _attachments[position].getType() == FileType.IMAGE) onAttachmentClick(position) }
                }

                InteractionMode.ADD_ONLY, InteractionMode.READ_ONLY -> {
                    binding.imgDelete.gone()

                    binding.clBackground.background = null

                    if (_attachments[position].file != null && _attachments[position].getType() == FileType.IMAGE) {
                        binding.imgOpen.show()
                        binding.clBackground.setOnClickListener { onAttachmentClick(position) }
                    } else {
                        // Hiding the icon and clearing the listener matter because holders are
                        // recycled and may still carry a previous image tile's handler.
                        binding.imgOpen.gone()
                        binding.clBackground.setOnClickListener(null)
                    }
                }
                InteractionMode.READ_ONLY_NO_DETAILS -> {
                    binding.imgDelete.gone()
                    binding.imgOpen.gone()

                    binding.clBackground.background = null
                }
            }
        }
    }
}
