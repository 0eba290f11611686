package qualaza.lamborghini.core.utils

import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spaces the cells of a grid of spanCount columns by spacingDp (in dp): the columns share the
 * gaps between them evenly and every row but the first gets the spacing above it.
 */
class GridSpacingItemDecoration(private val spanCount: Int, private val spacingDp: Int) : RecyclerView.ItemDecoration() {

    private val _dp: Float = Resources.getSystem().displayMetrics.density

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val spacing = (spacingDp * _dp).toInt()
        val column = position % spanCount
        outRect.left = column * spacing / spanCount
        outRect.right = spacing - (column + 1) * spacing / spanCount
        if (position >= spanCount) {
            outRect.top = spacing
        }
    }
}
