/*
 * Renders a row of tech title tiles and highlights one selected tile. currentPosition holds the
 * selected index, which starts at 0, so the first tile is highlighted until the user picks
 * another. A tap on a tile's image reports its item to the callback, moves the selection to that
 * position and rebinds every row. The old tile then reverts to its closed image, white background
 * and normal title, while the new one shows its open image, black background and bold title.
 */
package qualaza.lamborghini.features.news.adapter

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import qualaza.lamborghini.R
import qualaza.lamborghini.core.model.network.TechTitlesEntity
import qualaza.lamborghini.databinding.TechItemBinding

class TechAdapter(
    private val listItems: List<TechTitlesEntity>,
    private val onTileCarouselClickListener: (TechTitlesEntity) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The index starts at 0, so the first tile is highlighted at the start; with an empty list no
     * row matches it.
     */
    private var currentPosition = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            TechItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TechItemViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // The cast holds because onCreateViewHolder only ever returns a TechItemViewHolder.
        holder as TechItemViewHolder
        holder.bind(position)
    }

    override fun getItemCount(): Int = listItems.size

    inner class TechItemViewHolder(val binding: TechItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(position: Int) {
            val item = listItems[position]
            // Both branches set the image, background and typeface, so a recycled holder keeps no
            // styling from its previous position.
            if (currentPosition == position) {
                binding.imageView7.resourceUrl = item.imageOpen
                binding.linearLayout2.setBackgroundColor(
                    ContextCompat.getColor(
                        binding.root.context,
                        R.color.black
                    )
                )
                binding.textView7.typeface = Typeface.DEFAULT_BOLD
            } else {
                binding.imageView7.resourceUrl = item.imageClose
                binding.linearLayout2.setBackgroundColor(
                    ContextCompat.getColor(
                        binding.root.context,
                        R.color.white
                    )
                )
                binding.textView7.typeface = Typeface.DEFAULT

            }
            binding.imageView7.setOnClickListener {
                onTileCarouselClickListener(item)
                // The callback runs before the selection moves. If tile 0 is selected and tile 2
                // is tapped, currentPosition becomes 2 and the full rebind closes tile 0 and opens
                // tile 2.
                currentPosition = position
                notifyDataSetChanged()
            }
            binding.textView7.text = item.title
        }

    }
}
