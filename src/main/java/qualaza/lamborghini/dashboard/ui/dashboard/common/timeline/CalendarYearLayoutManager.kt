package qualaza.lamborghini.dashboard.ui.dashboard.common.timeline

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager

/**
 * Year picker list of the timeline filter: pads both ends so that the first and last year can sit in the
 * middle of a row [parentWidth] wide, where the snap helper settles the chosen year.
 */
class CalendarYearLayoutManager(
    context: Context?,
    private val parentWidth: Int,
    private val itemWidth: Int,
) : LinearLayoutManager(context) {

    override fun getPaddingLeft(): Int = Math.round(parentWidth / 2f - itemWidth / 2f)

    override fun getPaddingRight(): Int = paddingLeft
}
