/*
 * Shows a paged list of trips that the user can select and either turn into a new board diary or
 * add to an existing one. The fragment reads and writes an activity-scoped view model: it asks it
 * for pages of trips, renders them through the adapter, and mirrors the view model's loading
 * event, trip list and selection into the progress bars, the empty state and the select-all and
 * create controls. A scroll listener requests the next page when the last row comes into view,
 * guarded by a local loading flag. The create button merges the selected trips with the diary's
 * existing trips and moves to a loading screen.
 */
package qualaza.lamborghini.features.board_diaries.trip_list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import qualaza.lamborghini.R
import qualaza.lamborghini.core.model.network.board_diaries.BDTripEntity
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.databinding.FragmentBoardDiariesTripListBinding
import qualaza.lamborghini.features.board_diaries.common.BDTripsAdapter
import qualaza.lamborghini.features.board_diaries.trip_detail.BDTripDetailActivity
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class BDTripListFragment : Hilt_BDTripListFragment() {

    /**
     * Scoped to the activity, so the loaded trips, the selection and the diary data are shared
     * with the activity and kept while this fragment's view is recreated.
     */
    private val viewModel: BDTripListViewModel by activityViewModels()

    /**
     * Set in onCreateView and cleared in onDestroyView, so every access goes through a safe call
     * and does nothing while no view exists.
     */
    private var binding: FragmentBoardDiariesTripListBinding? = null
    /**
     * Starts true so the scroll listener cannot start a second load before the first page's
     * loading event or trip list sets it back to false.
     */
    private var loading: Boolean = true
    /**
     * Number of rows handed to the adapter after diary trips are filtered out. The selection
     * observer compares it with the selection size to choose between select-all and deselect-all.
     */
    private var sizeListTrips = 0

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {

        setScreenView("board_diaries", "list_trip")
        binding = FragmentBoardDiariesTripListBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.toolbar?.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }
        binding?.progressBarTripBdlist?.visibility = View.VISIBLE

        val llm = LinearLayoutManager(context)
        llm.orientation = LinearLayoutManager.VERTICAL
        binding?.rvTripList?.layoutManager = llm

        // The first page is requested before the observers below are registered. LiveData hands
        // the latest value to each new observer, so a result that arrives earlier is still shown.
        viewModel.loadTripsList()

        // The adapter shows no delete or extra buttons. A click copies the view model's VIN onto
        // the trip before it opens the detail screen. A checkbox change goes to the view model,
        // and the selectedTrips observer then pushes the selected ids back into the adapter.
        val adapter = BDTripsAdapter(
                withDeleteBtn = false,
                withoutBtn = false,
                onItemClicked = { trip ->
                    trip.vin = viewModel.vin
                    FirebaseUtils.sendEvent(
                            "select_content", hashMapOf(
                            "item_id" to "widget/trips_filtered_list"
                    )
                    )
                    startActivity(
                            BDTripDetailActivity.newIntent(requireActivity(), trip)
                    )
                },
                onItemChecked = { trip, isSelected ->
                    viewModel.updateSelectedTrips(trip, isSelected)
                }

        )

        adapter.lengthSystem = viewModel.lengthSystem
        binding?.progressBarTripBdlist?.visibility = View.VISIBLE
        binding?.rvTripList?.adapter = adapter

        // The event is consumed once, so a handled value gives null and changes nothing. The else
        // covers only the load-more bar, so the flag assignment below runs for both true and
        // false.
        viewModel.loading.observe(viewLifecycleOwner) {
            it?.getContentIfNotHandled()?.let { isLoading ->
                if (isLoading) {
                    binding?.progressBarTripBdlist?.visibility = View.VISIBLE
                    binding?.rvTripList?.visibility = View.GONE
                    binding?.txtNotFount?.visibility = View.GONE
                    binding?.txtDesc?.visibility = View.GONE
                } else
                    binding?.progressBarLoadMore?.visibility = View.GONE
                loading = isLoading
            }
        }

        // peekContent reads the loading event without consuming it. A trip list is rendered only
        // when loading is false, so a list posted while a load is still flagged is skipped.
        viewModel.bdTrips.observe(viewLifecycleOwner) { items ->
            if (viewModel.loading.value?.peekContent() == false) {
                binding?.progressBarLoadMore?.visibility = View.GONE
                loading = false
                binding?.progressBarTripBdlist?.visibility = View.INVISIBLE
                if (!items.isNullOrEmpty()) {
                    binding?.txtNotFount?.visibility = View.GONE
                    binding?.rvTripList?.visibility = View.VISIBLE
                    binding?.txtDesc?.visibility = View.VISIBLE
                    binding?.txtDesc?.label = "board_diaries_select_segments_text"
                    // Trips already in the diary are removed by id. For example, 10 loaded trips
                    // with 3 of them in the diary leave 7 rows, so sizeListTrips becomes 7.
                    sizeListTrips =
                            if (!viewModel.listTripsFromDiary.isNullOrEmpty()) {
                                // Leave out trips that are already part of the diary
                                val newTrips =
                                        items.filter { !viewModel.listTripsFromDiary!!.map { it.id }.contains(it.id) }
                                adapter.updateTrips(newTrips)
                                newTrips.size
                            } else {
                                adapter.updateTrips(items)
                                items.size
                            }
                } else {
                    setNoResult()
                }
            }
        }

        // An empty selection hides the selection bar and the create button. When the selection
        // size equals sizeListTrips, deselect-all is shown in place of select-all.
        viewModel.selectedTrips.observe(viewLifecycleOwner) {
            val lst = it.map { selectedTrip -> selectedTrip.id }
            adapter.updateSelectedTrips(lst)
            if (it.isEmpty()) {
                binding?.layoutSelectedServices?.isVisible = false
                binding?.layoutCreateButton?.isVisible = false
            } else {
                binding?.layoutSelectedServices?.isVisible = true
                binding?.layoutCreateButton?.isVisible = true

                if (it.size == sizeListTrips) {
                    binding?.txtSelectAll?.gone()
                    binding?.txtDeselectAll?.show()
                } else {
                    binding?.txtSelectAll?.show()
                    binding?.txtDeselectAll?.gone()
                }
                binding?.txtMomentNumber?.text = it.size.toString()
                binding?.txtMomentLabel?.label = if (it.size == 1) "moment_selected" else "moments_selected"
                binding?.vButtonDivider?.isVisible = it.isEmpty()
            }
        }

        // The labels are swapped at once. The selectedTrips observer sets them again from the new
        // selection size.
        binding?.txtSelectAll?.setOnClickListener {
            viewModel.selectAll()
            binding?.txtSelectAll?.gone()
            binding?.txtDeselectAll?.show()
        }

        binding?.txtDeselectAll?.setOnClickListener {
            viewModel.deselectAll()
            binding?.txtDeselectAll?.gone()
            binding?.txtSelectAll?.show()
        }

        // With no diary id the button creates a new diary. Otherwise it adds segments to the
        // existing one.
        binding?.btnCreateBd?.label = if (viewModel.diaryId.isNullOrEmpty()) "create_your_board_diary" else "add_other_segments"
        binding?.btnCreateBd?.setOnClickListener {
            // The selected trips come first, followed by the diary's existing trips. The displayed
            // list leaves out diary trips, so the selection holds only new ones.
            val listOfTripsToSave = arrayListOf<BDTripEntity>()
            listOfTripsToSave.addAll(viewModel.selectedTrips.value ?: emptyList())
            listOfTripsToSave.addAll(viewModel.listTripsFromDiary ?: emptyList())
            viewModel.createBoardDiaries(listOfTripsToSave)
            findNavController().navigate(
                    BDTripListFragmentDirections.actionBdtripListToBdLoading()
            )
            FirebaseUtils.sendAction("clicked_create_board_diary", screenName = "board_diaries")
        }
        val progressBar = binding?.progressBarLoadMore


        // Loads the next page once the list is scrolled to its end
        binding?.rvTripList?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Only downward scrolls can trigger a load. Upward scrolls hide the load-more bar
            // while a load is running.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (dy > 0) {
                    val visibleItemCount: Int = llm.childCount
                    val totalItemCont: Int = llm.itemCount
                    val pastVisibleItems: Int = llm.findFirstVisibleItemPosition()

                    // This fires when the last row is on screen. For example, 6 visible rows with
                    // the first at position 14 and 20 items in total gives 6 + 14 = 20 >= 20. If a
                    // load is already running, only the bar is shown.
                    if (visibleItemCount + pastVisibleItems >= totalItemCont) {
                        if (!loading) {
                            loading = true
                            progressBar?.visibility = View.VISIBLE
                            viewModel.loadTripsList()
                        } else
                            progressBar?.visibility = View.VISIBLE
                    }
                } else {
                    if (loading)
                        progressBar?.visibility = View.GONE
                }
            }
        })
    }

    /**
     * The create button is reused here with a new label and a new click listener that goes back,
     * replacing the create listener. The toolbar icon switches to a close icon.
     */
    private fun setNoResult() {
        binding?.rvTripList?.visibility = View.GONE
        binding?.txtNotFount?.visibility = View.VISIBLE
        binding?.txtDesc?.let {
            it.visibility = View.VISIBLE
            it.label = "no_moments_found_title"
            it.isAllCaps = false
        }
        binding?.btnCreateBd?.let {
            it.label = "start_new_research"
            it.visibility = View.VISIBLE
            it.setOnClickListener {
                requireActivity().onBackPressed()
                FirebaseUtils.sendAction("trips_filter_start_new_research", screenName = "board_diaries")
            }
        }
        binding?.layoutCreateButton?.isVisible = true
        binding?.toolbar?.setNavigationIcon(R.drawable.ic_close_black)
    }

    /**
     * The fragment can outlive its view, so the binding is dropped to stop it holding views that
     * have already been destroyed.
     */
    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        binding = null
        super.onDestroy()
    }
}
