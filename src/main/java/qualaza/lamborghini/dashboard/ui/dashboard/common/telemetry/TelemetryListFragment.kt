/*
 * Shows one page-by-page list of telemetry sessions for a single performance, which it rebuilds
 * from the VIN and performance stored in its arguments. onViewCreated reads that performance, asks
 * TelemetryViewModel for page 1, and observes the sessions and loading events the view model sends
 * back. Each page that arrives goes into TelemetryAdapter and advances pageNumber. Reaching the
 * bottom of the NestedScrollView asks for the next page, and the loading flag lets only one such
 * request run at a time. Tapping a row opens the detail activity. A RESULT_OK return clears the
 * list, loads it again from page 1 and calls reloadPerformance; any other result updates the
 * status of the tapped row.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.common.telemetry

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import qualaza.lamborghini.R
import qualaza.lamborghini.core.model.network.telemetry.TelemetryPerformanceEntity
import qualaza.lamborghini.core.utils.DateUtils
import qualaza.lamborghini.core.utils.capitalizeWords
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.hide
import qualaza.lamborghini.dashboard.ui.dashboard.common.telemetry.adapter.TelemetryAdapter
import qualaza.lamborghini.databinding.ActivityTelemetryListBinding

import dagger.hilt.android.AndroidEntryPoint

import java.util.Date

import timber.log.Timber

@AndroidEntryPoint
class TelemetryListFragment : Hilt_TelemetryListFragment() {

    private lateinit var telemetryAdapter: TelemetryAdapter

    private lateinit var recyclerViewTelemetry: RecyclerView
    /**
     * Filled in by the scroll listener just before its paging check, so each value reflects the
     * layout at that moment.
     */
    private var pastVisiblesItems: Int = 0
    private var visibleItemCount: Int = 0
    private var totalItemCount: Int = 0
    /**
     * True from the moment a page request starts until a page is added or a false loading event
     * arrives; while it is true, scrolling starts no other request.
     */
    private var loading = false
    private lateinit var progressBar: ProgressBar
    private lateinit var progressBarLoadMore: ProgressBar

    private val viewModel: TelemetryViewModel by viewModels()

    private var _binding: ActivityTelemetryListBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that span throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    // Read from the arguments set in newInstance, so a fragment the system re-creates has them too.
    private val performance: TelemetryPerformanceEntity? get() = arguments?.getParcelable(ARG_PERFORMANCE)
    /**
     * Called only when the detail screen returns RESULT_OK, and only if it has been set.
     */
    internal var reloadPerformance: (() -> Unit)? = null
    private var trackId: String? = null
    private val carVin: String get() = arguments?.getString(ARG_VIN).orEmpty()
    private var pageNumber = 1

    private var filterStartDate: Date? = null
    private var filterEndDate: Date? = null

    /**
     * Stays 0 until a row is tapped; the result callback uses it to update that row.
     */
    private var clickedId = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setScreenView("telemetry", "telemetry_list")
        _binding = ActivityTelemetryListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Timber.i("onViewCreated")

        binding.clMarkAllViewed.gone()

        // Builds the key "vin-trackId-date", taking the VIN from the first session when carVin is
        // empty; a null performance puts "null" into each part. The session list is not parceled,
        // so after process death it is empty and the VIN part is "null".
        viewModel.setStatusNewToHidePerformanceList(
            "${carVin.ifEmpty { performance?.sessionList?.firstOrNull()?.vin }}-${performance?.trackId}-${performance?.date}"
        )

        // Both filter bounds are parsed from the same performance date, and every getSessions call
        // here passes them unchanged.
        filterStartDate = DateUtils.parseMBBBackendTimeToDate(performance?.date)
        filterEndDate = DateUtils.parseMBBBackendTimeToDate(performance?.date)
        trackId = performance?.trackId


        progressBarLoadMore = view.findViewById(R.id.progressBarLoadMore)
        progressBar = view.findViewById(R.id.progressBar)

        // Recycler
        recyclerViewTelemetry = view.findViewById(R.id.recycler_view_telemetry)
        val layoutManager = LinearLayoutManager(requireContext())
        layoutManager.orientation = RecyclerView.VERTICAL

        recyclerViewTelemetry.layoutManager = layoutManager
        // The click stores the row id for the result callback. When carVin is empty, the row's own
        // VIN is used instead, or "" if that is null too.
        telemetryAdapter = TelemetryAdapter(requireContext()) { telemetryUI ->
            clickedId = telemetryUI.id
            telemetryDetailLauncher.launch(
                TelemetryDetailActivity.newIntent(
                    requireActivity(),
                    carVin.ifEmpty { telemetryUI.vin ?: "" },
                    telemetryUI.backgroundImageUrl,
                    telemetryUI.id
                )
            )
        }
        // The main bar stays visible until a false loading event calls hideLoader.
        progressBar.visibility = View.VISIBLE
        recyclerViewTelemetry.adapter = telemetryAdapter

        // Only content that getContentIfNotHandled returns is added; a null result adds nothing.
        viewModel.telemetrySessions.observe(viewLifecycleOwner) { result ->
            result.getContentIfNotHandled()?.let { data ->
                populateTelemetrySessions(data)
            }
        }

        viewModel.loading.observe(viewLifecycleOwner) { loading ->
            loading.getContentIfNotHandled()?.let {
                if (it) {
                    progressBar.visibility = View.VISIBLE
                } else {
                    hideLoader()
                }
            }
        }

        // Paging restarts at 1 every time the view is created, even though the adapter is built
        // new as well.
        pageNumber = 1
        viewModel.getSessions(
            carVin,
            pageNumber,
            filterStartDate,
            filterEndDate,
            trackId,
        )

        binding.ivToolbarLeftIcon.setOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

        binding.clToolbar.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.white))
        binding.ivToolbarRightIcon.hide()
        binding.ivToolbarLeftIcon.setImageDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.ic_back_on_white
            )
        )
        binding.tvToolbarTitle.setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
        binding.ivMainImage.hide()
        binding.flMainImage.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.white))
        binding.userGuideWidget.gone()

        binding.clTitlesContainer.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.white))
        binding.tvTelemetriesHeader.setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
        binding.tvTelemetriesHeader.label = (
            trackId
        )
        binding.tvTelemetriesSubtitle.setTextColor(ContextCompat.getColor(requireContext(), R.color.grey))
        binding.tvTelemetriesSubtitle.label = (
            "driving_experience_telemetries_sessions_subtitle"
        )

        binding.recyclerViewTelemetry.setPadding(0,0,0,0)

        binding.tvToolbarTitle.label = (
            capitalizeWords(DateUtils.parseMBBBackendTimeToString(this.performance?.date))
        )

        // Load the next page once the scroll view reaches its bottom
        binding.nestedScrollViewMain.setOnScrollChangeListener { _, _, scrollY, _, _ ->
            val view: View = binding.nestedScrollViewMain.getChildAt(0)
            // Zero or less means the bottom of the content is in view: a child bottom of 2000, a
            // view height of 800 and scrollY of 1200 give diff 0.
            val diff: Int = view.bottom - (binding.nestedScrollViewMain.height + scrollY)

            if (diff <= 0) {
                visibleItemCount = layoutManager.childCount
                totalItemCount = layoutManager.itemCount
                pastVisiblesItems = layoutManager.findFirstVisibleItemPosition()

                // With 10 items, 4 children laid out and the first visible at position 6, 4 + 6 >=
                // 10, so the end of the list counts as reached.
                if (visibleItemCount + pastVisiblesItems >= totalItemCount) {
                    if (!loading) {
                        loading = true
                        progressBarLoadMore.visibility = View.VISIBLE
                        viewModel.getSessions(
                            carVin,
                            pageNumber,
                            filterStartDate,
                            filterEndDate,
                            trackId,
                        )
                    } else {
                        // A request is already running, so this only shows the bar and sends no
                        // second request.
                        progressBarLoadMore.visibility = View.VISIBLE
                    }
                }
            } else if (loading) {
                // Scrolling away from the bottom while a request runs hides the bar; the request
                // itself keeps going.
                progressBarLoadMore.visibility = View.GONE
            }
        }
    }

    private fun populateTelemetrySessions(listSessions: List<TelemetryUI>) {
        // requireActivity throws when the fragment is detached, so a late result is dropped here.
        if (!isAdded) return

        // LiveData calls observers on the main thread, and there runOnUiThread runs the block at
        // once.
        requireActivity().runOnUiThread {
            Timber.i("populateTelemetrySessions")
            telemetryAdapter.addSessions(listSessions)
            loading = false
            // After page 1 arrives pageNumber becomes 2, so the next scroll request asks for page
            // 2.
            pageNumber++
            progressBarLoadMore.visibility = View.GONE
        }
    }

    private fun hideLoader() {
        if (!isAdded) return

        requireActivity().runOnUiThread {
            progressBarLoadMore.visibility = View.GONE
            // Hides both bars because one loading event covers both the first load and later
            // pages.
            progressBar.visibility = View.GONE
            loading = false
        }
    }

    /**
     * Registered in a property initializer, because registerForActivityResult must be called
     * before the fragment is created.
     */
    private val telemetryDetailLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // Clearing the list and resetting pageNumber lets the reload start again from the
            // first page.
            telemetryAdapter.clearSessions()
            pageNumber = 1
            progressBar.visibility = View.VISIBLE
            recyclerViewTelemetry.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.white))
            viewModel.getSessions(
                carVin,
                pageNumber,
                filterStartDate,
                filterEndDate,
                trackId,
            )
            reloadPerformance?.let {
                it()
            }
        } else {
            // Any result other than RESULT_OK, including a cancel, updates only the row that was
            // tapped.
            telemetryAdapter.updateStatus(clickedId)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment holds no views after its view is destroyed; the
        // lateinit views and the adapter are set again in onViewCreated.
        _binding = null
    }

    companion object {
        const val TAG = "TelemetryListFragment"
        private const val ARG_VIN = "vin"
        private const val ARG_PERFORMANCE = "performance"

        fun newInstance(
            carVin: String,
            performance: TelemetryPerformanceEntity,
            reloadPerformance: () -> Unit
        ) = TelemetryListFragment().apply {
            // The VIN and performance go into the fragment arguments. reloadPerformance is a plain
            // field, so TelemetryListActivity sets it again on a fragment the system rebuilds.
            arguments = bundleOf(ARG_VIN to carVin, ARG_PERFORMANCE to performance)
            this.reloadPerformance = reloadPerformance
        }
    }
}
