/*
 * Shows appointments as cards, one per item, with day, month, services, car model and dealer, and
 * passes a tap on a card to a callback. The adapter holds both the list and the callback.
 * updateAdapter replaces the whole list and redraws every row. The two-argument form also replaces
 * the callback, while the one-argument form keeps the last one, which starts as a no-op.
 */
package qualaza.lamborghini.widgets.appointment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import qualaza.lamborghini.core.domain.entities.appointment.Appointment
import qualaza.lamborghini.core.utils.DateUtils
import qualaza.lamborghini.core.utils.formatServices
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.databinding.WidgetAppointmentBinding
import java.util.Calendar

class AppointmentListAdapter :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * updateAdapter copies items into this list, so changes to the caller's list show up only at
     * the next update.
     */
    private val list = arrayListOf<Appointment>()
    private var onItemClicked: (Appointment) -> Unit = {}

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): AppointmentViewHolder {
        return AppointmentViewHolder(
            WidgetAppointmentBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * The cast holds because onCreateViewHolder creates only AppointmentViewHolder instances.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as AppointmentViewHolder).onBind(list[position])
    }

    inner class AppointmentViewHolder(val binding: WidgetAppointmentBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun onBind(appointment: Appointment) {
            // Every field and the listener are set on each bind, because a recycled holder still
            // holds whatever the previous appointment left in it.
            binding.txtBookAppointment.gone()
            binding.divider.show()

            // With no date, the day and month texts are left empty.
            binding.txtDay.text = null
            binding.txtMonth.text = null
            appointment.appointmentDate?.let { date ->
                val cal = Calendar.getInstance()
                cal.time = date
                // DAY_OF_MONTH counts from 1, so an appointment on the 5th shows "5" with no
                // leading zero. The calendar uses the device's default time zone.
                binding.txtDay.text = cal.get(Calendar.DAY_OF_MONTH).toString()
                binding.txtMonth.text = DateUtils.getMonthName(date)
            }
            binding.txtServiceSelected.text = formatServices(appointment.subTypology)
            binding.txtCarName.text = appointment.ownership?.vehicle?.model
            binding.txtDealer.text = appointment.dealer?.name
            binding.layoutMain.setOnClickListener {
                onItemClicked(appointment)
            }
        }
    }

    fun updateAdapter(onItemClicked: (Appointment) -> Unit, newList: List<Appointment>) {
        this.onItemClicked = onItemClicked
        list.clear()
        list.addAll(newList)
        notifyDataSetChanged()
    }

    fun updateAdapter(newList: List<Appointment>) {
        list.clear()
        list.addAll(newList)
        notifyDataSetChanged()
    }
}
