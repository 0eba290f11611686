/*
 * Shows media items in a carousel that always ends with a gallery widget cell. getItemViewType
 * returns 0 for a WidgetMediaGallery and 1 for any other item, and onCreateViewHolder and
 * onBindViewHolder branch on that same code. Tapping the widget calls onClickWidget, and tapping a
 * photo passes its MediaGalleryContent to onClickPhoto. A photo shows its "new" badge unless the
 * content hides its status or belongs to the ADDED_BY_ME cluster.
 */
package qualaza.lamborghini.features.media_gallery.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.databinding.ItemCarouselMediaGalleryBinding
import qualaza.lamborghini.databinding.WidgetLamborghiniMediaGalleryBinding
import qualaza.lamborghini.features.media_gallery.model.MediaGalleryCluster
import qualaza.lamborghini.features.media_gallery.model.MediaGalleryContent
import qualaza.lamborghini.features.media_gallery.model.MediaGalleryItem
import qualaza.lamborghini.features.media_gallery.model.WidgetMediaGallery

class MediaGalleryCarouselAdapter(
    private val onClickWidget: () -> Unit,
    private val onClickPhoto: (MediaGalleryContent) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    inner class WidgetGalleryViewHolder(val binding: WidgetLamborghiniMediaGalleryBinding) :
        ViewHolder(binding.root) {
        fun bind() {
            binding.mainLay.setOnClickListener { onClickWidget() }
        }
    }

    inner class MediaGalleryCarouselViewHolder(val binding: ItemCarouselMediaGalleryBinding) :
        ViewHolder(binding.root) {
        fun bind(position: Int) {
            // Every item that is not a widget must be a MediaGalleryContent, or this cast throws.
            val content = list[position] as MediaGalleryContent
            binding.image.resourceUrl = content.url
            binding.image.setOnClickListener { onClickPhoto(content) }
            // Either condition alone is enough to hide the badge, and show() is called in the
            // other branch so a recycled view does not keep a stale state.
            if (content.hideStatus || content.cluster == MediaGalleryCluster.ADDED_BY_ME) binding.statusNew.gone()
            else binding.statusNew.show()
        }
    }

    /**
     * Holds the caller's items plus the appended widget, and is replaced only through
     * updateImages.
     */
    private var list = listOf<MediaGalleryItem>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return if (viewType == 0) {
            val binding =
                WidgetLamborghiniMediaGalleryBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            WidgetGalleryViewHolder(binding)
        } else {
            val binding =
                ItemCarouselMediaGalleryBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            MediaGalleryCarouselViewHolder(binding)
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Reuses getItemViewType so the cast matches the holder type created in
        // onCreateViewHolder.
        if (getItemViewType(position) == 0) {
            (holder as WidgetGalleryViewHolder).bind()
        } else {
            (holder as MediaGalleryCarouselViewHolder).bind(position)
        }
    }

    // The gallery widget is always appended as the last item
    fun updateImages(newImages: List<MediaGalleryItem>) = apply {
        // For three images the count becomes 4, with positions 0 to 2 as photos (type 1) and
        // position 3 as the widget (type 0). An empty input still leaves one widget cell.
        list = newImages + listOf(WidgetMediaGallery())
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        return if (list[position] is WidgetMediaGallery) 0 else 1
    }
}
