/*
 * Supplies the rows of an expanded favourite group, displaying each item model through one row
 * layout that holds a `FavouriteGroupDetailsWidgetItem`. `setDataSource` replaces the whole list
 * by copying the given items and refreshing every row. Each bind initialises the row widget, tells
 * it whether it is the last row, adjusts its bottom margin and starts an enter-from-top animation.
 * Holders clear their animation when they leave the window.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation.favourite.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils

import androidx.recyclerview.widget.RecyclerView

import qualaza.lamborghini.R
import qualaza.lamborghini.core.utils.MapUtils
import qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation.favourite.FavouriteListener
import qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation.favourite.model.FavouriteWidgetItemModel

class FavouriteGroupWidgetAdapter(
    val mContext: Context,
    val mCallback: FavouriteListener
) :
    RecyclerView.Adapter<FavouriteGroupWidgetAdapter.FavouriteGroupWidgetViewHolder>() {

    abstract inner class FavouriteGroupWidgetViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        abstract fun bind(model: FavouriteWidgetItemModel?, position: Int)
        abstract fun clearAnimation()
    }

    private val mDataSource: MutableList<FavouriteWidgetItemModel> = ArrayList()

    /**
     * Copies the items instead of keeping the caller's list, then refreshes everything, so every
     * visible row is rebound.
     */
    fun setDataSource(newDataSource: List<FavouriteWidgetItemModel>) {
        mDataSource.clear()
        mDataSource.addAll(newDataSource)
        notifyDataSetChanged()
    }

    /**
     * Returns the item's `currentType`, but `onCreateViewHolder` ignores `viewType` and always
     * builds a `DetailsHolder`. Different values therefore only separate the recycling pools.
     */
    override fun getItemViewType(position: Int): Int {
        return mDataSource[position].currentType
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): FavouriteGroupWidgetViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_simple_widget_group_favourite, parent, false)
        return DetailsHolder(view)
    }

    override fun onBindViewHolder(holder: FavouriteGroupWidgetViewHolder, position: Int) {
        holder.bind(mDataSource[position], position)
        val itemView = holder.itemView
        // Runs on every bind, including rows that are recycled as they scroll back into view, so
        // the animation restarts each time.
        setAnimation(itemView)
    }

    override fun getItemCount(): Int {
        return mDataSource.size
    }

    /**
     * Delegates to the holder, so each holder type decides what to clear.
     */
    override fun onViewDetachedFromWindow(holder: FavouriteGroupWidgetViewHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.clearAnimation()
    }

    private fun setAnimation(viewToAnimate: View) {
        val animation =
            AnimationUtils.loadAnimation(mContext, R.anim.recycler_view_item_enter_from_top)
        viewToAnimate.startAnimation(animation)
    }

    inner class DetailsHolder(itemView: View) :
        FavouriteGroupWidgetViewHolder(itemView) {

        private val favouriteGroupWidgetItemModel: FavouriteGroupDetailsWidgetItem =
            itemView.findViewById(R.id.favouriteGroupDetailsWidget)

        /**
         * Read once when the holder is created, from the inflated layout params, or 0 if they are
         * not margin params. It restores the margin when a holder that last showed the final row
         * is reused for another position.
         */
        private val mDefaultBottomMargin: Int =
            (favouriteGroupWidgetItemModel.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0

        override fun bind(model: FavouriteWidgetItemModel?, position: Int) {
            model?.let {
                favouriteGroupWidgetItemModel.init(
                    it,
                    position == mDataSource.size - 1,
                    mCallback
                )
            }

            // With four items, position 3 gets a bottom margin of 100 and positions 0 to 2 get the
            // default. The last-row flag passed to `init` above uses the same test.
            if (position == mDataSource.size - 1) {
                MapUtils.setBottomMargin(favouriteGroupWidgetItemModel, 100)
            } else {
                MapUtils.setBottomMargin(favouriteGroupWidgetItemModel, mDefaultBottomMargin)
            }

        }

        override fun clearAnimation() {
            favouriteGroupWidgetItemModel.clearAnimation()
        }
    }
}
