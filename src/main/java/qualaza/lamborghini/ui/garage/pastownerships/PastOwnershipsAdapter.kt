/*
 * Shows past ownerships as cards, each with a shimmer while its image loads. The adapter keeps its
 * own copy of the list. Each holder loads its bitmap with Glide into a target it remembers, so a
 * rebind can cancel the earlier load first. When the load succeeds or fails, the shimmer is hidden
 * and the name and year are shown; only success shows the image.
 */
package qualaza.lamborghini.ui.garage.pastownerships

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.facebook.shimmer.Shimmer
import qualaza.lamborghini.R
import qualaza.lamborghini.core.presentation.model.ownership.OwnershipUI
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.databinding.GaragePastOwnershipsItemBinding

class PastOwnershipsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The adapter fills this with copies of the items, so later changes to a caller's list don't
     * change the rows until `updateAdapter` runs again.
     */
    private var listOwnership = ArrayList<OwnershipUI>()

    private var onItemClickListener: (OwnershipUI) -> Unit = {}

    /**
     * One shimmer config is built once and shared by every row.
     */
    private val shimmer =
        Shimmer.AlphaHighlightBuilder()
            .setDuration(1800)
            .setBaseAlpha(0.9f)
            .setHighlightAlpha(0.6f)
            .setDirection(Shimmer.Direction.LEFT_TO_RIGHT)
            .setAutoStart(true)
            .build()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            GaragePastOwnershipsItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        return PastLamborghiniViewHolder(binding)
    }

    /**
     * The cast holds because `onCreateViewHolder` only ever creates this holder type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as PastLamborghiniViewHolder).bind(position)
    }

    override fun getItemCount(): Int = listOwnership.size

    fun setOnItemClickListener(onItemClickListener: (OwnershipUI) -> Unit) {
        this.onItemClickListener = onItemClickListener
    }

    /**
     * The list is replaced whole and every row is redrawn, with no item-level diff.
     */
    fun updateAdapter(newList: List<OwnershipUI>) {
        listOwnership.clear()
        listOwnership.addAll(newList)
        notifyDataSetChanged()
    }

    inner class PastLamborghiniViewHolder(val binding: GaragePastOwnershipsItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * This remembers the current request so a recycled holder can cancel it before it loads a
         * new image.
         */
        private var target: CustomTarget<Bitmap>? = null

        fun bind(position: Int) {
            val ui = listOwnership[position]

            binding.shimmerLay.setShimmer(shimmer)

            // Clearing first stops a slow load from the row's earlier item from landing on this
            // item; on the first bind nothing is pending.
            Glide.with(itemView.context).clear(target)
            target = Glide.with(itemView.context)
                .asBitmap()
                .load(ui.dashboardImage)
                .into(object : CustomTarget<Bitmap>() {
                    // `ui` is captured at bind time, so the texts match the item this request was
                    // started for.
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        binding.shimmerLay.gone()
                        binding.bgLayout.show()
                        binding.bgLayout.setBackgroundResource(R.drawable.past_ownership_background)
                        binding.pastCarImage.setImageBitmap(resource)
                        binding.pastCarName.apply {
                            visibility = View.VISIBLE
                            text = ui.header
                        }
                        binding.pastCarYear.apply {
                            visibility = View.VISIBLE
                            text = ui.productionYear
                        }
                    }

                    // Without an image the card still shows the name and year, so the row never
                    // stays shimmering.
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                        binding.shimmerLay.gone()
                        binding.bgLayout.setBackgroundResource(R.drawable.past_ownership_background)
                        binding.pastCarName.apply {
                            visibility = View.VISIBLE
                            text = ui.header
                        }
                        binding.pastCarYear.apply {
                            visibility = View.VISIBLE
                            text = ui.productionYear
                        }
                    }

                    // Cleared when the holder is rebound; the old bitmap may be reused, so stop showing it.
                    override fun onLoadCleared(placeholder: Drawable?) {
                        binding.pastCarImage.setImageDrawable(placeholder)
                    }

                })

            // The click passes the item captured at bind time, not one looked up again by
            // position.
            binding.root.setOnClickListener {
                onItemClickListener(ui)
            }
        }
    }

}
