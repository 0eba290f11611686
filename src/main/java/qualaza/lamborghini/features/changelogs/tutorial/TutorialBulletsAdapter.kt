/*
 * Lists a page's bullet strings, showing each one next to its 1-based number. Callers hand over
 * the whole list through updateAdapter, and the holders read that shared list when they bind.
 */
package qualaza.lamborghini.features.changelogs.tutorial

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import qualaza.lamborghini.databinding.ItemBulletsBinding

class TutorialBulletsAdapter(
    private val context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var list: List<String> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // inflate the item layout here
        val binding = ItemBulletsBinding.inflate(LayoutInflater.from(context), parent, false)
        return TutorialViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as TutorialViewHolder
        viewHolder.bind(position)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Replaces the list outright and redraws every row. With no diffing, each visible holder is
     * bound again against the new list.
     */
    fun updateAdapter(newList: List<String>) {
        this.list = newList
        notifyDataSetChanged()
    }

    inner class TutorialViewHolder(val binding: ItemBulletsBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(position: Int) {
            // Shows the number counting from 1, so position 0 shows "1" and position 2 shows "3".
            binding.imgCircle.text = if (position == 0) "1" else (position + 1).toString()
            binding.txtBullet.text = list[position]
        }
    }
}
