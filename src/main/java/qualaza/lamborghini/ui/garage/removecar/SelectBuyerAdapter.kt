/*
 * Shows buyer labels as a single-choice list. The selected row gets a visible check icon and a
 * medium font, and every other row gets a hidden check and a regular font. A tap stores the row's
 * index, redraws all rows and passes the label text, not the index, to the callback.
 */
package qualaza.lamborghini.ui.garage.removecar

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import qualaza.lamborghini.R
import qualaza.lamborghini.databinding.ItemBuyerBinding

class SelectBuyerAdapter(
    private val list: List<String>,
    private val onItemClicked: (String) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * -1 matches no position, so no row is checked until the first tap. The value is kept only as
     * long as this adapter instance lives.
     */
    private var selectedItem = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemBinding =
            ItemBuyerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SelectSellerViewHolder(itemBinding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates SelectSellerViewHolder.
        with(holder as SelectSellerViewHolder) {
            bind(position)
        }
    }

    override fun getItemCount() = list.size

    inner class SelectSellerViewHolder(val binding: ItemBuyerBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(position: Int) {
            binding.buyer.label = list[position]
            if (selectedItem == position) {
                binding.ivCheck.visibility = View.VISIBLE
                binding.buyer.setTypeface(
                    ResourcesCompat.getFont(
                        binding.root.context,
                        R.font.roboto_medium
                    )
                )
            } else {
                binding.ivCheck.visibility = View.GONE
                binding.buyer.setTypeface(
                    ResourcesCompat.getFont(
                        binding.root.context,
                        R.font.roboto_regular
                    )
                )
            }
            // The listener is set again on every bind, so the captured position always belongs to
            // the row now shown.
            binding.root.setOnClickListener {
                selectedItem = position
                // Rebinds every row, which clears the old check. Tapping row 2 and then row 0
                // leaves selectedItem at 0, and row 2 rebinds with its check GONE.
                notifyDataSetChanged()
                onItemClicked.invoke(list[position])
            }
        }
    }
}
