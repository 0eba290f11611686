/*
 * A full-screen horizontal pager for gallery images, with toolbar actions (delete, set as cover,
 * save or download, edit through a crop activity) and a blurred background that cross-fades as the
 * user swipes. Navigation args supply the pictures, the start index and flags; galleryModel is the
 * working list, and currentPosition, taken from the scroll offset, is the index every menu action
 * uses. Results go back by writing Event values into the previous back-stack entry's
 * SavedStateHandle on back press, by calling GalleryOperationInterface on a dashboard host, or by
 * finishing GalleryActivity. Downloads run through GalleryViewModel, whose LiveData trigger
 * snackbars, closing the screen or the crop chooser.
 */
package qualaza.lamborghini.features.memories.gallery

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.transition.TransitionInflater
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.bumptech.glide.request.transition.Transition
import qualaza.lamborghini.R
import qualaza.lamborghini.core.utils.Event
import qualaza.lamborghini.core.utils.FileUtils
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.dashboard.ui.dashboard.common.telemetry.VIDEO_TYPE
import qualaza.lamborghini.dashboard.ui.dashboard.common.telemetry.VideoDownloadActivity
import qualaza.lamborghini.databinding.FragmentGalleryShowBinding
import qualaza.lamborghini.widgets.common.SnackbarCustomWithProgress
import qualaza.lamborghini.widgets.ownerships.CirclePagerIndicatorDecoration
import com.bumptech.glide.Glide
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import jp.wasabeef.glide.transformations.BlurTransformation
import timber.log.Timber

@AndroidEntryPoint
class GalleryShowFragment : Hilt_GalleryShowFragment() {

    private var _binding: FragmentGalleryShowBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; any access outside that window throws
     * through the non-null assertion.
     */
    private val binding get() = _binding!!

    /**
     * Written by changeGalleryBackground and passed on to loadGalleryBackground as the index whose
     * blurred image is shown.
     */
    private var backgroundPositionLoad: Int = 0
    /**
     * Index in galleryModel of the page on screen; the menu actions, the crop result and the
     * permission callback all read it.
     */
    private var currentPosition = 0
    /**
     * Decides what a successful download does: false closes the screen, true opens the crop
     * chooser on the downloaded file.
     */
    private var editImage = false
    private lateinit var galleryAdapter: GalleryAdapter
    private var mCustomProgressBar: SnackbarCustomWithProgress? = null
    /**
     * Set by "set as cover" and published to the previous screen only on back press, and only when
     * non-null.
     */
    private var newCover: String? = null
    private var newImagePosition: Int = 0
    private var positionPhotoSelected = 0
    /**
     * Keeps the raw imageUrl values, so relative file names are resolved again wherever a path is
     * needed.
     */
    private var galleryModel = mutableListOf<GalleryImage>()
    /**
     * Holds the URLs of every image deleted in this session, in deletion order.
     */
    private val imagesToRemove = mutableListOf<String>()
    /**
     * Gates the background load to one per drag: true at start and on DRAGGING or SETTLING,
     * cleared on IDLE and by changeGalleryBackground.
     */
    private var isDragging: Boolean = true
    private val viewModel: GalleryViewModel by viewModels()

    private val args: GalleryShowFragmentArgs by navArgs()

