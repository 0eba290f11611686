package qualaza.lamborghini.dashboard.ui.dashboard.common.timeline

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import qualaza.lamborghini.R

/**
 * One year of the car timeline's year column (layout cartimeline_year): its year label, the car mark shown
 * on the selected year, and the separator line below it. A click reports the year it shows.
 */
class CarTimeLineYearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private var year: Int = 0

    fun getYear(): Int = year

    fun setTimeLineYear(year: Int) {
        this.year = year
        findViewById<TextView>(R.id.txt_year)?.text = year.toString()
    }

    fun setIsSelected(selected: Boolean) {
        isSelected = selected
        findViewById<ImageView>(R.id.img_year)?.visibility = if (selected) View.VISIBLE else View.INVISIBLE
        findViewById<TextView>(R.id.txt_year)?.alpha = if (selected) 1f else 0.5f
    }

    fun showSeparator(show: Boolean) {
        findViewById<View>(R.id.separator_view)?.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun setOnLayoutClickListener(listener: (Int) -> Unit) {
        setOnClickListener { listener(year) }
    }
}
