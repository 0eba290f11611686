/*
 * Shows a fixed list of LaPrimaStep rows as a vertical timeline. It passes each row's position and
 * the total count to the holder, so connector lines can be hidden at the ends of the list.
 */
package qualaza.lamborghini.features.opportunity.request

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import qualaza.lamborghini.databinding.ItemIdpLiteBinding

class LaPrimaStepAdapter(
    steps: List<LaPrimaStep>,
) : RecyclerView.Adapter<LaPrimaStepAdapter.ItemStepViewHolder>() {

    /**
     * Filled once from the constructor argument; the adapter has no update method, so later
     * changes to the caller's list are not seen.
     */
    private val orderList = ArrayList<LaPrimaStep>()

    init {
        orderList.addAll(steps)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemStepViewHolder =
        ItemStepViewHolder(
            ItemIdpLiteBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )


    override fun onBindViewHolder(holder: ItemStepViewHolder, position: Int) =
        holder.bind(position, orderList[position], orderList.size)

    override fun getItemCount(): Int = orderList.size

    inner class ItemStepViewHolder(val binding: ItemIdpLiteBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Three cases: with a single row, all four lines are hidden; the first row hides only the
         * line above its dot; the last row shows the line above and hides the other three. Middle
         * rows are not touched and keep the layout's visibility. With three steps, row 0 hides
         * lineAboveDot, row 1 is unchanged and row 2 hides lineBelowDot, lineNearImage and
         * lineNearText.
         */
        fun bind(position: Int, model: LaPrimaStep, size: Int) {
            if (size == 1) {
                binding.lineAboveDot.visibility = View.INVISIBLE
                binding.lineBelowDot.visibility = View.INVISIBLE
                binding.lineNearImage.visibility = View.INVISIBLE
                binding.lineNearText.visibility = View.INVISIBLE
            } else {
                if (position == 0) {
                    binding.lineAboveDot.visibility = View.INVISIBLE
                }
                if (position == size - 1) {
                    binding.lineAboveDot.visibility = View.VISIBLE
                    binding.lineBelowDot.visibility = View.INVISIBLE
                    binding.lineNearImage.visibility = View.INVISIBLE
                    binding.lineNearText.visibility = View.INVISIBLE
                }
            }
            binding.title.label = model.title
            binding.description.label = model.desc
            binding.ivPhoto.setImageResource(model.image)
        }
    }
}
