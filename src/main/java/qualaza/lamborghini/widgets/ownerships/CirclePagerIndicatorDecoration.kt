package qualaza.lamborghini.widgets.ownerships

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import qualaza.lamborghini.core.utils.ScreenUtils

/**
 * Page dots under a horizontal list: one dot per item in a strip [height] px high at the list's
 * bottom, the dot of the first visible item filled, the others outlined.
 */
class CirclePagerIndicatorDecoration : RecyclerView.ItemDecoration() {

    var height = with(ScreenUtils) { 16.dpi }
    var distanceBetweenDots = with(ScreenUtils) { 8.dpi }
    private val radius = with(ScreenUtils) { 3.dpi }.toFloat()

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        strokeWidth = with(ScreenUtils) { 1.dpi }.toFloat()
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        val count = parent.adapter?.itemCount ?: 0
        if (count <= 1) return
        val step = 2 * radius + distanceBetweenDots
        val startX = (parent.width - step * (count - 1)) / 2f
        val y = parent.height - height / 2f
        val active = (parent.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition()
            ?.takeIf { it != RecyclerView.NO_POSITION } ?: 0
        for (i in 0 until count) {
            paint.style = if (i == active) Paint.Style.FILL else Paint.Style.STROKE
            c.drawCircle(startX + i * step, y, radius, paint)
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        outRect.bottom = height
    }
}
