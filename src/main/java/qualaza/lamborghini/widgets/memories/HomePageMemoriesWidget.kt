/*
 * A scrollable home widget that lists memory items through a cached HomePageMemoriesAdapter. The
 * widget creates the adapter without a handler and attaches one later through
 * setMemoryActionHandler. scrollToRunningItem brings the first active recording into view and
 * marks it as selectedItem.
 */
package qualaza.lamborghini.widgets.memories

import android.content.Context
import android.util.AttributeSet
import qualaza.lamborghini.core.domain.entities.memories.MemoryState
import qualaza.lamborghini.widgets.common.HomeWidgetType
import qualaza.lamborghini.widgets.common.ScrollableWidgetUI

class HomePageMemoriesWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ScrollableWidgetUI<HomePageMemoriesUI, HomePageMemoriesAdapter>(context, attrs, defStyleAttr) {

    private var memoryAdapter: HomePageMemoriesAdapter? = null

    override fun getWidgetType(): HomeWidgetType = HomeWidgetType.MEMORIES

    /**
     * Builds the adapter once and keeps it, so repeated calls return the same instance.
     */
    override fun initAdapter(): HomePageMemoriesAdapter =
        memoryAdapter ?: HomePageMemoriesAdapter(null).also {
            memoryAdapter = it
        }

    override fun onScrolled(position: Int, currentItem: HomePageMemoriesUI) {

    }

    /**
     * Finds the first item whose state is PAUSED or RECORDING. For example, the states
     * [UNINITIALIZED, PAUSED, RECORDING] give index 1. If no item matches or the adapter is not
     * yet created, it neither scrolls nor changes selectedItem.
     */
    fun scrollToRunningItem() {
        var startRunningItemIndex: Int? = null
        memoryAdapter?.let {
            for ((index, item) in it.currentList.withIndex()) {
                if (item.state == MemoryState.PAUSED || item.state == MemoryState.RECORDING) {
                    startRunningItemIndex = index
                    break
                }
            }
        }

        startRunningItemIndex?.let {
            if (it != -1) {
                binding.rvItems.scrollToPosition(it)
                selectedItem = memoryAdapter?.currentList?.get(it)
            }
        }
    }

    fun setMemoryActionHandler(memoryActionHandler: HomePageMemoriesAdapter.MemoriesActionHandler){
        adapter.memoriesActionHandler = memoryActionHandler
    }

}
