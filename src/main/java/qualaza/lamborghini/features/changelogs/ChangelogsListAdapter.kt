/*
 * Shows a vertical list of changelogs, one row per item, and passes a tapped row's changelog to
 * the caller. updateAdapter swaps the whole list and rebinds every row. Each bind fills the date
 * and title, then starts a Glide bitmap load; its success or failure hides the shimmer placeholder
 * and sets the row's image and background. Rows read listChangelogs at bind time and at click
 * time, so that list is the state they share.
 */
package qualaza.lamborghini.features.changelogs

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
import qualaza.lamborghini.databinding.ItemChangelogsVerticalBinding

class ChangelogsListAdapter(
    val context: Context,
    val onItemClicked: (Changelogs) -> Unit,
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Assigning this list directly does not refresh the rows; updateAdapter assigns it and then
     * notifies.
     */
    var listChangelogs: List<Changelogs> = listOf()
    /**
     * Built once and given to every row's shimmer view, so all rows animate with the same
     * settings.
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
        val binding = ItemChangelogsVerticalBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ChangelogsListViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return listChangelogs.size
    }

    /**
     * The cast holds because onCreateViewHolder only creates ChangelogsListViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ChangelogsListViewHolder).bind(position)
    }

    fun updateAdapter(newList: List<Changelogs>) {
        this.listChangelogs = newList
        notifyDataSetChanged()
    }

    inner class ChangelogsListViewHolder(val binding: ItemChangelogsVerticalBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Holds this holder's current Glide request, so binding a recycled row can cancel the
         * previous load before it reaches the new item.
         */
        private var imageTarget: CustomTarget<Bitmap>? = null

        /**
         * The click listener captures this position and the Glide callbacks capture this
         * changelog; a list swap rebinds every row, so they stay in step.
         */
        fun bind(position: Int) {
            val changelog = listChangelogs[position]
            // Only the first section feeds the title, image and backgrounds; a null or empty
            // sections list leaves section null, which gives an empty title and the changelog's
            // own image.
            val section = changelog.sections?.firstOrNull()
            binding.data.text = DateUtils.parseBackendTimeToString(listChangelogs[position].publishedDate)
            binding.title.label = section?.title?:""
            binding.shimmerAnim.setShimmer(shimmer)
            // The section image takes precedence over the changelog image
            imageTarget?.let { Glide.with(context).clear(it) }
            imageTarget = Glide.with(context)
                .asBitmap()
                .load(section?.image ?: listChangelogs[position].image)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(object : CustomTarget<Bitmap>() {
                    // The decoded bitmap itself is not shown; a successful load only selects the
                    // row's look, and the image view gets the same source through resourceUrl.
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        binding.shimmerAnim.gone()
                        binding.backgroundHexagons.show()
                        binding.image.resourceUrl = section?.image ?: changelog.image
                        binding.background.setBackgroundResource(
                            section?.sectionBackgroundList
                                ?: R.drawable.gold_hexagons_background
                        )
                    }

                    // Also hides the shimmer, but takes the background from sectionBackground and
                    // falls back to the yellow drawable, unlike the success path.
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        binding.backgroundHexagons.show()
                        binding.shimmerAnim.gone()
                        binding.background.setBackgroundResource(
                            section?.sectionBackground ?: R.drawable.yellow_hexagons
                        )
                        super.onLoadFailed(errorDrawable)
                    }

                    // Nothing is reset here, so after a clear the row keeps whatever the last
                    // callback set.
                    override fun onLoadCleared(placeholder: Drawable?) {

                    }
                })

            itemView.setOnClickListener {
                // The analytics event is sent before the changelog is handed to the callback.
                FirebaseUtils.sendAction("past_changelog_from_list", serviceName = "changelog")
                onItemClicked.invoke(listChangelogs[position])
            }
        }

    }


}
