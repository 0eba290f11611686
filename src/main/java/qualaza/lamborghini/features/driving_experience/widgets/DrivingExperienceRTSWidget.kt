/*
 * A ConstraintLayout card that shows a shimmer placeholder until trip data arrives, then sums each
 * day's mileage into a total distance label and draws one bar per day with MPAndroidChart. Callers
 * chain initializeRTSWidget, setOnClickListener and stopRTSLoading, since each returns the widget.
 * The isLoading flag is set by the first and cleared by the last, and every click handler reads
 * it. Mileage strings are parsed by taking the text before the first space as a number.
 */
package qualaza.lamborghini.features.driving_experience.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.DefaultValueFormatter
import com.github.mikephil.charting.formatter.ValueFormatter
import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.user.LengthSystem
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.dashboard.ui.dashboard.connected.settings.rts.TripUI
import qualaza.lamborghini.databinding.WidgetDrivingExperienceRtsBinding
import kotlin.math.roundToInt

class DrivingExperienceRTSWidget @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs) {

    private val binding: WidgetDrivingExperienceRtsBinding =
        WidgetDrivingExperienceRtsBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Starts true, so taps are ignored until stopRTSLoading has run.
     */
    private var isLoading = true

    fun initializeRTSWidget(titleKey: String): DrivingExperienceRTSWidget {
        isLoading = true
        with(binding) {
            shimmer.startShimmer()
            shimmer.disableMargin()
            shimmer.visibility = View.VISIBLE
            tvTitle.label = titleKey
        }
        return this
    }

    /**
     * The flag is read when a tap happens, so this can be registered before loading finishes and
     * begins to take effect once stopRTSLoading clears the flag.
     */
    fun setOnClickListener(onClickListener: () -> Unit): DrivingExperienceRTSWidget {
        with(binding) {
            tvSubtitle.setOnClickListener {
                if (!isLoading) onClickListener.invoke()
            }
            tvTitle.setOnClickListener {
                if (!isLoading) onClickListener.invoke()
            }
            tvSubtitle.setOnClickListener {
                if (!isLoading) onClickListener.invoke()
            }
            tvDistance.setOnClickListener {
                if (!isLoading) onClickListener.invoke()
            }
            vHelpingCover.setOnClickListener {
                if (!isLoading) onClickListener.invoke()
            }
        }
        return this
    }

