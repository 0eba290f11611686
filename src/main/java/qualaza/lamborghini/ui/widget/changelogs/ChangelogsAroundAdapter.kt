/*
 * Shows changelog cards in a RecyclerView. updateAdapter replaces the whole list and redraws every
 * row. Each bind takes the item's first section for the title, image and background, and falls
 * back to the changelog's own image. Glide loads that image as a bitmap while a shared shimmer
 * plays, and a click logs an analytics action before passing the item to onItemClicked.
 */
package qualaza.lamborghini.ui.widget.changelogs

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.facebook.shimmer.Shimmer

import qualaza.lamborghini.R
import qualaza.lamborghini.core.model.network.Changelogs
import qualaza.lamborghini.core.utils.DateUtils
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.databinding.ItemChangelogsHorizontalBinding

class ChangelogsAroundAdapter(
    val context: Context,
    val onItemClicked: (Changelogs) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Replaced as a whole by updateAdapter and read by position in bind and in the click handler,
     * so a position is only valid for the list that was current when the row was bound.
     */
    private var listChangelogs = listOf<Changelogs>()
    var isOnline = true
    /**
     * Built once in the initializer and shared by every row. It needs a context that can resolve
     * R.color.low_grey at construction, and it sweeps left to right every 1800 ms while visible.
     */
    private val shimmer = Shimmer.ColorHighlightBuilder()
        .setDuration(1800)
        .setBaseAlpha(0.7f)
        .setHighlightAlpha(0.8f)
        .setBaseColor(ContextCompat.getColor(context, R.color.low_grey))
        .setDirection(Shimmer.Direction.LEFT_TO_RIGHT)
        .setAutoStart(true)
        .build()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemChangelogsHorizontalBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
        return ChangelogsAroundViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return listChangelogs.size
    }

    /**
     * The cast holds because onCreateViewHolder only ever creates ChangelogsAroundViewHolder, and
     * getItemViewType is not overridden.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ChangelogsAroundViewHolder).bind(position)
    }

    inner class ChangelogsAroundViewHolder(
        val binding: ItemChangelogsHorizontalBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Remembers this holder's pending Glide target so that a recycled row can cancel the
         * previous load first. Without this, a late bitmap from an earlier item could appear on
         * the new item.
         */
        private var imageTarget: CustomTarget<Bitmap>? = null

        fun bind(position: Int) {

            // First section of the changelog, if any
            val section = listChangelogs[position].sections?.firstOrNull()

            binding.title.show()
            binding.data.show()
            binding.data.text = DateUtils
                .parseBackendTimeToString(listChangelogs[position].publishedDate)

            // If sections is null or empty, or the first section has no title, the title is set to
            // an empty string.
            binding.title.label = (section?.title ?: "")

            binding.shimmerView.setShimmer(shimmer)

            // Cancels the earlier request for this holder before the next one starts. On the first
            // bind imageTarget is null, so nothing is cleared.
            imageTarget?.let { Glide.with(context).clear(it) }
            imageTarget = Glide
                .with(context)
                .asBitmap()
                .load(section?.image ?: listChangelogs[position].image)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        binding.shimmerView.gone()
                        binding.image.show()
                        binding.image.setImageBitmap(resource)
                        // On success the fallback art is drawn as the image content of background.
                        // On failure below it is set as the view's background instead. In both
                        // cases yellow_hexagons is used when there is no section or no
                        // sectionBackground.
                        binding.background.setImageResource(
                            section?.sectionBackground ?: R.drawable.yellow_hexagons
                        )
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        binding.shimmerView.gone()
                        // When loading fails, the image view is hidden so that only the background
                        // art remains and the shimmer stops.
                        binding.image.gone()
                        binding.background.setBackgroundResource(
                            section?.sectionBackground ?: R.drawable.yellow_hexagons
                        )

                        super.onLoadFailed(errorDrawable)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                        //not needed
                    }
                })

            itemView.setOnClickListener {
                FirebaseUtils.sendAction(
                    action = "past_changelog",
                    screenName = "changelog"
                )
                // Uses the position captured when the row was bound. updateAdapter's full refresh
                // rebinds rows, so the click stays matched to the current list.
                onItemClicked(listChangelogs[position])
            }
        }
    }

    fun updateAdapter(newList: List<Changelogs>) {
        listChangelogs = newList
        // Without diffing, every visible row rebinds and restarts its Glide load, even when only
        // one changelog changed.
        notifyDataSetChanged()
    }
}
