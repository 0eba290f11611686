/*
 * Creates or edits a board diary on a single screen, with its title, trips, detail grid, tags,
 * map, gallery and drive-recorder videos, all bound to the activity-scoped BoardDiariesViewModel.
 * The view model's isModify flag picks one of two flows. In the modify flow, saving first asks for
 * confirmation in a full-screen dialog and then finishes the activity. In the create flow, saving
 * stores the title, patches the diary with the chosen options, refreshes the list view model and
 * navigates to the detail screen. A back callback registered in onViewCreated is removed before
 * every exit, so re-dispatching back does not loop into it. Results from other destinations arrive
 * as one-shot Events through the back stack entry's saved-state handle.
 */
package qualaza.lamborghini.features.board_diaries.bd_detail

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import qualaza.lamborghini.core.domain.entities.ownership.vehicle.CarModel
import qualaza.lamborghini.core.utils.DateUtils
import qualaza.lamborghini.core.utils.Event
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.dashboard.ui.dashboard.common.telemetry.VIDEO_TYPE
import qualaza.lamborghini.dashboard.ui.dashboard.common.telemetry.VideoDownloadActivity
import qualaza.lamborghini.databinding.FragmentEditBoardDiariesBinding
import qualaza.lamborghini.features.board_diaries.bd_list.BoardDiariesListViewModel
import qualaza.lamborghini.features.board_diaries.common.BDTripsAdapter
import qualaza.lamborghini.features.board_diaries.common.BoardDiaryFragment
import qualaza.lamborghini.features.board_diaries.trip_detail.BDTripDetailActivity
import qualaza.lamborghini.features.board_diaries.trip_list.BDTripListActivity
import qualaza.lamborghini.features.memories.gallery.GalleryFragment
import qualaza.lamborghini.widgets.dialog.FullScreenDialog
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import java.util.HashMap

@AndroidEntryPoint
class EditBoardDiariesFragment : BoardDiaryFragment() {

    /**
     * Scoped to the activity, so isModify, boardDiaryToSave, the tags and the loaded diary outlive
     * this fragment's view and are shared with other screens of the same activity.
     */
    val viewModel: BoardDiariesViewModel by activityViewModels()
    private val boardDiariesListViewModel: BoardDiariesListViewModel by activityViewModels()

    var binding: FragmentEditBoardDiariesBinding? = null
    /**
     * Tracks the current title text; it is kept as a field so a recreated view can restore what
     * was typed instead of the stored title, and it is the value handed to saveBoardDiary.
     */
    var insertedTitle = ""
    /**
     * At most one confirmation dialog is kept; it is dismissed before a new one is built and when
     * a trip is checked.
     */
    var editDialog: FullScreenDialog? = null
    /**
     * Assigned in onViewCreated from the child fragment tagged "gallery"; the cast throws if no
     * fragment with that tag exists.
     */
    private lateinit var galleryFragment: GalleryFragment

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setScreenView("board_diaries", "edit_bd")
        binding = FragmentEditBoardDiariesBinding.inflate(inflater, container, false)
        // The non-null assertion holds because binding was assigned on the line above.
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered with the activity's dispatcher and not tied to the view lifecycle, so it is
        // removed by hand in onDestroyView and before each exit path.
        requireActivity().onBackPressedDispatcher.addCallback(onBackPressedCallback)
        binding?.edtTitle?.hint =
            translateKey("insert_here_your_title").uppercase()
        galleryFragment = childFragmentManager.findFragmentByTag("gallery") as GalleryFragment
        binding?.tagInputText?.hint = translateKey("insert_tag")

