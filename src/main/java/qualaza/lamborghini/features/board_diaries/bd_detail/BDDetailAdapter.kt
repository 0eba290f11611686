/*
 * Shows a fixed list of title/value pairs, one row per item, with a single row layout. The list is
 * passed in the constructor and never replaced, so the row count is set when the adapter is built.
 */
package qualaza.lamborghini.features.board_diaries.bd_detail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import qualaza.lamborghini.databinding.ItemBdDetailDataBinding
import qualaza.lamborghini.features.board_diaries.common.TripDetailDataUI

class BDDetailAdapter(private val list: List<TripDetailDataUI>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
       val binding = ItemBdDetailDataBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BDDetailHeaderViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BDDetailHeaderViewHolder).bind(position)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    inner class BDDetailHeaderViewHolder(val binding: ItemBdDetailDataBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(position: Int) {
            // Rows are bound by position straight into the constructor list. A null value is shown
            // as empty text.
            val item = list[position]
            binding.tvTitle.label = item.title
            binding.tvValue.text = item.value ?: ""
        }
    }
}
