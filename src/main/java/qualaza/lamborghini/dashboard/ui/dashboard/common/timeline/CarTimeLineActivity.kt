/*
 * Shows a vehicle's timeline of nodes grouped by year: one year's nodes sit in a vertically
 * snapping list, a detail fragment shows the centered node, and up to four year labels sit beside
 * the list. onCreate reads the VIN and an optional node id and year from the intent, then asks the
 * view model to load. Each nodes emission rebuilds the year map, picks the selected year and
 * position, redraws the labels and refills the adapter. Year changes come from label taps or from
 * overscrolling past the list's ends, and all of them run through onYearClicked, which animates a
 * floating label and swaps the adapter after a delay. The isRefreshing flag stops overscroll from
 * starting another year change while one is pending, and filter results rebuild yearsList and
 * switch label drawing to drawFiltredYears.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.common.timeline

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ProgressBar

import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

import qualaza.lamborghini.R
import qualaza.lamborghini.core.model.network.timeline.NodeTimeLine
import qualaza.lamborghini.core.model.network.timeline.TimelineEntity
import qualaza.lamborghini.core.model.network.timeline.TimelineEnum
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.databinding.FragmentCarTimelineBinding
import qualaza.lamborghini.widgets.LamboToolbar

import dagger.hilt.android.AndroidEntryPoint

import java.util.Calendar

import timber.log.Timber

/**
 * Implements the filter listener so TimeLineFilterFragment can hand its chosen year range and
 * types, or a reset, straight back to this activity.
 */
