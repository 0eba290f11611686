/*
 * Shows ownerships as a single-choice list: the selected row gets a check mark and bold font, and
 * only the last row shows a garage link. The chosen index lives in selectedItem. It starts from
 * the ownership passed in, and a row tap replaces it and redraws every row. Binding the selected
 * row reports that ownership through onItemClicked, so the caller learns of both the initial and
 * the tapped choice.
 */
package qualaza.lamborghini.features.opportunity.choosecar

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.ownership.Ownership
import qualaza.lamborghini.core.utils.capitalize
import qualaza.lamborghini.core.utils.hide
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.databinding.ItemChoiceModelBinding

class ChooseCarAdapter(
    private val list: List<Ownership>,
    private val onItemClicked: (ownership: Ownership) -> Unit,
    private val onClickGarage: () -> Unit,
    selectedOwnership: Ownership? = null
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Owned vehicles are matched by VIN, orders without a VIN by order number
    private var selectedItem = if (list.size == 1) {
        // With exactly one ownership it is preselected, whatever selectedOwnership holds.
        0
    } else {
        // indexOfFirst gives -1 when nothing matches or the list is empty, and then no row is
        // checked.
        list.indexOfFirst {
            if (it.vehicle?.vin == null)
                it.orderNumber == selectedOwnership?.orderNumber
            else
                it.vehicle?.vin == selectedOwnership?.vehicle?.vin
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ChoiceModelViewHolder(
            ItemChoiceModelBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ChoiceModelViewHolder).bind(position, position == list.lastIndex)
    }

    override fun getItemCount(): Int = list.size

    inner class ChoiceModelViewHolder(val binding: ItemChoiceModelBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(position: Int, lastPosition: Boolean) {
            val ownership = list[position]
            // Elvis binds looser than the call chain, so only the carModel fallback is lowercased
            // and passed to capitalize; a non-empty vehicle model is shown unchanged.
            val modelName = ownership.vehicle?.model?.ifEmpty { null } ?: ownership.carModel.name
                .lowercase()
                .capitalize()
            binding.ivIcon.resourceUrl = ownership.vehicle?.thumbnail
            binding.textView.text = modelName

            if (selectedItem == position) {
                binding.ivCheck.show()
                binding.textView.typeface = ResourcesCompat.getFont(
                    binding.root.context,
                    R.font.roboto_bold
                )
                // This fires on every bind of the selected row, including rebinds after a tap or a
                // scroll, so the callback can receive the same ownership repeatedly.
                onItemClicked(list[position])
            } else {
                binding.ivCheck.hide()
                binding.textView.typeface = ResourcesCompat.getFont(
                    binding.root.context,
                    R.font.roboto_regular
                )
            }

            // Only the row at list.lastIndex shows the garage link, so it appears once, below the
            // list.
            binding.layGarage.visibility = if (lastPosition) {
                View.VISIBLE
            } else {
                View.GONE
            }
            binding.txtGarage.setOnClickListener {
                onClickGarage()
            }
            binding.root.setOnClickListener {
                // The position captured at bind time is stored, and a full refresh is needed so
                // the previously selected row also redraws unchecked.
                selectedItem = position
                notifyDataSetChanged()
            }
        }
    }
}
