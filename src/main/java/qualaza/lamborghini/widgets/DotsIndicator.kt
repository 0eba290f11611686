/*
 * Row of dot images that marks the active page. Setting activePage or numberOfPages rebuilds every
 * dot, and both values come from styled attributes at creation.
 */
package qualaza.lamborghini.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import qualaza.lamborghini.R

class DotsIndicator(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * Changing either drawable doesn't redraw, so set them before activePage or numberOfPages.
     */
    var activeDot = R.drawable.black_dot
    var unactiveDot = R.drawable.grey_dot

    var activePage = 0
        set(value) {
            field = value
            redrawDots()
        }

    var numberOfPages = 0
        set(value) {
            field = value
            redrawDots()
        }

    init {
        LinearLayout.inflate(context, R.layout.widget_dots_indicator, this)
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.DotsIndicator)
        numberOfPages = typedArray.getInt(1, 1)
        // Pages count from 1 and the default active page is 1. An activePage of 0 leaves no dot
        // highlighted.
        activePage = typedArray.getInt(0, 1)
        typedArray.recycle()
    }

    private fun redrawDots() {
        // On the first redraw this also removes the inflated widget_dots_indicator content.
        removeAllViews()

        if(numberOfPages > 0) {
            for (page in 1..numberOfPages) {

                val dot = ImageView(context)
                // Sizes and margins are raw pixels, not dp.
                val layoutParams = LayoutParams(20, 20)
                layoutParams.setMargins(5, 0, 5, 0)
                layoutParams.gravity = Gravity.CENTER
                dot.layoutParams = layoutParams
                dot.setImageResource(if (activePage == page) activeDot else unactiveDot)
                addView(dot)
            }
        }
    }
}
