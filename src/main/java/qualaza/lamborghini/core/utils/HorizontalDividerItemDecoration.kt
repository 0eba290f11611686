package qualaza.lamborghini.core.utils

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView

class HorizontalDividerItemDecoration(private val dividerColor: String = "#F0F0F0") : RecyclerView.ItemDecoration() {

    /**
     * Uses the system density rather than a context's; it is read only by getDp.
     */
    private val _dp: Float = Resources.getSystem().displayMetrics.density
    private var itemsSpacing = 16

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        val divider = Paint()
        // parseColor throws IllegalArgumentException if dividerColor is not a parseable color
        // string, and this runs on every draw pass.
        divider.color = Color.parseColor(dividerColor)
        divider.strokeWidth = getDp(1).toFloat()

        parent.children.forEachIndexed { i, it ->
            if (i < parent.childCount - 1) {
                val startX = 0f
                val startY = it.y + it.height + getDp(8)
                val endX = it.width.toFloat()
                val endY = startY

                c.drawLine(startX, startY, endX, endY, divider)
            }
        }

    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        outRect.bottom = getDp(itemsSpacing)
    }

    /**
     * Set vertical spacing between list items
     * @param itemsSpacing Spacing between list items in Dp.
     */
    fun setItemsSpacing(itemsSpacing: Int): HorizontalDividerItemDecoration {
        this.itemsSpacing = itemsSpacing
        return this
    }

    private fun getDp(dp: Int): Int {
        // Rounds to the nearest pixel: at density 2.625, getDp(1) = (2.625 + 0.5).toInt() = 3 and
        // getDp(16) = (42.0 + 0.5).toInt() = 42.
        return ((dp * _dp) + 0.5f).toInt()
    }

}
