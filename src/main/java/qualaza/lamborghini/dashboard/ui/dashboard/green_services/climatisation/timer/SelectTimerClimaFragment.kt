/*
 * Lets the user choose a day and time for one of two climatisation timers, then submits the choice
 * and stores the result. Both view models are activity-scoped, so the flag choosing timer 1 or 2
 * and both timers' current values come from state set before this screen opens. The fields start
 * from the stored timer, and the pickers overwrite them. Confirm sends the time text and either
 * the picked day or the stored day to createClimaTimer. The observed status then drives the
 * screen: Loading locks the form, Failed unlocks it and shows an error dialog, and Success writes
 * the new timer into the dashboard model and goes back.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.green_services.climatisation.timer

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import qualaza.lamborghini.R
import qualaza.lamborghini.core.utils.DateUtils
import qualaza.lamborghini.core.utils.getAppLanguage
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.dashboard.ui.dashboard.connected.ConnectedDashboardViewModel
import qualaza.lamborghini.dashboard.ui.dashboard.green_services.GreenServicesViewModel
import qualaza.lamborghini.dashboard.ui.dashboard.green_services.model.TimerClimaModel
import qualaza.lamborghini.dashboard.ui.dashboard.green_services.model.TimerClimaSettings
import qualaza.lamborghini.dashboard.util.setComponentsEnabled
import qualaza.lamborghini.databinding.FragmentSelectTimerClimaBinding
import qualaza.lamborghini.widgets.common.LamboFragment
import qualaza.lamborghini.widgets.dialog.FullScreenDialog
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.util.Calendar
import java.util.Date
import java.util.Locale

class SelectTimerClimaFragment : LamboFragment() {
    /**
     * Holds the view binding only between onCreateView and onDestroyView; the binding getter
     * throws if it is read outside that window.
     */
    private var _binding: FragmentSelectTimerClimaBinding? = null

    /**
     * Day picked in the dialog, in the same "E dd MMM yyyy" form used for the label; it stays null
     * until the user picks one, and null means the stored timer's day is used instead.
     */
    private var selectedDate: String? = null
    /**
     * Set to the picked time as zero-padded 24-hour text; it is read only by updateButtonEnabled.
     */
    private var time: String? = null

    private val binding get() = _binding!!
    private val greenServicesViewModel: GreenServicesViewModel by activityViewModels()
    private val dashboardViewModel: ConnectedDashboardViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = FragmentSelectTimerClimaBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The flag on the shared view model chooses which stored timer fills the fields; a null
        // timer value leaves the layout's own text in place.
        if (greenServicesViewModel.firstTimerClimaView) {
            dashboardViewModel.firstTimerClima.value?.let { model ->
                setView(model)
            }
        } else {
            dashboardViewModel.secondTimerClima.value?.let { model ->
                setView(model)
            }
        }

        binding.ivToolbarIcon.setOnClickListener {
            findNavController().popBackStack()
        }

        binding.btnConfirm.setOnClickListener {
            this.greenServicesViewModel.isFromToolbar = false
            // Timer ids are 1 for the first timer and 2 for the second, matching the flag checked
            // when the view was filled.
            val timerNumber = if (greenServicesViewModel.firstTimerClimaView) 1 else 2
            // The time comes from the on-screen text, so an untouched hour field sends the stored
            // timer's time. Without a picked day, the stored date is converted with
            // getNameDayAndNumber instead.
            this.greenServicesViewModel.createClimaTimer(
                idTimer = timerNumber,
                time = binding.hour.text.toString(),
                date = this.selectedDate ?: DateUtils.getNameDayAndNumber(
                    if (greenServicesViewModel.firstTimerClimaView) {
                        dashboardViewModel.firstTimerClima.value?.date
                    } else {
                        dashboardViewModel.secondTimerClima.value?.date
                    }
                ),
                isMirrorHeatingEnabled = null,
                climaPosition = null
            ) /// INVOCA CHIAMATA AL VIEWMODEL PER TIMER CLIMA
        }

        // Observed with the view lifecycle, so updates stop when the view is destroyed and resume
        // with the next view.
        greenServicesViewModel.operationSetTimerClima.observe(viewLifecycleOwner) { dataResult ->
            when (dataResult) {
                is GreenServicesViewModel.StatusEvent.Failed -> {
                    binding.progressBar.gone()
                    binding.mainLay.setComponentsEnabled(true)
                    this.greenServicesViewModel.resetStatusRoutineClima()

                    FullScreenDialog.Builder(requireContext())
                        .setActivity(requireActivity())
                        .setTitle(translateKey("GENERIC_ERROR"))
                        .setToolbar()
                        .setToolbarOnClickDismiss { dialog, _ ->
                            dialog.dismiss()
                        }
                        .setBackIcon()
                        .setFirstButton(buttonText = translateKey("ok_i_got_it")) { dialog, _ ->
                            dialog.dismiss()
                        }
                        .create().show()
                }

                is GreenServicesViewModel.StatusEvent.Success -> {
                    binding.progressBar.gone()
                    binding.mainLay.setComponentsEnabled(true)
                    // The saved date is rebuilt by joining the day text and the time text with a
                    // space and parsing the result, for example the picked day followed by
                    // "09:05". If convertStringToDateFormat returns null, the current moment is
                    // stored instead.
                    dashboardViewModel.updateTimerClima(
                        idTimer = if (greenServicesViewModel.firstTimerClimaView) 1 else 2,
                        timerClimaModel = TimerClimaModel(
                            time = binding.hour.text.toString(),
                            date = DateUtils.convertStringToDateFormat(
                                "${if (selectedDate == null) {
                                    val date = if (greenServicesViewModel.firstTimerClimaView) {
                                        dashboardViewModel.firstTimerClima.value?.date
                                    } else {
                                        dashboardViewModel.secondTimerClima.value?.date
                                    }

                                    DateUtils.getNameDayAndNumber(date) + " " + binding.hour.text.toString()
                                } else {
                                    "$selectedDate ${binding.hour.text.toString()}"
                                }}"
                            ) ?: Date(),
                            isProgrammed = true,
                            isClimaOperation = true
                        ), climaterElementSettings = TimerClimaSettings(null, false)
                    )
                    // The status is reset before going back. LiveData hands its latest value to
                    // each new observer, so a Success left in place would reach this observer
                    // again when the screen next opens.
                    this.greenServicesViewModel.resetStatusRoutineClima()
                    this.findNavController().popBackStack()
                }

                is GreenServicesViewModel.StatusEvent.Loading -> {
                    binding.progressBar.show()
                    // Disabling every component of the main layout keeps Confirm from sending a
                    // second request while one is pending.
                    binding.mainLay.setComponentsEnabled(false)
                }
                else -> {}
            }
        }

        // Both calls only attach click listeners; no dialog opens until the user taps the day or
        // the hour.
        openDateDialog()
        showTimePickerDialog()
    }

    private fun setView(model: TimerClimaModel) {
        // The current day is shown as the translated "today" label rather than as a date; other
        // days use the getNameDayAndNumber text.
        binding.chooseDay.text = if (DateUtils.checkIfDateIsCurrentDay(model.date)) translateKey("today") else DateUtils.getNameDayAndNumber(
            model.date
        )
        binding.hour.text = model.time
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    //implementazione del date picker
    private fun openDateDialog() {
        val today = LocalDate.now()
        // The pattern gives a short weekday name, two-digit day, short month name and four-digit
        // year. The names follow getAppLanguage().
        val sdf = SimpleDateFormat("E dd MMM yyyy", Locale(getAppLanguage()))

        binding.chooseDay.setOnClickListener {
            // DatePickerDialog takes zero-based months while LocalDate.monthValue is one-based,
            // which is why the initial month is monthValue - 1; for March, 3 becomes 2.
            val datePickerDialog = DatePickerDialog(
                requireContext(), R.style.CustomDatePicker,
                { _, selectedYear, selectedMonth, selectedDay ->
                    val selectedCalendar = Calendar.getInstance()
                    // Calendar.getInstance starts at the present moment, so only the year, month
                    // and day are replaced. The time of day left in it never shows, because the
                    // pattern has no time fields.
                    selectedCalendar.set(Calendar.YEAR, selectedYear)
                    selectedCalendar.set(Calendar.MONTH, selectedMonth)
                    selectedCalendar.set(Calendar.DAY_OF_MONTH, selectedDay)

                    val selectedDate = selectedCalendar.time

                    val todayCalendar = Calendar.getInstance()
                    val year = todayCalendar.get(Calendar.YEAR)
                    val month = todayCalendar.get(Calendar.MONTH)
                    val day = todayCalendar.get(Calendar.DAY_OF_MONTH)

                    // isToday compares the picker's raw fields with today's, and both use
                    // zero-based months, so no conversion is needed here.
                    val isToday =
                        (selectedYear == year && selectedMonth == month && selectedDay == day)

                    val dateString = sdf.format(selectedDate)
                    binding.chooseDay.text =
                        if (isToday) translateKey("today") else dateString // aggiungi la stringa della data all'interfaccia utente

                    // date selected from user to be passed to viewmodel set climatisation routine
                    this.greenServicesViewModel.selectDayRoutineCLima = true
                    // this.selectedDate is the fragment field; the plain name in this lambda is
                    // the local Date declared above, which shadows it. The field keeps the
                    // formatted date even when the label says "today".
                    this.selectedDate = sdf.format(selectedDate)
                },
                today.year, today.monthValue - 1, today.dayOfMonth // impostazione del valore iniziale del DatePicker
            )

            // Setting the minimum to midnight of today, rather than to now, keeps today selectable
            // while blocking every earlier day.
            val calendar = Calendar.getInstance()
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)
            datePickerDialog.datePicker.minDate = calendar.timeInMillis

            datePickerDialog.show() // visualizzare il DatePicker Dialog
        }
    }

    // implementazione del time picker
    private fun showTimePickerDialog() {
        binding.hour.setOnClickListener {
            // The picker opens at the current hour and minute, not at the time already shown; the
            // final true argument selects the 24-hour layout.
            val c = Calendar.getInstance()
            val hour = c.get(Calendar.HOUR_OF_DAY)
            val minute = c.get(Calendar.MINUTE)

            val timePickerDialog = TimePickerDialog(
                requireContext(), R.style.CustomDatePicker,
                { _, hourOfDay, minute ->
                    val formattedTime = String.format("%02d:%02d", hourOfDay, minute)
                    // Zero padding gives fixed two-digit fields, so hour 9 and minute 5 become
                    // "09:05".
                    binding.hour.text = formattedTime

                    // time selected from user to be passed to viewmodel set climatisation routine
                    this.greenServicesViewModel.selectTimeRoutineClima = true
                    this.time = formattedTime
                }, hour, minute, true
            )
            timePickerDialog.show()
        }
    }

    private fun updateButtonEnabled() {
        // Confirm is enabled only when both a day and a time have been picked in this view; if
        // either is null, it stays disabled.
        binding.btnConfirm.isEnabled = selectedDate != null && time != null
    }

}
