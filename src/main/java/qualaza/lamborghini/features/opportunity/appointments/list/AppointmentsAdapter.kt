/*
 * Renders a flat appointment list in which header entries and appointment entries are mixed, with
 * each Appointment's appointmentType deciding the row kind. updateAdapter swaps in a whole new
 * list and redraws every row. Header rows show the item name in capitals with the check icon
 * hidden. Appointment rows show services, car model, image, place and date, and report taps
 * through onItemClicked.
 */
package qualaza.lamborghini.features.opportunity.appointments.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.appointment.Appointment
import qualaza.lamborghini.core.domain.entities.appointment.AppointmentType
import qualaza.lamborghini.core.utils.DateUtils
import qualaza.lamborghini.core.utils.formatServices
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.databinding.ItemAppointmentBinding
import qualaza.lamborghini.databinding.SimpleTextItemBinding

/**
 * onItemClicked receives the Appointment bound to the tapped row; header rows set no click
 * listener, so they never trigger it.
 */
class AppointmentsAdapter(
   private val onItemClicked: (Appointment) -> Unit
) :
   RecyclerView.Adapter<RecyclerView.ViewHolder>() {

   /**
    * The list starts empty and is only replaced as a whole by updateAdapter, never edited in
    * place.
    */
   private var list: List<Appointment> = mutableListOf()

   override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
      // viewType 0 comes from getItemViewType for HEADER entries; any other value gets an
      // appointment row.
      return if (viewType == 0) AppointmentHeaderViewHolder(
         SimpleTextItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
         )
      )
      else AppointmentViewHolder(
         ItemAppointmentBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
         )
      )
   }

   fun updateAdapter(newList: List<Appointment>) {
      list = newList
      // Every row is redrawn, because no per-item change is computed.
      notifyDataSetChanged()
   }

   // 0: header row, 1: appointment row
   override fun getItemViewType(position: Int): Int =
      if (list[position].appointmentType == AppointmentType.HEADER) 0 else 1

   override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
      // The view type is recomputed from the list, so each cast matches the holder that
      // onCreateViewHolder built for that type.
      if (getItemViewType(position) == 0)
         (holder as AppointmentHeaderViewHolder).bind(position)
      else
         (holder as AppointmentViewHolder).bind(position)
   }

   override fun getItemCount(): Int = list.size

   inner class AppointmentHeaderViewHolder(val binding: SimpleTextItemBinding) :
      RecyclerView.ViewHolder(binding.root) {
      fun bind(position: Int) {
         binding.imgChecked.gone()
         binding.txtItem.label = list[position].itemName
         binding.txtItem.setAllCaps(true)
      }
   }

   inner class AppointmentViewHolder(val binding: ItemAppointmentBinding) :
      RecyclerView.ViewHolder(binding.root) {
      fun bind(position: Int) {
         val appointment = list[position]
         // The listener captures this position's appointment, so a tap reports the item that was
         // bound at bind time.
         binding.root.setOnClickListener {
            onItemClicked.invoke(appointment)
         }
         binding.textServices.text =
            formatServices(appointment.subTypology)
         binding.textCarName.text =
            appointment.ownership?.vehicle?.model
         binding.imgCar.resourceUrl = appointment.img
         // The place is the dealer name if it is set. Otherwise it is the app string, a space and
         // the city (empty if null), all upper-cased; for example, city "Bologna" gives the string
         // followed by " BOLOGNA". With no dealer, the place is empty.
         binding.textPlace.text =
            appointment.dealer?.let { dealerItem ->
               dealerItem.name ?: run {
                  (binding.root.context.resources.getString(R.string.lamborghini_string) + " " + (dealerItem.city
                     ?: "")).uppercase()
               }
            } ?: ""

         // Past appointments show the year and all other types use the no-year format; a null date
         // sets the text to null.
         binding.textDate.text =
            appointment.date?.let { if (AppointmentType.PAST == appointment.appointmentType) DateUtils.formatTimeToFullMonthName(it.time) else DateUtils.formatTimeToFullMonthNameNoYear(it.time) }
      }
   }
}
