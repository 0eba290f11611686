/*
 * Shows day labels as toggle chips in a RecyclerView. The adapter holds two lists, the days to
 * show and the days currently selected, and the caller replaces each list whole. Each replacement
 * redraws every row. A row looks checked when its label is found in the selected list. The adapter
 * never changes the selection itself: clicks only call back to the caller, which has to push the
 * new selection through updateSelectedDays.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.green_services.battery_charge.routines

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import qualaza.lamborghini.R
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.databinding.ItemSelectDaysBinding

class SelectDaysAdapter(
  val context: Context,
  val onItemClicked: (day: String) -> Unit,
  val onAllClicked: () -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
  private var days = listOf<String>()
  /**
   * Selection is matched by string equality, so two rows with the same label are highlighted
   * together.
   */
  private var selectDays = listOf<String>()
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
      SelectDaysViewHolder(
      ItemSelectDaysBinding.inflate(LayoutInflater.from(parent.context), parent, false))

  override fun getItemCount(): Int = days.size

  /**
   * The cast holds because onCreateViewHolder only ever creates SelectDaysViewHolder.
   */
  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    (holder as SelectDaysViewHolder).bind(position)
  }

  @Suppress("NotifyDataSetChanged")
  fun updateAdapter(newList: List<String>) {
    days = newList
    notifyDataSetChanged()
  }

  @Suppress("NotifyDataSetChanged")
  fun updateSelectedDays(newList: List<String>) {
    selectDays = newList
    notifyDataSetChanged()
  }

  inner class SelectDaysViewHolder(val binding: ItemSelectDaysBinding) :
      RecyclerView.ViewHolder(binding.root) {

  fun bind(position: Int) {
    val day: String = days[position]
    binding.tvTag.label = day
    if (selectDays.contains(day)) {
      binding.ivTag.setImageResource(R.drawable.ic_check_on_black)
      binding.tvTag.setTextColor(ContextCompat.getColor(binding.root.context,
      R.color.white))
      // Rows are recycled, so both branches set the icon, the text colour and the background.
      // Otherwise a row could keep the look of the day it showed before.
      binding.root.setBackgroundColor(ContextCompat.getColor(context, R.color.black))
    } else {
      binding.ivTag.setImageResource(R.drawable.ic_plus_black)
      binding.tvTag.setTextColor(ContextCompat.getColor(binding.root.context,
      R.color.black))
      binding.root.setBackgroundResource(R.drawable.background_days_border)
    }
    // The item at position 7 is the "all days" entry
    if (position ==7){
      binding.ivTag.gone()
    }else{
      binding.ivTag.show()
    }
    // The listener captures the position at bind time, and every list change rebinds all rows.
    // With eight labels, index 7 (the eighth) is the all-days row and calls onAllClicked. With
    // fewer than eight labels, no row does.
    binding.root.setOnClickListener {
        if(position ==7){
          onAllClicked()
        }else{
          onItemClicked(day)
        }
    }
  }
  }
}
