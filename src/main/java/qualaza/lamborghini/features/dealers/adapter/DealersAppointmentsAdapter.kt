/*
 * Lists appointments as tappable cards showing the formatted services, car model, car image, place
 * and date. Each tap hands the appointment to the constructor callback. The rows are copied once
 * at construction, and no method in this adapter replaces them.
 */
package qualaza.lamborghini.features.dealers.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.appointment.Appointment
import qualaza.lamborghini.core.domain.entities.appointment.AppointmentType
import qualaza.lamborghini.core.utils.DateUtils
import qualaza.lamborghini.core.utils.formatServices
import qualaza.lamborghini.widgets.LamboImageView
import qualaza.lamborghini.widgets.LamboTextView

class DealersAppointmentsAdapter(
        appointmentList: MutableList<Appointment>,
        private val onClickListener: (Appointment) -> Unit
) : RecyclerView.Adapter<DealersAppointmentsAdapter.DealerAppointmentsEntityWidgetViewHolder>() {

    /**
     * Copied at construction, so later changes to the caller's list never reach this adapter.
     */
    private val appointmentsValueDisplayed = mutableListOf<Appointment>().apply {
        addAll(appointmentList)
    }

    inner class DealerAppointmentViewHolder(val v: View) : DealerAppointmentsEntityWidgetViewHolder(v) {
        private val cardViewAppointment: MaterialCardView = v.findViewById(R.id.cardViewAppointment)
        private val textServices: LamboTextView = v.findViewById(R.id.textServices)
        private val textCarName: LamboTextView = v.findViewById(R.id.textCarName)
        private val textPlace: LamboTextView = v.findViewById(R.id.textPlace)
        private val textDate: LamboTextView = v.findViewById(R.id.textDate)
        private val imgCar: LamboImageView = v.findViewById(R.id.imgCar)

        override fun bind(appointment: Appointment) {

            // Re-set on every bind so a recycled card reports the appointment it currently shows.
            cardViewAppointment.setOnClickListener { onClickListener.invoke(appointment) }

            textServices.text = formatServices(appointment.subTypology)
            textCarName.text = appointment.ownership?.vehicle?.model
            imgCar.resourceUrl = appointment.img

            // Uses the dealer name when present. Otherwise it builds the app's string resource
            // plus " " and the city when one exists, and uppercases that result only. For example,
            // with no dealer name and a city of Rome, the text is the resource string followed by
            // " ROME", all in capitals. With no dealer at all, it is the resource string alone.
            val place = appointment.dealer?.name ?: (v.context.resources.getString(R.string.lamborghini_string) + (appointment.dealer?.city?.let { " $it" } ?: "")).uppercase()
            textPlace.text = place

            // Past appointments show the year and the others omit it. A null date leaves the text
            // null.
            val date = if (AppointmentType.PAST == appointment.appointmentType) {
                appointment.date?.let { DateUtils.formatTimeToFullMonthName(it.time) }
            } else {
                appointment.date?.let { DateUtils.formatTimeToFullMonthNameNoYear(it.time) }
            }
            textDate.text = date
        }
    }

    abstract inner class DealerAppointmentsEntityWidgetViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(appointment: Appointment)
    }


    override fun getItemCount(): Int {
        return appointmentsValueDisplayed.size
    }

    override fun onBindViewHolder(holder: DealerAppointmentsEntityWidgetViewHolder, position: Int) {
        holder.bind(appointmentsValueDisplayed[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DealerAppointmentsEntityWidgetViewHolder {
        val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_appointment, parent, false)
        return DealerAppointmentViewHolder(v)
    }
}
