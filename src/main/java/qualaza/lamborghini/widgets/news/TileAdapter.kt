/*
 * Displays a list of TitlesEntity tiles in a RecyclerView, with an image, two text lines and a
 * click callback for each tile. Items come in through updateItems. bind reads them by position
 * when RecyclerView asks for a row. The constructor's style string is fixed for the adapter's
 * lifetime and picks the text colours for every tile.
 */
package qualaza.lamborghini.widgets.news

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import qualaza.lamborghini.R
import qualaza.lamborghini.core.model.network.TitlesEntity
import qualaza.lamborghini.core.presentation.model.news.SectionStyle
import qualaza.lamborghini.core.utils.getStringValueOfColor
import qualaza.lamborghini.databinding.WidgetItemCarouselItemBinding

/**
 * tileStyle is compared to lowercase SectionStyle names, so "black" matches but "BLACK" or null
 * matches no branch.
 */
class TileAdapter(
    private val context: Context,
    private val tileStyle: String?,
    private val onTileCarouselClickListener: (entity: TitlesEntity) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The adapter owns this list. updateItems copies entries into it, so later changes to the
     * caller's list are not seen until the next update.
     */
    private var listItems = ArrayList<TitlesEntity>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = WidgetItemCarouselItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return TileCarouselItemViewHolder(binding)
    }

    override fun onBindViewHolder(holderData: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder creates only this holder type.
        val holder = holderData as TileCarouselItemViewHolder
        return holder.bind(position)
    }

    override fun getItemCount(): Int {
        return listItems.size
    }

    /**
     * A null list clears the items, giving zero rows. notifyDataSetChanged rebinds every visible
     * row without diffing.
     */
    fun updateItems(tileList: List<TitlesEntity>?) {
        listItems.clear()
        tileList?.let { listItems.addAll(it) }
        notifyDataSetChanged()
    }

    inner class TileCarouselItemViewHolder(val binding: WidgetItemCarouselItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(position: Int) {
            val item = listItems[position]
            binding.tileItemImage.resourceUrl = item.image

            // The listener is set again on each bind, so a recycled view reports the item it
            // currently shows, not an earlier one.
            binding.tileItemImage.setOnClickListener {
                onTileCarouselClickListener(item)
            }

            binding.tileTitle.text = item.subHeading
            binding.tileSubtitle.text = item.title

            // Text colors depend on the section style; unknown styles keep the current colors
            when (tileStyle) {
                // GRAY, WHITE and GRAY_DISCLAIMER all give black title and subtitle. Only BLACK
                // differs, with a grey title and white subtitle.
                SectionStyle.GRAY.toString().lowercase() -> applyTextColor(
                    binding,
                    R.color.black,
                    R.color.black
                )

                SectionStyle.BLACK.toString().lowercase() -> applyTextColor(
                    binding,
                    R.color.grey,
                    R.color.white
                )

                SectionStyle.WHITE.toString().lowercase() -> applyTextColor(
                    binding,
                    R.color.black,
                    R.color.black
                )

                SectionStyle.GRAY_DISCLAIMER.toString().lowercase() -> applyTextColor(
                    binding,
                    R.color.black,
                    R.color.black
                )
            }
        }
    }

    /**
     * Each colour resource id is turned into a colour string, then parsed. Color.parseColor throws
     * IllegalArgumentException if the string is not a format it recognises.
     */
    private fun applyTextColor(
        binding: WidgetItemCarouselItemBinding,
        tileTitleColor: Int,
        tileSubtitleColor: Int
    ) {
        binding.tileTitle.setTextColor(
            Color.parseColor(getStringValueOfColor(context, tileTitleColor))
        )
        binding.tileSubtitle.setTextColor(
            Color.parseColor(getStringValueOfColor(context, tileSubtitleColor))
        )
    }
}
