/*
 * Renders order-status timeline entries as rows, showing or hiding each optional block (title,
 * photo or video, description, audio, status buttons, accessories) according to which fields the
 * entry has. updateData replaces the whole list and triggers a full rebind, and the inner view
 * holder reads orderList by position on each bind. Taps are passed to the constructor callbacks,
 * either with the row's timeline or with values built from it. Each block is shown or hidden on
 * every bind, so a recycled row does not keep an earlier entry's state.
 */
package qualaza.lamborghini.features.duringproduction

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import qualaza.lamborghini.core.model.network.DynamicContentSection
import qualaza.lamborghini.core.model.network.OrderStatusTimeLine
import qualaza.lamborghini.core.model.network.tryGetAccessorySfdcButton
import qualaza.lamborghini.core.presentation.model.news.NewsCoverUI
import qualaza.lamborghini.core.utils.getDateForAccessoryCover
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.core.utils.toHTML
import qualaza.lamborghini.core.utils.trimNewlines
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.databinding.ItemIdpBinding
import qualaza.lamborghini.features.accessory.model.Accessory

class DuringProductionAdapter(
    private val onItemClickListener: (orderStatusTimeLine: OrderStatusTimeLine) -> Unit,
    private val onImageClickListener: (orderStatusTimeLine: OrderStatusTimeLine) -> Unit,
    private val onThronButtonClickListener: (thronTag: String) -> Unit,
    private val onVirtualManualButtonClickListener: (
        model: OrderStatusTimeLine,
        sections: List<DynamicContentSection>
    ) -> Unit,
    private val onAccessoriesButtonClickListener: (
        accessories: List<Accessory>,
        sections: List<DynamicContentSection>?,
        model: NewsCoverUI,
        ) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Owned by the adapter; updateData copies the caller's entries into it, so later changes to
     * the caller's list do not reach the rows.
     */
    private val orderList = ArrayList<OrderStatusTimeLine>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GarageItemViewHolder {
        val binding =
            ItemIdpBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return GarageItemViewHolder(binding)
    }

    /**
     * The cast holds because onCreateViewHolder only ever creates GarageItemViewHolder, so there
     * is a single view type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as GarageItemViewHolder).bind(position)
    }

    override fun getItemCount() = orderList.size

    /**
     * An empty timeline leaves zero rows. Rebinding every row also recomputes which row is last
     * for the spacer.
     */
    fun updateData(timeline: List<OrderStatusTimeLine>) {
        orderList.clear()
        orderList.addAll(timeline)
        notifyDataSetChanged()
    }

    inner class GarageItemViewHolder(
        val binding: ItemIdpBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(position: Int) {
            val timeline = orderList[position]

            with(binding) {
                if (!timeline.title.isNullOrEmpty()) {
                    clTitle.show()

                    // Newlines are trimmed both before and after the HTML conversion, so leading
                    // or trailing breaks are removed from the source text and from the converted
                    // text.
                    val titleHtml = timeline.title.trimNewlines().toHTML().toString().trimNewlines()
                    title.label = titleHtml
                } else {
                    clTitle.gone()
                }


                if (!timeline.image.isNullOrEmpty()) {
                    // With an image, tapping the photo goes to onImageClickListener. If a video is
                    // also present, the block below replaces this listener with
                    // onItemClickListener.
                    clPhoto.show()
                    ivPlayButton.gone()
                    ivPhoto.resourceUrl = timeline.image
                    ivPhoto.setOnClickListener {
                        onImageClickListener.invoke(timeline)
                    }
                } else {
                    clPhoto.gone()
                    // Clearing the URL stops a recycled row from showing the previous entry's
                    // image.
                    ivPhoto.resourceUrl = null
                }

                if (!timeline.video.isNullOrEmpty()) {
                    // A video with no image still shows the photo area, with the play button and a
                    // null image URL.
                    clPhoto.show()

                    ivPlayButton.show()
                    ivPhoto.setOnClickListener {
                        onItemClickListener.invoke(timeline)
                    }
                    ivPlayButton.setOnClickListener {
                        onItemClickListener.invoke(timeline)
                    }
                } else if (timeline.image.isNullOrEmpty()) {
                    clPhoto.gone()
                }


                if (!timeline.description.isNullOrEmpty()) {
                    clDescription.show()

                    val descriptionHtml = timeline.description.trimNewlines().toHTML().toString().trimNewlines()
                    description.label = descriptionHtml
                    // The description is tappable only for video entries. Otherwise the listener
                    // is cleared so a recycled row does not open the previous entry's video.
                    if (!timeline.video.isNullOrEmpty()) {
                        description.setOnClickListener {
                            onItemClickListener.invoke(timeline)
                        }
                    } else {
                        description.setOnClickListener(null)
                    }
                } else {
                    clDescription.gone()
                }

                if (!timeline.audioStream.isNullOrEmpty()) {
                    audioLayout.show()
                    audioWidget.setAudioUrl(timeline.audioStream)
                    // When audio is present, audioDescriptiopn is always hidden.
                    audioDescriptiopn.gone()
                } else {
                    audioLayout.gone()
                }


                // Status "s6" shows the virtual manual button. Null sections are passed on as an
                // empty list.
                if (timeline.orderStatus == "s6") {
                    layoutVmIdp.show()
                    btnVirtualManual.setOnClickListener {
                        onVirtualManualButtonClickListener.invoke(timeline, timeline.sections ?: emptyList())
                    }
                } else {
                    layoutVmIdp.gone()
                }

                // The gallery button needs both status "s5" and a non-empty thronTag. The
                // analytics action is sent before the callback.
                if (timeline.orderStatus == "s5" && !timeline.thronTag.isNullOrEmpty()) {
                    layoutMediaGallery.show()
                    btnShowGallery.setOnClickListener {
                        FirebaseUtils.sendAction("media_gallery_from_idp")
                        onThronButtonClickListener.invoke(timeline.thronTag)
                    }
                } else {
                    layoutMediaGallery.gone()
                }

                timeline.sections?.let { sectionList ->
                    if (sectionList.isNotEmpty()) {
                        // Accessories are shown only when sections are non-null, non-empty and
                        // tryGetAccessorySfdcButton finds a button. The three other paths all hide
                        // the layout.
                        sectionList.tryGetAccessorySfdcButton()?.let { button ->
                            layoutAccessories.show()
                            btnAccessories.setOnClickListener {
                                // The full sections list is passed on, not only the button,
                                // together with a cover built from the title, the image and the
                                // formatted published date.
                                onAccessoriesButtonClickListener.invoke(
                                    button.accessories ?: emptyList(),
                                    timeline.sections, NewsCoverUI(
                                        timeline.title,
                                        timeline.image,
                                        getDateForAccessoryCover(timeline.publishedDate)
                                    )
                                )
                            }
                        } ?: run {
                            layoutAccessories.gone()
                        }
                    } else {
                        layoutAccessories.gone()
                    }
                } ?: run {
                    layoutAccessories.gone()
                }

                // The last item has no bottom spacer
                if (position == orderList.size - 1) {
                    // With three items, only position 2 hides the spacer.
                    binding.layoutBottomSpacer.gone()
                } else {
                    binding.layoutBottomSpacer.show()
                }

            }
        }
    }
}
