/*
 * A horizontal carousel of changelog entries with a row of page indicators that starts advancing
 * on its own once the user first swipes forward. updateChangelogsWidget installs fresh adapters
 * and stores every even item index as an indicator stop in listPositions. The scroll listener
 * tracks which stop is fully visible and starts the ticker. The ticker coroutine fills the current
 * indicator's circular progress and, when it is full, scrolls to the next stop or jumps back to
 * the start. Detaching cancels the scope and ticker, and reattaching recreates them through
 * startTicker if progress had already started.
 */
package qualaza.lamborghini.ui.widget.changelogs

import android.content.Context
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.LayoutInflater

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

import qualaza.lamborghini.R
import qualaza.lamborghini.core.model.network.Changelogs
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.WidgetChangelogsBinding
import qualaza.lamborghini.ui.widget.common.CircularProgressView
import qualaza.lamborghini.ui.widget.news.NewsIndicatorAdapter
import qualaza.lamborghini.widgets.common.HomeWidgetType
import qualaza.lamborghini.widgets.common.WidgetUI

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.ticker
import kotlinx.coroutines.launch

class ChangelogsWidget @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : WidgetUI(context, attrs, defStyleAttr) {

    private var coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    /**
     * Nothing reads this channel, because startTicker cancels and replaces it before its loop
     * starts.
     */
    private var tickerChannel = ticker(delayMillis = 100, initialDelayMillis = 1000)

    private val binding =
        WidgetChangelogsBinding.inflate(LayoutInflater.from(context), this, true)

    private val linearSmoothScroller: LinearSmoothScroller

    /**
     * Smooth scroll speed in milliseconds per pixel is this value divided by densityDpi, so at 400
     * dpi each pixel takes 0.25 ms and 1000 px takes about 250 ms.
     */
    private val MILLISECONDS_PER_INCH = 100F

    var blackBackground: Boolean

    private val MIN_NEWS_NUMBER = 2
    /**
     * These are the item indices that act as indicator stops and are auto-scroll targets. With
     * five items they are [0, 2, 4]. The list stays empty with MIN_NEWS_NUMBER or fewer items, so
     * the ticker is never started by scrolling.
     */
    private val listPositions = arrayListOf<Int>()
    private var listChangelogs = emptyList<Changelogs>()
    private var progressStarted = false
    private var progressValue = 0

    private val layoutManagerIndicator: LinearLayoutManager
    private val layoutManagerList: LinearLayoutManager
    private var scrolledPosition = 0
    private var scrollState = 0

    private var indicatorAdapter: NewsIndicatorAdapter? = null
    private var adapter: ChangelogsAroundAdapter? = null

    override fun getWidgetType(): HomeWidgetType = HomeWidgetType.NEWS


    init {
        val recyclerContext = binding.recyclerviewChangelogsHome.context
        linearSmoothScroller = object : LinearSmoothScroller(recyclerContext) {
            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                return MILLISECONDS_PER_INCH / displayMetrics.densityDpi
            }
        }

        // The parity of the widget type id chooses the indicator colour scheme used in
        // updateChangelogsWidget.
        blackBackground = widgetType.id % 2 == 0

        layoutManagerIndicator = LinearLayoutManager(context)
        layoutManagerList = LinearLayoutManager(context)

        binding.recyclerViewNewsIndicator.apply {
            layoutManagerIndicator.orientation = LinearLayoutManager.HORIZONTAL
            layoutManager = layoutManagerIndicator
        }

        binding.recyclerviewChangelogsHome.apply {
            layoutManagerList.orientation = LinearLayoutManager.HORIZONTAL
            layoutManager = layoutManagerList
            setHasFixedSize(true)
        }

        binding.recyclerviewChangelogsHome.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // A forward swipe (dx > 1) reads the trailing fully visible item, and any other
                // movement reads the leading one. Either call returns -1 when no item is fully
                // visible.
                val scrollValue = if (dx > 1)
                    layoutManagerList.findLastCompletelyVisibleItemPosition()
                else
                    layoutManagerList.findFirstCompletelyVisibleItemPosition()

                if (dx > 1 && listPositions.size > 0 && !progressStarted) {
                    progressStarted = true
                    startTicker()
                }

