/*
 * Fills a calendar card from a NewsCalendarUI with a long date heading, a time or date range,
 * section-style colours and an add-to-calendar button that passes the begin and end dates to the
 * caller's callback. setupView does the work and calls setStyle, which maps a SectionStyle to one
 * background colour and one text colour and passes them to setColors. Without both dates, the
 * button is hidden and nothing else is filled.
 */
package qualaza.lamborghini.widgets

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import qualaza.lamborghini.R
import qualaza.lamborghini.core.presentation.model.news.NewsCalendarUI
import qualaza.lamborghini.core.presentation.model.news.SectionStyle
import qualaza.lamborghini.core.utils.DateUtils
import qualaza.lamborghini.core.utils.capitalizeWords
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.CalendarLayoutBinding
import java.util.Date

class CalendarWidgetView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {


    val binding = CalendarLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    fun setupView(calendarUI: NewsCalendarUI, onAddToCalendar: (Date?, Date?) -> Unit) {
        // This early return leaves the texts, colours and any earlier click listener as they were;
        // only the button is hidden.
        if (calendarUI.beginDate == null || calendarUI.endDate == null) {
            binding.addToCalendar.visibility = GONE
            return
        }
        val eventDateText = DateUtils.getFullWordsTextualDate(calendarUI.beginDate)
        // If capitalizeWords throws, the heading falls back to the uncapitalised text.
        binding.eventDate.text = try {
            eventDateText?.capitalizeWords()
        } catch (exception: java.lang.Exception) {
            eventDateText
        }
        // In the same-day case, a begin of 10:00 and an end of 12:00 on one day give a single line
        // of translated from, start time, translated to and end time, and the second line is
        // hidden. Dates on different days give one line per date.
        if (DateUtils.areDatesEqualWithDayPrecision(calendarUI.beginDate, calendarUI.endDate)) {
            val st = DateUtils.getTextualTime(calendarUI.beginDate)
            val et = DateUtils.getTextualTime(calendarUI.endDate)
            binding.beginDate.text =
                "${"from".translateKey()} $st ${"to".translateKey()} $et"
            binding.endDate.visibility = GONE
        } else {
            val sd = DateUtils.getExtendedTextualDate(calendarUI.beginDate)
            val ed = DateUtils.getExtendedTextualDate(calendarUI.endDate)
            binding.beginDate.text = "${"from".translateKey()} ${sd?.capitalizeWords()}"
            binding.endDate.visibility = VISIBLE
            binding.endDate.text = "${"to".translateKey()} ${ed?.capitalizeWords()}"
        }


        // The style is applied only after both dates are known to be present.
        setStyle(calendarUI.tileStyle)
        binding.addToCalendar.visibility = VISIBLE
        binding.addToCalendar.text = "add_to_calendar".translateKey()
        binding.addToCalendar.setOnClickListener {
            onAddToCalendar(
                calendarUI.beginDate,
                calendarUI.endDate
            )
        }
    }


    /**
     * Styles without a branch fall to else and keep whatever colours the layout or an earlier call
     * set.
     */
    private fun setStyle(style: SectionStyle) {
        when (style) {
            SectionStyle.BLACK -> {
                setColors(
                    backgroundColor = Color.BLACK, textColor = Color.WHITE
                )
            }

            SectionStyle.WHITE -> {
                setColors(
                    backgroundColor = Color.WHITE, textColor = Color.BLACK
                )
            }

            SectionStyle.GRAY -> {
                setColors(
                    backgroundColor = ContextCompat.getColor(context, R.color.offline_grey),
                    textColor = Color.WHITE
                )
            }

            SectionStyle.GRAY_DISCLAIMER -> {
                setColors(
                    backgroundColor = ContextCompat.getColor(context, R.color.low_gray),
                    textColor = Color.WHITE
                )
            }

            else -> Unit
        }
    }

    private fun setColors(backgroundColor: Int, textColor: Int) {
        with(binding) {
            root.setBackgroundColor(
                backgroundColor
            )
            eventDate.setTextColor(textColor)
            beginDate.setTextColor(textColor)
            endDate.setTextColor(textColor)
        }
    }
}
