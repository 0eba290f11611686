/*
 * Shows a timeline filter screen. The user picks a year range on two horizontally snapping year
 * carousels and toggles six category chips, and the choice goes to the host through
 * TimeLineFilterListener before the fragment pops itself off the back stack. The years arrive in
 * the arguments bundle, and both the start and end selections begin at the largest year. Each chip
 * toggle adds its TimelineGroups strings to the shared typesArray or removes them, then calls
 * updateShowFilterButton, which enables the result button only when a chip is on or a range has
 * been written into the range field. Scroll listeners on the two carousels pull the other carousel
 * to the same position whenever the start would pass the end.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.common.timeline

import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import qualaza.lamborghini.R
import qualaza.lamborghini.databinding.FragmentTimelineFilterBinding
import qualaza.lamborghini.widgets.common.LamboFragment

/**
 * Keeps a no-argument constructor because the fragment manager recreates fragments through it, so
 * the years must come from arguments rather than a constructor field.
 */
class TimeLineFilterFragment() : LamboFragment() {

    /**
     * Stores the years as an ArrayList because the Bundle integer-list accessors take
     * ArrayList<Int>. For example, listOf(2021, 2018, 2023) is read back in the same order by
     * yearsList.
     */
    constructor(yearsList: List<Int>) : this() {
        arguments = bundleOf(ARG_YEARS_LIST to ArrayList(yearsList))
    }

    /**
     * Read lazily on first use, after arguments are set. Missing arguments give an empty list,
     * which currentYear, onResume and the click handlers check before indexing into it.
     */
    private val yearsList: List<Int> by lazy { arguments?.getIntegerArrayList(ARG_YEARS_LIST).orEmpty() }

    private var _binding: FragmentTimelineFilterBinding? = null
    private var listener: TimeLineFilterListener? = null
    /**
     * Holds the category strings of the selected chips, in toggle order. It is passed to the
     * listener as this same ArrayList instance, not as a copy.
     */
    private val typesArray = ArrayList<String>()
    private lateinit var recyclerViewStartYear: RecyclerView
    private lateinit var recyclerViewEndYear: RecyclerView
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException through the !! operator.
     */
    private val binding get() = _binding!!
    /**
     * Set only by the set-range button and cleared by resetFilters. While it is false, the result
     * button sends the full min-to-max range instead of the carousel selection.
     */
    private var isRangeChoose = false
    /**
     * Largest year in yearsList, or 0 when the list is empty; for example, 2021, 2018, 2023 gives
     * 2023.
     */
    private val currentYear by lazy { if (yearsList.isNotEmpty()) getLastYear(yearsList) else 0 }
    private var selectedStartYear = 0
    private var selectedEndYear = 0
    /**
     * Each chip has one flag, which tracks whether that chip's strings are currently in
     * typesArray. updateShowFilterButton reads all six flags.
     */
    private var isMaintenanceClicked = false
    private var isServiceClicked = false
    private var isALertClicked = false
    private var isWarrantyClicked = false
    private var isMemoriesClicked = false
    private var isProductionClicked = false