                // Only stops move scrolledPosition. Resetting progressValue gives the newly
                // reached stop a full countdown.
                if (scrollValue != -1 && listPositions.contains(scrollValue)) {
                    scrolledPosition = scrollValue
                    if (progressStarted) indicatorAdapter?.setProgressPosition(listPositions.indexOf(scrolledPosition))
                    progressValue = 0
                }


            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // The ticker acts only while this equals 0 (idle), so a dragged or settling list
                // is never auto-scrolled.
                scrollState = newState
            }
        })

    }


    fun updateChangelogsWidget(
        list: List<Changelogs>,
        onItemClicked: (Changelogs) -> Unit,
        onOpenAllClicked: () -> Unit,
        isOnline: Boolean = false
    ) {

        // Both adapters are recreated on every call, so earlier click callbacks and indicator
        // state are dropped.
        adapter = ChangelogsAroundAdapter(context, onItemClicked)

        indicatorAdapter = NewsIndicatorAdapter(
            context,
            if (blackBackground) R.color.black else R.color.white,
            if (blackBackground) R.color.black else R.color.white,
            if (blackBackground) R.color.white else R.color.black
        )
        binding.recyclerviewChangelogsHome.adapter = adapter
        binding.recyclerViewNewsIndicator.adapter = indicatorAdapter


        binding.titleSectionText.label = (translateKey("app_updates"))

        binding.headerView.setOnClickListener {
            FirebaseUtils.sendEvent(
                "select_content", hashMapOf(
                    "item_id" to "widget/changelog_widget"
                )
            )
            onOpenAllClicked()
        }

        // The update counts as unchanged when the user has moved off position 0 and the item count
        // matches the previous list. In that case listPositions is kept and the list returns to
        // the current stop instead of restarting at 0.
        val changedList = this.scrolledPosition != 0 && list.size == this.listChangelogs.size

        this.listChangelogs = list

        adapter?.isOnline = isOnline
        adapter?.updateAdapter(this.listChangelogs)

        if (!changedList) {
            listPositions.clear()
            if (this.listChangelogs.size > MIN_NEWS_NUMBER) {
                for (i in 0 until this.listChangelogs.size) {
                    if (i % 2 == 0) listPositions.add(i)
                }
                indicatorAdapter?.updateAdapter(listPositions)
            }

            // Posting lets the new adapter lay out before scrolling.
            post {
                if (listPositions.size > 0) binding.recyclerviewChangelogsHome.smoothScrollToPosition(
                    0
                )
            }
        } else {
            binding.recyclerviewChangelogsHome.smoothScrollToPosition(this.scrolledPosition)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Resume the ticker only if it was already started and there are enough items
        if (listChangelogs.size > MIN_NEWS_NUMBER && progressStarted) {
            post { startTicker() }
        }

    }


    /**
     * Cancelling the old scope and channel first means only one ticker loop ever runs. A cancelled
     * scope cannot launch again, so a new one is built.
     */
    private fun startTicker() {

        indicatorAdapter?.setProgressPosition(listPositions.indexOf(scrolledPosition))

        coroutineScope.cancel()
        tickerChannel.cancel()
        coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        tickerChannel = ticker(delayMillis = 100, initialDelayMillis = 200)

        coroutineScope.launch {
            for (event in tickerChannel) {

                // The value grows by 10 every 100 ms, even while scrolling, so 800 is reached
                // after 80 ticks, about 8 seconds. A non-idle stretch can therefore leave it
                // already full when scrolling stops.
                progressValue += 10

                if (scrollState == 0) {

                    // Progress is full: move to the next position and reset the progress
                    if (progressValue >= 800) {
                        // At the last stop the list jumps straight to item 0 without animation,
                        // and the first indicator becomes active.
                        if (listPositions.indexOf(scrolledPosition) == listPositions.size - 1) {
                            scrolledPosition = 0
                            binding.recyclerviewChangelogsHome.scrollToPosition(scrolledPosition)
                            indicatorAdapter?.setProgressPosition(listPositions.indexOf(scrolledPosition))
                        } else {
                            // This advances to the following stop, so with stops [0, 2, 4] and
                            // position 2 it moves to 4. The scroll listener then resets the
                            // progress when that item becomes fully visible.
                            scrolledPosition =
                                listPositions[listPositions.indexOf(scrolledPosition) + 1]
                            linearSmoothScroller.targetPosition = scrolledPosition
                            layoutManagerList.startSmoothScroll(linearSmoothScroller)
                        }

                        progressValue = 0
                    } else {
                        // This draws the current progress into the CircularProgressView of the
                        // indicator child at the stop's index. Nothing happens if that child view
                        // is not present.
                        layoutManagerIndicator.getChildAt(listPositions.indexOf(scrolledPosition))
                            ?.apply {
                                findViewById<CircularProgressView?>(R.id.progress_view)?.apply {
                                    setProgress(progressValue, false)
                                }
                            }
                    }

                }
            }
        }
    }

    /**
     * progressStarted stays true here, so onAttachedToWindow restarts the ticker when the view
     * returns.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        coroutineScope.cancel()
        tickerChannel.cancel()
    }
}
