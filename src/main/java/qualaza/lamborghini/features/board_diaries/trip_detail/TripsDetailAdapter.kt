/*
 * Shows the trip detail rows in a RecyclerView using a single item layout. Each row's title goes
 * to the label, and its value is shown wrapped in square brackets.
 */
package qualaza.lamborghini.features.board_diaries.trip_detail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import qualaza.lamborghini.databinding.ItemBdTripDetailBinding
import qualaza.lamborghini.features.board_diaries.common.TripDetailDataUI

class TripsDetailAdapter(private val list: List<TripDetailDataUI>) :
	RecyclerView.Adapter<RecyclerView.ViewHolder>() {

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		val view = ItemBdTripDetailBinding.inflate(LayoutInflater.from(parent.context), parent, false)
		return TripDetailHeaderViewHolder(view)
	}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

		// Every holder comes from onCreateViewHolder, which only ever creates
		// TripDetailHeaderViewHolder.
		val headerHolder = holder as TripDetailHeaderViewHolder

		headerHolder.bind(position)
	}

	override fun getItemCount(): Int {
		return list.size
	}

	inner class TripDetailHeaderViewHolder(val binding: ItemBdTripDetailBinding) :
		RecyclerView.ViewHolder(binding.root) {
		fun bind(position: Int) {
			val item = list[position]
			binding.bdTripDetailTitle.label = item.title
			// A value of exactly "0" is shown as "[0.0]", and a null value as "[ ]".
			if(item.value == "0") {
				binding.bdTripDetailValue.text = "[0.0]"
			}else {
				binding.bdTripDetailValue.text = "[${item.value ?: " "}]"
			}
		}
	}
}
