/*
 * Shows a scrolling list of telemetry performances, either for one car when a VIN is passed or
 * generically, with a collapsible user guide in the generic case. onCreate reads the launch extras
 * into the VIN, session id and filter fields, wires the adapter and the LiveData observers, and
 * then starts the first load through TelemetryViewModel. Further batches are requested from a
 * scroll listener, and the shared `loading` flag keeps those requests from overlapping. Tapping a
 * performance pushes TelemetryListFragment, and the toolbar's right icon pushes
 * TelemetryFilterFragment. A launch with a session id opens TelemetryDetailActivity first and
 * loads the list only when that activity returns.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.common.telemetry

import android.app.ActivityOptions
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.connected_car.QualaZaServiceType
import qualaza.lamborghini.core.model.network.telemetry.TelemetryPerformanceEntity
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.dashboard.ui.dashboard.common.telemetry.adapter.TelemetryPerformanceAdapter
import qualaza.lamborghini.databinding.ActivityTelemetryListBinding
import qualaza.lamborghini.features.driving_experience.DrivingExperienceViewModel
import qualaza.lamborghini.features.driving_experience.model.DrivingExperienceCarInfoItem
import dagger.hilt.android.AndroidEntryPoint
import java.util.Date
import timber.log.Timber

@AndroidEntryPoint
class TelemetryListActivity(): Hilt_TelemetryListActivity() {

    private var _binding: ActivityTelemetryListBinding? = null
    val binding get() = _binding!!
    private val viewModel: TelemetryViewModel by viewModels()
    private val drivingExperienceViewModel: DrivingExperienceViewModel by viewModels()

    /**
     * Empty means no specific car: the screen shows the generic subtitle and the user guide, and
     * item clicks take the VIN from the tapped session.
     */
    private var carVin = ""
    /**
     * 0 means no session to open on launch; any other value opens TelemetryDetailActivity right
     * away.
     */
    private var idSession = 0
    private var filterStartDate: Date? = null
    private var filterEndDate: Date? = null
    private var filterTrackId: String? = null
    private var telemetryAlsoAvailable: List<DrivingExperienceCarInfoItem> = emptyList()
    private var isFromFilters: Boolean = false

    private lateinit var telemetryAdapter: TelemetryPerformanceAdapter

    private var isFromNotification = false

    /**
     * Set true by the scroll listener before it asks for a page, overwritten by each loading
     * event, and cleared when a result is added. While it is true, reaching the bottom does not
     * start another request.
     */
    private var loading = false
    /**
     * These three are snapshots written and read only inside the scroll listener.
     */
    private var pastVisiblesItems = 0
    private var visibleItemCount = 0
    private var totalItemCount = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A list fragment the system re-created has lost its reload callback, so it gets it again.
        (supportFragmentManager.findFragmentByTag(TelemetryListFragment::class.java.simpleName)
            as? TelemetryListFragment)?.reloadPerformance = { reloadPerformances() }

        _binding = ActivityTelemetryListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUpFoldableConfiguration(binding.root)

        FirebaseUtils.sendScreenView(
            pack = "telemetry",
            frag = "telemetry_days_list"
        )

        FirebaseUtils.sendAction(
            action = "start_telemetry",
            isConnectedService = true,
            serviceName = QualaZaServiceType.TELEMETRY.serviceId
        )

        carVin = intent?.extras?.getString(CAR_VIN, "").orEmpty()
        // A missing or null id reads as 0, which takes the no-session path below.
        idSession = intent?.extras?.getInt(TELEMETRY_ID) ?: 0
        telemetryAlsoAvailable =
            intent.extras?.getParcelableArrayList(TELEMETRY_ALSO_AVAILABLE) ?: emptyList()
        isFromFilters = intent.extras?.getBoolean(IS_FROM_FILTERS) ?: false
        // A date passed as null is read back as 0, so the filter stays null; any other millisecond
        // value becomes a Date.
        if (intent.extras?.getLong(FILTER_STARTING_DATE)?.toInt() != 0)
            filterStartDate = Date(intent.extras?.getLong(FILTER_STARTING_DATE) ?: -1)
        if (intent.extras?.getLong(FILTER_ENDING_DATE)?.toInt() != 0)
            filterEndDate = Date(intent.extras?.getLong(FILTER_ENDING_DATE) ?: -1)
        filterTrackId = intent.extras?.getString(FILTER_SELECTED_TRACK_ID)
        // Shared with the driving-experience view model, which the user-guide widget reads below.
        drivingExperienceViewModel.telemetryAlsoAvailable = telemetryAlsoAvailable

        val mLayoutManager = LinearLayoutManager(this)
        mLayoutManager.orientation = RecyclerView.VERTICAL
        binding.recyclerViewTelemetry.layoutManager = mLayoutManager

        telemetryAdapter =
            TelemetryPerformanceAdapter {
                // Marks the tapped performance as viewed before opening it. With no car VIN, the
                // VIN of its first session is used, so sessionList must not be empty.
                telemetryAdapter.updateHideStatus(
                    if (carVin.isNotEmpty()) carVin
                    else {
                        it.sessionList[0].vin.orEmpty()
                    },
                    it.trackId,
                    it.date
                )
                // Tagged with the class simple name so onCreate can find the fragment again after
                // re-creation. commitAllowingStateLoss lets the transaction go through even after
                // state has been saved.
                supportFragmentManager.beginTransaction()
                    .replace(
                        R.id.container,
                        TelemetryListFragment.newInstance(
                            carVin = carVin,
                            performance = it,
                            reloadPerformance = {
                                reloadPerformances()
                            }
                        ),
                        TelemetryListFragment::class.java.simpleName
                    )
                    .addToBackStack(TelemetryListFragment::class.java.simpleName)
                    .commitAllowingStateLoss()
            }
        binding.recyclerViewTelemetry.adapter = telemetryAdapter
        binding.progressBar.visibility = View.VISIBLE
        binding.let {
            it.tvToolbarTitle.label = "telemetries_title_new"
            it.tvTelemetriesHeader.label = "driving_experience_telemetries_header_picked_ownership"
            it.tvTelemetriesSubtitle.label = (
                if (carVin.isEmpty()) {
                    "driving_experience_telemetries_subtitle_generic_ownership"
                } else {
                    "driving_experience_telemetries_subtitle_picked_ownership"
                }
            )
            // The user guide exists only in generic mode; with a VIN it is hidden.
            if (carVin.isEmpty()) {
                binding.userGuideWidget.let { widget ->
                    widget.setTitle("driving_experience_user_guide")
                    widget.onArrowClick {
                        widget.isUserGuideExpanded = !widget.isUserGuideExpanded
                        // The arrow turns to 180 degrees when expanded and back to 0 when
                        // collapsed; the analytics action is sent only on expand.
                        widget.setArrowRotation(if (widget.isUserGuideExpanded) {
                            FirebaseUtils.sendAction("telemetries_user_guide_expanded")
                            180f
                        } else 0f)
                        if (widget.isUserGuideExpanded) {
                            // Scroll so the expanded guide sits just below the toolbar
                            binding.nestedScrollViewMain.post {
                                binding.nestedScrollViewMain.smoothScrollBy(
                                    0,
                                    getYView(widget) - getYView(binding.vBottomDividerToolbar) - 64,
                                    500
                                )
                            }
                        }
                    }
                    widget.setDetailsDescription(translateKey("driving_experience_user_guide_telemetries_description"))
                    widget.setDetailsImage(R.drawable.img_driving_experience_user_guide_telemetries)
                    widget.setWidgetDetailsContent1(
                        R.drawable.ic_tracking,
                        "driving_experience_user_guide_telemetries_first_section"
                    )
                    widget.setWidgetDetailsContent2(
                        R.drawable.ic_record,
                        "driving_experience_user_guide_telemetries_second_section"
                    )
                    widget.setWidgetDetailsContent3(
                        R.drawable.ic_stop_rec,
                        "driving_experience_user_guide_telemetries_third_section"
                    )
                    if (drivingExperienceViewModel.telemetryAlsoAvailable.isNotEmpty())
                        // Picking another car records it in the view model and opens a fresh list
                        // for that VIN.
                        widget.setAlsoAvailableSection(
                            true,
                            drivingExperienceViewModel.telemetryAlsoAvailable.filterNotNull()
                        ) { carInfo ->
                            drivingExperienceViewModel.selectCarInfoItem(carInfo)
                            goToTelemetriesOfSpecificVin(carInfo.vin.orEmpty())
                        }
                    else
                        widget.setAlsoAvailableSection(false)
                }
            } else {
                binding.userGuideWidget.visibility = View.GONE
            }
        }

        // Opened with a specific session id: show its detail directly
        if (idSession != 0) {
            isFromNotification = true
            val options =
                ActivityOptions.makeCustomAnimation(
                    this,
                    R.anim.slide_in_bottom,
                    R.anim.no_changes
                )
            startActivityForResult(
                TelemetryDetailActivity.newIntent(this, carVin, "", idSession),
                TelemetryDetailActivity.TELEMETRY_DETAIL_INTENT,
                options.toBundle()
            )
        }

        viewModel.loading.observe(this) {
            // Each event is handled once. txtNoResult is shown whenever loading ends, and
            // populateTelemetryPerformances hides it again when a result arrives.
            it.getContentIfNotHandled()?.let {
                loading = it
                if (it) {
                    binding.txtNoResult.gone()
                    binding.progressBar.visibility = View.VISIBLE
                    binding.progressBarLoadMore.visibility = View.VISIBLE
                } else {
                    binding.progressBar.visibility = View.GONE
                    binding.progressBarLoadMore.visibility = View.GONE
                    binding.txtNoResult.show()
                }
            }
        }

        // These values are not wrapped in events, so every emission is applied. The no-results
        // text is set only when the adapter holds nothing.
        viewModel.showError.observe(this) {
            if (it) binding.txtNoResult.label = "GENERIC_ERROR"
            else {
                if (telemetryAdapter.listPerformances.size == 0)
                    binding.txtNoResult.label = "driving_experience_telemetries_no_results"
            }
        }

        viewModel.telemetryPerformance.observe(this) {
            it.getContentIfNotHandled()?.let {
                populateTelemetryPerformances(it)
            }
        }

        binding.ivToolbarLeftIcon.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        // A launch from the filter screen clears the adapter and reloads with the passed filters.
        // Otherwise, unless a detail launch is pending, it fetches the first batch.
        if (isFromFilters) {
            binding.txtNoResult.gone()
            telemetryAdapter.clearSessions()
            binding.progressBar.visibility = View.VISIBLE
            viewModel.reloadPerformances(carVin, filterStartDate, filterEndDate, filterTrackId)
        } else if (!isFromNotification) {
            viewModel.getPerformances(carVin, filterStartDate, filterEndDate, filterTrackId)
        }

        // Load the next page once the bottom of the list is reached
        binding.nestedScrollViewMain.setOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            if (binding.nestedScrollViewMain.getChildAt(0).bottom
                <= binding.nestedScrollViewMain.height + scrollY
            ) {
                visibleItemCount = mLayoutManager.childCount
                totalItemCount = mLayoutManager.itemCount
                pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition()
                // Requests more only when the last adapter item is within the visible range. For
                // example, 5 visible + first position 15 >= 20 items.
                if (visibleItemCount + pastVisiblesItems >= totalItemCount) {
                    if (!loading) {
                        loading = true
                        binding.progressBarLoadMore.visibility = View.VISIBLE
                        viewModel.getPerformances(carVin, filterStartDate, filterEndDate, filterTrackId)
                    } else {
                        binding.progressBarLoadMore.visibility = View.VISIBLE
                    }
                }
            } else {
                if (loading) binding.progressBarLoadMore.visibility = View.GONE
            }
        }

        // The filter fragment receives the current filters, so it opens with them pre-filled.
        binding.ivToolbarRightIcon.setOnClickListener {
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.container,
                    TelemetryFilterFragment.newInstance(
                        carVin,
                        filterStartDate,
                        idSession,
                        telemetryAlsoAvailable,
                        filterEndDate,
                        filterTrackId
                    ),
                    TelemetryFilterFragment::class.java.simpleName,
                )
                .addToBackStack(TelemetryFilterFragment::class.java.simpleName)
                .commitAllowingStateLoss()
        }

        // Acts only when the box is checked; unchecking does nothing. Each item the adapter
        // switched to hidden is also sent to the view model.
        binding.ckbMarkAllViewed.setOnCheckedChangeListener { _, isActive ->
            if (isActive) {
                val listToChange = telemetryAdapter.updateHideStatusAll()
                for (element in listToChange) {
                    viewModel.setStatusNewToHidePerformanceList(element)
                }
                binding.clMarkAllViewed.visibility =
                    if (telemetryAdapter.isShowCheckbox() == true) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * Called once per delivered result. It appends the result, ends the loading state and hides
     * the load-more spinner.
     */
    private fun populateTelemetryPerformances(listPerformances: TelemetryPerformanceEntity) {
        Timber.i("populateTelemetryPerformances")
        binding.txtNoResult.gone()
        listPerformances.run {
            // Gives each performance one of the values 1 to 4 inclusive before it reaches the
            // adapter.
            this.randomImageId = (1..4).random()
        }
        telemetryAdapter.addSessions(listPerformances)
        loading = false
        binding.progressBarLoadMore.visibility = View.GONE
        // The row is re-evaluated only while hidden, and the checkbox is reset to unchecked so a
        // later check fires its listener again.
        if (binding.clMarkAllViewed.visibility != View.VISIBLE) {
            binding.clMarkAllViewed.visibility =
                if (telemetryAdapter.isShowCheckbox() == true) View.VISIBLE else View.GONE
            binding.ckbMarkAllViewed.isChecked = false
        }
    }

    companion object {
        private const val CAR_VIN = "CAR_VIN"
        private const val TELEMETRY_ID = "TELEMETRY_ID"
        private const val TELEMETRY_ALSO_AVAILABLE = "TELEMETRY_ALSO_AVAILABLE"
        private const val FILTER_STARTING_DATE = "FILTER_STARTING_DATE"
        private const val FILTER_ENDING_DATE = "FILTER_ENDING_DATE"
        private const val FILTER_SELECTED_TRACK_ID = "FILTER_SELECTED_TRACK_ID"
        private const val IS_FROM_FILTERS = "IS_FROM_FILTERS"

        /**
         * Filter dates are epoch milliseconds. A null id or null dates are read back as 0 by
         * onCreate and mean "none".
         */
        fun newIntent(
            activity: FragmentActivity,
            vin: String,
            id: Int?,
            telemetryAlsoAvailable: List<DrivingExperienceCarInfoItem> = emptyList(),
            isFromFilters: Boolean = false,
            filterStartingDate: Long? = null,
            filterEndingDate: Long? = null,
            filterSelectedTrackId: String? = null
        ) = Intent(activity, TelemetryListActivity::class.java).apply {
            putExtra(CAR_VIN, vin)
            putExtra(TELEMETRY_ID, id)
            putParcelableArrayListExtra(TELEMETRY_ALSO_AVAILABLE, ArrayList(telemetryAlsoAvailable))
            putExtra(IS_FROM_FILTERS, isFromFilters)
            putExtra(FILTER_STARTING_DATE, filterStartingDate)
            putExtra(FILTER_ENDING_DATE, filterEndingDate)
            putExtra(FILTER_SELECTED_TRACK_ID, filterSelectedTrackId)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // After a launch with a session id, any return from the detail reloads, whatever the
        // result. After that, a reload needs RESULT_OK from the detail request.
        if ((requestCode == TelemetryDetailActivity.TELEMETRY_DETAIL_INTENT && resultCode == RESULT_OK) || isFromNotification) {
            isFromNotification = false
            reloadPerformances()
        }
    }

    /**
     * Drops every filter before reloading, so a list opened with filters comes back unfiltered.
     * Also invoked from TelemetryListFragment through the callback it is given.
     */
    private fun reloadPerformances() {
        filterStartDate = null
        filterEndDate = null
        filterTrackId = null
        telemetryAdapter.clearSessions()
        binding.txtNoResult.gone()
        binding.progressBar.visibility = View.VISIBLE
        viewModel.reloadPerformances(carVin, filterStartDate, filterEndDate, filterTrackId)
    }

    /**
     * Returns the top edge in absolute screen pixels, so two views can be compared whatever their
     * parents.
     */
    private fun getYView(view: View): Int {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        return location[1]
    }

    /**
     * Opens a new list for the chosen VIN with no session id and no filters, passing the same
     * also-available list along.
     */
    private fun goToTelemetriesOfSpecificVin(vin: String) {
        startActivity(
            newIntent(
                this,
                vin,
                null,
                telemetryAlsoAvailable
            )
        )
    }
}
