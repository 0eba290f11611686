/*
 * Shows a saved driving memory for review before saving: a route map, performance figures, an
 * editable title and a child gallery. Memory data flows from the nav-graph-scoped
 * MemoryDetailsViewModel's memoryToShow into populateView. Results from screens pushed on top
 * arrive as one-shot Events through this back stack entry's saved state handle and are passed to
 * the same view model. The system back button and the toolbar arrow both go through
 * userBackPressed. The binding is only usable between onCreateView and onDestroyView.
 */
package qualaza.lamborghini.features.memories.details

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
import androidx.navigation.navGraphViewModels
import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.ownership.vehicle.CarModel
import qualaza.lamborghini.core.utils.Event
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.core.utils.toLong
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.FragmentMemoryOverviewBinding
import qualaza.lamborghini.features.driving_experience.DrivingExperienceViewModel
import qualaza.lamborghini.features.memories.gallery.GalleryFragment
import qualaza.lamborghini.widgets.dialog.FullScreenDialog
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class MemoryOverviewFragment : Hilt_MemoryOverviewFragment() {
    private var _binding: FragmentMemoryOverviewBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView has cleared _binding.
     */
    private val binding: FragmentMemoryOverviewBinding
        get() = _binding!!

    /**
     * Scoped to memory_save_details_graph, so every destination in that graph shares this instance
     * for as long as the graph is on the back stack.
     */
    private val memoryDetailsViewModel by navGraphViewModels<MemoryDetailsViewModel>(
        R.id.memory_save_details_graph
    )
    /**
     * Set in onViewCreated before memoryToShow is observed, because populateView calls into it.
     */
    private lateinit var galleryFragment: GalleryFragment

    private val drivingExperienceViewModel: DrivingExperienceViewModel by activityViewModels()
    /**
     * Enabled from creation. It is added in onViewCreated and removed in onDestroyView, so it only
     * handles back presses while the view exists.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            userBackPressed()
            // this fragment has the responsibility of handling back pressed action
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setScreenView("memories", "memory_edit")
        _binding = FragmentMemoryOverviewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // LiveData re-delivers its latest value whenever it is observed again, for example after
        // returning to this screen. The Event wrapper returns content only once, so each photo,
        // removal list or cover is applied a single time.
        findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<Event<String>>("photoToAdd")
            ?.observe(viewLifecycleOwner) {
                it.getContentIfNotHandled()?.let { photo ->
                    memoryDetailsViewModel.addPictureToMemory(photo)
                }
            }

        findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<Event<List<String>>>(
            "PICTURES_TO_REMOVE"
        )
            ?.observe(viewLifecycleOwner) {
                it.getContentIfNotHandled()?.let { picturesToRemove ->
                    memoryDetailsViewModel.removePicturesFromMemory(picturesToRemove)
                }
            }

        findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<Event<String>>(
            "NEW_COVER"
        )
            ?.observe(viewLifecycleOwner) {
                it.getContentIfNotHandled()?.let { newCover ->
                    memoryDetailsViewModel.setCover(newCover)
                }
            }
        // Added without a lifecycle owner, so onDestroyView must remove it by hand.
        requireActivity().onBackPressedDispatcher.addCallback(onBackPressedCallback)

        // Fails with an exception if no child fragment has the tag "gallery".
        galleryFragment = childFragmentManager.findFragmentByTag("gallery") as GalleryFragment

        // Navigates only when the event holds false and has not been consumed yet. A consumed
        // event yields null and a true value yields true, so in both cases the screen stays put.
        if (memoryDetailsViewModel.firstTimeSaved.getContentIfNotHandled() == false) {
            findNavController().navigate(
                MemoryOverviewFragmentDirections.actionMemoryOverviewFragmentToMemoryDetailsFragment()
            )
        }

        memoryDetailsViewModel.memoryToShow.observe(viewLifecycleOwner) { memoryToShow ->
            populateView(memoryToShow)
        }
        binding.toolbar.setNavigationOnClickListener {
            userBackPressed()
        }

        binding.btnSave.setOnClickListener {
            FirebaseUtils.sendAction("button_save_memory")
            // Navigation happens before saveMemory is called.
            findNavController().navigate(
                MemoryOverviewFragmentDirections.actionMemoryOverviewFragmentToMemoryDetailsFragment()
            )
            memoryDetailsViewModel.saveMemory()
        }

        memoryDetailsViewModel.canSave.observe(viewLifecycleOwner) {
            binding.btnSave.isEnabled = it
        }
    }

    override fun onDestroyView() {
        // Removed before the view is torn down so a later back press cannot reach the cleared
        // binding.
        onBackPressedCallback.remove()
        super.onDestroyView()
        _binding = null
    }

    private fun populateView(
        memory: MemoryUI
    ) {
        // Runs in the view's lifecycle scope, so map filling is cancelled if the view is destroyed
        // first.
        viewLifecycleOwner.lifecycleScope.launch {
            populateMap(
                binding.tracking.mapView,
                memory.steps
            )
        }

        populatePerformances(
            binding.performance,
            memory.distance,
            memory.elapsedTime,
            memory.maximumSpeed,
            memory.averageSpeed,
            memory.userLengthSystem
        )
        // An empty title leaves the field empty and shows the translated placeholder as a hint
        // instead.
        if (memory.title.isNotEmpty())
            binding.edtTitle.setText(memory.title)
        else
            binding.edtTitle.setHint(translateKey("memories_save_title_placeholder"))
        // Registered after setText above, so loading the stored title is not written back. Each
        // later edit overwrites memoryTitle with the full current text.
        binding.edtTitle.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    memoryDetailsViewModel.memoryTitle = s.toString()
                }
            }
        })
        // Storage path and id both derive from creationDate as a Long. For example, 1700 gives
        // "memories/Memory_1700" and "1700".
        galleryFragment.init(
            true,
            memory.photosList,
            memory.cover,
            "memories/Memory_${memory.creationDate.toLong()}",
            memory.creationDate.toLong().toString(),
            CarModel.from(memoryDetailsViewModel.modelType)
        )
    }

    private fun userBackPressed() {
        // The selected car info item is cleared on every back action, whether or not the user
        // later confirms leaving.
        drivingExperienceViewModel.updateSelectedDrivingExperienceCarInfoItem(
            selectedCarInfoItem = null
        )

        // peekContent reads without consuming, so every back press sees the same value. A true
        // value asks for confirmation before the memory is deleted.
        if (memoryDetailsViewModel.firstTimeSaved.peekContent() == true) {
            requireContext().let {
                val dialog = FullScreenDialog.Builder(
                    it
                )
                    .setActivity(requireActivity())
                    .setTitle("remove_registration_confirm_title")
                    .setSubtitle(translateKey("memories_delete_desc"))
                    .setFirstButton(
                        translateKey("no_take_me_back")
                    ) { dialog, _ ->
                        dialog.dismiss()
                    }
                    .setSecondButton(translateKey("memories_exit_cancel")) { dialog, _ ->
                        memoryDetailsViewModel.deleteMemory()
                        dialog.dismiss()
                        // Returns to the driving experience memories list when the flow started
                        // there. Otherwise it pops one level.
                        if (drivingExperienceViewModel.isFromDrivingExperienceMemory)
                            findNavController().navigate(
                                R.id.navigation_driving_experience_memories
                            )
                        else
                            findNavController().navigateUp()
                    }
                    .create()

                dialog.show()
            }
        } else {
            // With no confirmation needed, uses the same choice of destination and does not delete
            // the memory.
            if (drivingExperienceViewModel.isFromDrivingExperienceMemory) {
                findNavController().navigate(
                    R.id.navigation_driving_experience_memories
                )
            } else {
                findNavController().navigateUp()
            }
        }
    }
}
