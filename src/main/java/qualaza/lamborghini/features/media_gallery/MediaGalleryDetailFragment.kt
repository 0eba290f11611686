/*
 * Shows a pager of media gallery items, one per page, and for the item snapped into view shows its
 * details and its info, download, share, delete and play actions. The list arrives as a navigation
 * argument and is copied into _images, while the activity-scoped view model holds the selected
 * index and reports deletion, download and video-URL results through LiveData. Scrolling updates
 * viewModel.selectedPhotoDetailsIndex, and once the list stops moving updateViewData rebinds the
 * labels and click listeners for that item and requests a video URL when the item is a video.
 * urlVideo is shared state: updateViewData clears it, the videoUrl observer fills it, and
 * playback, share and video download read it.
 */
package qualaza.lamborghini.features.media_gallery

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import qualaza.lamborghini.R
import qualaza.lamborghini.core.utils.DateUtils
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.core.utils.NotificationPermissionHandler
import qualaza.lamborghini.core.utils.ScreenUtils
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.dashboard.ui.dashboard.common.telemetry.VIDEO_TYPE
import qualaza.lamborghini.dashboard.ui.dashboard.common.telemetry.VideoDownloadActivity
import qualaza.lamborghini.databinding.FragmentMediaGalleryDetailBinding
import qualaza.lamborghini.features.media_gallery.adapters.MediaGalleryDetailsAdapter
import qualaza.lamborghini.features.media_gallery.model.MediaGalleryCluster
import qualaza.lamborghini.features.media_gallery.model.MediaGalleryContent
import qualaza.lamborghini.features.media_gallery.model.MetadataType
import qualaza.lamborghini.features.media_gallery.model.extractLabel
import qualaza.lamborghini.features.media_gallery.model.isVideoThron
import qualaza.lamborghini.features.media_gallery.view_model.MediaGalleryViewModel
import qualaza.lamborghini.widgets.DotsPagerDecoration
import qualaza.lamborghini.widgets.common.CustomToast
import qualaza.lamborghini.widgets.common.LamboFragment
import qualaza.lamborghini.widgets.composables.dialogs.ConfirmationDialog
import qualaza.lamborghini.widgets.composables.dialogs.DialogNegativeButtonConfig
import qualaza.lamborghini.widgets.composables.dialogs.DialogSubtitleConfig
import qualaza.lamborghini.widgets.composables.dialogs.DialogTitleConfig
import qualaza.lamborghini.widgets.composables.dialogs.InfoDialog
import qualaza.lamborghini.widgets.composables.dialogs.LocalDialogImageConfig
import qualaza.lamborghini.widgets.composables.utils.LamboColors
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.random.Random

