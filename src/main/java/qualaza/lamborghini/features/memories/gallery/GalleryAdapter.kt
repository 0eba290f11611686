/*
 * Feeds a RecyclerView of full-size gallery entries, choosing one of two holders per item from its
 * GalleryImageType. setImages and removeImage edit the one backing list and send the matching
 * change notifications. The view type from getItemViewType picks the holder in onCreateViewHolder
 * and the cast in onBindViewHolder, so these three must stay in step. Photos load into a zoomable
 * PhotoView through Glide. GIF or video entries use an inflated layout whose taps report the bound
 * item to the constructor callback.
 */
package qualaza.lamborghini.features.memories.gallery

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.signature.ObjectKey
import com.github.chrisbanes.photoview.PhotoView
import qualaza.lamborghini.R
import qualaza.lamborghini.databinding.GalleryItemGifVideoBinding
import timber.log.Timber

/**
 * Adapter class for the gallery images.
 */
class GalleryAdapter(private val onGifClickListener :(GalleryImage)->Unit) :
    RecyclerView.Adapter<ViewHolder>() {

    /**
     * Owned by the adapter; callers' lists are copied in, so later changes to them are not seen.
     */
    private val allImagesToDisplay = mutableListOf<GalleryImage>()

    fun setImages(images: List<GalleryImage>) {
        allImagesToDisplay.clear()
        allImagesToDisplay.addAll(images)
        notifyDataSetChanged()
    }

    /**
     * index must be inside the list or removeAt throws.
     */
    fun removeImage(index: Int) {
        allImagesToDisplay.removeAt(index)
        notifyItemRemoved(index)
        // Rebinds every item after the removed one so holders learn their new positions; e.g.
        // removing index 1 from 5 items leaves 4 and refreshes positions 1 to 3.
        notifyItemRangeChanged(index, allImagesToDisplay.size - index)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Any type other than PHOTO is treated as GIF/video, matching the else branch in
        // onCreateViewHolder.
        when (getItemViewType(position)) {
            GalleryImageType.PHOTO.value ->
                (holder as LinearViewHolder).bind(allImagesToDisplay[position].imageUrl)
            else ->
                (holder as GalleryGifVideoHolder).bind(allImagesToDisplay[position])
        }

    }

    override fun getItemViewType(position: Int): Int {
        return when (allImagesToDisplay[position].imageGalleryType) {
            GalleryImageType.PHOTO -> GalleryImageType.PHOTO.value
            GalleryImageType.GIF_VIDEO -> GalleryImageType.GIF_VIDEO.value
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return when (viewType) {
            GalleryImageType.PHOTO.value -> {
                // The PhotoView is built in code and fills the parent, so each photo page takes
                // the whole RecyclerView viewport.
                LinearViewHolder(PhotoView(parent.context).apply {
                    layoutParams =
                        ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                })
            }
            else -> {
                val binding = GalleryItemGifVideoBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                GalleryGifVideoHolder(binding)
            }
        }
    }

    override fun getItemCount(): Int {
        return allImagesToDisplay.size
    }

    /**
     * Holds the current Glide target so a rebind can cancel the previous load on this recycled
     * view.
     */
    inner class LinearViewHolder(val photoView: PhotoView) : ViewHolder(photoView) {
        private var imageTarget: CustomTarget<Drawable>? = null

        fun bind(urlImage: String) {
            val options = RequestOptions()
                .placeholder(ColorDrawable(ContextCompat.getColor(itemView.context,R.color.light_grey)))
                .error(ColorDrawable(ContextCompat.getColor(itemView.context,R.color.light_grey)))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .signature(ObjectKey(photoView))

            // Clearing the old target first stops an earlier, slower load from replacing the image
            // bound now; on the first bind the target is still null.
            Glide.with(photoView.context).clear(imageTarget)
            imageTarget = Glide.with(photoView.context)
                .load(urlImage).apply(options).into(object : CustomTarget<Drawable>() {

                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable>?
                    ) {
                        photoView.setImageDrawable(resource)
                        photoView.displayRect.height()
                        photoView.contentDescription = "Image"
                        Timber.d("Image Height =>%s", photoView.displayRect.height())
                    }

                    // Called when Glide releases the resource, so the view stops showing a
                    // drawable that may be recycled.
                    override fun onLoadCleared(placeholder: Drawable?) {
                        photoView.setImageDrawable(placeholder)
                    }
                })
        }

    }


    inner class GalleryGifVideoHolder (private val binding: GalleryItemGifVideoBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(galleryImage: GalleryImage) {
            // Clicks on either the image or the play icon report the same item; the listeners are
            // reset on every bind, so a recycled holder reports its current item.
            binding.galleryImg.resourceUrl = galleryImage.imageUrl
            listOf(
                binding.galleryImg,
                binding.ivPlayVideoRec
            ).forEach { view ->
                view.setOnClickListener { onGifClickListener(galleryImage) }
            }
        }

    }


}
