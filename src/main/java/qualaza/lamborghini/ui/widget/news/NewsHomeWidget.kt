/*
 * Shows a horizontally scrolling two-row grid of news or event cards with a row of indicators that
 * advances on its own. setAdapterList sets colors, adapters and the header click, then passes the
 * list to updateWidgetList. When the list has more than four items, updateWidgetList rebuilds the
 * indicator positions. The first swipe in onScrolled calls startTicker, whose main-thread
 * coroutine fills the current indicator and, after about 80 ticks of 100 ms, scrolls to the next
 * indicator position, wrapping to the start. Scroll callbacks, the ticker and list updates share
 * scrolledPosition, progressValue and listPositions; detaching cancels the ticker and reattaching
 * restarts it.
 */
package qualaza.lamborghini.ui.widget.news

import android.content.Context
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import qualaza.lamborghini.R
import qualaza.lamborghini.core.presentation.model.news.NewsUI
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.WidgetNewsHomeBinding
import qualaza.lamborghini.ui.widget.common.CircularProgressView
import qualaza.lamborghini.widgets.LamboImageView
import qualaza.lamborghini.widgets.common.HomeWidgetType
import qualaza.lamborghini.widgets.common.WidgetUI
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.ticker
import kotlinx.coroutines.launch

class NewsHomeWidget @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : WidgetUI(context, attrs, defStyleAttr) {

    private var widgetType: HomeWidgetType = HomeWidgetType.NEWS

    /**
     * Lists of this size or smaller get no indicator positions and stop any running ticker.
     */
    private val MIN_NEWS_NUMBER = 4
    private var adapter: NewsHomeAdapter? = null
    private var shouldSetBackground = true

    private var indicatorAdapter: NewsIndicatorAdapter? = null
    /**
     * Adapter positions that get an indicator, filled with every index i where i % 4 is 0 or 1; an
     * entry's index in this list is its indicator's index. For 10 items it holds [0, 1, 4, 5, 8,
     * 9].
     */
    private val listPositions = ArrayList<Int>()
    private var listNews: List<NewsUI> = listOf()
    /**
     * Adapter position of the current indicator page; onScrolled changes it only to a listed
     * position, and the ticker also sets it.
     */
    private var scrolledPosition = 0
    /**
     * Rises by 10 on each tick and goes back to 0 at 800, or when a listed position comes fully
     * into view.
     */
    private var progressValue = 0
    /**
     * Set by the first qualifying swipe; it gates indicator moves in onScrolled and the restart in
     * onAttachedToWindow.
     */
    private var progressStarted = false
    /**
     * The ticker advances pages or draws progress only while this holds the idle state.
     */
    private var scrollState = 0
    private var coroutineScope: CoroutineScope =
        CoroutineScope(SupervisorJob() + Dispatchers.Main)
    /**
     * Nothing reads this first ticker; startTicker cancels it and its scope, then replaces both.
     */
    private var tickerChannel: ReceiveChannel<Unit> = ticker(
        delayMillis = 100,
        initialDelayMillis = 1000,
    )

    private val binding = WidgetNewsHomeBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    /**
     * Two spans laid out horizontally, so findFirstCompletelyVisibleItemPositions returns one
     * entry per span.
     */
    private val staggeredGridLayoutManager: StaggeredGridLayoutManager =
        StaggeredGridLayoutManager(
            2, StaggeredGridLayoutManager.HORIZONTAL
        )

    private val MILLISECONDS_PER_INCH = 100f