    /**
     * daysAmount holds one TripUI per day, and its order sets the order of the bars and their
     * labels.
     */
    fun stopRTSLoading(daysAmount: List<TripUI>, userLengthSystem: LengthSystem): DrivingExperienceRTSWidget {
        isLoading = false
        with(binding) {
            tvSubtitle.label = "driving_experience_analytics_distance_description"
            val lengthUnit = translateKey(if (userLengthSystem == LengthSystem.METRIC) "kilometers" else "mi")
            tvDistance.label = if (daysAmount.isEmpty())
                "0 $lengthUnit"
            else
                "${daysAmount
                    .map { it.mileage?.split(" ")?.get(0)?.toDouble() }
                    .filterNotNull()
                    .sum()
                    .roundToInt()} $lengthUnit"
            // With no days, the unit and days labels are hidden and only the "0 <unit>" text
            // remains.
            if (daysAmount.isEmpty()) {
                tvUnit.gone()
                tvDays.gone()
            } else {
                tvUnit.show()
                tvDays.show()
                tvUnit.label = lengthUnit
                tvDays.label = "days_sigla"
            }
            shimmer.gone()
            // The chart is built only when there is data. The empty no-data text keeps the chart's
            // default placeholder message from showing.
            if(daysAmount.isNotEmpty()){
                rtsChart.show()
                vHelpingCover.show()
                rtsChart.setNoDataText("")
                updateRTSLayout(daysAmount)
            }else{
                vHelpingCover.gone()
                rtsChart.gone()
            }
        }
        return this
    }

    private fun updateRTSLayout(uiList: List<TripUI>) {
        val lineEntries = ArrayList<BarEntry>()
        for (i in uiList.indices) {
            // An x of i + 0.5 centres each bar in the slot [i, i+1], which matches axisMinimum 0
            // and axisMaximum = entry count. Days with no mileage get a bar of height 0.
            lineEntries.add(BarEntry((i) + 0.5f, getStatisticsValue(uiList)[i].toFloat()))
        }

        // A missing graphDate becomes an empty label, so label indices stay aligned with the bars.
        val labelList = uiList.map { ui -> ui.graphDate ?: "" }

        val xAxis = binding.rtsChart.xAxis
        xAxis.textColor = ContextCompat.getColor(
            binding.root.context,
            R.color.grey
        );
        xAxis.textSize = 10f;
        xAxis.axisLineColor = ContextCompat.getColor(
            binding.root.context,
            R.color.dark_gray
        );
        xAxis.granularity = 1f;
        xAxis.isGranularityEnabled = true;
        xAxis.axisMinimum = 0f;
        xAxis.axisMaximum = (lineEntries.size).toFloat();

        // Forcing size + 1 labels puts ticks at every slot edge, and centred labels then fall in
        // the middle of each slot. For example, 3 days give ticks at 0, 1, 2 and 3, with labels at
        // 0.5, 1.5 and 2.5.
        xAxis.setLabelCount(labelList.size + 1, true)
        xAxis.position = XAxis.XAxisPosition.BOTTOM;
        xAxis.xOffset = 0f;
        xAxis.yOffset = 10f;
        xAxis.isCenterAxisLabels = true;
        xAxis.setDrawAxisLine(true);
        xAxis.axisLineColor = ContextCompat.getColor(
            binding.root.context,
            R.color.operation_button_disabled
        );
        xAxis.axisLineWidth = 1f;
        xAxis.setDrawGridLines(false);

        // The formatter truncates the position to an index, so 2.5 becomes 2. The upper clamp
        // keeps a position equal to the day count inside labelList.
        xAxis.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                return labelList[
                    value
                        .toInt()
                        .coerceAtMost(labelList.size - 1)
                ];
            }
        };

        // The right axis only draws dashed horizontal grid lines. It has no axis line and no
        // labels.
        val rightAxis = binding.rtsChart.axisRight;
        rightAxis.setDrawAxisLine(false);
        rightAxis.setDrawLabels(false);
        rightAxis.enableGridDashedLine(
            10f,
            12f,
            0f
        );
        rightAxis.gridColor = ContextCompat.getColor(binding.root.context, R.color.dark_gray);
        rightAxis.isEnabled = true;
        // The left axis is hidden, but its minimum of 0 still anchors the bars at zero.
        binding.rtsChart.axisLeft.isEnabled = false;
        binding.rtsChart.axisLeft.axisMinimum = 0f;

        val dataSet = BarDataSet(lineEntries, "Trips Values")
        dataSet.color = ContextCompat.getColor(binding.root.context, R.color.grey);
        dataSet.formSize = 15f;
        dataSet.setDrawValues(true)
        dataSet.valueTextSize = 10f;
        dataSet.valueTextColor = ContextCompat.getColor(
            binding.root.context,
            R.color.grey
        );
        dataSet.valueTypeface = this.resources.getFont(R.font.roboto_regular);
        dataSet.highLightAlpha = 255;
        // Zero decimals, so bar values are shown as whole numbers.
        dataSet.valueFormatter = DefaultValueFormatter(0);

        val barData = BarData(dataSet)
        binding.rtsChart.invalidate()

        // Each bar fills 0.7 of its unit slot, leaving a 0.3 gap between neighbours.
        barData.barWidth = 0.7f;


        binding.rtsChart.data = barData;
        binding.rtsChart.isScaleEnabled = false;

        binding.rtsChart.legend.isEnabled = false;
        binding.rtsChart.setDrawBarShadow(false);
        binding.rtsChart.description.isEnabled = false;
        binding.rtsChart.setPinchZoom(false);
        binding.rtsChart.setHardwareAccelerationEnabled(false);

        binding.rtsChart.extraBottomOffset = 1f;
        binding.rtsChart.invalidate();
    }

    /**
     * This returns one value per trip in list order, so index i matches uiList[i] in
     * updateRTSLayout.
     */
    private fun getStatisticsValue(listTrip: List<TripUI>): ArrayList<Double> {
        val statisticsValue = ArrayList<Double>()
        listTrip.forEach {
            // mileage is "<value> <unit>"; a missing mileage counts as 0
            val segment = it.mileage?.split(" ")?.get(0)?.toDouble() ?: 0.0
            statisticsValue.add(segment)
        }
        return statisticsValue
    }


}
