/*
 * Shows media content as medium-resolution images, with a play icon on items that isVideoThron
 * reports as videos. Taps pass the content to onContentClick only while isPlayIconEnabled is true.
 * updateImages and updatePlayIconEnabled both notify the whole data set.
 */
package qualaza.lamborghini.features.media_gallery.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.databinding.MediaGalleryImageDetailsItemBinding
import qualaza.lamborghini.features.media_gallery.model.MediaGalleryContent
import qualaza.lamborghini.features.media_gallery.model.MediaGalleryImageResolution
import qualaza.lamborghini.features.media_gallery.model.isVideoThron
import qualaza.lamborghini.features.media_gallery.model.resizeImageToResolution

class MediaGalleryDetailsAdapter(private val onContentClick: (MediaGalleryContent) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var images = listOf<MediaGalleryContent>()
    /**
     * Controls whether taps are forwarded, not whether the play icon is visible.
     */
    private var isPlayIconEnabled = false

    inner class MediaGalleryDetailsImageViewHolder(private val binding: MediaGalleryImageDetailsItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(position: Int) {
            binding.root.setOnClickListener {
                if (isPlayIconEnabled) {
                    // images[position] is read at tap time, so a list swapped in after binding
                    // supplies the item at that index.
                    onContentClick(images[position])
                }
            }
            binding.apply {
                // The url is passed through resizeImageToResolution with MEDIUM before loading.
                galleryImg.resourceUrl = images[position].url.resizeImageToResolution(MediaGalleryImageResolution.MEDIUM)
                // The icon is set in both branches so recycled views match the current item.
                if (images[position].isVideoThron()) videoPlayIcon.show() else videoPlayIcon.gone()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MediaGalleryDetailsImageViewHolder {
        val view = MediaGalleryImageDetailsItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MediaGalleryDetailsImageViewHolder(view)
    }

    override fun getItemCount(): Int = images.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as MediaGalleryDetailsImageViewHolder).bind(position)
    }

    /**
     * Returns the adapter so calls can be chained after the list is replaced.
     */
    fun updateImages(newImages: List<MediaGalleryContent>) = apply {
        images = newImages
        notifyDataSetChanged()
    }

    fun updatePlayIconEnabled(enabled: Boolean) {
        isPlayIconEnabled = enabled
        notifyDataSetChanged()
    }
}
