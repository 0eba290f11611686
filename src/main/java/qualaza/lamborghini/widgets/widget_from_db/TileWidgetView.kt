/*
 * Custom layout that shows a horizontal row of news tiles in a RecyclerView and sets the list's
 * background color from the section's tile style. Call setupView to attach the layout manager and
 * a TileAdapter, load newsTileUI.tiles and apply the color; until then the list has no adapter.
 * The adapter passes each tile click on to the caller's callback.
 */
package qualaza.lamborghini.widgets.widget_from_db

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import qualaza.lamborghini.R
import qualaza.lamborghini.core.model.network.TitlesEntity
import qualaza.lamborghini.core.presentation.model.news.NewsTileUI
import qualaza.lamborghini.core.presentation.model.news.SectionStyle
import qualaza.lamborghini.databinding.WidgetTileItemBinding
import qualaza.lamborghini.widgets.news.TileAdapter

class TileWidgetView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToParent set to true, so the item layout becomes a child of this view as
     * soon as it is constructed; it is public, so callers can reach the child views.
     */
    val binding: WidgetTileItemBinding =
        WidgetTileItemBinding.inflate(LayoutInflater.from(context), this, true)
    private var tileAdapter: TileAdapter? = null

    fun setupView(newsTileUI: NewsTileUI, adapterOnClick: (tile: TitlesEntity) -> Unit) {
        val context = context
        val tileRecyclerViewGridLayoutManager =
            LinearLayoutManager(context).also { it.orientation = RecyclerView.HORIZONTAL }
        binding.tileRecyclerView.layoutManager = tileRecyclerViewGridLayoutManager
        // A new adapter is built on every call, so calling setupView again replaces the earlier
        // tiles and click handler instead of adding to them.
        tileAdapter = TileAdapter(context, newsTileUI.style) {
            adapterOnClick.invoke(it)
        }
        binding.tileRecyclerView.adapter = tileAdapter
        tileAdapter?.updateItems(newsTileUI.tiles)
        setViewColor(newsTileUI)
    }

    private fun setViewColor(newsTileUI: NewsTileUI) {
        // GRAY_DISCLAIMER uses the same white as WHITE; any other style leaves the background as
        // it already was.
        when (newsTileUI.tileStyle) {
            SectionStyle.BLACK -> binding.tileRecyclerView.setBackgroundColor (
                ContextCompat.getColor(
                    context, R.color.black
                )
            )
            SectionStyle.WHITE ->  binding.tileRecyclerView.setBackgroundColor (
                ContextCompat.getColor(
                    context, R.color.white
                )
            )
            SectionStyle.GRAY ->  binding.tileRecyclerView.setBackgroundColor (
                ContextCompat.getColor(
                    context, R.color.offline_color
                )
            )
            SectionStyle.GRAY_DISCLAIMER ->  binding.tileRecyclerView.setBackgroundColor (
                ContextCompat.getColor(
                    context, R.color.white
                )
            )
            else -> {}
        }
    }
}
