/*
 * Shows the driving-experience memories screen for the car held in the activity-scoped view model,
 * or for all cars when none is selected. onViewCreated asks the view model to populate the raw
 * memoriesList; once that list is non-empty, it passes the list and the selected VIN to
 * getMemoriesBasedOnVin, and the memoriesUI observer is what fills the adapter. Both observers
 * switch the same three views: a progress bar for null, a no-results text for empty, and the list
 * otherwise. Taps on rows and the mark-all checkbox clear a memory's new status through the view
 * model. The create button, the user-guide widget and its also-available cars lead to recording,
 * car choice or another memories activity.
 */
package qualaza.lamborghini.features.driving_experience.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import qualaza.lamborghini.R
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.core.utils.ScreenUtils
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.FragmentDrivingExperienceMemoriesBinding
import qualaza.lamborghini.features.driving_experience.DrivingExperienceViewModel
import qualaza.lamborghini.features.driving_experience.activities.DrivingExperienceMemoriesActivity
import qualaza.lamborghini.features.driving_experience.adapters.DrivingExperienceMemoriesAdapter
import qualaza.lamborghini.features.driving_experience.model.DrivingExperienceCarInfoItem
import qualaza.lamborghini.features.memories.details.MemoryUI
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class DrivingExperienceMemoriesFragment : Hilt_DrivingExperienceMemoriesFragment() {

    private lateinit var binding: FragmentDrivingExperienceMemoriesBinding
    private lateinit var drivingExperienceMemoriesAdapter: DrivingExperienceMemoriesAdapter

    /**
     * Scoped to the hosting activity, so selectedCarInfoItem, memoryAlsoAvailable and the
     * choose-car fields written here are the same instance other fragments of that activity read.
     */
    private val drivingExperienceViewModel: DrivingExperienceViewModel by activityViewModels()

    /**
     * Enabled from construction and registered at onViewCreated with viewLifecycleOwner, so it is
     * dropped with the view; back finishes the whole activity instead of popping the navigation
     * stack.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            requireActivity().finish()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = FragmentDrivingExperienceMemoriesBinding.inflate(inflater, container, false).also {
        // Assigned only here, so any binding access before onCreateView throws
        // UninitializedPropertyAccessException.
        binding = it
    }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setScreenView("memories", "memories_list")
        drivingExperienceViewModel.populateMemoriesList()
        // Null is treated as still loading. For a non-empty list, the selected VIN is read once
        // per emission and may be null when no car is picked.
        drivingExperienceViewModel.memoriesList.observe(viewLifecycleOwner) { memories ->
            if (memories == null) {
                binding.progressBar.show()
                binding.rvMemories.gone()
                binding.tvNoResult.gone()
            } else if (memories.isEmpty()) {
                binding.progressBar.gone()
                binding.rvMemories.gone()
                binding.tvNoResult.show()
                binding.tvNoResult.label = "driving_experience_memories_view_no_results"
            } else {
                binding.progressBar.gone()
                binding.tvNoResult.gone()
                binding.rvMemories.show()

                drivingExperienceViewModel.getMemoriesBasedOnVin(
                    memories,
                    drivingExperienceViewModel.selectedCarInfoItem.value?.vin
                )
            }
        }

        binding.tvToolbarTitle.label = "driving_experience_memories"
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            onBackPressedCallback
        )
        binding.ivToolbarLeftIcon.setOnClickListener { requireActivity().finish() }

        binding.tvMemoriesHeader.label = "driving_experience_memories_header_picked_ownership"
        // Read once from selectedCarInfoItem.value rather than observed, so a later selection
        // change does not update the subtitle.
        val subtitleKey = if (drivingExperienceViewModel.selectedCarInfoItem.value == null) {
            "driving_experience_memories_subtitle_generic_ownership"
        } else "driving_experience_memories_subtitle_picked_ownership"
        binding.tvMemoriesSubtitle.label = subtitleKey

        // The widget@ label lets the posted scroll code below measure the widget itself rather
        // than the scroll view.
        binding.userGuideWidget.apply widget@{
            //hide user guide in case of ownership selected
            when (drivingExperienceViewModel.selectedCarInfoItem.value) {
                null -> {
                    visibility = View.VISIBLE
                    setTitle("driving_experience_user_guide")
                    onArrowClick {
                        // Each arrow tap flips the state; the analytics action is sent only when
                        // expanding, and the arrow turns to 180 degrees expanded or 0 collapsed.
                        isUserGuideExpanded = !isUserGuideExpanded

                        val toRotation = when {
                            isUserGuideExpanded -> {
                                FirebaseUtils.sendAction(
                                    "memories_user_guide_expanded"
                                )
                                180F
                            }
                            else -> 0F
                        }
                        setArrowRotation(toRotation)

                        binding.nestedScrollViewMain.apply {
                            // Posting defers the measurement until after the expand/collapse
                            // layout pass. For example, with the title at y=900 and the toolbar
                            // divider at y=200, the offset is 900-200-64=636, so the view scrolls
                            // 636 pixels down over 500 ms; a negative offset scrolls up.
                            post {
                                val yTitle = getYView(this@widget)
                                val yBottomDivider = getYView(binding.vBottomDividerToolbar)
                                val offset = yTitle - yBottomDivider - 64
                                binding.nestedScrollViewMain.smoothScrollBy(0, offset, 500)
                            }
                        }
                    }
                    setDetailsDescription(translateKey("driving_experience_user_guide_memories_description"))
                    setDetailsImage(R.drawable.img_driving_experience_user_guide_memories)
                    setWidgetDetailsContent1(
                        R.drawable.ic_tracking,
                        "driving_experience_user_guide_memories_first_section"
                    )
                    setWidgetDetailsContent2(
                        R.drawable.ic_record,
                        "driving_experience_user_guide_memories_second_section"
                    )
                    setWidgetDetailsContent3(
                        R.drawable.ic_stop_rec,
                        "driving_experience_user_guide_memories_third_section"
                    )

                    // The also-available list may hold nulls; they are dropped before display, and
                    // tapping an entry opens a separate memories activity for that car.
                    if (drivingExperienceViewModel.memoryAlsoAvailable.isNotEmpty()) {
                        setAlsoAvailableSection(true, drivingExperienceViewModel.memoryAlsoAvailable.filterNotNull()) {
                            goToMemoriesOfSpecificVin(it)
                        }
                    } else {
                        setAlsoAvailableSection(false)
                    }

                }
                else -> {
                    visibility = View.GONE
                }
            }
        }

        // Navigation to the details graph is started before the memory's new status is cleared in
        // the view model.
        drivingExperienceMemoriesAdapter = DrivingExperienceMemoriesAdapter {
            onMemoriesClicked(it)
            drivingExperienceViewModel.setStatusNewToHideMemoryStatus(
                it.vin,
                it.creationDate,
                it.id
            )
        }
        binding.rvMemories.layoutManager = LinearLayoutManager(requireContext())
        binding.rvMemories.adapter = drivingExperienceMemoriesAdapter

        // Only checking does work: the adapter returns the memories it marked, each is cleared in
        // the view model, and updateCheckboxVisibility then unchecks the box, which fires this
        // listener again with false and is ignored.
        binding.ckbMarkAllViewed.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                val memories = drivingExperienceMemoriesAdapter.updateHideStatusAll()
                for (memory in memories) {
                    drivingExperienceViewModel.setStatusNewToHideMemoryStatus(
                        memory.vin,
                        memory.creationDate,
                        memory.id
                    )
                }
                updateCheckboxVisibility(memories)
            }
        }

        // updateCheckboxVisibility runs before the null check, so a null emission counts as an
        // empty list and hides the mark-all row.
        drivingExperienceViewModel.memoriesUI.observe(viewLifecycleOwner) { memories ->
            updateCheckboxVisibility(memories.orEmpty())

            if (memories == null) {
                binding.progressBar.show()
                binding.rvMemories.gone()
                binding.tvNoResult.gone()
            } else if (memories.isEmpty()) {
                binding.progressBar.gone()
                binding.rvMemories.gone()
                binding.tvNoResult.show()
                binding.tvNoResult.label = "driving_experience_memories_view_no_results"
            } else {
                binding.progressBar.gone()
                binding.tvNoResult.gone()
                binding.rvMemories.show()
                drivingExperienceMemoriesAdapter.updateMemories(memories)
            }
        }

        // Enabled only while not recording and when either no car is selected or the selected VIN
        // is the user's own car.
        drivingExperienceViewModel.isRecording.observe(viewLifecycleOwner) { isRecording ->
            val vin = drivingExperienceViewModel.selectedCarInfoItem.value?.vin
            binding.btnCreateMemory.isEnabled =
                !isRecording && (vin == null || drivingExperienceViewModel.isUserCar(vin))
        }

        binding.btnCreateMemory.setOnClickListener {
            FirebaseUtils.sendAction("driving_experience_button_create_memory")
            if (drivingExperienceViewModel.selectedCarInfoItem.value != null) {
                drivingExperienceViewModel.isFromDrivingExperienceMemory = true
                val action =
                    DrivingExperienceMemoriesFragmentDirections.actionDrivingExperienceMemoriesFragmentToMemoryRecordingGraph(
                        drivingExperienceViewModel.selectedCarInfoItem.value?.vin!!
                    )
                findNavController().navigate(action)
            } else {
                // These fields are written to the shared view model before navigating, so the
                // choose-car fragment reads its title, subtitle, car list and starting screen from
                // there.
                drivingExperienceViewModel.chooseCarTitle = "driving_experience_memories_choose_car_title"
                drivingExperienceViewModel.chooseCarSubtitle = "driving_experience_memories_select_car_subtitle"
                drivingExperienceViewModel.chooseCarDrivingExperienceCarInfoItems = drivingExperienceViewModel.memoryAlsoAvailable.filterNotNull()
                drivingExperienceViewModel.isFromDrivingExperienceMemory = true
                drivingExperienceViewModel.chooseCarContentStartingFragment = "MEMORIES"
                val action =
                    DrivingExperienceMemoriesFragmentDirections.actionDrivingExperienceMemoriesFragmentToDrivingExperienceChooseCarFragment()

                findNavController().navigate(action)
            }
        }

        // Sets the initial state for a selected car that is not the user's; the isRecording
        // observer recomputes and can overwrite this on its next emission.
        if (drivingExperienceViewModel.selectedCarInfoItem.value?.vin != null && !drivingExperienceViewModel.isUserCar(
                drivingExperienceViewModel.selectedCarInfoItem.value?.vin!!
            )
        ) {
            binding.btnCreateMemory.isEnabled = false
        }

        binding.btnCreateMemory.label = "driving_experience_button_new_memory"
    }

    /**
     * The flag and the background data load are set on the shared view model before navigating, so
     * the details graph can rely on them; the third argument is always false from this screen.
     */
    private fun onMemoriesClicked(memoryUI: MemoryUI) {
        drivingExperienceViewModel.isFromDrivingExperienceMemory = true
        drivingExperienceViewModel.loadBackgroundMemoryData()
        val action =
            DrivingExperienceMemoriesFragmentDirections.actionDrivingExperienceMemoriesFragmentToMemorySaveDetailsGraph(
                memoryUI.vin,
                memoryUI.id,
                false
            )
        findNavController().navigate(action)
    }

    /**
     * A memory counts as new when its newStatus is null. Only top padding changes: the mark-all
     * row gets 0dp under a visible user guide and 16dp otherwise, and the list gets 12dp when the
     * row or the guide is visible, else 24dp. For example, with the guide hidden and no new
     * memories, the row is hidden and the list starts 24dp down.
     */
    private fun updateCheckboxVisibility(memories: List<MemoryUI>) {
        val hasNewMemories = memories.any { it.newStatus == null }
        with(binding) {
            clMarkAllViewed.isVisible = hasNewMemories
            clMarkAllViewed.setPadding(
                with(ScreenUtils) { (0).dpi },
                when (userGuideWidget.visibility) {
                    View.VISIBLE -> with(ScreenUtils) { (0).dpi }
                    else -> with(ScreenUtils) { (16).dpi }
                },
                with(ScreenUtils) { (0).dpi },
                with(ScreenUtils) { (0).dpi }
            )
            rvMemories.setPadding(
                with(ScreenUtils) { (0).dpi }, when {
                    clMarkAllViewed.isVisible -> with(ScreenUtils) { (12).dpi }
                    userGuideWidget.isVisible -> with(ScreenUtils) { (12).dpi }
                    else -> with(ScreenUtils) { (24).dpi }
                },
                with(ScreenUtils) { (0).dpi },
                with(ScreenUtils) { (0).dpi }
            )
            // Reset on every refresh so the checkbox never stays checked after a mark-all.
            ckbMarkAllViewed.isChecked = false
        }
    }

    /**
     * getLocationOnScreen fills x at index 0 and y at index 1; only y is returned, in screen
     * pixels.
     */
    private fun getYView(view: View): Int {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        return location[1]
    }

    /**
     * The new activity receives the chosen car, the non-null also-available cars and the current
     * raw memories, or an empty list if they have not loaded.
     */
    private fun goToMemoriesOfSpecificVin(drivingExperienceCarInfoItem: DrivingExperienceCarInfoItem) {
        startActivity(
            DrivingExperienceMemoriesActivity.newIntent(
                requireActivity(),
                drivingExperienceCarInfoItem,
                drivingExperienceViewModel.memoryAlsoAvailable.filterNotNull(),
                drivingExperienceViewModel.memoriesList.value ?: listOf()
            )
        )
    }
}
