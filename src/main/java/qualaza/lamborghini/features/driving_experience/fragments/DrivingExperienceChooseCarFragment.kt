/*
 * Lists cars from the activity-scoped driving experience view model and lets the user pick one.
 * Tapping a row stores it as the view model's selected item. The observer on that selection
 * enables the confirm button. Confirm then passes the car's vin onward, either into the memory
 * recording navigation graph or to the board diaries trip list activity, depending on the view
 * model's starting-fragment string. When that activity returns, the selection is cleared, the
 * board diaries are reloaded and the adapter is rebuilt.
 */
package qualaza.lamborghini.features.driving_experience.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.databinding.FragmentDrivingExperienceChooseCarBinding
import qualaza.lamborghini.features.board_diaries.bd_list.BoardDiariesListViewModel
import qualaza.lamborghini.features.board_diaries.trip_list.BDTripListActivity
import qualaza.lamborghini.features.driving_experience.DrivingExperienceViewModel
import qualaza.lamborghini.features.driving_experience.adapters.DrivingExperienceChooseCarAdapter
import qualaza.lamborghini.features.driving_experience.model.DrivingExperienceCarInfoItem
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class DrivingExperienceChooseCarFragment : Fragment() {

    private lateinit var binding: FragmentDrivingExperienceChooseCarBinding
    private val drivingExperienceViewModel: DrivingExperienceViewModel by activityViewModels()
    /**
     * Both view models are scoped to the host activity, so the selection and the board diaries
     * list outlive this fragment's view.
     */
    private val boardDiariesListViewModel: BoardDiariesListViewModel by activityViewModels()

    /**
     * Registered as a property initializer so it exists before the fragment starts, as the
     * Activity Result API requires. The callback ignores the result code and runs on any return.
     */
    private val boardDiariesTripListActivity = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        drivingExperienceViewModel.updateSelectedDrivingExperienceCarInfoItem(null)
        boardDiariesListViewModel.populateBoardDiariesBasedOnUser()

        // Rebuilt from the view model's current values, so the adapter picks up the latest
        // recording flag.
        binding.rvChooseCar.adapter = DrivingExperienceChooseCarAdapter(
            drivingExperienceViewModel.chooseCarDrivingExperienceCarInfoItems,
            ::onChooseCarClicked,
            drivingExperienceViewModel.isRecording.value,
            drivingExperienceViewModel.chooseCarContentStartingFragment
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passing false for attachToParent leaves adding the root to the container to the fragment
        // manager.
        binding = FragmentDrivingExperienceChooseCarBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.ivToolbarLeftIcon.setOnClickListener {
            // Clears the shared selection before leaving; otherwise the activity-scoped view model
            // would keep the old pick.
            drivingExperienceViewModel.updateSelectedDrivingExperienceCarInfoItem(null)
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

        binding.tvToolbarTitle.label = drivingExperienceViewModel.chooseCarTitle
        binding.tvChooseCarSubtitle.label = drivingExperienceViewModel.chooseCarSubtitle

        binding.rvChooseCar.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        // The recording flag is read once here, so later changes reach the adapter only when it is
        // rebuilt.
        binding.rvChooseCar.adapter = DrivingExperienceChooseCarAdapter(
            drivingExperienceViewModel.chooseCarDrivingExperienceCarInfoItems,
            ::onChooseCarClicked,
            drivingExperienceViewModel.isRecording.value,
            drivingExperienceViewModel.chooseCarContentStartingFragment
        )

        binding.btnConfirm.label = "confirm"
        binding.btnConfirm.setOnClickListener {
            // A starting value other than these two matches no branch, so confirm then does
            // nothing.
            when (drivingExperienceViewModel.chooseCarContentStartingFragment) {
                "MEMORIES" -> {
                    FirebaseUtils.sendAction("driving_experience_choose_car_memories_confirm")

                    // orEmpty sends an empty vin if nothing is selected, though the observer keeps
                    // the button disabled while the selection is null.
                    findNavController().navigate(
                        DrivingExperienceChooseCarFragmentDirections
                            .actionDrivingExperienceChooseCarFragmentToMemoryRecordingGraph(drivingExperienceViewModel.selectedDrivingExperienceCarInfoItem.value?.vin.orEmpty())
                    )
                }
                "BOARD_DIARIES" -> {
                    FirebaseUtils.sendAction("driving_experience_choose_car_board_diares_confirm")

                    boardDiariesTripListActivity.launch(
                        BDTripListActivity.newIntent(
                            requireActivity(),
                            drivingExperienceViewModel.selectedDrivingExperienceCarInfoItem.value?.vin.orEmpty(),
                            false,
                            emptyList(),
                            null,
                            false
                        )
                    )
                }
            }
        }

        // Tied to viewLifecycleOwner so it stops with the view. LiveData also delivers the current
        // value when observation becomes active, which sets the initial button state.
        drivingExperienceViewModel.selectedDrivingExperienceCarInfoItem.observe(viewLifecycleOwner) {
            when (drivingExperienceViewModel.chooseCarContentStartingFragment) {
                "MEMORIES" -> {
                    // A null recording flag counts as not recording. For example, a null flag plus
                    // a picked car enables the button, while true keeps it disabled.
                    binding.btnConfirm.isEnabled = drivingExperienceViewModel.isRecording.value != true && it != null
                }
                "BOARD_DIARIES" -> {
                    binding.btnConfirm.isEnabled = it != null
                }
            }
        }
    }

    /**
     * Only updates the view model; the confirm button reacts through the selection observer.
     */
    private fun onChooseCarClicked(drivingExperienceCarInfoItem: DrivingExperienceCarInfoItem) {
        drivingExperienceViewModel.updateSelectedDrivingExperienceCarInfoItem(drivingExperienceCarInfoItem)
    }

    companion object {
        /**
         * Takes no arguments because every input comes from the shared view model.
         */
        fun newInstance() = DrivingExperienceChooseCarFragment()
    }
}
