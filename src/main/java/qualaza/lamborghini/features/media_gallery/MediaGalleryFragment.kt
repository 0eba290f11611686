/*
 * Shows a media gallery for the user's cars. At the top is a snapping horizontal carousel of car
 * info items, then a horizontal row of filter chips, then a three-column image grid. The
 * activity-scoped view model drives all three: selecting a carousel item loads that order's
 * images, and each galleryImages event updates the progress bar, the chip visibility and the grid
 * through recalculateFiltersAndUpdateGallery. Fields such as initialCarouselNavigation,
 * initialClusterPreselection and lastLoadedCarInfoItem live on the fragment, not on its view, so
 * their one-time steps are not repeated when the view is recreated from the back stack. Scrolling
 * to the bottom of the page requests the next page of images.
 */
package qualaza.lamborghini.features.media_gallery

import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import qualaza.lamborghini.R
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.core.utils.ScreenUtils
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.core.utils.file_selection_helper.FilesSelectionHelper
import qualaza.lamborghini.core.utils.file_selection_helper.SelectionMethod
import qualaza.lamborghini.databinding.FragmentMediaGalleryBinding
import qualaza.lamborghini.features.media_gallery.adapters.MediaGalleryCarInfoAdapter
import qualaza.lamborghini.features.media_gallery.adapters.MediaGalleryFiltersAdapter
import qualaza.lamborghini.features.media_gallery.adapters.MediaGalleryImagesAdapter
import qualaza.lamborghini.features.media_gallery.model.MediaGalleryCarInfoItem
import qualaza.lamborghini.features.media_gallery.model.MediaGalleryCluster
import qualaza.lamborghini.features.media_gallery.model.MediaGalleryContent
import qualaza.lamborghini.features.media_gallery.view_model.MediaGalleryViewModel
import qualaza.lamborghini.widgets.DotsPagerDecoration
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class MediaGalleryFragment : Hilt_MediaGalleryFragment() {

    private lateinit var binding: FragmentMediaGalleryBinding
    /**
     * Scoped to the activity, so filters, the selected car and the saved identifiers are shared
     * with the detail and filter screens this fragment navigates to, and they outlive this
     * fragment's view.
     */
    private val viewModel: MediaGalleryViewModel by activityViewModels()
    private var filtersAdapter: MediaGalleryFiltersAdapter? = null
    private var mediaGalleryImagesAdapter: MediaGalleryImagesAdapter? = null
    private val filesSelectionHelper = FilesSelectionHelper(this@MediaGalleryFragment)
    /**
     * Stays true until the first carInfoItems emission is handled; it also gates clearing the
     * selection in onViewCreated.
     */
    private var initialCarouselNavigation = true
    /**
     * Lets the cluster from tagFromIDP be preselected once, on the first gallery update that has
     * no placeholder items.
     */
    private var initialClusterPreselection = true
    private var carInfoAdapter: MediaGalleryCarInfoAdapter? = null
    /**
     * Lets the selectedCarInfoItem observer skip a reload when a redelivered value has the same
     * orderId as the one already loaded.
     */
    private var lastLoadedCarInfoItem: MediaGalleryCarInfoItem? = null
    /**
     * Blocks further page requests while one is in flight; it is set when a page is requested and
     * cleared on the next GalleryUpdated event.
     */
    private var loadingMorePaginatedImages = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMediaGalleryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs only before the carousel has first been positioned, so a return from the detail
        // screen keeps the current selection and API info.
        if (initialCarouselNavigation) {
            // Clear previous selection
            viewModel.selectCarInfoItem(null)
            // Fill the apiInfo map
            viewModel.initApiInfoMap()
        }
        binding.apply {
            tvToolbarTitle.label = "media_gallery_title"
            ivToolbarLeftIcon.setOnClickListener {
                requireActivity().onBackPressed()
            }
            // The span covers the whole translated text (0 to length), so the entire reset label
            // is underlined.
            tvResetFilters.text = SpannableString(translateKey("media_gallery_reset_filters")).apply {
                setSpan(UnderlineSpan(), 0, length, 0)
            }
        }
        initVehiclesList()
        initFilters()
        initMediaGallery()
        setupCarouselItemsObservers()
        setupGalleryObserver()
        setupAddPhotoListener()
        setupGalleryScrollListener()
    }

    private fun setupGalleryScrollListener() {
        binding.pageScroll.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, _, scrollY, _, _ ->
            val endReached = v.getChildAt(0).bottom <= v.height + scrollY
            if (endReached && !loadingMorePaginatedImages) {
                loadingMorePaginatedImages = true
                binding.progressBar.show()
                // Falls back to an empty order id when no car is selected.
                val orderId = viewModel.selectedCarInfoItem.value?.orderId ?: ""
                viewModel.downloadThronImagesForOrderId(
                    orderId,
                    requestingNewPage = true,
                    onlyDownloadForClusters = viewModel.filters.getSortedActiveClusterFilters().flatMap { it.clusters }
                )
            }
        })
    }

    private fun setupAddPhotoListener() {
        binding.addPhotoLayout.setOnClickListener { addPhotos() }
    }

    private fun setupCarouselItemsObservers() {
        viewModel.carInfoItems.observe(viewLifecycleOwner) { carInfoItems ->
            carInfoAdapter?.updateCarInfoData(carInfoItems)?.updateSelectedPosition(
                viewModel.selectedCarInfoItemIndex
            )?.refresh()
            if (initialCarouselNavigation) {
                initialCarouselNavigation = false
                // A saved VIN takes priority over the order id. indexOfFirst returns -1 when there
                // is no match, and the check below then leaves the carousel where it is.
                val targetPosition = if (viewModel.savedVin != null) {
                    carInfoItems.indexOfFirst { it.vin == viewModel.savedVin }
                } else {
                    carInfoItems.indexOfFirst { it.orderId == viewModel.orderID }
                }
                if (targetPosition >= 0) {
                    navigateToIndex(targetPosition)
                }
            }
        }
        viewModel.selectedCarInfoItem.observe(viewLifecycleOwner) { carInfoItem ->
            if (lastLoadedCarInfoItem?.orderId != carInfoItem.orderId) {
                updateLayout(carInfoItem)
            }
            lastLoadedCarInfoItem = carInfoItem
        }
    }

    private fun setupGalleryObserver() {
        viewModel.galleryImages.observe(viewLifecycleOwner) { event ->
            when (event) {
                is MediaGalleryViewModel.CurrencyEvent.GenericLoading -> binding.progressBar.show()
                is MediaGalleryViewModel.CurrencyEvent.LoadingGallery -> viewModel.startGalleryLoading()
                is MediaGalleryViewModel.CurrencyEvent.FailedImageUpload -> {
                    binding.progressBar.gone()
                    viewModel.errorSnackBarBuilder(translateKey("media_gallery_upload_failure"))
                        .showSnackbar(this@MediaGalleryFragment.view, true)
                }
                is MediaGalleryViewModel.CurrencyEvent.GalleryUpdated -> {
                    val images = event.images
                    // Items whose orderId is "LOADING" are placeholders shown while the real data
                    // is fetched.
                    val isLoading = images.map { it.orderId }.contains("LOADING")
                    updateFiltersVisibility(images)
                    if (initialClusterPreselection && !isLoading) {
                        initialClusterPreselection = false
                        // Skipped when tagFromIDP is null or fromString gives no cluster.
                        // Otherwise the cluster filter is switched on and the grid is recomputed
                        // with it.
                        viewModel.tagFromIDP?.let { MediaGalleryCluster.fromString(it) }?.let { cluster ->
                            viewModel.filters.setFilter(cluster, true)
                            recalculateFiltersAndUpdateGallery(images)
                        }
                    }
                    // Runs for every GalleryUpdated event, including placeholder-only ones, and is
                    // what clears the pagination guard's pending state.
                    recalculateFiltersAndUpdateGallery(images)
                    loadingMorePaginatedImages = false
                    binding.progressBar.gone()
                }
                else -> binding.progressBar.gone()
            }
        }
    }

    /**
     * Resets the API info first, then shows the user's own uploads, then fetches the remote images
     * for the order, so local photos can appear before the network result.
     */
    private fun updateLayout(carInfoItem: MediaGalleryCarInfoItem) {
        viewModel.initApiInfoMap()
        viewModel.updateUserUploadedImages(carInfoItem) // <- Populate with the images uploaded by the user
        viewModel.downloadThronImagesForOrderId(carInfoItem.orderId) // <- Fetch the actual API data
    }

    private fun updateFiltersVisibility(images: List<MediaGalleryContent>) {
        viewModel.filters.apply {
            // Placeholder items do not count, so "added by me" appears only once real uploads
            // exist.
            updateFilterVisibilityByCluster(MediaGalleryCluster.ADDED_BY_ME, images.any { it.cluster == MediaGalleryCluster.ADDED_BY_ME && it.orderId != "LOADING" })
            updateFilterVisibilityByCluster(MediaGalleryCluster.AD_PERSONAM, images.any { it.cluster == MediaGalleryCluster.AD_PERSONAM })
            updateFilterVisibilityByCluster(MediaGalleryCluster.LA_PRIMA, images.any { it.cluster == MediaGalleryCluster.LA_PRIMA})
            // The EVENTS chip is shown for either EVENTS or RESTORATIONS content, so one chip
            // covers both clusters.
            updateFilterVisibilityByCluster(MediaGalleryCluster.EVENTS, images.any { it.cluster == MediaGalleryCluster.EVENTS || it.cluster == MediaGalleryCluster.RESTORATIONS})
        }
    }

    private fun initFilters() {
        binding.tvResetFilters.setOnClickListener { clearFilters() }

        // The first callback opens the filter data screen. The second logs the toggled filter,
        // stores it and recomputes from the view model's filtered list, because null means "not
        // loading".
        filtersAdapter = MediaGalleryFiltersAdapter(
            { findNavController().navigate(R.id.action_mediaGalleryFragment_to_mediaGalleryFilterData) },
            { filter, isActive ->
                FirebaseUtils.sendAction("media_gallery_filter_${filter.label}")
                viewModel.filters.setFilter(filter, isActive)
                recalculateFiltersAndUpdateGallery(null)
            }
        )
        binding.rvFilters.apply {
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            adapter = filtersAdapter
        }
    }

    private fun clearFilters() {
        viewModel.filters.clearFilters()
        recalculateFiltersAndUpdateGallery(null)
    }

    private fun recalculateFiltersAndUpdateGallery(eventImages: List<MediaGalleryContent>?) {
        // True only when event images are passed in and contain a placeholder; a null list counts
        // as not loading.
        val isLoading =  (eventImages?.map { it.orderId })?.contains("LOADING") ?: false
        val isPastOwnership = viewModel.selectedCarInfoItem.value?.isPastOwnership ?: false
        val images = viewModel.filteredImages
        // Scrolls the chip row to position 1, or to 0 when only one chip is laid out (min(1, 0) =
        // 0); it is skipped when there are no children.
        if (binding.rvFilters.childCount > 0) binding.rvFilters.layoutManager?.smoothScrollToPosition(
            binding.rvFilters,
            RecyclerView.State(),
            1.coerceAtMost(binding.rvFilters.childCount - 1)
        )
        viewModel.refreshImagesNewLabelVisibility()
        if (viewModel.isThereAtLeastOneNewPhoto()) {
            // Unchecking here lets the user check the box again, which is what fires
            // markAllAsViewed.
            binding.ckbMarkAllViewed.isChecked = false
            binding.clMarkAllViewed.show()
        } else {
            binding.clMarkAllViewed.gone()
        }

        // While placeholders are present, the raw event list is shown with no filters; otherwise
        // the filtered images are shown with the current filters.
        mediaGalleryImagesAdapter?.updateImages(if (!isLoading) images else eventImages ?: listOf(), if (!isLoading) viewModel.filters else null)
        filtersAdapter?.updateFilters(viewModel.filters)
        if (viewModel.filters.isDateFilterActive() || viewModel.filters.isClustersFilterActive()) {
            binding.tvResetFilters.show()
        } else {
            binding.tvResetFilters.gone()
        }
        if (!isLoading) {
            // An empty gallery is checked before empty filter results, so the no-media layout wins
            // even when filters are active.
            when {
                viewModel.getAllImages().isEmpty() -> { // Empty gallery case
                    showNoMediaLayout(isPastOwnership)
                }
                images.isEmpty() -> { // No results case
                    // Only the no-results text is switched on here; the chips stay visible so the
                    // user can change the filters.
                    binding.noFiltersResultsText.show()
                }
                else -> { // Normal state
                    showGalleryLayout()
                }
            }
        } else showGalleryLayout()
    }

    private fun showGalleryLayout() {
        binding.noFiltersResultsText.gone()
        binding.tvFilterFor.show()
        binding.rvFilters.show()
        binding.rvImages.show()
        binding.noMediaText.gone()
        binding.addPhotoLayout.gone()
    }

    private fun showNoMediaLayout(isPastOwnership: Boolean) {
        binding.noFiltersResultsText.gone()
        binding.tvFilterFor.gone()
        binding.rvFilters.gone()
        binding.rvImages.gone()
        binding.noMediaText.label = "media_gallery_empty_description"
        binding.noMediaText.show()
        binding.addPhotoLayout.show()
    }

    private fun initMediaGallery() {
        // The list that was clicked is passed to the detail screen as an array together with the
        // tapped image id.
        mediaGalleryImagesAdapter = MediaGalleryImagesAdapter(onImageClick = { images, imageId ->
            viewModel.fromShare = false
            findNavController().navigate(
                MediaGalleryFragmentDirections.actionMediaGalleryFragmentToMediaGalleryDetailFragment(
                    images.toTypedArray(),
                    imageId
                )
            )
        }, onAddPhotoClick = {
            addPhotos()
        })
        // Only checking the box acts; unchecking does nothing.
        binding.ckbMarkAllViewed.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                markAllAsViewed()
            }
        }
        binding.rvImages.layoutManager = GridLayoutManager(requireContext(), 3).apply {
            // In the three-column grid, view type 2 spans all three columns and every other item
            // takes one cell.
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // View type 2 spans the whole row
                override fun getSpanSize(position: Int) =
                    if (mediaGalleryImagesAdapter?.getItemViewType(position) == 2) {
                        3
                    } else {
                        1
                    }
            }
        }
        binding.rvImages.adapter = mediaGalleryImagesAdapter
    }

    private fun markAllAsViewed() {
        // Hides the status on every image and refreshes the "new" labels before recomputing, so
        // the recompute sees no new photos and hides the mark-all row.
        viewModel.setStatusHideForAllImages()
        viewModel.refreshImagesNewLabelVisibility()
        recalculateFiltersAndUpdateGallery(null)
    }
    private fun addPhotos() {
        // Allows multiple images and the camera. The progress bar appears when file processing
        // starts and is hidden after each selected file has been passed to uploadPhoto.
        filesSelectionHelper.allowImagesSelection(SelectionMethod.MULTIPLE).allowPicturesFromCamera()
            .setOnFilesElaborationStarted { binding.progressBar.show() }
            .startSelectionFlow { filesList ->
                lifecycleScope.launch {
                    // Launched on the fragment's lifecycleScope, so the loop is cancelled when the
                    // fragment is destroyed.
                    filesList.forEach { file -> viewModel.uploadPhoto(file.getUri(), file.getNameWithoutExtension()) }
                    binding.progressBar.gone()
                }
            }
    }
    private fun initVehiclesList() {
        val snapHelper = PagerSnapHelper()
        // Dot indicator drawn under the carousel, 6 dp per dot, white for the active page and dark
        // gray for the others.
        val decoration = DotsPagerDecoration(true)
            .setColorInactive(ContextCompat.getColor(requireContext(), R.color.dark_gray))
            .setColorActive(ContextCompat.getColor(requireContext(), R.color.white))
            .setWidth(with(ScreenUtils) { (6).dpi })
            .setHeight(with(ScreenUtils) { (6).dpi })

        carInfoAdapter = MediaGalleryCarInfoAdapter(
            { carInfoItem ->
                if (viewModel.selectedCarInfoItem.value?.orderId != carInfoItem.orderId) {
                    carInfoAdapter?.refresh()
                    viewModel.selectCarInfoItem(carInfoItem)
                    clearFilters()
                }
            },
            { index ->
                navigateToIndex(index)
            })
        binding.listOwnership.apply {
            // PagerSnapHelper.attachToRecyclerView throws if an OnFlingListener is already set, so
            // it is cleared before the helper is attached below.
            onFlingListener = null
            addItemDecoration(decoration)
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            adapter = carInfoAdapter
            snapHelper.attachToRecyclerView(this)
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Once scrolling stops, the adapter is given the index tracked in onScrolled
                    // and told the scroll has settled.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        carInfoAdapter?.updateSelectedPosition(
                            viewModel.selectedCarInfoItemIndex
                        )?.scrollSettled()
                    }
                }
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // While scrolling, the stored index follows whichever child the snap helper
                    // would settle on.
                    snapHelper.findSnapView(binding.listOwnership.layoutManager)?.let {
                        viewModel.selectedCarInfoItemIndex = recyclerView.getChildAdapterPosition(it)
                    }
                }
            })
        }
    }

    private fun navigateToIndex(index: Int) {
        // Negative indices are clamped to 0, so both the view model and the list get a valid
        // position.
        val targetIndex = index.coerceAtLeast(0)
        viewModel.selectedCarInfoItemIndex = targetIndex
        binding.listOwnership.scrollToPosition(targetIndex)
        carInfoAdapter?.updateSelectedPosition(
            viewModel.selectedCarInfoItemIndex
        )?.scrollSettled()
    }

    /**
     * Filters live in the activity-scoped view model, so they are cleared only when this fragment
     * is destroyed, not when its view is; they survive a trip to the filter screen.
     */
    override fun onDestroy() {
        super.onDestroy()
        viewModel.filters.clearFilters()
    }
}
