/*
 * Pages through manual images in a RecyclerView and lays numbered hotspot markers over each one.
 * updateDataset swaps the list. Each bind starts a Glide load into a target kept by the holder,
 * and once the drawable is ready, its intrinsic size and the laid-out view size go to
 * displayHotspots. That method clears earlier markers, scales each hotspot from image pixels to
 * view pixels, and adds one inflated marker per hotspot, placed by margins.
 */
package qualaza.lamborghini.features.virtual_manual.custom_views.slideshow

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.virtual_manual.image.VMHotspot
import qualaza.lamborghini.core.domain.entities.virtual_manual.image.VMImage
import qualaza.lamborghini.databinding.ViewVirtualManualHotspotBinding
import qualaza.lamborghini.databinding.ViewVirtualManualImageBinding
import com.bumptech.glide.Glide
import timber.log.Timber
import kotlin.math.roundToInt

class ImageAdapter : RecyclerView.Adapter<ImageAdapter.ImageViewHolder>() {

    private val images = mutableListOf<VMImage>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val binding = ViewVirtualManualImageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ImageViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        holder.bind(images[position])
    }

    override fun getItemCount(): Int = images.size

    fun updateDataset(images: List<VMImage>) {
        this.images.clear()
        this.images.addAll(images)
        notifyDataSetChanged()
    }

    inner class ImageViewHolder(val binding: ViewVirtualManualImageBinding) : RecyclerView.ViewHolder(binding.root) {
        private var target: CustomTarget<Drawable>? = null

        fun bind(image: VMImage) {
            // Clearing the earlier request first stops an image still loading for a recycled
            // holder from landing in this view.
            target?.let { Glide.with(itemView).clear(it) }
            target = Glide.with(itemView).load(image.imageUrl).placeholder(R.drawable.image_placeholder).into(object : CustomTarget<Drawable>() {
                override fun onLoadCleared(placeholder: Drawable?) {
                    binding.imvImage.setImageDrawable(placeholder)
                }

                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    binding.imvImage.setImageDrawable(resource)
                    val originalWidth = resource.intrinsicWidth
                    val originalHeight = resource.intrinsicHeight

                    // Posted so the view's width and height are read after the pending layout pass
                    // rather than before it.
                    binding.imvImage.post {
                        displayHotspots(image.hotSpots, originalWidth, originalHeight, binding.imvImage.width, binding.imvImage.height)
                    }
                }
            })
        }

        private fun displayHotspots(hotspots: List<VMHotspot>?, originalWidth: Int, originalHeight: Int, finalWidth: Int, finalHeight: Int) {
            Timber.d("displayHotspots(hotspots=%s, originalWidth=%s, originalHeight=%s, finalWidth=%s, finalHeight=%s)", hotspots, originalWidth, originalHeight, finalWidth, finalHeight)
            // Loops over a copy of the children so that removing views does not disturb the loop;
            // ConstraintLayout children are emptied but kept, TextView children are removed, and
            // anything else stays.
            binding.root.children.toList().forEach {
                if (it is ConstraintLayout) {
                    it.removeAllViews()
                } else if (it is TextView) {
                    binding.root.removeView(it)
                }
            }
            binding.root.invalidate()

            // The scale comes from width alone. For example, a 1000 px wide image in a 500 px view
            // gives 0.5; with heights of 800 and 600 the offset is (600 - 400) / 2 = 100, and it
            // turns negative when the scaled image is taller than the view.
            val scaleValue = finalWidth / originalWidth.toFloat()
            // The scaled image is centred vertically inside the view
            val verticalStartOffset = (finalHeight - originalHeight * scaleValue) / 2

            val hotspotSize = itemView.resources.getDimension(R.dimen.space_48)
            // Half the marker size, so the marker is centred on the hotspot point
            val offset = (hotspotSize / 2)

            hotspots?.forEach { hotspot ->
                val hotspotBinding = ViewVirtualManualHotspotBinding.inflate(LayoutInflater.from(itemView.context), binding.root, false)
                hotspotBinding.txtHotspotNumber.text = hotspot.number

                // Continuing the example with a 48 px marker, a hotspot at (200, 300) gets x = 100
                // - 24 = 76 and y = 150 + 100 - 24 = 226.
                val x = (hotspot.x * scaleValue - offset).roundToInt()
                val y = (hotspot.y * scaleValue + verticalStartOffset - offset).roundToInt()

                // The marker is placed only by its left and top margins, measured from the
                // parent's top-left edge.
                binding.root.addView(hotspotBinding.root, RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT).apply {
                    leftMargin = x
                    topMargin = y
                })
            }
        }
    }
}
