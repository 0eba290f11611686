/*
 * Lets the user edit one of two battery charge timers, picked by
 * greenServicesViewModel.firstTimberBatteryView, and save it. onViewCreated fills the views from
 * the matching timer in ConnectedDashboardViewModel and wires the switches, the pickers and the
 * day chips. The confirm button sends the form through createBatteryTimer, and the
 * operationSetTimerBattery observer shows the loading, failure or success state. On success it
 * writes a rebuilt TimerBatteryModel back to the dashboard and leaves the screen. selectDays
 * mirrors greenServicesViewModel.selectedTags, and the confirm button's enabled state comes from
 * that selection and the repeat switch.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.green_services.battery_charge.timer

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import qualaza.lamborghini.R
import qualaza.lamborghini.core.utils.DateUtils
import qualaza.lamborghini.core.utils.getAppLanguage
import qualaza.lamborghini.core.utils.capitalizeWords
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.dashboard.ui.dashboard.connected.ConnectedDashboardViewModel
import qualaza.lamborghini.dashboard.ui.dashboard.green_services.GreenServicesViewModel
import qualaza.lamborghini.dashboard.ui.dashboard.green_services.model.TimerBatteryModel
import qualaza.lamborghini.dashboard.util.setComponentsEnabled
import qualaza.lamborghini.databinding.FragmentSelectTimerBatteryBinding
import qualaza.lamborghini.databinding.ItemSelectDaysBinding
import qualaza.lamborghini.widgets.common.LamboFragment
import qualaza.lamborghini.widgets.dialog.FullScreenDialog
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.util.Calendar
import java.util.Date
import java.util.Locale

class SelectTimerBatteryFragment : LamboFragment() {
    /**
     * Backing field for the view binding, set in onCreateView and nulled in onDestroyView; binding
     * throws if read outside that window.
     */
    private var _binding: FragmentSelectTimerBatteryBinding? = null
    private val binding get() = _binding!!

    /**
     * Adapter for rvDays; its two callbacks forward single-tag and all-tags clicks to the view
     * model.
     */
    private var adapter: SelectDaysAdapter? = null

    private val greenServicesViewModel: GreenServicesViewModel by activityViewModels()

    private val dashboardViewModel: ConnectedDashboardViewModel by activityViewModels()

    /**
     * Local copy of greenServicesViewModel.allTags, refilled whenever that LiveData emits.
     */
    private val days: MutableList<String> = mutableListOf()
    /**
     * Local copy of greenServicesViewModel.selectedTags. The confirm button sends it as the
     * timer's days, and checkLayoutButton reads it to paint a chip.
     */
    private val selectDays: MutableList<String> = mutableListOf()

    /**
     * Date picked in the date dialog, formatted as "E dd MMM yyyy" in the app language; null until
     * the user picks one, in which case the stored timer date is used.
     */
    private var selectedDate: String? = null
    /**
     * Last departure time chosen in the hour picker, formatted as HH:mm.
     */
    private var time: String? = null

    /**
     * Charging-period bounds shown in choosePeriod. onViewCreated copies them from the from and
     * end fields, and the start and end time pickers change them.
     */
    private var startTime = "08:00"
    private var endTime = "16:00"


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSelectTimerBatteryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.endTitle.label = capitalizeWords("to")

        // Only one timer is edited per visit; if its LiveData holds no value, setView is skipped
        // and the views keep their layout defaults. setView runs before any switch listener is
        // attached, so setting the switches here fires no listener.
        if (greenServicesViewModel.firstTimberBatteryView) {
            dashboardViewModel.firstTimerBattery.value?.let {
                setView(it)
            }
        }else{
            dashboardViewModel.secondTimerBattery.value?.let {
                setView(it)
            }
        }


        binding.rvDays.layoutManager = GridLayoutManager(activity, 2, GridLayoutManager.HORIZONTAL, false)
        // The adapter is attached to rvDays only after the observers are registered.
        adapter = SelectDaysAdapter(requireContext(), { greenServicesViewModel.tagClicked(it)},{
            greenServicesViewModel.tagAllClicked()
        })


        binding.toolbar.setNavigationOnClickListener {
            findNavController().popBackStack()
        }

        // Both this click listener and the checked-change listener below recompute the button
        // state.
        binding.switchRepeatTimer.setOnClickListener {
            updateButtonEnabled()
        }



        binding.btnConfirm.setOnClickListener {
            // Timer id 1 or 2, matching the id passed to updateTimerBatery on success.
            val index = if (greenServicesViewModel.firstTimberBatteryView) 1 else 2
            val time = binding.hour.text.toString()
            val isClimaActive = binding.switchClima.isChecked
            val isCyclic = binding.switchRepeatTimer.isChecked
            val isPreferredChargedTime = binding.switchChargingPeriod.isChecked
            // This holds the selectDays list object itself, not a copy.
            val days = selectDays
            // Without a picked date, this falls back to the stored timer date formatted by
            // DateUtils.getNameDayAndNumber, so an unchanged date is resent.
            val date: String? = this.selectedDate ?: DateUtils.getNameDayAndNumber(
                if (greenServicesViewModel.firstTimberBatteryView)
                    dashboardViewModel.firstTimerBattery.value?.date
                else
                    dashboardViewModel.secondTimerBattery.value?.date
            )
            // The period bounds are read from the views even when the charging-period switch is
            // off.
            val nightRateStart = binding.fromValue.text.toString()
            val nightRateEnd = binding.endValue.text.toString()

            greenServicesViewModel.createBatteryTimer(
                idTimer = index,
                time = time,
                isCLimaActive = isClimaActive,
                isCyclic = isCyclic,
                isPreferredChargingPeriod = isPreferredChargedTime,
                date = date,
                startPreferredTime = nightRateStart,
                endPreferredTime = nightRateEnd,
                days =  days
            )

        }

        binding.switchClima.setOnCheckedChangeListener { buttonView, isChecked ->
            updateButtonEnabled()
        }
        binding.switchRepeatTimer.setOnCheckedChangeListener { buttonView, isChecked ->
            updateButtonEnabled()
            // Repeat on shows the weekday chips and hides the single-date field. Repeat off does
            // the reverse and also hides repeatDescription. containerDays stays visible in both
            // cases.
            if (isChecked){
                binding.layoutConnectedRvDays.show()
                binding.containerDays.show()
                binding.rvDays.show()
                binding.chooseDay.gone()
            }else{
                binding.containerDays.show()
                binding.layoutConnectedRvDays.gone()
                binding.rvDays.gone()
                binding.repeatDescription.gone()
                binding.chooseDay.show()

            }
        }
        binding.switchChargingPeriod.setOnCheckedChangeListener { buttonView, isChecked ->
            updateButtonEnabled()

            // By the time the user can toggle this, startTime and endTime already hold the from
            // and end values, so the summary reads like "08:00-16:00".
            if (isChecked) {
                binding.layFrom.show()
                binding.layEnd.show()
                binding.choosePeriod.text = "$startTime-$endTime"
            } else {
                binding.choosePeriod.text = "N/A"
                binding.layFrom.gone()
                binding.layEnd.gone()
            }
        }
        // "== true" treats a missing model or a null flag as false.
        val isFirstTimerBattery = dashboardViewModel.firstTimerBattery.value?.isPreferredChargedTime == true
        val isSecondTimerBattery = dashboardViewModel.secondTimerBattery.value?.isPreferredChargedTime == true


        val isFirstBattery = greenServicesViewModel.firstTimberBatteryView

        // A stored preferred period is copied into the from and end fields. Otherwise they get
        // 08:00 and 16:00, which overwrites what setView wrote.
        if (isFirstBattery) {
            if (isFirstTimerBattery) {
                binding.fromValue.text = dashboardViewModel.firstTimerBattery.value?.nightRateStart
                binding.endValue.text = dashboardViewModel.firstTimerBattery.value?.nightRateEnd

            }else{
                binding.fromValue.text = "08:00"
                binding.endValue.text = "16:00"

            }
        } else {
            if (isSecondTimerBattery) {
                binding.fromValue.text = dashboardViewModel.secondTimerBattery.value?.nightRateStart
                binding.endValue.text = dashboardViewModel.secondTimerBattery.value?.nightRateEnd
            }else{
                binding.fromValue.text = "08:00"
                binding.endValue.text = "16:00"
            }
        }
        // The fields are synced only after from and end are final, so the summary and the pickers
        // start from the shown bounds.
        startTime = binding.fromValue.text.toString()
        endTime = binding.endValue.text.toString()
        // Observe days
        greenServicesViewModel.allTags.observe(viewLifecycleOwner) { days: List<String> ->
            this.days.clear()
            this.days.addAll(days)
        }

        // Observe selectedDays
        greenServicesViewModel.selectedTags.observe(viewLifecycleOwner) {  selectedList: List<String> ->
            this.selectDays.clear()
            // The copy is refreshed before updateButtonEnabled runs and before the chips are
            // repainted.
            this.selectDays.addAll(selectedList)
            updateButtonEnabled()

            // Update the UI based on selection
            val daysList = listOf(
                binding.monday,
                binding.tuesday,
                binding.wednesday,
                binding.thursday,
                binding.friday,
                binding.saturday,
                binding.sunday,
                binding.allDays
            )
            // Repaints all eight chips from the new selection on every emission.
            checkLayoutButtonFromObserver(daysList, selectedList)
        }




        // Each handled state except Loading calls resetStatusTimerBattery. LiveData redelivers its
        // last value when an observer attaches again, so without the reset a returning view would
        // replay the dialog or the navigation.
        greenServicesViewModel.operationSetTimerBattery.observe(viewLifecycleOwner) { state ->
            when (state) {
                is GreenServicesViewModel.StatusEvent.Failed -> {
                    binding.progressBar.gone()
                    binding.mainLay.setComponentsEnabled(true)
                    greenServicesViewModel.resetStatusTimerBattery()

                    // Generic error dialog; both its toolbar action and its button only dismiss
                    // it.
                    FullScreenDialog.Builder(requireContext())
                        .setActivity(requireActivity())
                        .setTitle(translateKey("GENERIC_ERROR"))
                        .setToolbar()
                        .setToolbarOnClickDismiss { dialog, _ -> dialog.dismiss() }
                        .setBackIcon()
                        .setFirstButton(translateKey("ok_i_got_it")) { dialog, _ ->
                            dialog.dismiss()
                        }
                        .create()
                        .show()
                }

                is GreenServicesViewModel.StatusEvent.Success -> {
                    binding.progressBar.gone()
                    binding.mainLay.setComponentsEnabled(true)
                    // The model is rebuilt from the views, not returned by the service. A
                    // non-repeating timer gets a date parsed from "<date text> <HH:mm>", for
                    // example "Mon 05 Aug 2024 07:30" when a date was picked; a repeating timer
                    // gets a null date.
                    dashboardViewModel.updateTimerBatery(if (!greenServicesViewModel.firstTimberBatteryView) 2 else 1,
                        timerBatteryModel = TimerBatteryModel(
                            binding.switchRepeatTimer.isChecked,
                            binding.hour.text.toString(),
                            if (!binding.switchRepeatTimer.isChecked) DateUtils.convertStringToDateFormat(
                                "${if (selectedDate == null) "${
                                    DateUtils.getNameDayAndNumber(
                                        if (greenServicesViewModel.firstTimberBatteryView) dashboardViewModel.firstTimerBattery.value?.date else dashboardViewModel.secondTimerBattery.value?.date
                                    )
                                } ${binding.hour.text}" else "${selectedDate} ${binding.hour.text}"}"
                            ) else null,
                            selectDays, listOf(),
                            binding.switchClima.isChecked,
                            true,
                            binding.switchChargingPeriod.isChecked,
                            binding.fromValue.text.toString(),
                            binding.endValue.text.toString(),
                        )
                    )

                    // Reset first so the Success state is cleared before the fragment leaves.
                    greenServicesViewModel.resetStatusTimerBattery()
                    findNavController().popBackStack()
                }

                is GreenServicesViewModel.StatusEvent.Loading -> {
                    // The whole form is disabled while the request runs, which blocks a second
                    // confirm.
                    binding.progressBar.show()
                    binding.mainLay.setComponentsEnabled(false)
                }
                else -> {}
            }
        }
        binding.rvDays.adapter = adapter





        // The picker dialogs are created on each click; here only their click listeners are set.
        showTimePickerDialog()
        showTimePickerDialogStartChargedTime()
        showTimePickerDialogEndChargedTime()

        openDateDialog()

        // Chip labels are set before their click handlers.
        setupViewDays()
        setClickDays()
    }

    /**
     * Turns an "HH:mm" string into fractional hours, for example "20:30" gives 20 + 30/60 = 20.5.
     * An empty string gives 8. Only the first two colon-separated parts are read.
     */
    private fun timeStringDateToFloatForSlider(timeStr: String): Float {
        return if (timeStr.isEmpty()) {
            8f // Return default value if input is empty
        } else {
            timeStr.split(':').let { (hour, minute) ->
                hour.toFloat() + minute.toFloat() / 60
            }
        }
    }
    /**
     * Copies a stored timer into the views. Visibility follows isCyclic: chips for a repeating
     * timer, the single-date field otherwise. A null date counts as today because it is replaced
     * by the current Date. The period summary shows "start-end" only when the flag is true and
     * both bounds are non-null; otherwise it shows "N/A". setTags seeds the selected days, and the
     * selectedTags observer paints them once it is registered.
     */
    private fun setView(model: TimerBatteryModel){
        binding.apply {
            layoutConnectedRvDays.isVisible = model.isCyclic
            containerDays.isVisible = model.isCyclic
            rvDays.isVisible = model.isCyclic
            chooseDay.isVisible = !model.isCyclic

            chooseDay.text = with(DateUtils){
                if (checkIfDateIsCurrentDay(model.date ?: Date())) translateKey("today") else getNameDayAndNumber(model.date)
            }
            hour.text = model.departureTime
            switchRepeatTimer.isChecked = model.isCyclic
            switchClima.isChecked = model.isClimaActive
            switchChargingPeriod.isChecked = model.isPreferredChargedTime ?: false
            layFrom.isVisible = model.isPreferredChargedTime ?: false
            layEnd.isVisible = model.isPreferredChargedTime ?: false
            fromValue.text = model.nightRateStart
            endValue.text = model.nightRateEnd
            choosePeriod.text = if (model.isPreferredChargedTime == true && model.nightRateStart != null && model.nightRateEnd != null) "${model.nightRateStart}-${model.nightRateEnd}" else "N/A"
            greenServicesViewModel.setTags(model.days)
        }
    }

    /**
     * Sets the labels of the seven weekday chips and the daily chip. The daily chip's icon is
     * hidden with INVISIBLE, so the chip keeps its layout space.
     */
    private fun setupViewDays() {

        binding.monday.tvTag.label = "mon"
        binding.tuesday.tvTag.label = "tue"
        binding.wednesday.tvTag.label = "wed"
        binding.thursday.tvTag.label = "thu"
        binding.friday.tvTag.label = "fri"
        binding.saturday.tvTag.label = "sat"
        binding.sunday.tvTag.label = "sun"
        binding.allDays.tvTag.label = "daily"
        binding.allDays.ivTag.setVisibility(View.INVISIBLE)


    }
    /**
     * Each weekday chip toggles its translated tag in the view model and repaints itself from
     * selectDays. The daily chip calls tagAllClicked instead. The selectedTags observer also
     * repaints every chip whenever the selection changes.
     */
    private fun setClickDays() {
        binding.monday.root.setOnClickListener {
            greenServicesViewModel.tagClicked(translateKey("mon"))

            checkLayoutButton(binding.monday, translateKey("mon"))
        }
        binding.tuesday.root.setOnClickListener {
            greenServicesViewModel.tagClicked(translateKey("tue"))
            checkLayoutButton(binding.tuesday, translateKey("tue"))
        }
        binding.wednesday.root.setOnClickListener {
            greenServicesViewModel.tagClicked(translateKey("wed"))
            checkLayoutButton(binding.wednesday, translateKey("wed"))
        }
        binding.thursday.root.setOnClickListener {
            greenServicesViewModel.tagClicked(translateKey("thu"))
            checkLayoutButton(binding.thursday, translateKey("thu"))

        }
        binding.friday.root.setOnClickListener {
            greenServicesViewModel.tagClicked(translateKey("fri"))
            checkLayoutButton(binding.friday, translateKey("fri"))

        }
        binding.saturday.root.setOnClickListener {
            greenServicesViewModel.tagClicked(translateKey("sat"))
            checkLayoutButton(binding.saturday, translateKey("sat"))

        }
        binding.sunday.root.setOnClickListener {
            greenServicesViewModel.tagClicked( translateKey("sun"))
            checkLayoutButton(binding.sunday, translateKey("sun"))

        }
        binding.allDays.root.setOnClickListener {
            greenServicesViewModel.tagAllClicked()
            checkLayoutButton(binding.allDays, translateKey("daily"))


        }
    }

    /**
     * A day present in selectDays is painted selected: check icon, white text, black background.
     * Otherwise the chip gets a plus icon, black text and the bordered background.
     */
    private fun checkLayoutButton(item: ItemSelectDaysBinding, day: String) {
        if (selectDays.contains(day)) {
            item.ivTag.setImageResource(R.drawable.ic_check_on_black)
            item.tvTag.setTextColor(
                ContextCompat.getColor(
                    binding.root.context,
                    R.color.white
                )
            )
            item.root.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.black
                )
            )
        } else {
            item.ivTag.setImageResource(R.drawable.ic_plus_black)
            item.tvTag.setTextColor(
                ContextCompat.getColor(
                    binding.root.context,
                    R.color.black
                )
            )
            item.root.setBackgroundResource(R.drawable.background_days_border)
        }
    }
    /**
     * With exactly seven selected tags, every chip, including the daily chip, is painted selected.
     * Otherwise a chip is selected only when its displayed text equals one of the tags. The cast
     * lets contains compare the CharSequence text against the String list.
     */
    private fun checkLayoutButtonFromObserver(items: List<ItemSelectDaysBinding>, days: List<String>) {
        for (item in items) {
            when {
                days.size == 7 -> {
                    item.ivTag.setImageResource(R.drawable.ic_check_on_black)
                    item.tvTag.setTextColor(ContextCompat.getColor(binding.root.context, R.color.white))
                    item.root.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.black))
                }
                (days as Iterable<CharSequence>).contains(item.tvTag.text) -> {
                    item.ivTag.setImageResource(R.drawable.ic_check_on_black)
                    item.tvTag.setTextColor(ContextCompat.getColor(binding.root.context, R.color.white))
                    item.root.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.black))
                }
                else -> {
                    item.ivTag.setImageResource(R.drawable.ic_plus_black)
                    item.tvTag.setTextColor(ContextCompat.getColor(binding.root.context, R.color.black))
                    item.root.setBackgroundResource(R.drawable.background_days_border)
                }
            }
        }
    }
    /**
     * Puts the placeholder back in the hour field and clears the selected days through the view
     * model.
     */
    fun resetView() {
        binding.hour.text = translateKey("time_select_data")
        greenServicesViewModel.clearTags()
    }


    /**
     * The dialog opens at the current clock time, not at the shown value. The result is
     * zero-padded, so 7 and 5 become "07:05".
     */
    private fun showTimePickerDialog() {
        binding.hour.setOnClickListener {
            val currentTime = Calendar.getInstance()
            val hour = currentTime.get(Calendar.HOUR_OF_DAY)
            val minute = currentTime.get(Calendar.MINUTE)

            val timePickerDialog = TimePickerDialog(
                requireContext(),
                R.style.CustomDatePicker,
                { _, selectedHour, selectedMinute ->
                    val hour = String.format("%02d:%02d", selectedHour, selectedMinute)
                    binding.hour.text = hour
                    time = hour
                    updateButtonEnabled()
                    // Records that a departure time was chosen in this screen.
                    greenServicesViewModel.selectTimeRoutineBattery = true // Update ViewModel
                },
                hour,
                minute,
                true // 24-hour format
            )
            timePickerDialog.show()
        }
    }

    /**
     * The start bound updates the field, startTime and the summary even while the charging-period
     * switch is off.
     */
    private fun showTimePickerDialogStartChargedTime() {
        binding.fromValue.setOnClickListener {
            val currentTime = Calendar.getInstance()
            val hour = currentTime.get(Calendar.HOUR_OF_DAY)
            val minute = currentTime.get(Calendar.MINUTE)

            val timePickerDialog = TimePickerDialog(
                requireContext(),
                R.style.CustomDatePicker,
                { _, selectedHour, selectedMinute ->
                    val hour = String.format("%02d:%02d", selectedHour, selectedMinute)
                    binding.fromValue.text = hour
                    startTime = hour
                    updateButtonEnabled()
                    binding.choosePeriod.text = "$startTime-$endTime"
                },
                hour,
                minute,
                true // 24-hour format
            )
            timePickerDialog.show()
        }
    }

    /**
     * Same as the start picker, but for the end bound; the summary is rebuilt from both fields.
     */
    private fun showTimePickerDialogEndChargedTime() {
        binding.endValue.setOnClickListener {
            val currentTime = Calendar.getInstance()
            val hour = currentTime.get(Calendar.HOUR_OF_DAY)
            val minute = currentTime.get(Calendar.MINUTE)

            val timePickerDialog = TimePickerDialog(
                requireContext(),
                R.style.CustomDatePicker,
                { _, selectedHour, selectedMinute ->
                    val hour = String.format("%02d:%02d", selectedHour, selectedMinute)
                    binding.endValue.text = hour
                    endTime = hour
                    updateButtonEnabled()
                    binding.choosePeriod.text = "$startTime-$endTime"

                },
                hour,
                minute,
                true // 24-hour format
            )
            timePickerDialog.show()
        }
    }


    /**
     * The formatter is built once, with the app language, and reused for every pick.
     */
    private fun openDateDialog() {
        val current = LocalDate.now()
        val sdf = SimpleDateFormat("E dd MMM yyyy", Locale(getAppLanguage()))

        binding.chooseDay.setOnClickListener {
            val datePickerDialog = DatePickerDialog(
                requireContext(),
                R.style.CustomDatePicker,
                { _, year, month, dayOfMonth ->
                    val selectedCalendar = Calendar.getInstance().apply {
                        set(Calendar.YEAR, year)
                        set(Calendar.MONTH, month)
                        set(Calendar.DAY_OF_MONTH, dayOfMonth)
                    }

                    val today = Calendar.getInstance()
                    // Today is detected by comparing year, month and day, so the time of day plays
                    // no part.
                    val isToday = (year == today.get(Calendar.YEAR) &&
                            month == today.get(Calendar.MONTH) &&
                            dayOfMonth == today.get(Calendar.DAY_OF_MONTH))

                    val dateString = sdf.format(selectedCalendar.time)
                    // The stored string uses the same format that the confirm and success paths
                    // later pass on.
                    selectedDate = sdf.format(selectedCalendar.time) // Store the string representation
                    updateButtonEnabled()
                    // Update TextView
                    binding.chooseDay.text = if (isToday) translateKey("today") else dateString

                    // Records that a date was chosen in this screen.
                    greenServicesViewModel.selectDayRoutineCLima = true
                },
                current.year,
                current.monthValue - 1, // Month is 0-indexed
                current.dayOfMonth
            )

            // Set the minimum date to today
            datePickerDialog.datePicker.minDate = Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, 0) // Set time to midnight
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }.timeInMillis

            datePickerDialog.show()
        }
    }
    /**
     * A single timer can always be confirmed. A repeating one needs at least one selected tag:
     * repeat on with an empty or null selection disables the button.
     */
    private fun updateButtonEnabled() {
        binding.btnConfirm.isEnabled = (if (!binding.switchRepeatTimer.isChecked) true else (!greenServicesViewModel.selectedTags.value.isNullOrEmpty()))
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not held while the fragment lives
        // on.
        _binding = null
    }
}
