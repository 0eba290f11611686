/*
 * Shows one saved drive memory, filling the map, performance figures, title, date, gallery and
 * cover from the memory that the graph-scoped view model publishes. The system back button, the
 * toolbar navigation icon and a confirmed delete all leave the screen the same way. Each clears
 * the selected driving-experience car item or, after deleting, uses the activity-wide
 * isFromDrivingExperienceMemory flag to pick between the driving-experience memories destination
 * and a plain navigateUp. The share menu item opens social sharing with the current VIN and memory
 * id, and edit opens the overview screen. The binding exists only between onCreateView and
 * onDestroyView.
 */
package qualaza.lamborghini.features.memories.details

import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey
import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.ownership.vehicle.CarModel
import qualaza.lamborghini.core.utils.DateUtils
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.toLong
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.FragmentMemoryDetailsBinding
import qualaza.lamborghini.features.driving_experience.DrivingExperienceViewModel
import qualaza.lamborghini.features.memories.gallery.GalleryFragment
import qualaza.lamborghini.ui.widget.dynamicImageForCarModel
import qualaza.lamborghini.widgets.common.WidgetAppSection
import qualaza.lamborghini.widgets.dialog.FullScreenDialog
import java.io.File
import kotlinx.coroutines.launch

class MemoryDetailsFragment : MemoryDetailsBaseFragment() {
    private var _binding: FragmentMemoryDetailsBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because of the non-null
     * assertion.
     */
    private val binding get() = _binding!!

    /**
     * Scoped to memory_save_details_graph, so destinations in that graph share this instance and
     * it lives as long as the graph stays on the back stack.
     */
    private val memoryDetailsViewModel by navGraphViewModels<MemoryDetailsViewModel>(R.id.memory_save_details_graph) { defaultViewModelProviderFactory }
    /**
     * Activity-scoped, so the selected car item and the origin flag are shared with the
     * driving-experience screens.
     */
    private val drivingExperienceViewModel by activityViewModels<DrivingExperienceViewModel>()

    /**
     * Assigned in onViewCreated before the memory observer is registered, because populateView
     * reads it.
     */
    private lateinit var galleryFragment: GalleryFragment

    /**
     * Enabled from the start; because it is registered with viewLifecycleOwner, it is removed when
     * the view is destroyed.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            drivingExperienceViewModel.updateSelectedDrivingExperienceCarInfoItem(null)
            if (drivingExperienceViewModel.isFromDrivingExperienceMemory)
                findNavController().navigate(R.id.navigation_driving_experience_memories)
            else findNavController().navigateUp()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setScreenView("memories", "memory_details")
        _binding = FragmentMemoryDetailsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast throws if no child fragment tagged "gallery" exists yet. The child fragment
        // must therefore be created by the layout before this point.
        galleryFragment =
            childFragmentManager.findFragmentByTag("gallery") as GalleryFragment


        // LiveData delivers any value already set at once, then each later change, but only while
        // the view lifecycle is at least started.
        memoryDetailsViewModel.memoryToShow.observe(viewLifecycleOwner) {
            populateView(it)
        }

        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            onBackPressedCallback
        )


        // Repeats the back-press steps so the toolbar icon and the system back button end on the
        // same destination.
        binding.toolbar.setNavigationOnClickListener {
            drivingExperienceViewModel.updateSelectedDrivingExperienceCarInfoItem(null)
            if (drivingExperienceViewModel.isFromDrivingExperienceMemory)
                findNavController().navigate(R.id.navigation_driving_experience_memories)
            else findNavController().navigateUp()
        }
        binding.toolbar.getInnerToolbar().apply {
            inflateMenu(R.menu.memory_details_menu)
            setOnMenuItemClickListener { menuItem ->
                when (menuItem.itemId) {
                    R.id.share -> {
                        findNavController().navigate(
                            MemoryDetailsFragmentDirections.actionMemoryDetailsFragmetToMemorySocialSharingGraph(
                                vin = memoryDetailsViewModel.carVin,
                                memoryId = memoryDetailsViewModel.memoryId
                            )
                        )
                    }
                }
                // Returning true consumes every menu click, including ids other than share.
                true
            }
        }

        binding.btnEdit.setOnClickListener {
            // The overview screen sees the same memory because memoryDetailsViewModel is scoped to
            // the navigation graph.
            findNavController().navigate(MemoryDetailsFragmentDirections.actionMemoryDetailsFragmentToMemoryOverviewFragment())
        }

        binding.btnRemove.setOnClickListener {
            FullScreenDialog.Builder(requireContext())
                .setActivity(requireActivity())
                .setTitle("memories_delete_modal_title")
                .setSubtitle(translateKey("memories_delete_modal_desc"))
                .setFirstButton(translateKey("memories_go_back")) { dialog, _ ->
                    dialog.dismiss()
                }.setSecondButton(translateKey("memories_delete")) { dialog, _ ->
                    memoryDetailsViewModel.deleteMemory()
                    dialog.dismiss()
                    if (drivingExperienceViewModel.isFromDrivingExperienceMemory)
                        findNavController().navigate(R.id.navigation_driving_experience_memories)
                    else findNavController().navigateUp()
                }.create().show()
        }
    }

    private fun populateView(memory: MemoryUI) {
        // Runs in the view lifecycle's coroutine scope, so map work stops when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            populateMap(binding.tracking.mapView, memory.steps)
        }
        populatePerformances(
            binding.performance,
            memory.distance,
            memory.elapsedTime,
            memory.maximumSpeed,
            memory.averageSpeed,
            memory.userLengthSystem
        )

        with(memory) {
            binding.txtTitle.text = title
            // creationDate goes through the toLong extension before it is formatted as a date with
            // a full month name.
            binding.txtDate.text = DateUtils.formatTimeToFullMonthName(creationDate.toLong())

            // With an empty photo list the whole gallery section is hidden; otherwise the gallery
            // gets the photos, the cover name and false.
            if (photosList.isNotEmpty()) {
                galleryFragment.init(photosList, cover, false)
            } else {
                binding.gallery.root.gone()
            }

            if (cover.isNotEmpty()) {
                // The cover is a file name resolved inside the app's external Pictures directory.
                val file = File(requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES), cover)
                // Keying the cache on the modification time means a cover rewritten under the same
                // name is reloaded instead of shown from a stale cache entry.
                Glide.with(requireContext())
                    .load(file)
                    .apply(
                        RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)  // Use disk cache
                            .signature(ObjectKey(file.lastModified())) // Unique key based on file modification time
                            .centerCrop()
                    )
                    .into(binding.imvCover)
            } else {
                // With no cover file, a stock image is chosen from the memories section and the
                // car model derived from modelType.
                binding.imvCover.resourceUrl = dynamicImageForCarModel(
                        WidgetAppSection.MEMORIES,
                        CarModel.from(memoryDetailsViewModel.modelType)
                    )
            }
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment, which can outlive its view, holds no destroyed views.
        _binding = null
    }
}
