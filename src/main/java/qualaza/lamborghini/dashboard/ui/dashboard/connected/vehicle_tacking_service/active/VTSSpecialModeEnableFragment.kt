/*
 * Lets the user pick a special mode duration that is capped by the maxDuration navigation
 * argument, and sends the chosen value back to the previous screen. onCreate runs first and splits
 * maxDuration into days, hours and minutes, chooses the preset hour values for the six buttons and
 * builds the picker lists. onViewCreated then labels the buttons and wires the listeners. Preset
 * presses and custom picker selections both overwrite selectedTime, and the activate button posts
 * the last value as an Event under args.resultName before navigating up.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_tacking_service.active

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import qualaza.lamborghini.R
import qualaza.lamborghini.core.utils.Event
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.dashboard.ui.common.custom_view.OperationCustomPicker
import qualaza.lamborghini.dashboard.ui.common.custom_view.SixButton
import qualaza.lamborghini.dashboard.util.OperationUtils
import qualaza.lamborghini.databinding.FragmentVtsSpecialmodeEnableBinding
import qualaza.lamborghini.widgets.common.LamboFragment

/**
 * Fragment used to display options to choose the special mode duration
 */
class VTSSpecialModeEnableFragment : LamboFragment() {

    private var _binding: FragmentVtsSpecialmodeEnableBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; the !! throws if the binding is read
     * outside that window.
     */
    private val binding
        get() = _binding!!

    private val args: VTSSpecialModeEnableFragmentArgs by navArgs()

    private var days: Int = 0
    private var hours: Int = 0
    private var minutes: Int = 0
    /**
     * The total cap in minutes, equal to args.maxDuration; preset hour values are multiplied by 60
     * before being compared with it.
     */
    private var maxDurationsInMinutes: Int = 0

    /**
     * Only the sizes of these arrays are used; each one repeats its own count, so days 2 gives [2,
     * 2].
     */
    private lateinit var listDays: Array<Int>
    private lateinit var listHours: Array<Int>
    private lateinit var listMinutes: Array<Int>

    /**
     * Preset button values in hours; values of 24 or more are shown as whole days.
     */
    private lateinit var arrayForButtons: Array<Int>

    /**
     * durationList holds the picker columns limited by the cap, while completeList holds the day
     * column plus unrestricted hour and minute columns.
     */
    private val durationList = mutableListOf<List<String>>()
    private val completeList = mutableListOf<List<String>>()
    /**
     * Null only until onCreate runs; after that it holds the latest selection, which the activate
     * button reads.
     */
    private var selectedTime: Int? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        setScreenView("vts", "vts_enabled_special_mode")
        _binding = FragmentVtsSpecialmodeEnableBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // For example, maxDuration 1530 gives days 1, hours 1 (25 % 24) and minutes 30.
        days = args.maxDuration / 24 / 60
        hours = (args.maxDuration / 60) % 24
        minutes = args.maxDuration % 60

        maxDurationsInMinutes = args.maxDuration

        listDays = Array(days) { days }
        listHours = Array(hours) { hours }
        listMinutes = Array(minutes) { minutes }

        // A cap of 600 minutes (ten hours) or less selects the alternative preset resource.
        arrayForButtons = if (maxDurationsInMinutes <= 600) {
            resources.getIntArray(R.array.six_button_hours_special_mode_10).toTypedArray()
        } else {
            resources.getIntArray(R.array.six_button_hours_special_mode).toTypedArray()
        }

        val discardDaysList = mutableListOf<String>()
        val discardHoursList = mutableListOf<String>()
        val discardMinutesList = mutableListOf<String>()

        val hour: IntArray? = context?.resources?.getIntArray(R.array.hours_array)
        val minute: IntArray? = context?.resources?.getIntArray(R.array.minutes_array_old)

        // The range is inclusive, so this yields days + 1 entries, from 0 up to the maximum; the
        // hour and minute loops below work the same way.
        for (day in 0..listDays.size) {
            discardDaysList.add("$day ${translateKey("days")}")
        }

        for (hour in 0..listHours.size) {
            discardHoursList.add(
                resources.getString(R.string.hour_sigla_picker, hour.toString())
            )
        }

        for (minute in 0..listMinutes.size) {
            discardMinutesList.add(
                resources.getString(R.string.minute_sigla_picker, minute.toString())
            )
        }