    /**
     * Only RESULT_OK is handled; a dashboard host gets the cropped URI plus the current image URL,
     * then the screen closes whether or not a URI came back.
     */
    private val cropImageRequest = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.data?.also { resultUri ->
                if (args.isFromDashboard) {
                    (requireActivity() as? GalleryOperationInterface)?.editImage(resultUri, galleryModel[currentPosition].imageUrl)
                }
            }
            (requireActivity() as? GalleryActivity)?.run {
                finish()
            } ?: findNavController().navigateUp()
        }
    }

    /**
     * Registered with the activity's dispatcher in onViewCreated, so it sees back presses from the
     * toolbar, from deletePhoto and from the system.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (imagesToRemove.isNotEmpty()) {
                findNavController().previousBackStackEntry?.savedStateHandle?.getLiveData<Event<MutableList<String>>>(
                    PICTURES_TO_REMOVE
                )
                    ?.value = Event(imagesToRemove.toMutableList())
            }
            newCover?.let {
                findNavController().previousBackStackEntry?.savedStateHandle?.getLiveData<Event<String>>(NEW_COVER)?.value = Event(it)
            }
            (requireActivity() as? GalleryActivity)?.run {
                finish()
            } ?: findNavController().navigateUp()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The move transition animates the shared element in; it is started by
        // startPostponedEnterTransition in onViewCreated.
        sharedElementEnterTransition = TransitionInflater.from(context).inflateTransition(android.R.transition.move)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setScreenView("gallery", "gallery_show")
        _binding = FragmentGalleryShowBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // The callback was added without a lifecycle owner, so it stays registered until removed
        // here; otherwise each new view would add one more copy.
        onBackPressedCallback.remove()
        // Resetting state matters because onViewCreated appends args.pictures to galleryModel;
        // without the clear a recreated view would show every image twice.
        galleryModel.clear()
        imagesToRemove.clear()
        newCover = null
        positionPhotoSelected = 0
        newImagePosition = 0
        currentPosition = 0
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        galleryAdapter = GalleryAdapter(
            onGifClickListener = {
                startActivity(
                    VideoDownloadActivity.newIntent(
                        requireActivity(),
                        "",
                        "",
                        it.imageId,
                        VIDEO_TYPE.VIDEO_DRIVE_RECORDER
                    )
                )
            }
        )
        galleryModel.addAll(args.pictures.toMutableList())
        positionPhotoSelected = args.startPosition
        requireActivity().onBackPressedDispatcher.addCallback(onBackPressedCallback)
        binding.progressBar.visibility = View.GONE
        // A GIF_VIDEO item gets an empty toolbar; a startPosition outside the list throws here.
        if (galleryModel[positionPhotoSelected].imageGalleryType == GalleryImageType.GIF_VIDEO) {
            binding.galleryToolbar.menu.clear()
        } else setUpMenu()
        binding.galleryToolbar.setNavigationOnClickListener {
            (requireActivity() as? GalleryActivity)?.run {
                finish()
            } ?: run {
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }

        // page indicator dots
        val pageDecoration = CirclePagerIndicatorDecoration(args.showDotWithOneItem)

        pageDecoration.setColorActive(Color.parseColor("#ffffff"))
        pageDecoration.setColorInactive(Color.parseColor("#7C7F80"))
        pageDecoration.setHeight(200)
        pageDecoration.setWidth(25f)

        binding.galleryRecycleView.addItemDecoration(pageDecoration)
        // Entries whose imageUrl is not a valid URL are taken as file names in the app's external
        // Pictures directory, so "a.jpg" becomes that directory's absolute path plus "/a.jpg".
        var list = galleryModel.map {
            if (!URLUtil.isValidUrl(it.imageUrl))
                it.copy(
                    imageUrl = File(requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES), it.imageUrl).absolutePath
                )
            else it
        }
        binding.galleryRecycleView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        // Snapping leaves each swipe on a whole page, so the scroll offset lands on exact
        // multiples of the view width.
        PagerSnapHelper().attachToRecyclerView(binding.galleryRecycleView)
        binding.galleryRecycleView.adapter = galleryAdapter
        galleryAdapter.setImages(list)
        binding.galleryRecycleView.scrollToPosition(positionPhotoSelected)
        currentPosition = positionPhotoSelected
        startPostponedEnterTransition()
        binding.galleryRecycleView.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // With a width of 1080 and an offset of 2160, currentPosition becomes 2; offsets
                // in between leave it and the menu unchanged.
                val scrollX = recyclerView.computeHorizontalScrollOffset() // X pixels off screen to left
                if (dx != 0) {
                    if (scrollX % recyclerView.width == 0) {
                        currentPosition = scrollX / recyclerView.width
                        if (galleryModel[currentPosition].imageGalleryType == GalleryImageType.GIF_VIDEO) {
                            binding.galleryToolbar.menu.clear()
                        } else setUpMenu()
                    }
                    // Called for every horizontal scroll event, but changeGalleryBackground only
                    // acts on the first one after isDragging is set.
                    changeGalleryBackground(dx)
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        isDragging = true
                    }
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        isDragging = false
                    }
                    RecyclerView.SCROLL_STATE_SETTLING -> {
                        isDragging = true
                    }
                }
            }
        })
        binding.galleryToolbar.setNavigationIcon(R.drawable.ic_close)
        // This listener replaces the one set above, so the close icon always goes through the
        // activity's back press and reaches onBackPressedCallback.
        binding.galleryToolbar.setNavigationOnClickListener { requireActivity().onBackPressed() }

        // Not editing: a dashboard caller gets a snackbar, the activity result is set to RESULT_OK
        // and the screen closes; editing: the downloaded file goes to the crop chooser.
        viewModel.downloadSuccess.observe(viewLifecycleOwner) {
            if (it) {
                if (!editImage) {
                    if (args.isFromDashboard) {
                        showSnackbarWithProgressBar(translateKey("image_saved"))
                    }
                    requireActivity().setResult(Activity.RESULT_OK)
                    requireActivity().onBackPressed()
                } else {
                    launchCropImage(false)
                }
            }
        }

        // Both save paths report success or error through the same two translated messages.
        viewModel.downloadToLocalSuccess.observe(viewLifecycleOwner) {
            if (it) {
                showSnackbarWithProgressBar(translateKey("image_saved"))
            } else {
                showSnackbarWithProgressBar(translateKey("download_complete_with_error"))
            }
        }
        viewModel.downloadFromTickets.observe(viewLifecycleOwner) {
            if (it) {
                showSnackbarWithProgressBar(translateKey("image_saved"))
            } else {
                showSnackbarWithProgressBar(translateKey("download_complete_with_error"))
            }
        }
    }

    /**
     * The previous snackbar is dismissed first, so only one is shown at a time; a null message
     * throws at the assertion.
     */
    private fun showSnackbarWithProgressBar(
        message: String?,
        type: SnackbarCustomWithProgress.SnackbarType = SnackbarCustomWithProgress.SnackbarType.ERROR,
        autoDismiss: Boolean = true
    ) {
        mCustomProgressBar?.dismissSnackbar()
        mCustomProgressBar = SnackbarCustomWithProgress(requireActivity(), type, R.color.lamborghini_gold, message!!)
        mCustomProgressBar?.showSnackbar(autoDismiss)
    }

    /**
     * An index outside galleryModel is ignored; otherwise the image is resolved as in
     * onViewCreated, blurred, and cross-faded over 500 ms unless it comes from the disk cache,
     * where no transition is used.
     */
    private fun loadGalleryBackground(position: Int, dx: Int) {
        Timber.d("loadGalleryBackground(position=%s)", position)
        if (position in galleryModel.indices) {
            val url = if (URLUtil.isValidUrl(galleryModel[position].imageUrl)) galleryModel[position].imageUrl else File(
                requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                galleryModel[position].imageUrl
            ).absolutePath
            Glide.with(this)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .error(R.drawable.image_placeholder)
                .placeholder(R.drawable.image_placeholder)
                .transform(BlurTransformation())
                .transition(
                    DrawableTransitionOptions.with { dataSource, isFirstResource ->
                        when (dataSource) {
                            DataSource.RESOURCE_DISK_CACHE -> null
                            else -> DrawableCrossFadeFactory.Builder(500).build()
                                .build(dataSource, isFirstResource)
                        }
                    }
                )
                .into(object : CustomTarget<Drawable>() {
                    override fun onResourceReady(newDrawable: Drawable, transition: Transition<in Drawable>?) {
                        // The sign of dx picks which of the two stacked background views gets the
                        // new drawable and fades in while the other fades out.
                        when {
                            dx > 0 -> {
                                binding.backgroundGalleryNext.setImageDrawable(newDrawable)
                                crossFade(binding.backgroundGalleryNext, binding.backgroundGallery)
                            }
                            dx < 0 -> {
                                binding.backgroundGallery.setImageDrawable(newDrawable)
                                crossFade(binding.backgroundGallery, binding.backgroundGalleryNext)
                            }
                            else -> {
                                Timber.d("No Scroll ")
                                binding.backgroundGallery.setImageDrawable(newDrawable)
                            }
                        }
                    }
                    // Nothing is released here; the drawable stays on whichever background view
                    // received it.
                    override fun onLoadCleared(placeholder: Drawable?) {
                        // do nothing
                    }
                })
        }
    }

    /**
     * Picks the neighbour in the swipe direction, clamped to the list: with currentPosition 2 and
     * three images, dx > 0 keeps 2 and dx < 0 gives 1.
     */
    private fun changeGalleryBackground(dx: Int) {
        if (isDragging) {
            isDragging = false
            newImagePosition = when {
                dx > 0 -> if (currentPosition < galleryModel.size - 1) currentPosition + 1 else currentPosition // scroll to right
                dx < 0 -> if (currentPosition > 0) currentPosition - 1 else 0 // scroll to left
                else -> newImagePosition
            }
            backgroundPositionLoad = newImagePosition
            loadGalleryBackground(backgroundPositionLoad, dx)
        }
    }

    private fun crossFade(fadeIn: View, fadeOut: View) {
        // Both fades run together for 500 ms, matching Glide's cross-fade.
        fadeIn.animate().alpha(1f).setDuration(500L)
        fadeOut.animate().alpha(0f).setDuration(500L)
    }

    private fun onToolbarMenuItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_delete_photo -> {
                deletePhoto(currentPosition)
                true
            }
            R.id.menu_set_as_cover -> {
                // Only records the URL; nothing is sent until back is pressed.
                newCover = galleryModel[currentPosition].imageUrl
                true
            }
            R.id.menu_save_photo, R.id.menu_download_photo -> {
                editImage = false
                // Below Android 13 the legacy storage permissions are checked; if they are missing
                // a request is issued and nothing is downloaded on this tap.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    if (args.isFromTicketFlow) {
                        if (isStoragePermissionGranted()) viewModel.downloadImageFromTickets(galleryModel[currentPosition].imageUrl)
                    } else {
                        if (isStoragePermissionGranted()) {
                            editImage = false
                            viewModel.downloadImage(galleryModel[currentPosition].imageUrl)
                        }
                    }
                } else requestPermissionLauncherDeletePhoto.launch(Manifest.permission.READ_MEDIA_IMAGES)
                true
            }
            // A remote image is downloaded first and the downloadSuccess observer opens the crop
            // chooser; a local file goes to the crop chooser directly.
            R.id.menu_edit_photo -> {
                editImage = true
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    if (isStoragePermissionGranted()) {
                        val url = galleryModel[currentPosition].imageUrl
                        if (URLUtil.isValidUrl(url)) {
                            viewModel.downloadImage(url)
                        } else launchCropImage(true)
                    }
                } else requestPermissionLauncherDeletePhoto.launch(Manifest.permission.READ_MEDIA_IMAGES)
                true
            }
            else -> false
        }
    }

    /**
     * Clears and rebuilds the menu on each page change; shouldHaveMenu takes precedence over
     * shouldHaveSaveMenu, and dashboard callers lose "set as cover".
     */
    private fun setUpMenu() {
        binding.galleryToolbar.menu.clear()
        if (args.shouldHaveMenu) {
            binding.galleryToolbar.inflateMenu(R.menu.gallery_menu)
            if (args.isFromDashboard) {
                binding.galleryToolbar.menu.removeItem(R.id.menu_set_as_cover)
            }
            binding.galleryToolbar.setOnMenuItemClickListener { menuItem -> onToolbarMenuItemSelected(menuItem) }
        } else if (args.shouldHaveSaveMenu) {
            binding.galleryToolbar.inflateMenu(R.menu.gallery_menu_save)
            binding.galleryToolbar.setOnMenuItemClickListener { menuItem -> onToolbarMenuItemSelected(menuItem) }
        }
    }

    /**
     * Returns false after issuing the permission request, so the caller skips the action.
     */
    private fun isStoragePermissionGranted(): Boolean {
        val writePermission = requireActivity().checkSelfPermission(
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        val readPermission = requireActivity().checkSelfPermission(
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
        return if (writePermission != PackageManager.PERMISSION_GRANTED ||
            readPermission != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                requireActivity(),
                arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ),
                456456
            )
            false
        } else {
            true
        }
    }

    /**
     * Used on Android 13 and later for both save and edit; the ticket flow is checked first and
     * wins even when editImage is true.
     */
    private val requestPermissionLauncherDeletePhoto =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted: Boolean ->
            if (isGranted) {
                if (args.isFromTicketFlow) {
                    viewModel.downloadImageFromTickets(galleryModel[currentPosition].imageUrl)
                } else if (editImage) {
                    val url = galleryModel[currentPosition].imageUrl
                    if (URLUtil.isValidUrl(url)) {
                        viewModel.downloadImage(url)
                    } else {
                        launchCropImage(true)
                    }
                } else {
                    editImage = false
                    viewModel.downloadImage(galleryModel[currentPosition].imageUrl)
                }
            }
        }

    /**
     * Records the URL, then removes the item from both galleryModel and the adapter so their
     * indices stay aligned.
     */
    private fun deletePhoto(position: Int) {
        imagesToRemove.add(galleryModel[position].imageUrl)
        galleryModel.removeAt(position)
        galleryAdapter.removeImage(position)
        // Moves back only when the last item was deleted: with three images, deleting index 2
        // leaves size 2 and currentPosition 1.
        if (position > 0 && position == galleryModel.size) {
            currentPosition = position - 1
        }
        // An empty list outside the dashboard clears any pending cover and closes, so back press
        // publishes only the removals.
        if (galleryModel.isEmpty() && !args.isFromDashboard) {
            newCover = null
            requireActivity().onBackPressed()
        }

        // A dashboard host is told about the first recorded URL and the screen closes, so one
        // delete per visit reaches it.
        if (args.isFromDashboard) {
            (requireActivity() as? GalleryOperationInterface)?.deleteImage(imagesToRemove[0])
            findNavController().navigateUp()
        }
    }

    /**
     * isFile true builds a FileProvider URI for the local file; false uses viewModel.fileImage
     * from the preceding download. Errors are logged only.
     */
    private fun launchCropImage(isFile: Boolean) {
        try {
            val uri = if (isFile) {
                val file = File(
                    requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                    galleryModel[currentPosition].imageUrl
                )
                FileUtils.createFileUriFromFileProvider(
                    requireContext(),
                    file
                )
            } else {
                viewModel.fileImage
            }
            val editIntent = Intent("com.android.camera.action.CROP").apply {
                // The grant flags let the chosen crop app read and write the content URI, which is
                // both input and output, so the crop overwrites the source file.
                flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                setDataAndType(uri, "image/*")
                putExtra("crop", true)
                putExtra("output", uri)
                putExtra("return-data", true)
            }
            val chooser = Intent.createChooser(editIntent, translateKey("edit_photo"))
            cropImageRequest.launch(chooser)
        } catch (e: ActivityNotFoundException) {
            Timber.e(e.localizedMessage)
        } catch (e: Exception) {
            Timber.e(e.localizedMessage)
        }
    }

    /**
     * Key constants; NEW_COVER and PICTURES_TO_REMOVE are the SavedStateHandle keys written on
     * back press.
     */
    companion object {
        const val NEW_COVER = "NEW_COVER"
        const val PICTURES = "pictures"
        const val PICTURES_TO_REMOVE = "PICTURES_TO_REMOVE"
        const val START_POSITION = "startPosition"
        const val IS_FROM_TICKET_FLOW = "isFromTicketFlow"
        const val IS_FROM_DASHBOARD = "isFromDashboard"
        const val SHOULD_HAVE_MENU = "shouldHaveMenu"
        const val SHOULD_HAVE_SAVE_MENU = "shouldHaveSaveMenu"
        const val SHOW_DOT_WITH_ONE_ITEM = "showDotWithOneItem"
    }
}