    private val linearSmoothScroller: LinearSmoothScroller =
        object : LinearSmoothScroller(binding.recyclerviewNewsHome.context) {
            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                // Turns a fixed time per inch into time per pixel. At 480 dpi, 100 / 480 gives
                // about 0.21 ms per pixel, so auto-advance moves at the same speed per inch on any
                // density.
                return MILLISECONDS_PER_INCH / displayMetrics.densityDpi
            }
        }

    /**
     * Evaluated once at construction from the default NEWS type; the widgetType set in
     * setAdapterList does not recompute it, and only assignment by callers changes it.
     */
    var blackBackground = widgetType.id % 2 == 0

    /**
     * Does nothing when shouldSetBackground is false; otherwise the mask drawable and title color
     * follow blackBackground, while the arrow icon is tinted white in both cases.
     */
    private fun setWidgetBackground() {
        if (shouldSetBackground) {
            setBackgroundResource(
                if (blackBackground) R.drawable.bg_mask2
                else R.drawable.bg_mask1
            )

            if (blackBackground) {
                binding.rowImage.setColorFilter(
                    ContextCompat.getColor(context, R.color.white)
                )

                binding.titleSectionText.setTextColor(
                    ContextCompat.getColor(context, R.color.white)
                )
            } else {
                binding.rowImage.setColorFilter(
                    ContextCompat.getColor(context, R.color.white)
                )
                binding.titleSectionText.setTextColor(
                    ContextCompat.getColor(context, R.color.black)
                )
            }
        }
    }

    private val layoutManagerIndicator: LinearLayoutManager

    init {
        // startTicker looks up this row's children by indicator index.
        layoutManagerIndicator = LinearLayoutManager(context)
        layoutManagerIndicator.orientation = LinearLayoutManager.HORIZONTAL

        binding.recyclerViewNewsIndicator.layoutManager = layoutManagerIndicator

        binding.recyclerviewNewsHome.layoutManager = staggeredGridLayoutManager
        binding.recyclerviewNewsHome.setHasFixedSize(true)
        binding.recyclerviewNewsHome.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val positions =
                    staggeredGridLayoutManager.findFirstCompletelyVisibleItemPositions(null)

                // Only a rightward scroll of more than one pixel, with indicators present, starts
                // the ticker, and only once until updateWidgetList clears progressStarted.
                if (dx > 1 && listPositions.size > 0 && !progressStarted) {
                    progressStarted = true

                    startTicker()
                }

                // positions[0] is the first fully visible item of the first span, or -1. Landing
                // on position 4 in [0, 1, 4, 5] selects indicator 2 and restarts its progress;
                // unlisted positions leave scrolledPosition unchanged.
                if (positions[0] != -1 && listPositions.contains(positions[0])) {
                    scrolledPosition = positions[0]
                    if (progressStarted) {
                        indicatorAdapter?.setProgressPosition(listPositions.indexOf(scrolledPosition))
                    }
                    progressValue = 0
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                scrollState = newState
            }
        })
    }


    /**
     * Each call replaces both adapters. Until the first call they are null, and updateWidgetList
     * only updates fields and views.
     */
    fun setAdapterList(
        widgetType: HomeWidgetType,
        list: List<NewsUI>,
        onItemClicked: (news: NewsUI, view: LamboImageView) -> Unit,
        onOpenAllClicked: () -> Unit,
        isOnline: Boolean,
        shouldSetBackground: Boolean = true,
        isFromAroundLamborghini: Boolean = false
    ) {
        // Stored before setWidgetBackground because that method reads it.
        this.shouldSetBackground = shouldSetBackground
        this.widgetType = widgetType
        setWidgetBackground()
        adapter = NewsHomeAdapter(
            context, onItemClicked
        )

        // When isFromAroundLamborghini is true the three colors are fixed; otherwise they swap
        // with blackBackground.
        indicatorAdapter = if (isFromAroundLamborghini) {
            NewsIndicatorAdapter(
                context,
                R.color.white,
                R.color.white,
                R.color.black
            )
        } else {
            NewsIndicatorAdapter(
                context,
                if (blackBackground) R.color.black else R.color.white,
                if (blackBackground) R.color.black else R.color.white,
                if (blackBackground) R.color.white else R.color.black
            )
        }

        binding.recyclerviewNewsHome.adapter = adapter
        binding.recyclerViewNewsIndicator.adapter = indicatorAdapter
        when {
            widgetType == HomeWidgetType.NEWS -> {
                // updateWidgetList calls setWidgetBackground again, so when shouldSetBackground is
                // true, that method's title color replaces this one.
                binding.titleSectionText.setTextColor(
                    ContextCompat.getColor(binding.root.context, R.color.black)
                )

                if (isFromAroundLamborghini)
                    binding.rowImage.setColorFilter(
                        ContextCompat.getColor(binding.root.context, R.color.black)
                    )
                else
                    binding.rowImage.setColorFilter(
                        ContextCompat.getColor(binding.root.context, R.color.white)
                    )


                binding.titleSectionText.label = "news_tab"

            }
            widgetType == HomeWidgetType.EVENT -> {
                binding.titleSectionText.label = "events_tab"

                if (shouldSetBackground) {
                    binding.titleSectionText.setTextColor(
                        ContextCompat.getColor(context, R.color.white)
                    )
                }

                // listNews still holds the previous list here, empty on the first call;
                // updateWidgetList repeats this check against the new list.
                if (listNews.isEmpty()) {
                    binding.recyclerviewNewsHome.gone()
                    binding.noUpcomingEvents.show()
                    binding.noUpcomingEvents.label = translateKey("no_upcoming_events")
                    this.setBackgroundColor(
                        ContextCompat.getColor(context, R.color.super_light_gray)
                    )
                } else {
                    if (!shouldSetBackground) {
                        this.setBackgroundColor(
                            ContextCompat.getColor(context, R.color.white)
                        )
                    }
                    binding.recyclerviewNewsHome.show()
                    binding.noUpcomingEvents.gone()
                }
            }
        }

        binding.headerView.setOnClickListener {
            onOpenAllClicked()
        }
        updateWidgetList(list, isOnline)
    }

    fun updateWidgetList(list: List<NewsUI>, isOnline: Boolean) {
        // Computed before listNews is replaced. The page is kept only when it is not the first and
        // the size is unchanged, e.g. refreshing 8 items while on position 4.
        val scroll = scrolledPosition != 0 && list.size == listNews.size
        listNews = list

        adapter?.isOnline = isOnline
        adapter?.updateAdapter(listNews)

        if (widgetType == HomeWidgetType.EVENT) {
            if (listNews.isEmpty()) {
                binding.recyclerviewNewsHome.gone()
                binding.noUpcomingEvents.show()
                binding.noUpcomingEvents.label = translateKey("no_upcoming_events")
                this.setBackgroundColor(
                    ContextCompat.getColor(context, R.color.super_light_gray)
                )
            } else {
                if (!shouldSetBackground) {
                    this.setBackgroundColor(
                        ContextCompat.getColor(context, R.color.white)
                    )
                }
                binding.recyclerviewNewsHome.show()
                binding.noUpcomingEvents.gone()
            }
        }

        setWidgetBackground()

        if (scroll) {
            // In this branch, listPositions and the ticker are left as they are.
            binding.recyclerviewNewsHome?.smoothScrollToPosition(scrolledPosition)
        } else {
            // Rebuilt from scratch so no index from a longer list remains.
            listPositions.clear()

            if (listNews.size > MIN_NEWS_NUMBER) {
                for (i in listNews.indices) {
                    if (i.rem(4) == 0 || i.rem(4) == 1) {
                        listPositions.add(i)
                    }
                }

            } else {
                // With four or fewer items there are no indicators, so the coroutine and ticker
                // stop, and onScrolled cannot restart them because listPositions is empty.
                coroutineScope.cancel()
                tickerChannel.cancel()
                progressStarted = false
            }
            indicatorAdapter?.updateAdapter(listPositions)
            indicatorAdapter?.notifyDataSetChanged()

            // Posted so the scroll back to the start runs on a later main-thread pass, after the
            // adapter change.
            post {
                if (listPositions.size > 0) binding.recyclerviewNewsHome?.smoothScrollToPosition(0)
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Restarts auto-advance after onDetachedFromWindow cancelled it, but only if it had
        // started and the list still has indicators.
        if (listNews.size > MIN_NEWS_NUMBER && progressStarted)
            post {
                startTicker()
            }
    }

    /**
     * Rebinds the cards with the new online flag without touching positions or the ticker.
     */
    fun recreate(isOnline: Boolean) {
        adapter?.isOnline = isOnline
        adapter?.notifyDataSetChanged()
    }

    // Fills the current indicator on every tick and moves to the next page once it is full
    private fun startTicker() {
        // indexOf gives -1 when scrolledPosition is not a listed position.
        indicatorAdapter?.setProgressPosition(listPositions.indexOf(scrolledPosition))
        // The old scope and ticker are cancelled first, so an earlier loop stops before the new
        // one begins.
        coroutineScope.cancel()
        coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

        tickerChannel.cancel()
        // Ticks every 100 ms after a 200 ms start.
        tickerChannel = ticker(100, 200)

        coroutineScope.launch {

            for (event in tickerChannel) {

                // Rises even while the list is dragged or settling; onScrolled resets it when a
                // listed position comes into view.
                progressValue += 10

                if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (progressValue >= 800) {
                        progressValue = 0

                        // At the last indicator, e.g. position 5 in [0, 1, 4, 5], the list jumps
                        // to 0 without animation. If scrolledPosition is unlisted, indexOf gives
                        // -1 and the next target is listPositions[0].
                        if (listPositions.indexOf(scrolledPosition) == listPositions.size - 1) {
                            scrolledPosition = 0
                            binding.recyclerviewNewsHome?.scrollToPosition(scrolledPosition)
                            indicatorAdapter?.setProgressPosition(listPositions.indexOf(scrolledPosition))
                        } else {
                            scrolledPosition =
                                listPositions[listPositions.indexOf(scrolledPosition) + 1]

                            // The target must be set before each start of this shared scroller.
                            linearSmoothScroller.targetPosition = scrolledPosition

                            staggeredGridLayoutManager.startSmoothScroll(
                                linearSmoothScroller
                            )

                        }
                    } else {
                        // getChildAt indexes the row's attached children, which matches the
                        // indicator index only while the row shows its first item; a missing view
                        // is skipped.
                        val viewCurrent =
                            layoutManagerIndicator.getChildAt(listPositions.indexOf(scrolledPosition))
                        viewCurrent?.findViewById<CircularProgressView>(R.id.progress_view)
                            ?.setProgress(progressValue, false)
                    }
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // progressStarted stays true, so onAttachedToWindow can restart the ticker.
        coroutineScope.cancel()
        tickerChannel.cancel()
    }

    /**
     * NEWS until setAdapterList sets another type.
     */
    override fun getWidgetType(): HomeWidgetType {
        return widgetType
    }
}