    /**
     * Reverse of the order the years were given in. Both carousels and every position-to-year
     * lookup use this order, so adapter position p means listYears[p]. With 2021, 2018, 2023 the
     * carousels show 2023, 2018, 2021.
     */
    private val listYears: List<Int> by lazy { yearsList.reversed() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both selections start at the largest year, so confirming a range without scrolling
        // writes, for example, "2023 - 2023".
        selectedStartYear = currentYear
        selectedEndYear = currentYear
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching to the container, because the fragment manager adds the
        // returned root itself.
        _binding = FragmentTimelineFilterBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The navigation icon closes the screen without calling the listener.
        binding.toolbar.setNavigationOnClickListener {
            requireActivity().supportFragmentManager.popBackStack()
        }

        // Initial state of the show result button
        updateShowFilterButton()

        // Opens the year picker only when there are years. With an empty list, tapping the field
        // does nothing.
        binding.etTimeRange.setOnClickListener {
            if (yearsList.isNotEmpty()) {
                binding.timelineCalendar.root.visibility = View.VISIBLE
                // Scroll to the currently selected year
                recyclerViewStartYear.postDelayed({
                    // Runs 200 ms after the calendar is made visible. indexOf turns each selected
                    // year into its position in listYears; with listYears 2023, 2018, 2021 and a
                    // start of 2018, the start carousel goes to position 1.
                    recyclerViewStartYear.smoothScrollToPosition(listYears.indexOf(selectedStartYear))
                    recyclerViewEndYear.smoothScrollToPosition(listYears.indexOf(selectedEndYear))
                }, 200)
            }
        }

        // Setup the screen for calendar range
        val displayMetrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
        // The screen width in pixels goes to both layout managers together with the item height
        // from the dimens resource.
        val screenWidth = displayMetrics.widthPixels
        val linearLayoutManager =
            CalendarYearLayoutManager(
                context,
                screenWidth,
                resources.getDimension(R.dimen.timeline_item_height).toInt()
            )
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL

        recyclerViewStartYear = view.findViewById(R.id.startyear_recyclerview)
        recyclerViewStartYear.layoutManager = linearLayoutManager
        // PagerSnapHelper settles each scroll on a single item, so the snapped view identifies the
        // selected year.
        val snapHelper: SnapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(recyclerViewStartYear)

        // Each carousel gets its own adapter over the same listYears, so a position means the same
        // year in both, which the cross-scrolling below depends on.
        val adapter = CalendarYearAdapter(listYears)
        recyclerViewStartYear.adapter = adapter

        recyclerViewEndYear = view.findViewById(R.id.endyear_recyclerview)
        val linearLayoutManagerEnd =
            CalendarYearLayoutManager(
                context,
                screenWidth,
                resources.getDimension(R.dimen.timeline_item_height).toInt()
            )
        linearLayoutManagerEnd.orientation = LinearLayoutManager.HORIZONTAL
        recyclerViewEndYear.layoutManager = linearLayoutManagerEnd
        val snapHelperEnd: SnapHelper = PagerSnapHelper()
        snapHelperEnd.attachToRecyclerView(recyclerViewEndYear)

        val adapterEnd = CalendarYearAdapter(listYears)
        recyclerViewEndYear.adapter = adapterEnd


        // Attached to the start carousel. onScrolled records the adapter position of the snapped
        // item, and when scrolling stops that position becomes selectedStartYear.
        val scrollListenerEnd = object : RecyclerView.OnScrollListener() {
            // Starts at 0, so an idle event before any onScrolled would select listYears[0].
            var scrolledPosition = 0
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    selectedStartYear = listYears[scrolledPosition]
                    // A start later than the end moves the end carousel to the same position, and
                    // its own listener then sets selectedEndYear to the same year. For example,
                    // with the end at 2018 and the start scrolled to 2021, the end carousel
                    // scrolls to 2021's position.
                    if (selectedStartYear > selectedEndYear) {
                        recyclerViewEndYear.smoothScrollToPosition(scrolledPosition)
                    }
                }

            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // When findSnapView returns null, scrolledPosition keeps its previous value.
                snapHelper.findSnapView(linearLayoutManager)
                    ?.let { snapView ->
                        scrolledPosition = recyclerView.getChildAdapterPosition(snapView)
                    }
            }
        }
        recyclerViewStartYear.addOnScrollListener(scrollListenerEnd)

        // Mirrors the start listener for the end carousel: on idle the snapped year becomes
        // selectedEndYear, and an end earlier than the start pulls the start carousel to the same
        // position.
        val scrollListener = object : RecyclerView.OnScrollListener() {
            var scrolledPosition = 0
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    selectedEndYear = listYears[scrolledPosition]
                    if (selectedEndYear < selectedStartYear) {
                        recyclerViewStartYear.smoothScrollToPosition(scrolledPosition)
                    }
                }

            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Uses the snapHelper instance created for the start carousel but passes the end
                // layout manager, so the snapped view is looked up among the end carousel's
                // children.
                snapHelper.findSnapView(linearLayoutManagerEnd)
                    ?.let { snapView ->
                        scrolledPosition = recyclerView.getChildAdapterPosition(snapView)
                    }
            }
        }
        recyclerViewEndYear.addOnScrollListener(scrollListener)


        // set start year and end year
        binding.timelineCalendar.btnSetRange.setOnClickListener {
            // Marking the range as chosen makes the result button send the carousel years. Writing
            // the text, for example "2018 - 2023", also makes the field non-empty, which on its
            // own enables the result button.
            isRangeChoose = true
            binding.timelineCalendar.root.visibility = View.GONE
            binding.etTimeRange.setText("$selectedStartYear - $selectedEndYear")
            updateShowFilterButton()
        }

        // Set after the updateShowFilterButton call above, so it replaces the empty listener
        // installed there. The button is still disabled at this point, and the next
        // updateShowFilterButton call replaces this listener with its own copy of the same logic.
        binding.btnShowResult.setOnClickListener {
            if (yearsList.isNotEmpty()) {
                if (isRangeChoose) {
                    listener?.onShowResultClickListener(
                        selectedStartYear,
                        selectedEndYear,
                        typesArray
                    )
                } else {
                    // If nothing was chosen - the default is startYear from min and endYear from max
                    var startYear = yearsList[0]
                    // Finds min and max in one pass: with 2021, 2018, 2023 the start ends at 2018
                    // and the end at 2023. The else-if is enough because both values start at the
                    // first element, so a value above the current max can never also be below the
                    // current min.
                    var endYear = yearsList[0]
                    for (index in 1 until yearsList.size) {
                        if (yearsList[index] > endYear) {
                            endYear = yearsList[index]
                        } else if (yearsList[index] < startYear) {
                            startYear = yearsList[index]
                        }
                    }
                    listener?.onShowResultClickListener(startYear, endYear, typesArray)
                }
            }
            // Closes the screen even when there are no years or no listener.
            requireActivity().supportFragmentManager.popBackStack()
        }

        binding.btnResetFilters.setOnClickListener {
            // After the reset, the button check finds every flag false and the field empty, so the
            // result button is disabled. The host is told through onResetClickListener, and the
            // screen stays open.
            resetFilters()
            updateShowFilterButton()
            listener?.onResetClickListener()
        }

        // Tapping a chip on gives it a dark_black tint with white text and adds its TimelineGroups
        // list to typesArray. Tapping it again restores the white tint and dark_black text and
        // removes that list.
        binding.cvMaintenance.setOnClickListener {
            if (isMaintenanceClicked) {
                binding.cvMaintenance.backgroundTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(requireContext(), R.color.white)
                )
                binding.tvMaintenance.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.dark_black
                    )
                )
                isMaintenanceClicked = false
                // removeAll drops every occurrence of each string in the group, including a string
                // that another selected chip also added.
                typesArray.removeAll(TimelineGroups.periodicalMaintenance)
                updateShowFilterButton()

            } else {
                binding.cvMaintenance.backgroundTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.dark_black
                    )
                )
                binding.tvMaintenance.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.white
                    )
                )
                isMaintenanceClicked = true
                // addAll appends the whole group each time the chip turns on, and the removeAll on
                // the next tap takes those strings out again.
                typesArray.addAll(TimelineGroups.periodicalMaintenance)
                updateShowFilterButton()
            }
        }

        // Same toggle pattern as the maintenance chip, applied to TimelineGroups.service and
        // isServiceClicked.
        binding.cvService.setOnClickListener {
            if (isServiceClicked) {
                binding.cvService.backgroundTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(requireContext(), R.color.white)
                )
                binding.tvService.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.dark_black
                    )
                )
                isServiceClicked = false
                typesArray.removeAll(TimelineGroups.service)
                updateShowFilterButton()

            } else {
                binding.cvService.backgroundTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.dark_black
                    )
                )
                binding.tvService.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.white
                    )
                )
                isServiceClicked = true
                typesArray.addAll(TimelineGroups.service)
                updateShowFilterButton()
            }
        }

        // Same toggle pattern, applied to TimelineGroups.alert and isALertClicked.
        binding.cvAlert.setOnClickListener {
            if (isALertClicked) {
                binding.cvAlert.backgroundTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(requireContext(), R.color.white)
                )
                binding.tvAlert.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.dark_black
                    )
                )
                isALertClicked = false
                typesArray.removeAll(TimelineGroups.alert)
                updateShowFilterButton()

            } else {
                binding.cvAlert.backgroundTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.dark_black
                    )
                )
                binding.tvAlert.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.white
                    )
                )
                isALertClicked = true
                typesArray.addAll(TimelineGroups.alert)
                updateShowFilterButton()
            }
        }

        // Same toggle pattern, applied to TimelineGroups.warranty.
        binding.cvWarranty.setOnClickListener {
            if (isWarrantyClicked) {
                binding.cvWarranty.backgroundTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(requireContext(), R.color.white)
                )
                binding.tvWarranty.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.dark_black
                    )
                )
                isWarrantyClicked = false
                typesArray.removeAll(TimelineGroups.warranty)
                updateShowFilterButton()

            } else {
                binding.cvWarranty.backgroundTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.dark_black
                    )
                )
                binding.tvWarranty.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.white
                    )
                )
                isWarrantyClicked = true
                typesArray.addAll(TimelineGroups.warranty)
                updateShowFilterButton()
            }
        }

        // Same toggle pattern, applied to TimelineGroups.memories.
        binding.cvMemories.setOnClickListener {
            if (isMemoriesClicked) {
                binding.cvMemories.backgroundTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(requireContext(), R.color.white)
                )
                binding.tvMemories.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.dark_black
                    )
                )
                isMemoriesClicked = false
                typesArray.removeAll(TimelineGroups.memories)
                updateShowFilterButton()

            } else {
                binding.cvMemories.backgroundTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.dark_black
                    )
                )
                binding.tvMemories.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.white
                    )
                )
                isMemoriesClicked = true
                typesArray.addAll(TimelineGroups.memories)
                updateShowFilterButton()
            }
        }

        // Same toggle pattern, applied to TimelineGroups.production.
        binding.cvProduction.setOnClickListener {
            if (isProductionClicked) {
                binding.cvProduction.backgroundTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(requireContext(), R.color.white)
                )
                binding.tvProduction.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.dark_black
                    )
                )
                isProductionClicked = false
                typesArray.removeAll(TimelineGroups.production)
                updateShowFilterButton()

            } else {
                binding.cvProduction.backgroundTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.dark_black
                    )
                )
                binding.tvProduction.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.white
                    )
                )
                isProductionClicked = true
                typesArray.addAll(TimelineGroups.production)
                updateShowFilterButton()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (yearsList.isNotEmpty()) {
            // Scrolls both carousels back to the kept selections on every resume. The lateinit
            // carousels are already set, because onViewCreated runs before onResume.
            recyclerViewStartYear.smoothScrollToPosition(listYears.indexOf(selectedStartYear))
            recyclerViewEndYear.smoothScrollToPosition(listYears.indexOf(selectedEndYear))
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only a host Context that implements the interface becomes the listener. Otherwise
        // listener stays null and the safe calls skip both callbacks.
        if (context is TimeLineFilterListener) {
            listener = context
        }
    }

    /**
     * Clears all six category chips, the range text and isRangeChoose. The selected years are
     * left as they are.
     */
    private fun resetFilters() {
        binding.cvMaintenance.backgroundTintList = ColorStateList.valueOf(
            ContextCompat.getColor(requireContext(), R.color.white)
        )
        binding.tvMaintenance.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.dark_black
            )
        )
        isMaintenanceClicked = false
        typesArray.removeAll(TimelineGroups.periodicalMaintenance)

        binding.cvService.backgroundTintList = ColorStateList.valueOf(
            ContextCompat.getColor(requireContext(), R.color.white)
        )
        binding.tvService.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.dark_black
            )
        )
        isServiceClicked = false
        typesArray.removeAll(TimelineGroups.service)

        binding.cvAlert.backgroundTintList = ColorStateList.valueOf(
            ContextCompat.getColor(requireContext(), R.color.white)
        )
        binding.tvAlert.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.dark_black
            )
        )
        isALertClicked = false
        typesArray.removeAll(TimelineGroups.alert)

        binding.cvWarranty.backgroundTintList = ColorStateList.valueOf(
            ContextCompat.getColor(requireContext(), R.color.white)
        )
        binding.tvWarranty.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.dark_black
            )
        )
        isWarrantyClicked = false
        typesArray.removeAll(TimelineGroups.warranty)

        binding.cvMemories.backgroundTintList = ColorStateList.valueOf(
            ContextCompat.getColor(requireContext(), R.color.white)
        )
        binding.tvMemories.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.dark_black
            )
        )
        isMemoriesClicked = false
        typesArray.removeAll(TimelineGroups.memories)

        binding.cvProduction.backgroundTintList = ColorStateList.valueOf(
            ContextCompat.getColor(requireContext(), R.color.white)
        )
        binding.tvProduction.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.dark_black
            )
        )
        isProductionClicked = false
        typesArray.removeAll(TimelineGroups.production)

        // Clearing the text is what lets updateShowFilterButton treat the range as unset.
        binding.etTimeRange.text!!.clear()
        isRangeChoose = false
    }

    /**
     * Recomputes the result button from the six chip flags and the range field text, and
     * reinstalls its click listener each time: a no-op listener while disabled, otherwise the same
     * send-and-close logic as in onViewCreated. Because this listener replaces the one from
     * onViewCreated, a change to the result logic needs to be made in both places.
     */
    private fun updateShowFilterButton() {

        // The range counts as set only through the field text, so years scrolled to on the
        // carousels but not confirmed with the set-range button do not enable the button.
        if (!isMaintenanceClicked && !isServiceClicked && !isALertClicked && !isWarrantyClicked && !isMemoriesClicked && !isProductionClicked && binding.etTimeRange.text.toString()
                .isEmpty()
        ) {

            binding.btnShowResult.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.grey
                )
            )
            // Sets both isClickable and isEnabled to false, and the empty listener replaces
            // whichever listener was there before.
            binding.btnShowResult.isClickable = false
            binding.btnShowResult.isEnabled = false
            binding.btnShowResult.setOnClickListener { }
        } else {
            binding.btnShowResult.isClickable = true
            binding.btnShowResult.isEnabled = true

            binding.btnShowResult.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.black
                )
            )
            binding.btnShowResult.setOnClickListener {
                if (yearsList.isNotEmpty()) {
                    if (isRangeChoose) {
                        listener?.onShowResultClickListener(
                            selectedStartYear,
                            selectedEndYear,
                            typesArray
                        )
                    } else {
                        // If nothing was chosen - the default is startYear from min endYear from max
                        var startYear = yearsList[0]
                        // Same single-pass min/max as in onViewCreated, so 2021, 2018, 2023 again
                        // sends 2018 to 2023.
                        var endYear = yearsList[0]
                        for (index in 1 until yearsList.size) {
                            if (yearsList[index] > endYear) {
                                endYear = yearsList[index]
                            } else if (yearsList[index] < startYear) {
                                startYear = yearsList[index]
                            }
                        }
                        listener?.onShowResultClickListener(startYear, endYear, typesArray)
                    }
                }
                requireActivity().supportFragmentManager.popBackStack()
            }
        }
    }

    private fun getLastYear(list: List<Int>): Int {
        // Returns the largest element by a linear scan. list[0] throws on an empty list, so the
        // caller checks isNotEmpty first, as currentYear does.
        var year = list[0]
        for (item in list) {
            if (item > year) {
                year = item
            }
        }
        return year
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the view hierarchy while the fragment instance lives on;
        // any binding access after this throws.
        _binding = null

    }

    companion object {
        /**
         * Bundle key shared by the secondary constructor and the yearsList reader.
         */
        private const val ARG_YEARS_LIST = "yearsList"
    }

    /**
     * Implemented by the host Context, as checked in onAttach. It receives the chosen range with
     * the category strings, or a reset notice.
     */
    interface TimeLineFilterListener {
        fun onShowResultClickListener(startYear: Int, endYear: Int, typesArray: List<String>)
        fun onResetClickListener()
    }

    /**
     * Shows one year per item using the calendar_timeline_item layout; each carousel has its own
     * instance over the same list.
     */
    class CalendarYearAdapter(val list: List<Int>) :
        RecyclerView.Adapter<CalendarYearAdapter.ItemViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            val view =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.calendar_timeline_item, parent, false)
            return ItemViewHolder(view)
        }

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            // With an empty list getItemCount returns 0, so no item is bound at all.
            if (list.isNotEmpty()) {
                holder.onBind(list[position])
            }
        }

        override fun getItemCount(): Int {
            return list.size
        }

        /**
         * The label view is looked up once per holder and reused on every rebind.
         */
        inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val label: AppCompatTextView =itemView.findViewById(R.id.txt_item_calendar)


            fun onBind(value: Int) {
                label.text = value.toString()
            }
        }

    }
}
