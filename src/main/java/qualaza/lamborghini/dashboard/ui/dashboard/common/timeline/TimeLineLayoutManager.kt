/*
 * Lays out timeline items vertically and lets the first and last items scroll to the middle, using
 * top and bottom padding of half the parent height minus half the item height. Each vertical
 * scroll goes to LinearLayoutManager first. Any distance it does not consume is reported as an
 * over-scroll toward the top or bottom. Every child that contains a carditem view is then scaled
 * by the distance of its center from the middle. Children past a threshold snap to a fixed small
 * scale and are shifted right.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.common.timeline

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import qualaza.lamborghini.R

import kotlin.math.abs
import kotlin.math.min

class TimeLineLayoutManager(
    context: Context,
    private val parentHeight: Int,
    private val itemHeight: Int,
    private val onOverScrolled: (OverScrolledDirection) -> Unit
) : LinearLayoutManager(context) {

    private val mShrinkAmount = 0.5f     // How much to shrink an item far from center

    private val mShrinkDistance = 0.65f  // How far from center to fully shrink an item

    override fun getPaddingTop(): Int {
        // Example: parentHeight 1000 and itemHeight 200 give 500 - 100 = 400 pixels of padding,
        // which centers a single item.
        return Math.round(parentHeight / 2f - itemHeight / 2f)
    }

    override fun getPaddingBottom(): Int {
        return paddingTop
    }


    /**
     * Scales children by their distance from the center and reports over-scrolling
     */
    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        if (orientation == VERTICAL) {
            val scrolled = super.scrollVerticallyBy(dy, recycler, state)
            // The unconsumed part decides the direction: dy 30 with 10 scrolled gives diff 20,
            // which is reported as Bottom; a negative diff is reported as Top.
            val diff = dy - scrolled
            if (diff > 0) {
                onOverScrolled.invoke(OverScrolledDirection.Bottom)
            } else if (diff < 0) {
                onOverScrolled.invoke(OverScrolledDirection.Top)
            }

            val mid = height / 2.0f

            // d0 is the distance from the middle at which an item reaches full shrink, and s0 is
            // that smallest scale, here 0.5.
            val d0 = mid * mShrinkDistance
            val s0 = 1f - mShrinkAmount

            for (i in 0 until childCount) {
                getChildAt(i)?.let { child ->
                    // Calculate the distance that this view is from center
                    // We will scale the view based on that
                    child.findViewById<View>(R.id.carditem)?.let {

                        // Scale falls linearly from 1 at the middle to s0 at d0 and beyond. With
                        // height 1000, mid is 500 and d0 is 325, so a child centered at 600 gets 1
                        // - 0.5 * 100 / 325 ≈ 0.85.
                        val d1 = min(d0, abs(mid - (getDecoratedBottom(child) + getDecoratedTop(child)) / 2.0f))
                        val scale = 1f + (s0 - 1f) * (d1 - 0) / (d0 - 0)
                        // Below 0.8, which means more than 0.4 * d0 (130 pixels in the example)
                        // from the middle, the smooth scale is replaced by 0.6 with an x offset of
                        // 90.
                        if (scale < 0.8) {
                            child.run {
                                scaleX = 0.6f
                                scaleY = 0.6f
                                x = 90f
                            }
                        } else {
                            child.run {
                                scaleX = scale
                                scaleY = scale
                                x = 0f
                            }
                        }
                    }

                }
            }
            return scrolled
        }
        // In horizontal orientation no vertical scroll is consumed and no scaling is applied.
        return 0
    }

}
