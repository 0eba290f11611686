/*
 * Shows tags as tappable chips, with selected ones drawn in a different style and placed first.
 * updateTags replaces the full tag list. updateSelectedTags stores the selection and reorders the
 * list. Taps only report the tag to onItemClicked, so the caller must work out the new selection
 * and pass it back.
 */
package qualaza.lamborghini.features.board_diaries.bd_detail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import qualaza.lamborghini.R
import qualaza.lamborghini.databinding.ItemTagBinding

class BDTagsAdapter(
    listTags: List<String>,
    private val onItemClicked: (String) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var allTags = listTags
    private var selectedTags = listOf<String>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemTagBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TagViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return allTags.size
    }

    fun updateTags(list: List<String>) {
        // The new list is used as given, so any earlier ordering is dropped until
        // updateSelectedTags runs again.
        allTags = list
        notifyDataSetChanged()
    }

    // Selected tags are moved to the front of the list
    fun updateSelectedTags(list: List<String>) {
        selectedTags = list
        // The Boolean key puts true first, and the sort is stable, so each group keeps its order:
        // [a, b, c] with selection [c] becomes [c, a, b].
        allTags = allTags.sortedByDescending { list.contains(it) }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as TagViewHolder).bind(position)
    }

    inner class TagViewHolder(val binding: ItemTagBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(position: Int) {
            val tag = allTags[position]
            binding.tvTag.label = tag
            // Each branch sets the icon, text colour and background, because recycled views keep
            // the style of their last tag.
            if (selectedTags.contains(tag)) {
                binding.ivTag.setImageResource(R.drawable.ic_close_white)
                binding.tvTag.setTextColor(ContextCompat.getColor(binding.root.context, R.color.white))
                binding.itemTagMainlayout.setBackgroundResource(R.drawable.rounded_corner_gold_gradient_bd_tag)
            } else {
                binding.ivTag.setImageResource(R.drawable.ic_plus_black)
                binding.tvTag.setTextColor(ContextCompat.getColor(binding.root.context, R.color.black))
                binding.itemTagMainlayout.setBackgroundResource(R.drawable.rounded_corner_white)
            }
            // The listener holds the tag bound here, not the position, so it reports the right tag
            // even after a reorder.
            binding.root.setOnClickListener {
                onItemClicked(tag)
            }
        }
    }
}
