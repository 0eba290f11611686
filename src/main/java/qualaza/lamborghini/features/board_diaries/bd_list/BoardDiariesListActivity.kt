/*
 * Hosts the board diaries screen: it reads an optional VIN and a list of car items from the
 * launching intent, has the list view model load diaries either for that VIN or for the user, and
 * swaps the list, map, filter and choose-car fragments into two containers. The create button
 * branches on the same VIN: without one it fills the shared driving-experience view model and
 * opens the car picker, and with one it starts the trip list for that car. The loading observer
 * hides the progress bar and reveals the button container once loading ends. Launch intents should
 * come from newIntent so the extra keys match.
 */
package qualaza.lamborghini.features.board_diaries.bd_list

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import qualaza.lamborghini.R
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.core.utils.capitalizeWords
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.ActivityBoardDiariesListBinding
import qualaza.lamborghini.features.board_diaries.bd_map.BoardDiariesMapFragment
import qualaza.lamborghini.features.board_diaries.trip_list.BDTripListActivity
import qualaza.lamborghini.features.driving_experience.DrivingExperienceViewModel
import qualaza.lamborghini.features.driving_experience.fragments.DrivingExperienceChooseCarFragment
import qualaza.lamborghini.features.driving_experience.model.DrivingExperienceCarInfoItem
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class BoardDiariesListActivity : Hilt_BoardDiariesListActivity() {

    private var _binding: ActivityBoardDiariesListBinding? = null
    /**
     * Throws if read before onCreate assigns _binding.
     */
    private val binding: ActivityBoardDiariesListBinding get() = _binding!!

    private val viewModel: BoardDiariesListViewModel by viewModels()

    private val drivingExperienceViewModel: DrivingExperienceViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = ActivityBoardDiariesListBinding.inflate(this.layoutInflater)
        setContentView(binding.root)

        setUpFoldableConfiguration(binding.root)

        // A missing extra becomes an empty string, and the isEmpty checks below use it to choose
        // between user-wide loading and single-car mode.
        viewModel.boardDiariesVin = intent.extras?.getString(VIN) ?: ""
        // Kept on the driving-experience view model so the create button's choose-car path can
        // read it; a missing extra yields an empty list.
        drivingExperienceViewModel.boardDiaryAlsoAvailable = intent.extras?.getParcelableArrayList(BOARD_DIARY_ALSO_AVAILABLE) ?: listOf()

        if (viewModel.boardDiariesVin.isEmpty())
            viewModel.populateBoardDiariesBasedOnUser()
        else
            viewModel.populateBoardDiariesBasedOnVin(viewModel.boardDiariesVin)

        // Stays hidden until the loading observer receives false.
        binding.clButtonContainer.gone()

        binding.tvToolbarTitle.label = translateKey("board_diaries").capitalizeWords()
        binding.ivToolbarLeftIcon.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        // The filter goes into containerFull on the back stack, so pressing back returns to the
        // list below it.
        binding.ivToolbarRightIcon.setOnClickListener{
            supportFragmentManager.beginTransaction()
                .replace(R.id.containerFull, BoardDiariesFilterFragment.newInstance())
                .addToBackStack(BoardDiariesFilterFragment::class.java.name)
                .commitAllowingStateLoss()
        }

        // The list fragment is the first content of container; goToDiariesMap later replaces it in
        // the same container.
        goToDiariesList()

        binding.btnCreateMemory.label = "driving_experience_button_new_board_diary"

        binding.btnCreateMemory.setOnClickListener {
            FirebaseUtils.sendAction("driving_experience_button_create_bd")
            if (viewModel.boardDiariesVin.isEmpty()) {
                drivingExperienceViewModel.chooseCarTitle = "driving_experience_board_diary_choose_car_title"
                drivingExperienceViewModel.chooseCarSubtitle = "driving_experience_board_diary_choose_car_description"
                // filterNotNull drops any null entries from the parcelable list before they reach
                // the car picker.
                drivingExperienceViewModel.chooseCarDrivingExperienceCarInfoItems = drivingExperienceViewModel.boardDiaryAlsoAvailable.filterNotNull()
                drivingExperienceViewModel.isFromDrivingExperienceBoardDiary = true
                drivingExperienceViewModel.chooseCarContentStartingFragment = "BOARD_DIARIES"
                goToChooseCarForBoardDiary()
            } else {
                startActivity(BDTripListActivity.newIntent(this, viewModel.boardDiariesVin))
            }
        }

        viewModel.loading.observe(this) {
            // When getContentIfNotHandled returns null, nothing is updated.
            it.getContentIfNotHandled()?.let {
                if (it) {
                    binding.progressBar.show()
                } else {
                    // The button container is revealed only on false, so the create button appears
                    // once loading has finished.
                    binding.clButtonContainer.show()
                    binding.progressBar.gone()
                }
            }
        }
    }

    fun goToDiariesList() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, BoardDiariesListFragment.newInstance())
            .commitAllowingStateLoss()
    }

    fun goToDiariesMap() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, BoardDiariesMapFragment())
            .commitAllowingStateLoss()
    }

    private fun goToChooseCarForBoardDiary() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.containerFull, DrivingExperienceChooseCarFragment.newInstance())
            .addToBackStack(BoardDiariesFilterFragment::class.java.name)
            .commitAllowingStateLoss()
    }

    companion object {
        private const val VIN = "VIN"
        private const val BOARD_DIARY_ALSO_AVAILABLE = "BOARD_DIARY_ALSO_AVAILABLE"

        /**
         * With the default empty list, a caller passing only a VIN sends an empty also-available
         * list; the list is copied into an ArrayList because putParcelableArrayListExtra needs
         * one.
         */
        fun newIntent(activity: FragmentActivity, vin: String,
                      boardDiaryAlsoAvailable: List<DrivingExperienceCarInfoItem> = listOf()) =
            Intent(activity, BoardDiariesListActivity::class.java).apply {
                this.putExtra(VIN, vin)
                this.putParcelableArrayListExtra(BOARD_DIARY_ALSO_AVAILABLE, ArrayList(boardDiaryAlsoAvailable))
            }
    }
}
