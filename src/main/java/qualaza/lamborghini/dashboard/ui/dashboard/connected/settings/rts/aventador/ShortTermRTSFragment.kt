/*
 * Shows a bar chart of short-term trip statistics and five metric buttons, all fed by the
 * activity-scoped view model. Each non-empty `shortTermTrip` emission sets the selected trip and
 * reinstalls the button listeners. It then redraws the chart for the current metric and refreshes
 * the button subtitles, date and title. Tapping a bar or an arrow moves `positionSelected` and
 * refreshes the subtitles. At either end of the list the arrows ask the view model for the
 * neighbouring range. The date picker passes a chosen day to `filterTrips`. `positionSelected`,
 * `selectedButton` and `updateFirstView` are the state that the observers, listeners and chart
 * callbacks share.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.settings.rts.aventador

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import com.github.mikephil.charting.charts.Chart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.user.LengthSystem
import qualaza.lamborghini.core.utils.DateUtils
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.roundTo
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.dashboard.ui.common.custom_view.OperationCustomPicker
import qualaza.lamborghini.dashboard.ui.dashboard.connected.settings.rts.TripUI
import qualaza.lamborghini.databinding.FragmentShortTermRtsBinding
import dagger.hilt.android.AndroidEntryPoint
import java.util.ArrayList
import kotlin.math.min

/**
 * Hilt-injected fragment whose view model is shared with the host activity, so trip data and arrow
 * state outlive this fragment's view.
 */
