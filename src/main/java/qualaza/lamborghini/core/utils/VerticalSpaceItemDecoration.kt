/*
 * RecyclerView asks for the offsets of each child. Only the bottom offset is set, and it is
 * converted from dp to pixels on each call.
 */
package qualaza.lamborghini.core.utils

import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Leaves spaceDp (in dp) below every item of a vertical list but the last.
 */
class VerticalSpaceItemDecoration(private val spaceDp: Int) : RecyclerView.ItemDecoration() {

    private val _dp: Float = Resources.getSystem().displayMetrics.density

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val count = parent.adapter?.itemCount ?: 0
        // With three items, positions 0 and 1 get the space and position 2 does not. With no
        // adapter the count is 0, so no item gets any space.
        if (position != RecyclerView.NO_POSITION && position < count - 1) {
            outRect.bottom = (spaceDp * _dp).toInt()
        }
    }
}
