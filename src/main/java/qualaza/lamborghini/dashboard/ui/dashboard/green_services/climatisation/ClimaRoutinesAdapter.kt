/*
 * Lists climatisation routines, each row showing the hour and data text with a switch and a
 * tappable container. The owner sets the rows through updateAdapter, and binding reads each
 * routine by position from the shared list. A switch toggle reports only the new checked state,
 * while a container tap reports the whole routine.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.green_services.climatisation

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import qualaza.lamborghini.dashboard.ui.dashboard.green_services.GreenServicesViewModel
import qualaza.lamborghini.databinding.ItemRoutinesBinding

class ClimaRoutinesAdapter(
    val context: Context,
    val clickSwitch: (Boolean) -> Unit,
    val clickItem: (hour: GreenServicesViewModel.ClimaRoutines) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Empty until updateAdapter runs, so getItemCount is zero and no holder is bound before then.
     */
    private var listRoutines: List<GreenServicesViewModel.ClimaRoutines> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ClimaRoutinesViewHolder(
            ItemRoutinesBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    override fun getItemCount(): Int = listRoutines.size

    /**
     * The cast holds because onCreateViewHolder only creates ClimaRoutinesViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ClimaRoutinesViewHolder).bind(position)
    }

    inner class ClimaRoutinesViewHolder(val binding: ItemRoutinesBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(position: Int) {
            val currItem = listRoutines[position]
            binding.apply {
                title.text = currItem.hour
                description.text = currItem.data
                // The callback passes only isChecked, so the receiver gets the new state without
                // the routine it belongs to. Each bind sets a new listener, which replaces the one
                // a recycled row held before.
                switchRoutines.setOnCheckedChangeListener { compoundButton, isChecked ->
                    clickSwitch.invoke(isChecked)
                }
                // The captured currItem is the routine bound at this moment, so a tap reports what
                // the row shows.
                container.setOnClickListener { clickItem.invoke(currItem) }
            }
        }
    }

    /**
     * Swaps in the new list, then notifyDataSetChanged rebinds every row, because no diff is
     * computed.
     */
    fun updateAdapter(newList: List<GreenServicesViewModel.ClimaRoutines>) {
        listRoutines = newList
        notifyDataSetChanged()
    }
}