@AndroidEntryPoint
class ShortTermRTSFragment : Hilt_ShortTermRTSFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; `binding` throws if it is read outside
     * that window, for example from a listener firing after the view is gone.
     */
    private var _binding: FragmentShortTermRtsBinding? = null
    private val binding get() = _binding!!

    /**
     * Zero-based index into the current trip list and also the bar index, because bar i sits at x
     * = i + 0.5 and `toInt()` maps it back to i.
     */
    private var positionSelected = 0
    private val rtsViewModel by activityViewModels<NewRTSViewModel>()
    /**
     * Stays true only until the first non-empty emission, so only that emission resets the buttons
     * to the first trip's values.
     */
    private var updateFirstView = true
    /**
     * Metric code shared by the buttons and the chart: 1 distance, 2 speed, 3 time, 4 fuel, 5
     * electric; any other value charts distance.
     */
    private var selectedButton = 1

    companion object {
        fun newInstance(): ShortTermRTSFragment {
            return ShortTermRTSFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setScreenView("rts", "short_term_screen")
        _binding = FragmentShortTermRtsBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Hidden up front when green services are absent; handleButton repeats this check on every
        // emission.
        if (!rtsViewModel.hasGreenServices) {
            binding.btnElectricConsumption.gone()
        }

        binding.calendarIcon.setImageResource(R.drawable.ic_black_calendar)

        // The unit label starts on distance, matching the default selectedButton of 1.
        binding.txtUnit.label = if(rtsViewModel.userLengthSystem == LengthSystem.METRIC) {
                "kilometers"
            } else {
                "mi"
            }


        val rtsChart = binding.rtsChart
        // Text and colour the chart draws while it has no data, which is the state before the
        // first non-empty list.
        rtsChart.setNoDataText(translateKey("rts_empty_state"))
        val noDataPaint = rtsChart.getPaint(Chart.PAINT_INFO)
        noDataPaint.color = rtsChart.resources.getColor(R.color.black, null)

        // The pair's first value controls the left arrow and its second the right arrow;
        // checkArrowVisibility later overrides this whenever the selection can still move inside
        // the list.
        rtsViewModel.arrowButtons.observe(viewLifecycleOwner) {
            binding.btnArrowLeft.isEnabled = it.first
            binding.btnArrowLeft.setImageResource(
                if (it.first) {
                    R.drawable.ic_arrow_right_slim
                } else {
                    R.drawable.ic_arrow_right_slim_disabled
                }
            )

            binding.btnArrowRight.isEnabled = it.second
            binding.btnArrowRight.setImageResource(
                if (it.second) {
                    R.drawable.ic_arrow_right_slim
                } else {
                    R.drawable.ic_arrow_right_slim_disabled
                }
            )

        }
        // The pair holds a one-based selected index and the trip list; a null value is ignored and
        // leaves the screen as it was.
        rtsViewModel.shortTermTrip.observe(viewLifecycleOwner) {
            if (it == null) return@observe

            if (it.second.isNotEmpty()) {
                // Converted to zero-based, e.g. a first value of 3 selects the trip at index 2,
                // the third bar.
                positionSelected = it.first - 1
                // Listeners capture this emission's list, so they must be reinstalled each time
                // the list changes.
                handleButton(it.second)
                // Puts the first trip's full date name into the translated template and keeps only
                // the text before the first hyphen.
                binding.titleStatistics.label = translateKey("rts_long_term_date")
                        .replace("*date*", it.second.first().fullDateName ?: "").split("-")[0]
                // Drawn with the current selectedButton, so a new list keeps the metric the user
                // chose.
                setupGraph(it.second, selectedButton)

                if (updateFirstView) {
                    updateFirstView(it.second)
                }

                binding.titleStatistics.label = translateKey("rts_long_term_date")
                        .replace("*date*", it.second.first().fullDateName ?: "").split("-")[0]
                // Re-highlights the selected bar after setupGraph has replaced the chart data.
                binding.rtsChart.highlightValue(positionSelected.toFloat(), 0, 0)
                updateButtonValueFromChart(positionSelected)
            } else {
                // An empty list hides the picker, unit and days and disables every button, but the
                // chart keeps any earlier data.
                setupVisibility()
            }

            // Runs after the shortTermTrip update so the arrows match the new position and list
            // size.
            checkArrowVisibility()
        }

        binding.apply {
            btnAverageSpeed.hideIcon()
            btnElectricConsumption.hideIcon()
            btnFuelConsumption.hideIcon()
            btnTravelDistance.hideIcon()
            btnTravelTime.hideIcon()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not held by the fragment.
        _binding = null
    }

    private fun setupVisibility() {
        binding.apply {
            monthPicker.visibility = View.GONE
            txtUnit.visibility = View.GONE
            days.visibility = View.GONE
            // Mutates the existing layout params; setMargins takes pixels, so the 10 is not
            // density-scaled.
            val llp = statistics.layoutParams as ConstraintLayout.LayoutParams
            llp.setMargins(0, 10, 0, 0)

            btnTravelDistance.disableButtonRTS()
            btnAverageSpeed.disableButtonRTS()
            btnTravelTime.disableButtonRTS()
            btnFuelConsumption.disableButtonRTS()
            btnElectricConsumption.disableButtonRTS()
        }
    }

    private fun updateFirstView(listTrip: List<TripUI>) {
        // Cleared first so later emissions keep the user's selected metric and values.
        updateFirstView = false
        val unit = translateKey(if (rtsViewModel.userLengthSystem == LengthSystem.METRIC) "kilometers" else "mi")

        binding.apply {
            // Only distance is switched on, matching selectedButton's initial value of 1; a null
            // mileage shows "0" with the unit.
            btnTravelDistance.setOperationOnFromRts(listTrip.first().mileage ?: "0 $unit")
            btnAverageSpeed.setOperationOffFromRts(listTrip.first().averageSpeed)
            btnTravelTime.setOperationOffFromRts(listTrip.first().travelTime)
            btnFuelConsumption.setOperationOffFromRts(listTrip.first().averageFuelConsumption)
            btnElectricConsumption.setOperationOffFromRts(listTrip.first().averageElectricEngineConsumption)
            date.text = listTrip.first().dateBox
        }
    }

    /**
     * Switches every button off with no value so the clicked one is the only one left on.
     */
    private fun resetButtons() {
        binding.apply {
            btnTravelDistance.setOperationOffFromRts(null)
            btnAverageSpeed.setOperationOffFromRts(null)
            btnTravelTime.setOperationOffFromRts(null)
            btnFuelConsumption.setOperationOffFromRts(null)
            btnElectricConsumption.setOperationOffFromRts(null)
        }
    }

    /**
     * Wires the five metric buttons and the date picker to the given list. Each button click logs
     * an action, sets selectedButton, resets the buttons, turns itself on with the value of
     * listTrip[positionSelected] and redraws the chart. positionSelected must be a valid index
     * into listTrip at click time.
     */
    private fun handleButton(listTrip: List<TripUI>) {
        binding.apply {
            btnTravelDistance.setOnClickListener {
                val unit = translateKey(
                    if(rtsViewModel.userLengthSystem == LengthSystem.METRIC) {
                        "kilometers"
                    } else {
                        "mi"
                    }
                )

                binding.txtUnit.label = unit
                FirebaseUtils.sendAction("rts_button_travel_distance")
                selectedButton = 1
                resetButtons()
                // Null mileage falls back to "0" plus the translated unit; non-null values are
                // lowercased.
                btnTravelDistance.setOperationOnFromRts(listTrip[positionSelected].mileage?.lowercase() ?: ("0 $unit"))
                setupGraph(listTrip, selectedButton)
            }

            btnAverageSpeed.setOnClickListener {
                FirebaseUtils.sendAction("rts_button_average_speed")

                val unit = translateKey(
                    if(rtsViewModel.userLengthSystem == LengthSystem.METRIC) {
                        "km_h"
                    } else {
                        "mph_h"
                    }
                )
                binding.txtUnit.label = unit

                selectedButton = 2
                resetButtons()

                btnAverageSpeed.setOperationOnFromRts(listTrip[positionSelected].averageSpeed?.lowercase() ?: ("0 $unit"))
                setupGraph(listTrip, selectedButton)
            }

            btnTravelTime.setOnClickListener {
                FirebaseUtils.sendAction("rts_button_travel_time")
                binding.txtUnit.label = "minute_sigla"
                selectedButton = 3
                resetButtons()
                val unit = translateKey("minute_sigla")
                btnTravelTime.setOperationOnFromRts(listTrip[positionSelected].travelTime?.lowercase() ?: ("0 $unit"))
                setupGraph(listTrip, selectedButton)
            }

            btnFuelConsumption.setOnClickListener {
                FirebaseUtils.sendAction("rts_button_fuel_consumption")

                val unit = translateKey(
                    if(rtsViewModel.userLengthSystem == LengthSystem.METRIC) {
                        "l_km"
                    } else {
                        "mpg_h"
                    }
                )
                binding.txtUnit.label = unit
                selectedButton = 4
                resetButtons()

                btnFuelConsumption.setOperationOnFromRts(listTrip[positionSelected].averageFuelConsumption?.lowercase() ?: ("0 $unit"))
                setupGraph(listTrip, selectedButton)
            }

            btnElectricConsumption.setOnClickListener {
                FirebaseUtils.sendAction("rts_button_electric_consumption")
                val unit = translateKey(
                    if(rtsViewModel.userLengthSystem == LengthSystem.METRIC) {
                        "km_kWh"
                    } else {
                        "mi_kWh"
                    }
                )

                binding.txtUnit.label = unit

                selectedButton = 5

                resetButtons()

                // Unlike the other buttons, this value is not lowercased.
                btnElectricConsumption.setOperationOnFromRts(listTrip[positionSelected].averageElectricEngineConsumption ?: ("0 $unit"))
                setupGraph(listTrip, selectedButton)
            }

            dateLayout.setOnClickListener {
                // Picker rows are the distinct trip days formatted with commas removed, so several
                // timestamps on one day give one row.
                val daysList = rtsViewModel.tripsDays.value?.map {
                    DateUtils.MMMM_DD_YYYY_DATE_FORMAT.format(it).replace(",", "")
                }?.distinct() ?: emptyList()

                val picker = OperationCustomPicker(
                    listOf(daysList),
                    requireContext(),
                    object : OperationCustomPicker.OperationCustomPickerInterface {
                        override fun onLamborghiniPickerSelection(
                            leftIndex: Int?,
                            centerIndex: Int?,
                            rightIndex: Int?
                        ) {
                            // distinctBy with the same key keeps first occurrences in the same
                            // order as daysList, so centerIndex points at the matching day; a null
                            // index picks the first.
                            val date = rtsViewModel.tripsDays.value?.distinctBy {
                                DateUtils.MMMM_DD_YYYY_DATE_FORMAT.format(it).replace(",", "")
                            }?.get(centerIndex ?: 0)
                            val value = DateUtils.MMMM_DD_YYYY_DATE_FORMAT.format(date).replace(",", "")
                            binding.date.text = value

                            binding.titleStatistics.label = translateKey("rts_long_term_date")
                                    .replace("*date*", DateUtils.formatTimeToDateComplete(date?.time)).split("-")[0]

                            FirebaseUtils.sendAction("rts_confirm_date")
                            // The selected day goes to the view model, which owns filtering; the
                            // title and date label are already updated above.
                            rtsViewModel.filterTrips(date)
                        }

                    },
                    "DURATION",
                    0
                )
            }

            // Re-evaluated for every list: the fuel button is shown only if at least one trip has
            // a non-empty fuel value.
            if (listTrip.all { it.averageFuelConsumption.isNullOrEmpty() }) {
                btnFuelConsumption.gone()
            } else {
                btnFuelConsumption.show()
            }

            // The electric button needs both green services and at least one non-empty electric
            // value.
            if (!rtsViewModel.hasGreenServices || listTrip.all { it.averageElectricEngineConsumption.isNullOrEmpty() }) {
                btnElectricConsumption.gone()
            } else {
                btnElectricConsumption.show()
            }
        }
    }

    private fun getStatisticsValue(listTrip: List<TripUI>, buttonClicked: Int): ArrayList<Double> {
        val values = ArrayList<Double>()

        when(buttonClicked) {
            3 -> {
                listTrip.map { item ->
                    values.add(
                        item.travelInMinute?.toDouble() ?: 0.0
                    )
                }
            }

            4 -> {
                listTrip.map { item ->
                    values.add(
                        item.averageFuelConsumption?.split(" ")?.get(0)?.toDouble() ?: 0.0
                    )
                }
            }

            5 -> {
                listTrip.map { item ->
                    values.add(
                        item.averageElectricEngineConsumption?.split(" ")?.get(0)?.toDouble() ?: 0.0
                    )
                }
            }

            2 -> {
                listTrip.map { item ->
                    values.add(
                        item.averageSpeed?.split(" ")?.get(0)?.toDouble() ?: 0.0
                    )
                }
            }

            else -> {
                listTrip.map { item ->
                    values.add(
                        item.mileage?.split(" ")?.get(0)?.toDouble() ?: 0.0
                    )
                }
            }
        }

        return values
    }

    /**
     * Replaces the chart data with bars for the chosen metric and reinstalls the bar and arrow
     * listeners. Example: three trips give bars at x = 0.5, 1.5 and 2.5 on an axis from 0 to 3
     * with four label slots, and centred labels place each date under its bar.
     */
    private fun setupGraph(listTrip: List<TripUI>, buttonClicked: Int) {
        val entries: ArrayList<BarEntry> = ArrayList()
        for (i in 0 until getStatisticsValue(listTrip, buttonClicked).size) {
            entries.add(BarEntry(
                i + 0.5f,
                getStatisticsValue(listTrip, buttonClicked)[i].toFloat())
            )
        }

        val labels = listTrip.map { it.graphDate ?: "" }

        val xAxis: XAxis = binding.rtsChart.xAxis
        xAxis.setTextColor(ContextCompat.getColor(requireContext(), R.color.grey))
        xAxis.textSize = 8f
        xAxis.axisLineColor = ContextCompat.getColor(requireContext(), R.color.dark_gray)
        xAxis.granularity = 1f
        xAxis.isGranularityEnabled = true
        xAxis.axisMinimum = 0f
        xAxis.axisMaximum = entries.size.toFloat()
        xAxis.setLabelCount(labels.size + 1, true)
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.xOffset = 0f
        xAxis.yOffset = 10f
        xAxis.isCenterAxisLabels = true
        xAxis.setDrawAxisLine(true)
        xAxis.setAxisLineColor(ContextCompat.getColor(requireContext(), R.color.operation_button_disabled))
        xAxis.setAxisLineWidth(1.0f)
        xAxis.setDrawGridLines(false)
        xAxis.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                // Centred label positions truncate to the bar index; the min clamps a value that
                // reaches the axis maximum to the last label.
                return labels[min(value.toInt(), labels.size -1)]
            }
        }

        // The right axis only draws the dashed horizontal grid; it shows no labels and no line.
        binding.rtsChart.axisRight.apply {
            setDrawAxisLine(false)
            setDrawLabels(false)
            enableGridDashedLine(10f, 12f, 0f)
            gridColor = ContextCompat.getColor(requireContext(), R.color.dark_gray)
            isEnabled = true
        }

        // The left axis is hidden but still sets the value scale, and its zero minimum makes bars
        // start from zero.
        binding.rtsChart.axisLeft.isEnabled = false
        binding.rtsChart.axisLeft.axisMinimum = 0f

        val dataSet = BarDataSet(entries, "Trips Values")
        dataSet.color = ContextCompat.getColor(requireContext(), R.color.grey)
        dataSet.formSize = 15f
        dataSet.setDrawValues(true)
        dataSet.valueTextSize = 8f
        dataSet.valueTextColor = ContextCompat.getColor(requireContext(), R.color.grey)
        dataSet.valueTypeface = resources.getFont(R.font.roboto_regular)
        dataSet.highLightColor = ContextCompat.getColor(requireContext(), R.color.lamborghini_gold)
        dataSet.highLightAlpha = 255
        dataSet.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                // Whole numbers are shown with no decimals and others with two; if roundTo throws,
                // String.format gives the same precision.
                return if(value % 1 == 0f){
                    try {
                        value.toDouble().roundTo(0)
                    } catch (e: Exception) {
                        "%.0f".format(value)
                    }
                } else {
                    try {
                        value.toDouble().roundTo(2)
                    } catch (e: Exception) {
                        "%.2f".format(value)
                    }
                }
            }
        }

        binding.rtsChart.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry?, h: Highlight?) {
                FirebaseUtils.sendAction("rts_click_bar")
                e?.let {
                    // Bar x values are i + 0.5, so toInt recovers the trip index.
                    positionSelected = it.x.toInt()
                    updateButtonValueFromChart(positionSelected)
                }
            }

            override fun onNothingSelected() {
                // Re-highlights the previous bar, so the chart always shows one selected trip.
                binding.rtsChart.highlightValue(positionSelected.toFloat(), 0, 0)
            }
        })

        val data = BarData(dataSet)
        binding.rtsChart.invalidate()
        data.barWidth = 0.7f

        binding.rtsChart.apply {
            this.data = data
            isScaleEnabled = false
            legend.isEnabled = false
            setDrawBarShadow(false)
            description.isEnabled = false
            setPinchZoom(false)
            setHardwareAccelerationEnabled(false)
            extraBottomOffset = 1f
            invalidate()
        }

        binding.btnArrowLeft.setOnClickListener {
            // Inside the list the left arrow only moves the highlight; at index 0 it passes the
            // first trip's timestamp and "left" to the view model instead.
            if (positionSelected > 0) {
                positionSelected -= 1
                binding.rtsChart.highlightValue(positionSelected.toFloat(), 0, 0)
                updateButtonValueFromChart(positionSelected)
            } else {
                rtsViewModel.arrowClicked(rtsViewModel.shortTermTrip.value?.second?.getOrNull(positionSelected)?.timeStampLong, "left")
            }
        }

        binding.btnArrowRight.setOnClickListener {
            // The last valid index is size - 1; a missing list counts as size 0, so any position
            // falls through to the view model call.
            if (positionSelected < (rtsViewModel.shortTermTrip.value?.second?.size ?: 0) - 1) {
                positionSelected += 1
                binding.rtsChart.highlightValue(positionSelected.toFloat(), 0, 0)
                updateButtonValueFromChart(positionSelected)
            } else {
                rtsViewModel.arrowClicked(rtsViewModel.shortTermTrip.value?.second?.getOrNull(positionSelected)?.timeStampLong, "right")
            }
        }
    }

    /**
     * Refreshes all five subtitles, the date box and the title for the trip at positionClicked,
     * whichever metric is on. The early return covers only a null LiveData value; an index outside
     * the list makes get throw.
     */
    private fun updateButtonValueFromChart(positionClicked: Int) {
        checkArrowVisibility()
        val trip = rtsViewModel.shortTermTrip.value?.second?.get(positionClicked) ?: return

        binding.apply {
            val isMetric = rtsViewModel.userLengthSystem == LengthSystem.METRIC
            val unit = translateKey(if(isMetric) "km_h" else "mph_h")
            val unitDistance = translateKey(if(isMetric) "kilometers" else "mi")
            val unitTime = translateKey("minute_sigla")
            val unitFuelConsumption = translateKey(if(isMetric) "l_km" else "mpg_h")
            val unitElectricEngine = translateKey(if(isMetric) "km_kWh" else "mi_kWh")

            btnTravelDistance.setSubtitle(trip.mileage?.lowercase() ?: "0 $unitDistance")
            btnAverageSpeed.setSubtitle(trip.averageSpeed?.lowercase() ?: "0 $unit")
            btnTravelTime.setSubtitle(trip.travelTime?.lowercase() ?: "0 $unitTime")
            btnFuelConsumption.setSubtitle(trip.averageFuelConsumption?.lowercase() ?: "0 $unitFuelConsumption")
            btnElectricConsumption.setSubtitle(trip.averageElectricEngineConsumption ?: "0 $unitElectricEngine")
            date.text = trip.dateBox

            binding.titleStatistics.label = translateKey("rts_long_term_date")
                    .replace("*date*", trip.fullDateName ?: "").split("-")[0]
        }
    }

    /**
     * Enables an arrow whenever the selection can move inside the list, and otherwise defers to
     * the view model's pair. E.g. at index 0 of five trips, the left arrow follows
     * arrowButtons.first and the right arrow is enabled.
     */
    private fun checkArrowVisibility() {
        binding.btnArrowLeft.isEnabled = if(positionSelected > 0) {
            true
        } else {
            rtsViewModel.arrowButtons.value?.first ?: false
        }

        binding.btnArrowLeft.setImageResource(
            if (binding.btnArrowLeft.isEnabled) R.drawable.ic_arrow_right_slim
            else R.drawable.ic_arrow_right_slim_disabled
        )

        binding.btnArrowRight.isEnabled = if(positionSelected < (rtsViewModel.shortTermTrip.value?.second?.size ?: 0) - 1) {
            true
        } else {
            rtsViewModel.arrowButtons.value?.second ?: false
        }

        binding.btnArrowRight.setImageResource(
            if (!binding.btnArrowRight.isEnabled) R.drawable.ic_arrow_right_slim_disabled
            else R.drawable.ic_arrow_right_slim
        )
    }
}