        val completeDaysList = mutableListOf<String>()
        // Formats every value of the minutes resource array with the minute pattern, whatever the
        // cap is.
        for (hour in minute!!) {
            completeDaysList.add(context!!.resources.getString(R.string.minute_sigla_picker, hour.toString()))
        }

        val completeHourList = mutableListOf<String>()
        // Formats every value of the hours resource array with the hour pattern, whatever the cap
        // is.
        for (minute in hour!!) {
            completeHourList.add(context!!.resources.getString(R.string.hour_sigla_picker, minute.toString()))
        }

        // Defaults to the first preset converted from hours to minutes, so activating without any
        // press still returns a value.
        selectedTime = arrayForButtons[0] * 60

        durationList.addAll(
            listOf(
                discardDaysList,
                discardHoursList,
                discardMinutesList
            )
        )

        completeList.addAll(
            listOf(
                discardDaysList,
                completeHourList,
                completeDaysList
            )
        )
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        binding.sbtVtsSpecialMode.setButtonsValue(arrayForButtons.map {
            // Options beyond the maximum duration are shown as "-1"
            val value: Any = if (it >= 24) {
                // For example, preset 48 with days 1 gives dayCount 2, which is over the limit, so
                // "-1" is shown; preset 10 with a 600-minute cap passes because 600 <= 600, so
                // "10" is shown.
                val dayCount = it / 24
                if (dayCount <= days) dayCount else "-1"
            } else if (it * 60 <= maxDurationsInMinutes) {
                it
            } else {
                "-1"
            }
            value.toString()
        }.toTypedArray())

        binding.sbtVtsSpecialMode.setButtonsSuffix(arrayForButtons.map {
            // The day plural is chosen by the day count and the hour plural by the raw value; the
            // result is then passed through translateKey.
            val time = if (it >= 24) resources.getQuantityString(R.plurals.day, it / 24) else {
                resources.getQuantityString(R.plurals.time, it)
            }
            translateKey(time)
        }.toTypedArray())

        binding.sbtVtsSpecialMode.setOnNormalPressedListener(object : SixButton.OnButtonPressedListener {
            override fun onButtonPressed(
                valueButton: String,
                indexButton: Int
            ) {
                // Replaces any earlier custom picker choice, so the last press wins.
                selectedTime = arrayForButtons[indexButton] * 60
            }
        })

        binding.btnVtsSpecialModeActivate.setOnClickListener {
            // Writes into the previous entry's saved state under args.resultName; if there is no
            // previous entry, the ?. chain skips the write but navigateUp still runs.
            findNavController().previousBackStackEntry?.savedStateHandle?.getLiveData<Event<Int>>(
                args.resultName
            )?.value = Event(selectedTime!!)
            findNavController().navigateUp()
        }

        binding.txtVtsSpecialModeTitle.text = args.title
        binding.txtVtsSpecialModeSubtitle.text = args.subtitle

        binding.imvBack.setOnClickListener {
            requireActivity().onBackPressed()
        }

        binding.sbtVtsSpecialMode.setOnCustomButtonPressedListener {
            // The picker displays the capped durationList, and its selection is read back through
            // completeList.
            setValueAndCustomButtonText(binding.sbtVtsSpecialMode, durationList)
        }
    }

    /**
     * Action to display a custom roller
     *
     * @param button the custom button which was pressed
     * @param list to custom options
     */
    private fun setValueAndCustomButtonText(
        button: SixButton,
        list: MutableList<List<String>>
    ) {
        // Each inner list of completeList is copied, so changes made to the picker's copy do not
        // reach the completeList read in the callback.
        OperationCustomPicker(
            list,
            requireContext(),
            object : OperationCustomPicker.OperationCustomPickerInterface {
                override fun onLamborghiniPickerSelection(
                    leftIndex: Int?,
                    centerIndex: Int?,
                    rightIndex: Int?
                ) {
                    // The label is built from completeList using the same indices the picker
                    // reports.
                    val name = OperationUtils.getValueAndSetCustomButton(
                        requireContext(), completeList, leftIndex, centerIndex, rightIndex
                    )
                    // All three indices are force-unwrapped, so a null index throws here.
                    selectedTime = OperationUtils.getChooseDuration(
                        requireContext(), leftIndex!!, centerIndex!!, rightIndex!!
                    )
                    button.setCustomButtonText(name)
                }
            },
            "DURATION", 1,
            completeList.map { it.toMutableList() }.toMutableList(), days, hours, true
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding so the destroyed view is not retained; the binding getter throws
        // until the next onCreateView.
        _binding = null
    }
}
