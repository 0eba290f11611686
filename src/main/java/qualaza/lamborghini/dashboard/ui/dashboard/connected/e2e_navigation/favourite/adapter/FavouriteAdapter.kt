/*
 * Shows one FavouriteGroupWidget row for each FavouriteGroupModel in a RecyclerView. setDataSource
 * replaces the whole list and redraws every row. Each holder then passes its model and the shared
 * FavouriteListener to the widget's init. The holder records the widget's layout bottom margin
 * once, when it is created, so a recycled row can be reset to it, while the last row gets the
 * larger space_50 margin.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation.favourite.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import qualaza.lamborghini.R
import qualaza.lamborghini.core.utils.MapUtils
import qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation.favourite.FavouriteListener
import qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation.favourite.model.FavouriteGroupModel
import qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation.favourite.widget.FavouriteGroupWidget

class FavouriteAdapter(private val mCallback: FavouriteListener) :
    RecyclerView.Adapter<FavouriteAdapter.FavouriteViewerHolder>() {

    /**
     * Starts empty, so getItemCount returns 0 until setDataSource is called.
     */
    private var mDataSource: List<FavouriteGroupModel> = listOf()

    fun setDataSource(newDataSource: List<FavouriteGroupModel>) {
        this.mDataSource = newDataSource
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FavouriteViewerHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.item_favourite_group,
            parent, false
        )
        return FavouriteViewerHolder(view)
    }

    override fun onBindViewHolder(holder: FavouriteViewerHolder, position: Int) {
        holder.bind(this.mDataSource[position], position)
    }

    override fun getItemCount(): Int {
        return this.mDataSource.size
    }

    inner class FavouriteViewerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var groupWidget: FavouriteGroupWidget =
            itemView.findViewById(R.id.favouriteGroupWidget)
        /**
         * Read from the freshly inflated layout before any bind changes it, and falls back to 0
         * when the params carry no margins.
         */
        private val defaultBottomMargin: Int =
            (groupWidget.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0

        fun bind(model: FavouriteGroupModel, position: Int) {
            this.groupWidget.init(model, mCallback)
            // Checked against the current list size, so in a list of 3 only position 2 gets the
            // extra margin; the else branch restores the default because a recycled holder may
            // still carry the last-row margin.
            if (position == mDataSource.size - 1) {
                MapUtils.setBottomMargin(
                    this.groupWidget,
                    this.groupWidget.context.resources.getDimension(R.dimen.space_50).toInt()
                )
            } else {
                MapUtils.setBottomMargin(this.groupWidget, defaultBottomMargin)
            }
        }
    }
}
