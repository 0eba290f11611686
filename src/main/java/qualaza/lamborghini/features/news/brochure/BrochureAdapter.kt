/*
 * Lists brochure language rows with a name and a flag and keeps a single selection by adapter
 * position. A row tap records its position, rebinds every row so only that row shows the check,
 * then passes the Brochure to the caller's callback.
 */
package qualaza.lamborghini.features.news.brochure

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import qualaza.lamborghini.core.model.network.Brochure
import qualaza.lamborghini.core.utils.getDrawableIdByName
import qualaza.lamborghini.core.utils.hide
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.databinding.ItemBrochureBinding

class BrochureAdapter(
    private val list: List<Brochure>,
    private val onItemChecked: (Brochure) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * -1 means no row is selected, so no check is shown at first.
     */
    private var selectedItem = -1
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val binding = ItemBrochureBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BochureViewHolder(binding)

    }

    /**
     * The cast holds because onCreateViewHolder only creates BochureViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BochureViewHolder).bind(position)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    inner class BochureViewHolder(val binding: ItemBrochureBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(position: Int) {
            if (position == selectedItem) {
                binding.check.show()
            } else {
                binding.check.hide()
            }
            val item = list[position]
            binding.languageName.text = item.languageName
            itemView.context.apply {
                // The flag is set only when a drawable matches the country name; otherwise the
                // image view is left unchanged.
                getDrawableIdByName(item.country)?.let { binding.flag.setImageResource(it) }
            }
            binding.root.setOnClickListener {
                // The position is captured at bind time; tapping row 2 after row 0 sets
                // selectedItem to 2, and the full rebind hides row 0's check.
                selectedItem = position
                notifyDataSetChanged()
                onItemChecked(item)

            }
        }
    }
}
