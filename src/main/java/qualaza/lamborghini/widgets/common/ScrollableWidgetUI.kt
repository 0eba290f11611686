/*
 * Base widget that pages horizontally through items with snapping and dot indicators, and tracks
 * which item is snapped. The subclass supplies the adapter through initAdapter while the view is
 * being constructed. It receives onScrolled with the position and item every time scrolling stops.
 * setItems keeps its own copy of the list so snapped positions can be mapped back to items.
 */
package qualaza.lamborghini.widgets.common

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import qualaza.lamborghini.databinding.WidgetHomepageScrollableBinding
import qualaza.lamborghini.widgets.DotsPagerDecoration

abstract class ScrollableWidgetUI<T : HomePageModelUI, R : ScrollableWidgetUIAdapter<T, out ScrollableWidgetUIAdapter.ScrollableWidgetUIViewHolder>> @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : WidgetUI(context, attrs, defStyleAttr) {
    protected val binding: WidgetHomepageScrollableBinding =
        WidgetHomepageScrollableBinding.inflate(LayoutInflater.from(context), this, false)
    var scrolledPosition = 0
        private set
    var selectedItem: T? = null
        protected set
    /**
     * Local copy used only to turn a snapped adapter position into an item.
     */
    private val items: MutableList<T> = ArrayList<T>()
    // Supplied by the subclass while this view is still being constructed
    protected val adapter: R = initAdapter()

    init {
        addView(binding.root)
        val snapHelper = PagerSnapHelper()

        snapHelper.attachToRecyclerView(binding.rvItems)
        // No animator, so a newly submitted list swaps in without change animations.
        binding.rvItems.itemAnimator = null
        binding.rvItems.adapter = adapter
        binding.rvItems.addItemDecoration(DotsPagerDecoration())
        binding.rvItems.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            var state = 0
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                state = newState
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Requires an earlier setItems with a non-empty list, since selectedItem
                    // starts null and !! throws on null.
                    onScrolled(scrolledPosition, selectedItem!!)
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // findSnapView gives no view while the list is empty, and the position is then
                // left as it was.
                val snapView =
                    snapHelper.findSnapView(recyclerView.layoutManager)
                        ?: return
                scrolledPosition = recyclerView.getChildAdapterPosition(snapView)
                // An unattached child yields NO_POSITION (-1); getOrNull maps that to null,
                // keeping the previous selection.
                items.getOrNull(scrolledPosition)?.let { selectedItem = it }
            }
        })
    }

    abstract fun initAdapter(): R

    abstract fun onScrolled(position: Int, currentItem: T)

    fun setItems(items: List<T>) {
        // An empty list is ignored, so the previous items stay shown.
        if (!items.isEmpty()) {
            // Selection resets to the first item, while scrolledPosition keeps its value until the
            // next scroll.
            selectedItem = items[0]
            this.items.clear()
            this.items.addAll(items)
            adapter.submitList(items)
        }
    }
}
