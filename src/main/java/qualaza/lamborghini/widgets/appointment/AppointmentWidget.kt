/*
 * Shows a home dashboard card for a car: either the booked appointment (day, month, services,
 * model, dealer) or a prompt to book one. The layout is inflated once. Each call to
 * setAppointmentForDashboard resets the text, visibility and click handlers, so the same view can
 * switch between the two states. The caller supplies both click callbacks, and which one the main
 * area fires depends on whether an appointment was passed.
 */
package qualaza.lamborghini.widgets.appointment

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import qualaza.lamborghini.core.domain.entities.appointment.Appointment
import qualaza.lamborghini.core.utils.DateUtils
import qualaza.lamborghini.core.utils.formatServices
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.WidgetAppointmentBinding
import qualaza.lamborghini.widgets.common.HomeWidgetType
import qualaza.lamborghini.widgets.common.WidgetUI
import java.util.Calendar

class AppointmentWidget @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : WidgetUI(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToParent false, so init must add the root itself or the card stays
     * empty.
     */
    private val binding = WidgetAppointmentBinding.inflate(LayoutInflater.from(context), this, false)

    init {
        addView(binding.root)
    }

    override fun getWidgetType() = HomeWidgetType.APPOINTMENT

    fun setAppointmentForDashboard(
        carName: String,
        appointment: Appointment?,
        onAppointmentClickListener: (appointment: Appointment) -> Unit,
        onBookAppointmentClickListener: () -> Unit
    ) {
        // The translated text carries a *car* placeholder that is replaced by carName; the result
        // feeds both the bottom link and the booking container.
        val bookAppointment = translateKey("book_appointment_for_your_car")
            .replace("*car*", carName)

        binding.txtBookAppointmentBottom.text = " $bookAppointment      "
        binding.txtBookAppointment.text = bookAppointment
        // Visibility is set for the appointment case first; the else branch reverses it, so every
        // call ends in one consistent state.
        binding.clBookAppointmentContainer.gone()
        binding.divider.show()

        if (appointment != null) {
            // With no date, day and month are left empty.
            binding.txtDay.text = ""
            binding.txtMonth.text = ""
            // Calendar.getInstance uses the device's default time zone, so the day shown is the
            // local day of appointmentDate.
            appointment.appointmentDate?.let {
                val calendar: Calendar = Calendar.getInstance()
                calendar.time = it
                binding.txtDay.text = calendar.get(Calendar.DAY_OF_MONTH).toString()
                binding.txtMonth.text = DateUtils.getMonthName(it)
            }

            binding.txtServiceSelected.text = formatServices(appointment.subTypology)
            // A missing ownership, vehicle or dealer sets the text to null, which the TextView
            // shows as empty.
            binding.txtCarName.text = appointment.ownership?.vehicle?.model
            binding.txtDealer.text = appointment.dealer?.name

            binding.txtBookAppointmentBottom.show()
            binding.txtBookAppointmentBottom.setOnClickListener {
                onBookAppointmentClickListener()
            }
            // The lambda captures this appointment, so a tap reports the same instance that was
            // bound.
            binding.layoutMain.setOnClickListener {
                onAppointmentClickListener(appointment)
            }
        } else {
            binding.txtCarName.text = ""
            binding.txtDealer.text = ""
            binding.txtDay.text = ""
            binding.txtMonth.text = ""
            binding.txtServiceSelected.text = ""

            // With no appointment, tapping anywhere on the card starts booking, and the bottom
            // booking link is hidden.
            binding.layoutMain.setOnClickListener {
                onBookAppointmentClickListener()
            }
            binding.clBookAppointmentContainer.show()
            binding.divider.gone()
            binding.txtBookAppointmentBottom.gone()
        }
    }
}
