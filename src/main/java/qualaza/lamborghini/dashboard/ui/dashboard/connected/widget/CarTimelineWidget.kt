/*
 * Fills a dashboard timeline card for one car. It sets a background image URL and a translated
 * description naming the car, then uses the TimelineEntity to decide whether to show the
 * next-service block. That block appears only when nextDate is non-empty, parses, and is not in
 * the past. The last-service line also needs a non-empty date.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import qualaza.lamborghini.core.data.appimages.getWidgetDynamicImageUrl
import qualaza.lamborghini.core.model.network.timeline.TimelineEntity
import qualaza.lamborghini.core.utils.DateUtils
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.CarTimelineWidgetLayoutBinding
import qualaza.lamborghini.widgets.common.WidgetAppSection
import qualaza.lamborghini.widgets.common.WidgetDynamicImage

import java.util.Date

class CarTimelineWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = CarTimelineWidgetLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    fun setCarTimelineWidget(carName: String, node: TimelineEntity?) {
        binding.carTimelineBg.resourceUrl = getWidgetDynamicImageUrl(
                WidgetAppSection.DASHBOARD,
                WidgetDynamicImage.WIDGET_TIMELINE_HISTORY
            )
        // The *car* placeholder in the translated text is replaced with carName.
        binding.discoverTheFullStory.label = "dashboard_car_timeline_description".translateKey().replace(
                "*car*", carName
            )
        // A nextDate of now or later passes. An empty, unparseable or past nextDate hides the
        // service views.
        val showNextService = node != null && node.nextDate.isNullOrEmpty().not() &&
                DateUtils.parseBackendTimeLiteToDate(node.nextDate) != null &&
                DateUtils.parseBackendTimeLiteToDate(node.nextDate)?.before(Date()) != true

        if (showNextService) {
            // showNextService already required a non-null node, but the compiler cannot smart-cast
            // through that boolean, so safe calls are still needed.
            val daysUntilNextService = DateUtils.getDaysUntilDate(DateUtils.parseBackendTimeLiteToDate(node?.nextDate))
            binding.days.setText("$daysUntilNextService ${"days".translateKey()}")
            binding.serviceBelow.visibility = View.VISIBLE
            binding.carService.visibility = View.VISIBLE
            // lastService is hidden first so that reusing this view with an empty date does not
            // leave text from an earlier call visible.
            binding.lastService.visibility = View.GONE
            if (node?.date.isNullOrEmpty().not()) {
                binding.lastService.visibility = View.VISIBLE
                binding.lastService.label = "last_service".translateKey().replace(
                        "*date*",
                        DateUtils.getFormattedDateStringFromDateString(node?.date)
                    )
            }
        } else {
            binding.serviceBelow.visibility = View.GONE
            binding.carService.visibility = View.GONE
        }
    }
}
