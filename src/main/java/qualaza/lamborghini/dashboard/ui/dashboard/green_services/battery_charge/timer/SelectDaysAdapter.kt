package qualaza.lamborghini.dashboard.ui.dashboard.green_services.battery_charge.timer

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import qualaza.lamborghini.R
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.databinding.ItemSelectDaysBinding

/**
 * Shows day labels as selectable rows and reports taps through callbacks without changing any
 * selection itself. updateAdapter sets which labels appear and updateSelectedDays sets which of
 * them are highlighted. Each of these redraws every row, and bind styles a row by checking whether
 * its label is in the selected list. After a tap, the caller must push a new selected list for the
 * row to change. Position 7 acts as the all-days row: its icon is hidden and a tap goes to
 * onAllClicked instead of onItemClicked.
 */
class SelectDaysAdapter(
    val context: Context,
    val onItemClicked: (day: String) -> Unit,
    val onAllClicked: () -> Unit,
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Labels in display order; getItemCount follows its size, so an empty list shows no rows.
     */
    private var days = listOf<String>()
    /**
     * Labels drawn as selected, matched by string equality; an entry that is not also in days
     * changes nothing.
     */
    private var selectDays = listOf<String>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            ItemSelectDaysBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SelectDaysViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return days.size
    }

    /**
     * The cast holds because onCreateViewHolder only ever builds SelectDaysViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as SelectDaysViewHolder).bind(position)
    }

    fun updateAdapter(newList: List<String>) {
        days = newList
        // Rebinds every row, so the position captured by each click listener stays current.
        notifyDataSetChanged()
    }

    fun updateSelectedDays(newList: List<String>) {
        selectDays = newList
        notifyDataSetChanged()
    }

    inner class SelectDaysViewHolder(val binding: ItemSelectDaysBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(position: Int) {
            val day = days[position]
            binding.tvTag.label = day

            // Both branches set the icon, text colour and background, because a recycled row keeps
            // the styling of its earlier use.
            if (selectDays.contains(day)) {
                binding.ivTag.setImageResource(R.drawable.ic_check_on_black)
                binding.tvTag.setTextColor(
                    ContextCompat.getColor(
                        binding.root.context,
                        R.color.white
                    )
                )
                binding.root.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.black
                    )
                )
            } else {
                binding.ivTag.setImageResource(R.drawable.ic_plus_black)
                binding.tvTag.setTextColor(
                    ContextCompat.getColor(
                        binding.root.context,
                        R.color.black
                    )
                )
                binding.root.setBackgroundResource(R.drawable.background_days_border)
            }

            // the item at position 7 is the "all days" entry
            if (position == 7) {
                binding.ivTag.gone()
            } else {
                binding.ivTag.show()
            }

            binding.root.setOnClickListener {
                // With fewer than eight labels no row reaches this branch, so onAllClicked is
                // never called.
                if (position == 7) {
                    onAllClicked()
                } else {
                    onItemClicked(day)
                }
            }
        }
    }
}