@AndroidEntryPoint
class CarTimeLineActivity : Hilt_CarTimeLineActivity(),
    TimeLineFilterFragment.TimeLineFilterListener {

    /**
     * Holds the nodes stream, currentYear, fixedYearList and selectedNode; selectedNode is always
     * set just before updateNodeView, which picks the detail fragment from its nodeType.
     */
    private val viewModel by viewModels<CarTimeLineViewModel>()

    /**
     * Key into timelineYearMap for the list on screen. It starts at the device's calendar year and
     * is corrected on the first emission if that year has no data.
     */
    private var selectedYear =
        Calendar.getInstance().get(Calendar.YEAR)
    /**
     * Years in descending order, so index 0 is the newest year, pos - 1 is a newer year and pos +
     * 1 an older one.
     */
    private var yearsList = mutableListOf<Int>()
    private lateinit var topToolbar: LamboToolbar
    private var vin: String = ""
    private lateinit var progressBar: ProgressBar
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: CarTimelineItemAdapter
    /**
     * scrolledPosition is the adapter position of the view the snap helper last centered;
     * selectedPosition is the last position whose node was pushed to the detail view.
     */
    private var scrolledPosition: Int = 0
    private var selectedPosition: Int = 0
    private var currentItem: NodeTimeLine? = null
    /**
     * True while a year change or a deep-link scroll is pending; the overscroll callback does
     * nothing while it is set.
     */
    var isRefreshing: Boolean = false
    /**
     * When set, the next nodes emission looks up currentItem's id again across all years; it is
     * reset after that one use.
     */
    var isScrollToCurrentItem: Boolean = false
    private var isFilterApplied: Boolean = false
    /**
     * Deep-link target from the intent. Both values are consumed by the first emission that
     * reaches the search or the scroll.
     */
    private var idToScrollTo: String? = null
    private var yearToScroll: Int? = null
    private var isNoResult = false
    private var genericFragment: CarTimelineGenericFragment? = null

    /**
     * The metrics are empty at construction, so screenHeight is 0 until onCreate fills
     * displayMetrics from the display.
     */
    private val displayMetrics = DisplayMetrics()
    private var screenHeight = displayMetrics.heightPixels

    private lateinit var timeLineLayoutManager: TimeLineLayoutManager

    private lateinit var layoutYear1: CarTimeLineYearLayout
    private lateinit var layoutYear2: CarTimeLineYearLayout
    private lateinit var layoutYear3: CarTimeLineYearLayout
    private lateinit var layoutYearToAnimateCar: CarTimeLineYearLayout
    private lateinit var layoutYear4: CarTimeLineYearLayout

    /**
     * Maps each year to its nodes. The lists are shown reversed through asReversed, so adapter
     * position 0 is the last element of the stored list.
     */
    private var timelineYearMap: HashMap<Int, List<NodeTimeLine>> = hashMapOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = FragmentCarTimelineBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUpFoldableConfiguration(binding.root)
        progressBar = binding.progressBarTimeline
        vin = intent.extras?.getString(VIN) ?: ""

        // YEAR is read only when a NODE_ID is present, and a missing YEAR leaves yearToScroll
        // null, which lets a matching id in any year count. The progress bar is shown only here
        // and is hidden by the first emission.
        if (intent.extras?.getString(NODE_ID) != null) {
            idToScrollTo = intent.extras?.getString(NODE_ID)!!
            yearToScroll = if (intent.extras?.get(YEAR) != null) intent.extras?.getInt(YEAR) else null
            progressBar.show()
        }

        viewModel.loadData(vin, idToScrollTo != null)
        layoutYear1 = binding.layoutYear1.root
        layoutYear2 = binding.layoutYear2.root
        layoutYear3 = binding.layoutYear3.root
        layoutYear4 = binding.layoutYear4.root
        topToolbar = binding.toolbar
        recyclerView = binding.timelineRecyclerview
        layoutYearToAnimateCar = binding.layoutYearToanimate.root
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        screenHeight = displayMetrics.heightPixels - topToolbar.height

        // The layout manager gets the height left after twice the list margin, plus the item
        // height. Its overscroll callback acts only at the first or last position. Either end
        // qualifies, and the direction then picks the neighbour: with yearsList [2023, 2022, 2021]
        // and 2022 selected, Top opens 2023 and Bottom opens 2021. isRefreshing is set before the
        // 500 ms delay so repeated callbacks don't queue more changes.
        timeLineLayoutManager = TimeLineLayoutManager(
            this,
            screenHeight - (resources.getDimension(R.dimen.timeline_recyclerview_margin) * 2).toInt(),
            resources.getDimension(R.dimen.timeline_item_height_100).toInt(), onOverScrolled = {
                val list = timelineYearMap[selectedYear]!!
                if ((selectedPosition == 0 || selectedPosition == list.size - 1) && !isRefreshing) {
                    val pos = yearsList.indexOf(selectedYear)
                    if (it == OverScrolledDirection.Top && yearsList.indexOf(selectedYear) != 0) {
                        isRefreshing = true
                        val handler = Handler(Looper.getMainLooper())
                        handler.postDelayed({
                            onYearClicked(yearsList[pos - 1])
                        }, 500)
                    } else if (it == OverScrolledDirection.Bottom && yearsList.indexOf(selectedYear) != yearsList.size - 1) {
                        isRefreshing = true
                        val handler = Handler(Looper.getMainLooper())
                        handler.postDelayed({
                            onYearClicked(yearsList[pos + 1])
                        }, 500)
                    }
                }
            }).apply { orientation = RecyclerView.VERTICAL }

        recyclerView.layoutManager = timeLineLayoutManager
        val snapHelper: SnapHelper = PagerSnapHelper()
        // attachToRecyclerView throws if an OnFlingListener is already set, so any existing one is
        // cleared first.
        recyclerView.onFlingListener = null
        snapHelper.attachToRecyclerView(recyclerView)

        // Starts empty; emissions update it in place, and onYearClicked replaces it with a new
        // adapter.
        adapter = CarTimelineItemAdapter(emptyList())
        recyclerView.adapter = adapter

        // onScrolled tracks the centered position, and once scrolling goes idle a changed position
        // or year becomes the selected node. currentYear starts at 0, so the first settled scroll
        // always pushes a node, even at position 0.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            var state = 0
            var currentYear = 0
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                state = newState
                // When selectedYear has no list, the bound falls back to -1 and no position can
                // pass, so nothing is selected.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && scrolledPosition < (timelineYearMap[selectedYear]?.size
                        ?: -1)
                ) {
                    if (adapter.getItemByPosition(scrolledPosition) != null) {
                        currentItem = adapter.getItemByPosition(scrolledPosition)
                        Timber.i("selectedPosition $selectedPosition selectedYear $selectedYear")
                        if (scrolledPosition != selectedPosition || currentYear != selectedYear) {
                            Timber.i("selectedPosition $selectedPosition item_selected ${currentItem.toString()}")
                            currentYear = selectedYear
                            selectedPosition = scrolledPosition
                            viewModel.selectedNode = currentItem!!
                            updateNodeView()
                        }
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                //here is the position

                val centerView: View? = snapHelper.findSnapView(timeLineLayoutManager)
                if (centerView != null) {
                    scrolledPosition = recyclerView.getChildAdapterPosition(centerView)
                }
            }
        })

        viewModel.nodes.observe(this) {
            progressBar.gone()
            // A copy is kept so the placeholder added below doesn't land in the view model's map.
            this.timelineYearMap = HashMap(it)
            isNoResult = it.isEmpty()
            if (timelineYearMap.isEmpty()) {
                // With no data, a single placeholder node is filed under the view model's current
                // year, so the list has one item and the detail view has something to show.
                currentItem = TimelineEntity(
                    "", "NoServiceFound", true, "", "", vin + "_NoServiceFound", null, 0,
                    "", "", "", "", "", "NoServiceFound", "NoServiceFound", vin
                )
                timelineYearMap[viewModel.currentYear] = listOf(currentItem!!)
                viewModel.selectedNode = currentItem!!
                updateNodeView()
            }
            var position = 0
            var nodeFound = false
            // Searches every year for the deep-link id, which must also match yearToScroll when
            // one is given, or otherwise for currentItem's id. If several years match, the last
            // one in the HashMap's iteration order wins. The position is taken in the reversed
            // list the adapter shows: with 5 nodes and the match at index 1, position is 3.
            if (isScrollToCurrentItem || idToScrollTo != null) {
                isScrollToCurrentItem = false
                timelineYearMap.forEach { entry ->
                    val node = if (idToScrollTo != null) {
                        entry.value.firstOrNull { (it as? TimelineEntity)?.id == idToScrollTo && (yearToScroll == null || yearToScroll == entry.key) }
                    } else {
                        entry.value.firstOrNull { (it as? TimelineEntity)?.id == (currentItem as? TimelineEntity)?.id }
                    }
                    node?.let { nodeT ->
                        viewModel.selectedNode = nodeT
                        selectedYear = entry.key
                        nodeFound = true
                        position = entry.value.reversed().indexOf(nodeT)
                        updateNodeView()
                    }
                }
                // Cleared so later emissions, such as those after filtering, don't jump back to
                // the deep-link node.
                idToScrollTo = null
            }
            yearsList.clear()
            yearsList.addAll(timelineYearMap.keys.sortedByDescending { year -> year })
            // Without a requested year or a found node, selection falls back to the current year if it has data.
            // Otherwise it uses the newest year, and uses the current year when the map is empty.
            if (yearToScroll == null && !nodeFound) {
                selectedYear =
                    if (timelineYearMap.keys.contains(viewModel.currentYear)) viewModel.currentYear else timelineYearMap.keys.maxOrNull()
                        ?: viewModel.currentYear
            } else if (yearToScroll != null) {
                // Blocks overscroll year changes until the delayed reset scheduled at the end of
                // this observer.
                isRefreshing = true
            }


            // Filtered mode always uses the filtered layout, even with no results, because
            // drawFiltredYears hides the labels itself in that case.
            if (isFilterApplied) {
                drawFiltredYears()
            } else if (!isNoResult) {
                drawYears()
            } else {
                hideYears()
            }
            // check if current year has data , else , change selected year
            if (!timelineYearMap.keys.contains(selectedYear)) {
                selectedYear =
                    if (timelineYearMap.keys.contains(viewModel.currentYear)) viewModel.currentYear else timelineYearMap.keys.maxOrNull()
                        ?: viewModel.currentYear
            }

            // A year missing from the map gives an empty list rather than failing.
            adapter.updateTimelineAdapter(timelineYearMap[selectedYear]?.asReversed() ?: listOf())
            // Scrolls to the found node's position, or to 0 when nothing was searched or found.
            recyclerView.smoothScrollToPosition(position)
            // yearToScroll is consumed here, and isRefreshing stays set for one more second after
            // the deep-link scroll starts.
            yearToScroll?.let {
                yearToScroll = null
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed({
                    isRefreshing = false
                }, 1000)
            }
        }

        // The filter fragment gets the view model's fixed year list and goes on the back stack, so
        // back closes it. commitAllowingStateLoss lets the commit go ahead even after state has
        // been saved.
        topToolbar.setOnRightIconClickListener {
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.container,
                    TimeLineFilterFragment(viewModel.fixedYearList),
                    TimeLineFilterFragment::class.java.name
                )
                .addToBackStack(TimeLineFilterFragment::class.java.name)
                .commitAllowingStateLoss()
        }
        // Tapping the year that is already selected does nothing.
        listOf(
            layoutYear1, layoutYear2, layoutYear3, layoutYear4
        ).forEach { timeLineYearLayout ->
            timeLineYearLayout.setOnLayoutClickListener {
                if (selectedYear != it) onYearClicked(it)
            }
        }
        topToolbar.setNavigationOnClickListener {
            this.onBackPressed()
        }
    }

    /**
     * MEMORIES nodes get the memory fragment and every other type gets a new generic fragment,
     * which is kept so onYearClicked can hide its layout. commitNow applies the change
     * synchronously. Any exception is logged and the previous detail stays.
     */
    private fun updateNodeView() {
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(
                android.R.anim.fade_in, // enter custom animation
                android.R.anim.fade_out // exit custom animation
            )
            .apply {
                try {
                    if (viewModel.selectedNode.nodeType == TimelineEnum.MEMORIES) {
                        this.replace(
                            R.id.timeline_content,
                            CarTimelineMemoryFragment.newIntance(),
                        ).commitNow()
                    } else {
                        genericFragment = CarTimelineGenericFragment.newIntance()
                        this.replace(
                            R.id.timeline_content,
                            genericFragment!!
                        ).commitNow()
                    }
                } catch (e: Exception) {
                    Timber.e(e)
                }
            }
    }

    /**
     * Unfiltered labels: layoutYear1 shows the year just newer than the selected one, or the
     * selected year itself when it is the newest. layoutYear2 shows the selected year otherwise,
     * and layoutYear3 and layoutYear4 show the next two older years. Example: [2024, 2023, 2022,
     * 2021] with 2023 selected gives 2024, 2023 (selected), 2022 and 2021. With 2024 selected,
     * layoutYear1 shows 2024 selected, layoutYear2 stays hidden, and layoutYear3 and layoutYear4
     * show 2023 and 2022.
     */
    private fun drawYears() {
        listOf(layoutYear2, layoutYear3, layoutYear4).forEach {
            it.visibility = View.INVISIBLE
            layoutYear3.showSeparator(false)
        }
        // draw year 1
        val pos = yearsList.indexOf(selectedYear)
        yearsList.forEachIndexed { index, year ->
            if (index + 1 == pos) {
                layoutYear1.setTimeLineYear(yearsList[index])
                layoutYear1.visibility = View.VISIBLE
            }
            if (selectedYear == yearsList[index]) {
                if (index == 0) {
                    layoutYear1.setTimeLineYear(yearsList[index])
                    layoutYear1.visibility = View.VISIBLE
                    layoutYear1.setIsSelected(true)
                } else {
                    layoutYear1.setIsSelected(false)
                    layoutYear1.setTimeLineYear(yearsList[index - 1])
                    layoutYear2.setTimeLineYear(yearsList[index])
                    layoutYear2.visibility = View.VISIBLE
                    layoutYear2.setIsSelected(true)
                }
            }
            if (index == yearsList.indexOf(selectedYear) + 1) {
                layoutYear3.setTimeLineYear(yearsList[index])
                layoutYear3.visibility = View.VISIBLE
            }
            if (index == yearsList.indexOf(selectedYear) + 2) {
                layoutYear4.setTimeLineYear(yearsList[index])
                layoutYear4.visibility = View.VISIBLE
            }
        }
    }

    /**
     * selectedYear changes right away, at the end of this method, while the list swap runs 400 ms
     * later inside the posted block, which therefore already reads the new year.
     */
    private fun onYearClicked(year: Int) {
        isRefreshing = true
        val slideInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_in_right)
        val slideOutAnim = AnimationUtils.loadAnimation(this, R.anim.slide_out_right)
        recyclerView.startAnimation(slideOutAnim)
        val previousYear =
            selectedYear
        listOf(
            layoutYear1,
            layoutYear2,
            layoutYear3,
            layoutYear4
        ).forEach { timeLineYearLayout ->
            timeLineYearLayout.setIsSelected(
                false
            )
        }
        layoutYearToAnimateCar.setIsSelected(true)
        layoutYearToAnimateCar.setTimeLineYear(year)
        // The floating label starts at layoutYear3, or at layoutYear4 when the target is the year
        // shown there, and glides to layoutYear2 over one second. For a newer target it instead
        // starts at layoutYear2, shows year minus one unselected and moves down to layoutYear3:
        // clicking 2023 from 2022 shows 2022 sliding down.
        Handler(Looper.getMainLooper()).postDelayed({
            var labelYear = year
            recyclerView.visibility = View.GONE
            var yScroll = layoutYear2.y
            layoutYearToAnimateCar.visibility = View.INVISIBLE
            layoutYearToAnimateCar.y = layoutYear3.y
            if (labelYear == layoutYear4.getYear()) {
                layoutYearToAnimateCar.y = layoutYear4.y
                layoutYear4.visibility = View.INVISIBLE
            }
            if (labelYear > previousYear) {
                labelYear--
                layoutYearToAnimateCar.y = layoutYear2.y
                yScroll = layoutYear3.y
                layoutYearToAnimateCar.setIsSelected(false)
            }
            layoutYearToAnimateCar.setTimeLineYear(labelYear)
            layoutYearToAnimateCar.visibility = View.VISIBLE
            val animator = ObjectAnimator.ofPropertyValuesHolder(
                layoutYearToAnimateCar, PropertyValuesHolder.ofFloat("y", yScroll)
            )
            animator.duration = 1000
            animator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    // Hides the generic detail and the two middle labels while the floating label
                    // moves.
                    genericFragment?.hideLayout()
                    listOf(layoutYear2, layoutYear3).forEach {
                        it.visibility = View.INVISIBLE
                    }
                }

                override fun onAnimationEnd(animation: Animator) {
                    layoutYearToAnimateCar.visibility = View.GONE
                    recyclerView.startAnimation(slideInAnim)
                    recyclerView.visibility = View.VISIBLE
                    // When scrolledPosition is already 0, the new adapter's first item is selected
                    // and shown here directly. Otherwise the reset to 0 and the scroll listener
                    // take care of selection.
                    if (scrolledPosition == 0) {
                        currentItem = adapter.getItemByPosition(0)
                        viewModel.selectedNode = currentItem!!
                        updateNodeView()
                    }
                    scrolledPosition = 0
                    recyclerView.smoothScrollToPosition(0)
                    if (isFilterApplied) {
                        drawFiltredYears()
                    } else {
                        drawYears()
                    }
                    // Released only after the labels are redrawn, which ends the block on
                    // overscroll year changes.
                    isRefreshing = false
                }
            })
            animator.start()

            val listOfItems = timelineYearMap[selectedYear]!!.asReversed()
            adapter = CarTimelineItemAdapter(listOfItems)
            recyclerView.adapter = adapter

        }, 400)
        selectedYear = year
    }


    /**
     * The selected year becomes endYear, and yearsList is rebuilt descending from endYear down to
     * startYear: 2019 to 2021 gives [2021, 2020, 2019]. Any later nodes emission rebuilds
     * yearsList from the map's keys at the top of the observer.
     */
    override fun onShowResultClickListener(
        startYear: Int,
        endYear: Int,
        typesArray: List<String>
    ) {
        isFilterApplied = true
        if (selectedYear != endYear) {
            selectedYear = endYear
        }
        if (startYear == endYear) {
            yearsList = mutableListOf(startYear)
        } else {
            yearsList.clear()
            for (year in startYear..endYear) {
                yearsList.add(0, year)
            }
        }
        viewModel.filterAfterSales(yearsList, typesArray)
        drawFiltredYears()
    }

    /**
     * Only clears the flag here; label drawing goes back to drawYears on the next nodes emission.
     */
    override fun onResetClickListener() {
        isFilterApplied = false
        viewModel.resetFilters()
    }

    /**
     * Filtered labels: layoutYear1 always shows the newest year, layoutYear2 the selected year
     * when it isn't the newest, layoutYear3 the next older one, and layoutYear4 the oldest if it
     * isn't already shown. A separator marks skipped years. Example: 2024 to 2019 with 2022
     * selected gives 2024 with a separator, then 2022, then 2021 with a separator, then 2019.
     */
    private fun drawFiltredYears() {
        listOf(layoutYear2, layoutYear3, layoutYear4).forEach {
            it.visibility = View.INVISIBLE
            layoutYear3.showSeparator(false)
        }

        yearsList.forEachIndexed { index, year ->
            if (index == 0) {
                layoutYear1.setTimeLineYear(yearsList[index])
                layoutYear1.visibility = View.VISIBLE
                layoutYear1.showSeparator(false)
            }
            if (selectedYear == yearsList[index]) {
                if (index == 0) {
                    layoutYear1.setIsSelected(true)
                } else {
                    layoutYear1.setIsSelected(false)
                    layoutYear2.setTimeLineYear(yearsList[index])
                    layoutYear2.visibility = View.VISIBLE
                    layoutYear2.setIsSelected(true)
                    if (index > 1) {
                        layoutYear1.showSeparator(true)
                    }
                }
            }

            if (index == yearsList.indexOf(selectedYear) + 1) {
                layoutYear3.setTimeLineYear(yearsList[index])
                layoutYear3.visibility = View.VISIBLE
                if (yearsList.size - index > 2) {
                    layoutYear3.showSeparator(true)
                }
            }
            if (index == yearsList.size - 1 && selectedYear != yearsList[index] && yearsList[index] != layoutYear3.getYear()) {
                layoutYear4.setTimeLineYear(yearsList[index])
                layoutYear4.visibility = View.VISIBLE
            }
        }
        // With no results, any labels drawn above are hidden again.
        if (isNoResult) {
            hideYears()
        }
    }

    /**
     * INVISIBLE keeps the labels' space, so the floating label's y positions, which onYearClicked
     * reads from these views, stay valid.
     */
    private fun hideYears() {
        layoutYear1.visibility = View.INVISIBLE
        layoutYear2.visibility = View.INVISIBLE
        layoutYear3.visibility = View.INVISIBLE
        layoutYear4.visibility = View.INVISIBLE
        layoutYearToAnimateCar.visibility = View.INVISIBLE
    }

    override fun onResume() {
        super.onResume()
        // Reports the screen view on every resume, not only the first.
        FirebaseUtils.sendScreenView("timeline", "after_sales_timeline")
    }

    companion object {
        private const val NODE_ID = "NODE_ID"
        private const val VIN = "VIN"
        private const val YEAR = "YEAR"
        /**
         * A null nodeId or year is stored as a null extra, and onCreate treats a null NODE_ID as
         * having no deep-link target.
         */
        fun newIntent(
            activity: FragmentActivity,
            vin: String,
            nodeId: String? = null,
            year: Int? = null
        ) =
            Intent(activity, CarTimeLineActivity::class.java).apply {
                putExtra(VIN, vin)
                putExtra(NODE_ID, nodeId)
                putExtra(YEAR, year)
            }
    }
}
