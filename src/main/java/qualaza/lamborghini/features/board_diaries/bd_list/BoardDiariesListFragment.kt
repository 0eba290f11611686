/*
 * Shows a list of board diaries in a RecyclerView and opens either a diary's detail screen or
 * another car's diary list in new activities. It reads two view models scoped to the host
 * activity. One holds the diaries and boardDiariesVin, which decides which list is observed and
 * how a click is handled. The other supplies the cars the diaries are also available on. The
 * adapter is built in onViewCreated before any LiveData is observed, because every observer writes
 * into it. Each launcher asks the view model to reload the list when its activity returns.
 */
package qualaza.lamborghini.features.board_diaries.bd_list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import qualaza.lamborghini.core.domain.entities.BoardDiary
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.databinding.FragmentBoardDiariesListBinding
import qualaza.lamborghini.features.board_diaries.bd_detail.BoardDiariesActivity
import qualaza.lamborghini.features.driving_experience.DrivingExperienceViewModel
import qualaza.lamborghini.features.driving_experience.model.DrivingExperienceCarInfoItem
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class BoardDiariesListFragment : Hilt_BoardDiariesListFragment() {

    /**
     * Assigned in onCreateView; onUserGuideClick and onViewCreated read it, so they must not run
     * before the view exists.
     */
    private lateinit var binding: FragmentBoardDiariesListBinding

    /**
     * Activity-scoped, so boardDiariesVin and the loaded lists are shared with whatever else the
     * host activity hosts.
     */
    private val viewModel: BoardDiariesListViewModel by activityViewModels()
    private val drivingExperienceViewModel: DrivingExperienceViewModel by activityViewModels()

    private lateinit var adapter: BoardDiariesAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setScreenView("board_diaries", "list_bd")
        binding = FragmentBoardDiariesListBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Launched to open the diaries list of another car; the list this fragment observes is
     * reloaded on return.
     */
    private val boardDiariesListActivity =
        registerForActivityResult(StartActivityForResult()) {
            // The result code and data are ignored. An empty boardDiariesVin reloads the user-wide
            // diaries; any other value reloads that car's diaries.
            if (viewModel.boardDiariesVin.isEmpty()) {
                viewModel.populateBoardDiariesBasedOnUser()
            } else {
                viewModel.populateBoardDiariesBasedOnVin(viewModel.boardDiariesVin)
            }
        }

    /**
     * Launched when the user selects a diary from the list.
     */
    private val boardDiariesDetailsActivity =
        registerForActivityResult(StartActivityForResult()) {
            // Applies the same reload rule as the car-list launcher, whatever the detail activity
            // returns.
            if (viewModel.boardDiariesVin.isEmpty()) {
                viewModel.populateBoardDiariesBasedOnUser()
            } else {
                viewModel.populateBoardDiariesBasedOnVin(viewModel.boardDiariesVin)
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // vin is passed as the value boardDiariesVin holds now; a later change to the view model's
        // VIN does not reach this adapter.
        adapter = BoardDiariesAdapter(
            vin = viewModel.boardDiariesVin,
            onItemClicked = { item ->
                when (viewModel.boardDiariesVin.isNotEmpty()) {
                    // With a VIN set, the clicked item itself is handed to the detail activity
                    // without another load.
                    true -> {
                        // Open the diary detail view for the selected item
                        boardDiariesDetailsActivity.launch(
                            BoardDiariesActivity.newIntent(
                                requireActivity(),
                                vin = viewModel.boardDiariesVin.ifEmpty { item.vin },
                                boardDiaries = item,
                                isEdit = false
                            )
                        )
                    }

                    // Without a VIN, only the id and the item's own VIN go to the view model. The
                    // launch happens later, in the diaryDetail observer.
                    false -> {
                        // Fetch the diary detail; it is opened once diaryDetail emits it
                        viewModel.loadDiaryDetail(
                            id = item.id,
                            vin = viewModel.boardDiariesVin.ifEmpty { item.vin }
                        )
                    }
                }
            },
            onGoToMapClickListener = {
                (requireActivity() as? BoardDiariesListActivity)?.goToDiariesMap()
            },
            onUserGuideClick = ::onUserGuideClick,
            drivingExperienceCarInfoItems = drivingExperienceViewModel.boardDiaryAlsoAvailable.filterNotNull(),
            onAvailableDrivingExperienceCarInfoItemClick = ::onAvailableAlsoClick,
            onClickShowAll = ::onShowAllClick
        ).apply { lengthSystem = viewModel.lengthSystem }

        binding.rvBDList.layoutManager = LinearLayoutManager(requireContext())
        binding.rvBDList.adapter = adapter

        (if (viewModel.boardDiariesVin.isEmpty()) viewModel.boardDiaries else viewModel.boardDiariesForVin)
            .observe(viewLifecycleOwner) {
                // isFilterSelected is read on every emission, so the adapter receives the filter
                // state current at that moment. Which LiveData is observed is fixed once, when the
                // view is created.
                adapter.updateBoardDiaries(it, viewModel.isFilterSelected())
            }

        // Nothing is launched when getContentIfNotHandled returns null.
        viewModel.diaryDetail.observe(viewLifecycleOwner) { event ->
            // Open the loaded diary detail
            event.getContentIfNotHandled()?.let { item ->
                val vin = viewModel.boardDiariesVin
                // An empty boardDiariesVin falls back to the loaded item's own VIN.
                boardDiariesDetailsActivity.launch(
                    BoardDiariesActivity.newIntent(
                        activity = requireActivity(),
                        vin = vin.ifEmpty { item.vin },
                        boardDiaries = item,
                        isEdit = false
                    )
                )
            }
        }
    }

    /**
     * Does nothing when the guide is collapsed.
     */
    private fun onUserGuideClick(isUserGuideExpanded: Boolean, bottomDivYView: Int, userGuideHeight: Int) {
        if (isUserGuideExpanded) {
            FirebaseUtils.sendAction("board_diaries_user_guide_expanded")
            // post defers the scroll to a later turn of the main thread's message queue. For
            // example, bottomDivYView 1200 and userGuideHeight 400 scroll down 1200 − 400 − 100 =
            // 700 px; a negative result scrolls up.
            binding.rvBDList.post {
                binding.rvBDList.smoothScrollBy(0, bottomDivYView - userGuideHeight - 100)
            }
        }
    }

    /**
     * Opens the diaries list of a car the diaries are also available on.
     */
    private fun onAvailableAlsoClick(item: DrivingExperienceCarInfoItem) {
        // A null item.vin is sent as an empty string, and the full also-available list, with nulls
        // removed, goes along with it.
        boardDiariesListActivity.launch(
            BoardDiariesListActivity.newIntent(
                activity = requireActivity(),
                vin = item.vin.orEmpty(),
                boardDiaryAlsoAvailable = drivingExperienceViewModel.boardDiaryAlsoAvailable.filterNotNull(),
            )
        )
    }

    /**
     * Makes one view-model call per diary; an empty list makes none.
     */
    private fun onShowAllClick(list: List<BoardDiary>) {
        list.forEach {
            viewModel.setStatusNewToHideBoardDiaryStatus(boardDiariesId = it.id)
        }
    }

    companion object {
        /**
         * Takes no arguments, because the fragment reads its VIN from the shared view model.
         */
        fun newInstance() = BoardDiariesListFragment()
    }
}
