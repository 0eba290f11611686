package qualaza.lamborghini.features.caring.my_tickets.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import qualaza.lamborghini.R
import qualaza.lamborghini.databinding.CaringTicketContactHourItemBinding

class TicketContactHoursAdapter(
	ticketContactHoursList: List<String>,
	selectedHour: String,
	private val onHourClicked: (String) -> Unit
	) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

	private var _ticketContactHoursList: List<String> = ticketContactHoursList
	/**
	 * This is the initial selection. If it matches no entry in the list, no row starts
	 * highlighted.
	 */
	private var currentSelectedHour = selectedHour
	/**
	 * This method create the view for recycler view item
	 */
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		val binding = CaringTicketContactHourItemBinding.inflate(
			LayoutInflater.from(parent.context), parent, false
		)
		return TicketProcessItemViewHolder(binding)
	}

	/**
	 * This method is used for inflate views with data
	 */
	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, itemPosition: Int) {
		(holder as TicketProcessItemViewHolder).bind(itemPosition)
	}

	/**
	 * This method returns the size of _ticketContactHoursList object
	 */
	override fun getItemCount(): Int = _ticketContactHoursList.size

	/**
	 * This class ViewHolder class which holds the ViewBinding reference.
	 *
	 */
	inner class TicketProcessItemViewHolder(
		private val binding: CaringTicketContactHourItemBinding
	) :
		RecyclerView.ViewHolder(binding.root) {

		/**
		 * This method sets the value of hour and application of required selectors
		 *
		 * @param itemPosition int
		 */
		fun bind(itemPosition: Int) {
			with(binding) {
				tvContactHour.label = _ticketContactHoursList[itemPosition]

				// The listener reads the list at the position captured when the row was bound. It
				// stores the new selection before calling notifyDataSetChanged() so that every
				// visible row is rebound and re-checks its highlight. Only rows whose text equals
				// the tapped hour end up highlighted.
				root.setOnClickListener {
					currentSelectedHour = _ticketContactHoursList[itemPosition]
					onHourClicked(_ticketContactHoursList[itemPosition])
					notifyDataSetChanged()
				}

				// Both branches set both colors because view holders are recycled. Without the
				// else branch, a reused row that was once selected would stay black. If the hour
				// list has duplicate entries, every matching row is highlighted.
				if (currentSelectedHour == _ticketContactHoursList[itemPosition]) {
					tvContactHour.setBackgroundColor(ContextCompat.getColor(binding.root.context, R.color.black))
					tvContactHour.setTextColor(ContextCompat.getColor(binding.root.context, R.color.white))
				}
				else {
					tvContactHour.setBackgroundColor(ContextCompat.getColor(binding.root.context, R.color.white))
					tvContactHour.setTextColor(ContextCompat.getColor(binding.root.context, R.color.black))
				}

			}
		}
	}
}