        binding?.edtTitle?.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                insertedTitle = binding?.edtTitle?.text?.toString() ?: ""
                // Save enablement: in modify mode the button is enabled only when checkIfModified
                // reports a change for the current title; in create mode it is enabled only when
                // the title is non-empty. For example, in create mode with an empty title the
                // inner expression is false || true, negated to false, so the button stays
                // disabled.
                binding?.btnSaveMyDiary?.isEnabled = !((viewModel.isModify && !(viewModel.checkIfModified(binding?.edtTitle?.text?.toString() ?: "")))||(!viewModel.isModify && insertedTitle.isEmpty()))
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })

        val layoutManager = LinearLayoutManager(requireContext())
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        binding?.rvDiaryTrips?.layoutManager = layoutManager
        binding?.rvDiaryTrips?.isNestedScrollingEnabled = false

        binding?.toolbar?.setNavigationOnClickListener {
            userBackPressed()
        }

        val layoutManagerDetails = GridLayoutManager(requireContext(), 2)
        layoutManagerDetails.orientation = LinearLayoutManager.VERTICAL
        binding?.rvDiaryDetails?.layoutManager = layoutManagerDetails
        binding?.rvDiaryDetails?.isNestedScrollingEnabled = false

        viewModel.boardDiaryToSave?.let {
            // A non-empty insertedTitle, left from before the view was recreated, wins over the
            // diary's stored title; setText fires the watcher, which refreshes insertedTitle and
            // the save button.
            binding?.edtTitle?.setText(insertedTitle.ifEmpty { it.title })
        }

        // Every non-null emission rebuilds the whole screen from the diary and hides the progress
        // bar; null emissions are ignored.
        viewModel.boardBiaries.observe(viewLifecycleOwner) { it ->

            it?.let { bd ->
                binding?.progressBarDiaryEdit?.visibility = View.GONE
                // The gallery receives the photo paths, the cover and a folder name built from the
                // diary id (id 42 gives "diaries/Diary_42"), plus the car model of the ownership's
                // vehicle.
                galleryFragment.init(
                    true,
                    bd.listPhotos.map { it.photoPath },
                    bd.cover,
                    "diaries/Diary_" + bd.id,
                    bd.id,
                    CarModel.from(viewModel.ownership?.vehicle?.modelType)
                )
                // The header shows the translated prefix followed by the start and end times, each
                // parsed from backend format and reformatted, joined by " - ".
                binding?.tvDiaryDate?.text =
                    "${translateKey("all_detail_about")} ${
                        DateUtils.getFormattedDateStringFromDate(
                            DateUtils.parseBackendTimeToDate(bd.startTime)
                        )
                    } - ${
                        DateUtils.getFormattedDateStringFromDate(
                            DateUtils.parseBackendTimeToDate(bd.endTime)
                        )
                    }"

                // The second adapter flag is true when modifying or when the diary has fewer than
                // two trips. Clicking a row copies the view model's vin onto the item before
                // opening the trip detail. Checking a row closes any dialog, shows progress and
                // patches the diary with that trip's id.
                val adapter =
                    BDTripsAdapter(true, viewModel.isModify || bd.listTrips.size < 2,
                        onItemClicked = {
                            it.vin = viewModel.vin

                            startActivity(
                                BDTripDetailActivity.newIntent(
                                    requireActivity(), it, false
                                )
                            )
                        }, onItemChecked = { item, _ ->
                            editDialog?.dismiss()
                            binding?.progressBarDiaryEdit?.visibility = View.VISIBLE
                            viewModel.patchDiary(item.id)
                        })
                // lengthSystem is set before updateTrips, so the rows are bound with the chosen
                // unit system.
                adapter.lengthSystem = viewModel.lengthSystem
                binding?.rvDiaryTrips?.adapter = adapter
                adapter.updateTrips(bd.listTrips)

                // Launched in the view lifecycle scope, so map drawing is cancelled with the view;
                // null datapoints are drawn as an empty route.
                viewLifecycleOwner.lifecycleScope.launch {
                    populateMap(
                        binding!!.diaryMapView, bd.datapoints ?: emptyList(),
                        true, Color.BLUE, listDriveRec = bd.videoDriveRec
                    )

                }
                // Detail info fills the two-column grid configured above.
                binding?.rvDiaryDetails?.adapter = BDDetailAdapter(viewModel.getDiaryDetailInfo())
                // The save rule from the title watcher is re-evaluated here because the diary just
                // changed.
                binding?.btnSaveMyDiary?.isEnabled =  !((viewModel.isModify && !(viewModel.checkIfModified(binding?.edtTitle?.text?.toString() ?: "")))||(!viewModel.isModify && insertedTitle.isEmpty()))
                binding?.includeMomentsTitle?.label = translateKey("include_recorded_moments")
                // Without drive-recorder videos, all three recorder sections are hidden; otherwise
                // the include-moments toggle appears only when creating.
                if (bd.videoDriveRec.isNullOrEmpty()) {
                    binding?.driveRecorderLayout?.gone()
                    binding?.videoDriverRecWidget?.gone()
                    binding?.includeMomentsLayout?.gone()

                } else {
                    binding?.includeMomentsLayout?.visibility =
                        if (viewModel.isModify) View.GONE else View.VISIBLE

                    binding?.recordedMomentsTitle?.label = translateKey("breathtaking_moments")
                    binding?.recordedMomentsSubtitle?.label = translateKey("trip_unforgettable_moments")
                    // A tapped video opens the download screen only when it has a URL; its id is
                    // converted to Int for the intent.
                    binding?.videoDriverRecWidget?.setVideoRec(bd.videoDriveRec.orEmpty().toMutableList()) { videoRec ->
                        videoRec.videoUrl?.let { url ->
                            startActivity(
                                VideoDownloadActivity.newIntent(
                                    requireActivity(),
                                    url, "", videoRec.videoId.toInt(), VIDEO_TYPE.VIDEO_DRIVE_RECORDER
                                )
                            )
                        }
                    }
                }

            }
        }

        val layoutManagerTags = LinearLayoutManager(requireContext())
        layoutManagerTags.orientation = LinearLayoutManager.HORIZONTAL
        binding?.rvTags?.layoutManager = layoutManagerTags

        // The adapter is seeded with whatever tags are loaded now, or none, and the allTags
        // observer below keeps it current.
        val adapterTags = BDTagsAdapter(viewModel.allTags.value ?: emptyList()) {
            viewModel.tagClicked(it)
        }
        binding?.ibAddTag?.setOnClickListener {
            // Only non-empty input is added, and whitespace-only text passes this check; the field
            // is cleared after the tag is sent.
            if ((binding?.tagInputText?.text?.toString()?.length ?: 0) > 0) {
                viewModel.addNewTag(binding?.tagInputText?.text?.toString()!!)
                FirebaseUtils.sendAction("added_custom_tag", screenName = "board_diaries")
                binding?.tagInputText?.setText("")
            }
        }
        binding?.rvTags?.adapter = adapterTags
        viewModel.allTags.observe(viewLifecycleOwner) { updatedTags ->
            adapterTags.updateTags(updatedTags)
        }
        // Tag selection can change the modified state, so the save rule is re-evaluated on each
        // change.
        viewModel.selectedTags.observe(viewLifecycleOwner) { selectedTags ->
            adapterTags.updateSelectedTags(selectedTags)
            binding?.btnSaveMyDiary?.isEnabled = !((viewModel.isModify && !(viewModel.checkIfModified(binding?.edtTitle?.text?.toString() ?: "")))||(!viewModel.isModify && insertedTitle.isEmpty()))
        }

        // Adding trips is offered only while creating.
        binding?.settingsAddTrips?.visibility = if (viewModel.isModify) View.GONE else View.VISIBLE
        binding?.settingsAddTrips?.makeTextBold()
        binding?.settingsAddTrips?.setOnClickListener {
            FirebaseUtils.sendAction("add_other_trips", screenName = "board_diaries")
            // The trip list receives the diary's current trips and id, or an empty list and null
            // while no diary is loaded.
            startActivity(
                BDTripListActivity.newIntent(
                    requireActivity(),
                    viewModel.vin,
                    false,
                    viewModel.boardBiaries.value?.listTrips ?: emptyList(),
                    viewModel.boardBiaries.value?.id
                )
            )
        }

        // Each result is unwrapped through getContentIfNotHandled, and only a non-null value is
        // forwarded to the view model.
        findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<Event<String>>("photoToAdd")
            ?.observe(viewLifecycleOwner) {
                it.getContentIfNotHandled()?.let {
                    viewModel.addPictureToMemory(it)
                }
            }
        findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<Event<List<String>>>("PICTURES_TO_REMOVE")
            ?.observe(viewLifecycleOwner) {
                it.getContentIfNotHandled()?.let {
                    viewModel.removePicturesFromDiary(it)
                }
            }
        findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<Event<String>>("NEW_COVER")
            ?.observe(viewLifecycleOwner) {
                it.getContentIfNotHandled()?.let {
                    viewModel.setCover(it)
                }
            }

        // Optional analytics keys are added only when the recorder switch is on or at least one
        // tag is selected.
        binding?.btnSaveMyDiary?.setOnClickListener {
            val analyticData = HashMap<String, String>()
            analyticData["action"] = "create_board_diary"
            if (binding?.driveRecorderSwitch?.isChecked == true) {
                analyticData["include_recordings"] = "true"
            }
            if (viewModel.selectedTags.value?.isNotEmpty() == true) {
                analyticData["include_tags"] = "true"
            }
            // Modify flow: Confirm saves, relabels the event as a modification, sends it and
            // finishes the activity. Discard clears the selected tags and re-dispatches back,
            // which skips this fragment's handler because the callback is removed first.
            if (viewModel.isModify) {
                editDialog?.dismiss()
                editDialog = FullScreenDialog.Builder(requireContext())
                    .setActivity(requireActivity())
                    .setTitle(translateKey("diary_modify_modal_title"))
                    .setSubtitle(translateKey("diary_modify_modal_desc"))
                    .setShowRetrySpinner(false)
                    .setFirstButton(translateKey("confirm")){ _, _ ->
                        editDialog?.dismiss()
                        viewModel.saveBoardDiary(insertedTitle)
                        analyticData.set("action", "modify_board_diary")
                        FirebaseUtils.sendEvent("connected_service", analyticData)
                        onBackPressedCallback.remove()
                        requireActivity().finish()
                    }
                    .setSecondButton(translateKey("diary_modify_modal_btn_discard")){_,_ ->
                        editDialog?.dismiss()
                        viewModel.clearSelectedTags()
                        onBackPressedCallback.remove()
                        requireActivity().onBackPressed()
                    }
                    .create()
                editDialog?.show()
            } else {
                // Create flow order: show progress, save the title, then patch with no trip id,
                // the switch state and the diary's current fields. After that, log the event,
                // refresh the list so it includes the new diary, and move to the detail
                // destination.
                binding?.progressBarDiaryEdit?.visibility = View.VISIBLE
                viewModel.saveBoardDiary(insertedTitle)
                viewModel.patchDiary(
                    null,
                    includeDriveRecVideo = binding?.driveRecorderSwitch?.isChecked,
                    bdTitle = viewModel.boardBiaries.value?.title,
                    bdTags = viewModel.boardBiaries.value?.tags,
                    bdListPhotos = viewModel.boardBiaries.value?.listPhotos,
                    bdCover = viewModel.boardBiaries.value?.cover
                )
                analyticData["action"] = "create_board_diary"
                FirebaseUtils.sendEvent("connected_service", analyticData)
                boardDiariesListViewModel.populateBoardDiariesBasedOnUser()
                findNavController().navigate(EditBoardDiariesFragmentDirections.editBdToDetailDiary())
            }
        }

        binding?.tvDiaryTripsSubtitle?.label = if (viewModel.isModify) "diary_detail_trips_edit_title" else "diary_detail_trips_title"
        binding?.btnSaveMyDiary?.label = if(viewModel.isModify) "diary_modify_btn" else "save_my_diary"
        // This sets the initial visibility; the diary observer later hides the section when there
        // are no recorder videos.
        binding?.includeMomentsLayout?.visibility = if (viewModel.isModify) View.GONE else View.VISIBLE

        // checkTrips runs after the observers above are registered; the loading observer below
        // shows or hides progress once for each Event.
        viewModel.checkTrips()
        viewModel.loading.observe(viewLifecycleOwner) {
            it.getContentIfNotHandled()?.let { show ->
                binding?.progressBarDiaryEdit?.visibility = if (show) View.VISIBLE else View.GONE
            }
        }
    }

    override fun onDestroy() {
        // Binding is also cleared in onDestroyView; clearing it again here leaves it null.
        binding = null
        super.onDestroy()
    }

    /**
     * Enabled from construction, so back is intercepted as soon as it is registered in
     * onViewCreated.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            userBackPressed()
        }
    }

    private fun userBackPressed() {
        // Modify mode: clear the selected tags and hand back to the default handling. Create mode:
        // delete the diary created for this session, then close the activity. In both modes the
        // callback is removed first, so it is not invoked again.
        if (viewModel.isModify) {
            // Handle the back button event
            onBackPressedCallback.remove()
            viewModel.clearSelectedTags()
            this@EditBoardDiariesFragment.requireActivity().onBackPressed()

        } else {
            viewModel.deleteCreatedDiary()
            onBackPressedCallback.remove()
            requireActivity().finish()
        }
    }

    override fun onDestroyView() {
        // Removing the callback here keeps the activity from routing back presses into a fragment
        // whose view is gone.
        onBackPressedCallback.remove()
        binding = null
        super.onDestroyView()
    }

}