class MediaGalleryDetailFragment : LamboFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; binding exposes it as nullable, so
     * callbacks that run after the view is gone, such as the delayed reset, do nothing through ?.
     * or an early return.
     */
    private var _binding: FragmentMediaGalleryDetailBinding? = null
    private val binding get() = _binding

    private val args: MediaGalleryDetailFragmentArgs by navArgs()
    /**
     * activityViewModels scopes the view model to the host activity, so the selected index,
     * fromShare and the status LiveData are the same instance other fragments of that activity
     * use.
     */
    internal val viewModel: MediaGalleryViewModel by activityViewModels()

    internal var mediaGalleryDetailsAdapter: MediaGalleryDetailsAdapter? = null

    /**
     * Toggle flags for two panels that are never open together: each click handler clears the
     * other flag before it flips its own, and resetView clears both.
     */
    private var isShowMetaData = false
    private var isShowDownload = false
    /**
     * Playable URL of the current video item; it is null until the videoUrl observer delivers
     * VideoUpdated, and updateViewData clears it on each rebind so a previous item's URL is not
     * reused.
     */
    private var urlVideo: String? = null
    /**
     * Local copy of the list shown by the adapter; a deletion's GalleryUpdated replaces it so that
     * indices into it match adapter positions.
     */
    private var _images: List<MediaGalleryContent> = emptyList()
    private val notificationPermissionHandler = NotificationPermissionHandler(this)

    /**
     * Keeps the chosen quality across the asynchronous permission request, because the result
     * callback receives only the granted flag.
     */
    private var highQualityDownload: Boolean = false
    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the fragment is created.
     */
    private val requestPermissionDownloadPhoto =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted ->
            if (isGranted) {
                // The callback carries no url, so the image is looked up again by the view model's
                // selected index; with index 2 it downloads _images[2] at the remembered quality.
                // A denial does nothing.
                viewModel.downloadImage(
                    _images[viewModel.selectedPhotoDetailsIndex].url,
                    _images[viewModel.selectedPhotoDetailsIndex].name,
                    highQualityDownload
                )
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentMediaGalleryDetailBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        _images = args.images.toList()
        val snapHelper = PagerSnapHelper()

        // On a normal open, the item whose id equals args.idImages is bound, and nothing is bound
        // if no id matches; when fromShare is set, the stored index is used directly and must lie
        // within _images.
        if (!viewModel.fromShare) {
            val item = _images.firstOrNull { it.id == args.idImages }
            item?.let { updateViewData(it) }
        } else {
            updateViewData(_images[viewModel.selectedPhotoDetailsIndex])
        }

        // Page indicator dots, 6 dp square, white for the active page and dark gray for the
        // others.
        val dotsPagerDecoration = DotsPagerDecoration(true)
            .setColorInactive(ContextCompat.getColor(requireContext(), R.color.dark_gray))
            .setColorActive(ContextCompat.getColor(requireContext(), R.color.white))
            .setWidth(with(ScreenUtils) { (6).dpi })
            .setHeight(with(ScreenUtils) { (6).dpi })

        // The adapter's item callback only starts playback; goToDetailsVideo returns at once for
        // items that are not videos.
        mediaGalleryDetailsAdapter = MediaGalleryDetailsAdapter { item ->
            goToDetailsVideo(item)
        }

        binding?.apply {
            close.setOnClickListener {
                requireActivity().onBackPressed()
            }

            galleryRecycleView.apply {
                adapter = mediaGalleryDetailsAdapter
            }

            // The snap helper stops scrolling on exactly one item, and its findSnapView is what
            // identifies the current page in the listeners below.
            snapHelper.attachToRecyclerView(binding?.galleryRecycleView)
            galleryRecycleView.addItemDecoration(dotsPagerDecoration)

            galleryRecycleView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Rebinding waits until scrolling stops, so analytics, the video URL request
                    // and the info modal run once per settled page instead of once per scroll
                    // frame.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        updateViewData(_images[viewModel.selectedPhotoDetailsIndex])
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)

                    // Every scroll frame closes any open panel and resets the view model status,
                    // so a panel opened for the previous page never stays visible over the next
                    // one.
                    viewModel.resetStatus()
                    resetView()

                    // The snapped child gives the adapter position; if no child is snapped, the
                    // previous index is kept.
                    val pos = snapHelper.findSnapView(galleryRecycleView.layoutManager)
                    pos?.let {
                        viewModel.selectedPhotoDetailsIndex =
                            recyclerView.getChildAdapterPosition(it)
                    }

                }
            })
        }

        mediaGalleryDetailsAdapter?.updateImages(_images)

        binding?.apply {
            viewModel.operationDelete.observe(viewLifecycleOwner) { status ->
                when (status) {
                    is MediaGalleryViewModel.CurrencyEvent.GenericLoading -> {
                        progressBar.show()
                    }

                    is MediaGalleryViewModel.CurrencyEvent.GalleryUpdated -> {
                        progressBar.gone()
                        // The view model's list after the deletion replaces the local copy.
                        _images = status.images
                        if (_images.isNotEmpty()) {
                            // The current page is read before updateImages, so the position refers
                            // to the layout from before the deletion.
                            val pos = snapHelper.findSnapView(galleryRecycleView.layoutManager)
                            val currentIndex = pos?.let {
                                galleryRecycleView.getChildAdapterPosition(it)
                            }
                            mediaGalleryDetailsAdapter?.updateImages(_images)
                            viewModel.resetStatus()

                            // Moves one page back without going below 0: deleting the item at
                            // position 3 gives 2, deleting at 0 gives 0, and no snapped view gives
                            // 0.
                            val nextIndex =
                                currentIndex?.minus(1)?.coerceAtLeast(0)
                                    ?: 0

                            // When the target differs from the current position, a smooth scroll
                            // is started and the idle scroll callback rebinds; when both are 0, no
                            // scroll would happen, so the item is rebound here.
                            if (currentIndex == null || nextIndex != currentIndex) {
                                galleryRecycleView.smoothScrollToPosition(nextIndex)
                            } else {
                                updateViewData(_images[nextIndex])
                            }

                        } else {
                            // Deleting the last remaining item leaves the detail screen.
                            requireActivity().onBackPressed()
                        }
                    }

                    is MediaGalleryViewModel.CurrencyEvent.FailedOperation -> {
                        progressBar.gone()
                        // The snackbar text is the translated deletion-failure key.
                        viewModel.errorSnackBarBuilder.invoke(translateKey("media_gallery_deletion_failure"))
                            .showSnackbar(view, true)
                        viewModel.resetStatus()
                    }

                    else -> {}
                }
            }
        }

        // Both outcomes hide the progress bar and the quality panel, show a toast built from a
        // translation key, schedule resetView after 3 seconds, and then reset the view model
        // status.
        viewModel.operationDownload.observe(viewLifecycleOwner) { status ->
            when (status) {
                is MediaGalleryViewModel.CurrencyEvent.GenericLoading -> {
                    binding?.apply {
                        progressBar.show()
                        downloadLayout.gone()
                    }
                }

                is MediaGalleryViewModel.CurrencyEvent.SuccessOperation -> {
                    binding?.apply {
                        progressBar.gone()
                        downloadLayout.gone()
                        CustomToast(requireContext(), "media_gallery_download_success").show(
                            view,
                            true
                        )
                        // reset the view after 3 seconds
                        resetAfter(3)
                    }
                    viewModel.resetStatus()
                }

                is MediaGalleryViewModel.CurrencyEvent.FailedOperation -> {
                    binding?.apply {
                        progressBar.gone()
                        downloadLayout.gone()
                        CustomToast(
                            requireContext(),
                            "media_gallery_download_failure",
                            ContextCompat.getColor(requireContext(), R.color.red_telemetry)
                        ).show(
                            view,
                            true
                        )
                        resetAfter(3)
                    }
                    viewModel.resetStatus()
                }

                else -> {}
            }
        }

        // The play icon stays disabled while the URL loads, so a tap cannot start playback without
        // it; success or failure enables it again, and any other state disables it.
        viewModel.videoUrl.observe(viewLifecycleOwner) { status ->
            when (status) {
                is MediaGalleryViewModel.CurrencyEvent.GenericLoading -> {
                    mediaGalleryDetailsAdapter?.updatePlayIconEnabled(false)
                    binding?.progressBar?.show()
                }

                is MediaGalleryViewModel.CurrencyEvent.VideoUpdated -> {
                    mediaGalleryDetailsAdapter?.updatePlayIconEnabled(true)
                    binding?.progressBar?.gone()
                    urlVideo = status.url
                }

                is MediaGalleryViewModel.CurrencyEvent.FailedOperation -> {
                    mediaGalleryDetailsAdapter?.updatePlayIconEnabled(true)
                    binding?.progressBar?.gone()
                    CustomToast(
                        requireContext(),
                        "media_gallery_video_failure",
                        ContextCompat.getColor(requireContext(), R.color.red_telemetry)
                    ).show(view, true)
                    resetAfter(3)
                }

                else -> mediaGalleryDetailsAdapter?.updatePlayIconEnabled(false)
            }
        }
    }

    /**
     * Binds one item: it sends a screen view, scrolls the pager to the item, requests its video
     * URL when needed, may show the info modal, and rebinds labels and listeners. It runs on the
     * first open, on every idle scroll, and after a deletion that keeps the same position.
     */
    private fun updateViewData(item: MediaGalleryContent) {
        // FA SCREEN VIEW EVENT
        val isVideo = if (item.isVideoThron()) "video" else "image"
        // Example: a video in category "Track-Day" with model "Huracan EVO" is sent as
        // "media_gallery_video_track_day_huracan_evo".
        val category = item.cluster.category.lowercase(Locale.getDefault()).replace("-", "_")
        val model =
            viewModel.selectedCarInfoItem.value?.model?.replace(" ", "_")?.lowercase()
        FirebaseUtils.sendScreenView(
            "media_gallery",
            "media_gallery_${isVideo}_${category}_${model}"
        )

        // Position is found by id, so it stays correct after _images is replaced.
        val index = _images.indexOfFirst { it.id == item.id }
        binding?.galleryRecycleView?.scrollToPosition(index)

        // Cleared before the new request so the previous item's video cannot be played or shared
        // while this one loads.
        urlVideo = null
        if (item.isVideoThron()) {
            viewModel.downloadVideo(item.id)
        }

        // Show the info modal only if the item does NOT belong to the ADDED_BY_ME cluster
        // and the view model allows it.
        if (item.cluster != MediaGalleryCluster.ADDED_BY_ME) {
            // The read mark is set before the dialog is shown.
            if (viewModel.canShowInfoModal()) {
                viewModel.markInfoModalAsRead()
                InfoDialog
                    .Builder(
                        title = DialogTitleConfig(
                            text = "media_gallery_info_modal_title",
                            size = 36.sp
                        )
                    )
                    .setImage(
                        LocalDialogImageConfig(
                            source = R.drawable.media_gallery_info_modal_image
                        )
                    )
                    .setSubtitle(
                        subtitle = DialogSubtitleConfig(
                            text = "media_gallery_info_modal_description",
                            marginTop = 32.dp,
                        )
                    )
                    .onConfirm { dismiss ->
                        dismiss()
                    }
                    .show(childFragmentManager)
            }
        }

        binding?.apply {
            with(item) {

                // Only user-added items can be deleted.
                if (item.cluster == MediaGalleryCluster.ADDED_BY_ME) {
                    delete.show()
                } else {
                    delete.gone()
                }

                // A missing name shows "-", and a missing creation date shows the "non_available"
                // key.
                title.label = name ?: "-"

                // Formatted as "<day of week> - <formatted date>".
                data.label = creationDate?.let {
                        "${DateUtils.getDayOfWeekFromDate(it)} - ${
                            DateUtils.parseFilterDataMediaGalleryDetail(
                                it
                            )
                        }"
                    } ?: "non_available"
                // Safe casts mean a missing, non-string or empty value hides the row;
                // binding?.location is written out because the local val location shadows the
                // view.
                val location = metadata[MetadataType.LOCATION] as? String
                if (location.isNullOrEmpty()) {
                    binding?.location?.gone()
                } else {
                    binding?.location?.show()
                    binding?.location?.label = location
                }

                val resolution = metadata[MetadataType.RESOLUTION] as? String
                if (resolution.isNullOrEmpty()) {
                    size.gone()
                } else {
                    size.show()
                    size.label = resolution
                }
                tag.label = cluster.extractLabel()

                // setOnClickListener replaces the listener set by an earlier bind, so each click
                // acts on the item bound most recently.
                infoImage.setOnClickListener {
                    isShowDownload = false
                    downloadLayout.gone()
                    resetColorFilters()
                    // Opening the metadata panel sends an action event and turns the icon gold;
                    // closing it only hides the panel.
                    isShowMetaData = !isShowMetaData
                    if (isShowMetaData) {

                        // FA ACTION EVENT
                        val model =
                            viewModel.selectedCarInfoItem.value?.model?.replace(" ", "_")
                                ?.lowercase(
                                    Locale.getDefault()
                                )
                        FirebaseUtils.sendAction("media_gallery_info_${model}")

                        metaDataLayout.show()
                        infoImage.setColorFilter(
                            ContextCompat.getColor(requireContext(), R.color.lamborghini_gold)
                        )
                    } else {
                        metaDataLayout.gone()
                    }
                }

                download.setOnClickListener {
                    // Videos skip the quality panel: the progress bar shows for one second, and
                    // goToDetailsVideo with browse set to false starts a download through the
                    // notification handler.
                    if (item.isVideoThron()) {

                        // FA ACTION EVENT
                        val category = item.cluster.category.replace("-", "_")
                        val model =
                            viewModel.selectedCarInfoItem.value?.model?.replace(" ", "_")
                                ?.lowercase()
                        FirebaseUtils.sendAction("media_gallery_download_${category}_${model}")
                        downloadLayout.gone()
                        progressBar.show()

                        // The coroutine runs in the fragment's lifecycleScope, so it is cancelled
                        // if the fragment is destroyed within the second.
                        lifecycleScope.launch {
                            delay(1000)
                            progressBar.gone()
                        }

                        goToDetailsVideo(item, false)
                    } else {

                        // Images toggle the quality panel, which offers the high and low quality
                        // buttons bound below.
                        isShowMetaData = false
                        metaDataLayout.gone()
                        resetColorFilters()
                        isShowDownload = !isShowDownload
                        if (isShowDownload) {

                            // FA ACTION EVENT
                            val category = item.cluster.category.replace("-", "_")
                            val model =
                                viewModel.selectedCarInfoItem.value?.model?.replace(
                                    " ",
                                    "_"
                                )
                                    ?.lowercase()
                            FirebaseUtils.sendAction("media_gallery_download_${category}_${model}")
                            downloadLayout.show()
                            download.setColorFilter(
                                ContextCompat.getColor(requireContext(), R.color.lamborghini_gold)
                            )
                        } else {
                            downloadLayout.gone()
                        }
                    }
                }

                share.setOnClickListener {

                    // FA ACTION EVENT
                    val model =
                        viewModel.selectedCarInfoItem.value?.model?.replace(" ", "_")
                            ?.lowercase()
                    FirebaseUtils.sendAction("media_gallery_share_${model}")

                    // Share receives the image url, the name, the video flag and urlVideo, which
                    // is still null if the URL has not arrived.
                    findNavController().navigate(
                        MediaGalleryDetailFragmentDirections.actionMediaGalleryDetailFragmentToMediaGalleryShareFragment(
                            url, name, item.isVideoThron(), urlVideo
                        )
                    )
                }

                // Deletion runs only after the user confirms; the result arrives through
                // operationDelete.
                delete.setOnClickListener {
                    ConfirmationDialog
                        .Builder(
                            title = DialogTitleConfig(text = "media_gallery_delete_photo_confirmation_title")
                        )
                        .setSubtitle(
                            subtitle = DialogSubtitleConfig(
                                text = "media_gallery_delete_photo_confirmation_description",
                            )
                        )
                        .setNegativeButton(
                            negativeButton = DialogNegativeButtonConfig(
                                borderColor = LamboColors.LightGrey
                            )
                        )
                        .onConfirm { dismiss ->
                            // FA ACTION EVENT
                            val model =
                                viewModel.selectedCarInfoItem.value?.model?.replace(" ", "_")
                                    ?.replace("-", "_")?.lowercase(Locale.ROOT)
                            FirebaseUtils.sendAction("media_gallery_delete_${model}")
                            // The photo to delete is identified by its url.
                            viewModel.deletePhoto(item.url)
                            dismiss()
                        }
                        .show(childFragmentManager)
                }

                btnDownloadHighQuality.setOnClickListener {
                    downloadImage(item.url, item.name, true)
                }

                btnDownloadLowQuality.setOnClickListener {
                    downloadImage(item.url, item.name, false)
                }

                viewModel.setStatusHide(item.id)
            }
        }
    }

    /**
     * Below Android 13 both legacy storage permissions are needed; if one is missing they are
     * requested and this tap downloads nothing, so the user must tap again. From Android 13
     * READ_MEDIA_IMAGES goes through the launcher, whose callback downloads; it also reports
     * granted straight away when the permission is already held.
     */
    private fun downloadImage(url: String, name: String?, highQuality: Boolean) {
        highQualityDownload = highQuality
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            if (isStoragePermissionGranted()) {
                viewModel.downloadImage(url, name, highQuality)
            }
        } else {
            requestPermissionDownloadPhoto.launch(
                Manifest.permission.READ_MEDIA_IMAGES
            )
        }
    }

    /**
     * Returns true only when both write and read storage permissions are granted; otherwise it
     * asks for both and returns false at once without waiting for the answer.
     */
    private fun isStoragePermissionGranted(): Boolean {
        return if (requireActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
            && requireActivity().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
        ) {
            true
        } else {
            ActivityCompat.requestPermissions(
                requireActivity(), arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ), 456456
            )
            false
        }
    }

    /**
     * Hides both panels, turns both icons white again, shows the download button and clears both
     * flags; it returns early if the view has been destroyed.
     */
    private fun resetView() {
        val bindingView = binding ?: return
        bindingView.downloadLayout.gone()
        bindingView.metaDataLayout.gone()
        resetColorFilters()
        bindingView.download.show()
        isShowDownload = false
        isShowMetaData = false
    }

    private fun resetColorFilters() {
        val bindingView = binding ?: return
        bindingView.infoImage.setColorFilter(ContextCompat.getColor(requireContext(), R.color.white))
        bindingView.download.setColorFilter(ContextCompat.getColor(requireContext(), R.color.white))
    }

    /**
     * Posted to the main looper; because resetView checks the binding first, a reset that fires
     * after the view is destroyed returns without touching views.
     */
    private fun resetAfter(seconds: Long) {
        Handler(Looper.getMainLooper()).postDelayed({
            resetView()
        }, seconds * 1000)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so views are not kept after the view is destroyed.
        _binding = null
    }

    /**
     * With browse true it opens the player activity with urlVideo; with browse false it starts a
     * download through notificationPermissionHandler. Both need urlVideo and show a failure toast
     * without it, and the random id falls in 100000 to 899998.
     */
    private fun goToDetailsVideo(item: MediaGalleryContent, browse: Boolean = true) {

        if (!item.isVideoThron()) return

        if (browse) {
            if (!urlVideo.isNullOrEmpty()) {
                startActivity(
                    VideoDownloadActivity.newIntent(
                        requireActivity(),
                        urlVideo.orEmpty(),
                        item.name.orEmpty(),
                        Random.nextInt(100000, 899999),
                        VIDEO_TYPE.VIDEO_DRIVE_RECORDER
                    )
                )
            } else {
                CustomToast(
                    requireContext(),
                    "media_gallery_video_failure",
                    ContextCompat.getColor(requireContext(), R.color.red_telemetry)
                ).show(view, true)
            }
        } else {
            if (urlVideo.isNullOrEmpty()) {
                CustomToast(
                    requireContext(),
                    "media_gallery_video_failure",
                    ContextCompat.getColor(requireContext(), R.color.red_telemetry)
                ).show(view, true)
                return
            }
            item.name.orEmpty().let {
                // The item name is passed as both of the first two arguments, and an absent name
                // becomes an empty string.
                notificationPermissionHandler.init(
                    it, it, Random.nextInt(100000, 899999), urlVideo.orEmpty()
                )
                notificationPermissionHandler.allowPermissionsDownload()
            }
        }
    }
}
