package qualaza.lamborghini.widgets.common

import android.annotation.SuppressLint
import android.view.View
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/**
 * The adapter of a ScrollableWidgetUI: items are the same when their ids match and unchanged when
 * they are equal.
 */
abstract class ScrollableWidgetUIAdapter<T : HomePageModelUI, VH : ScrollableWidgetUIAdapter.ScrollableWidgetUIViewHolder> :
    ListAdapter<T, VH>(object : DiffUtil.ItemCallback<T>() {
        override fun areItemsTheSame(oldItem: T, newItem: T) = oldItem.id == newItem.id

        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: T, newItem: T) = oldItem == newItem
    }) {

    open class ScrollableWidgetUIViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
