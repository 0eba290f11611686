/*
 * Shows a preview of up to three images from the app's external pictures folder in fixed slots,
 * with an optional placeholder for adding a photo. The host must call one of the two init
 * overloads after the view exists, because both read the binding and end in showPhotos, which lays
 * out the slots. A placeholder tap opens a dialog to pick from the system gallery or take a camera
 * photo; either result is saved as a new file, and its folder-relative path is published on the
 * back stack saved state under "photoToAdd". Tapping a slot navigates to gallery_show_graph with
 * all paths. That graph can send back files to delete (PICTURES_TO_REMOVE, deleted in
 * onDestroyView) and a new cover (NEW_COVER, which redraws).
 */
package qualaza.lamborghini.features.memories.gallery

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey
import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.ownership.vehicle.CarModel
import qualaza.lamborghini.core.utils.Event
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.FragmentGalleryBinding
import qualaza.lamborghini.widgets.common.LamboFragment
import java.io.File
import java.io.FileOutputStream
import timber.log.Timber

/**
 * Must not clash with any other view id inside galleryLayout, because hidePlaceholder finds the
 * placeholder by this id.
 */
private const val PLACEHOLDER_ID = 982

class GalleryFragment : LamboFragment() {
    companion object {
        /**
         * Back stack saved state key for a list of file names to delete once this view is
         * destroyed.
         */
        const val PICTURES_TO_REMOVE = "PICTURES_TO_REMOVE"
        /**
         * Back stack saved state key for the file name of the newly chosen cover.
         */
        const val NEW_COVER = "NEW_COVER"
    }

    private var _binding: FragmentGalleryBinding? = null

    // This property is only valid between onCreateView and onDestroyView.
    private val binding get() = _binding!!

    /**
     * Set by both init overloads and by a NEW_COVER result; readable from outside but only written
     * here.
     */
    var cover: String? = null
        private set
    private var addPhotoEnabled = false
    private var shouldHaveMenu = true

    /**
     * Paths relative to the external pictures directory; loadImage and startTransition both read
     * this list.
     */
    private val photoToShow: MutableList<String> = mutableListOf()
    private var photoPrefix = ""
    private var folderToSavePhotos: String? = null
    /**
     * Set only by the first init overload; it picks the placeholder layout and is part of new temp
     * file names.
     */
    private var numberOfPhotos: Int = 0
    /**
     * The file the camera writes into; it exists between launching the camera and its result.
     */
    private var imageToSave: File? = null
    private val picsToRemoveOnExit = mutableListOf<String>()

    private var carModel: CarModel = CarModel.URUS

    private val intentChoosePhoto =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.data?.let { uri ->
                    try {
                        // A null stream from the resolver skips the copy, so nothing is added.
                        requireContext().contentResolver.openInputStream(uri)?.use { inputStream ->
                            val file = createImageFile()
                            try {
                                // A failed copy deletes the partial file, and the rethrow reaches
                                // the outer catch, which only logs.
                                FileOutputStream(file).use { fos -> fos.write(inputStream.readBytes()) }
                            } catch (e: Exception) {
                                file.delete()
                                throw e
                            }
                            addPhoto(file.name)
                        }
                    } catch (e: Exception) {
                        Timber.e(e.localizedMessage)
                    }
                }
            }
        }

    private val intentTakePicture =
        registerForActivityResult(ActivityResultContracts.TakePicture()) { isImageCaptured ->
            if (isImageCaptured && imageToSave != null) {
                imageToSave?.let {
                    addPhoto(it.name)
                    imageToSave = null
                }
            } else {
                imageToSave?.delete()
            }
        }

    private fun addPhoto(imageName: String) {
        // The value is a path relative to the pictures directory, e.g. folder "car1" and file
        // "img_2123.jpg" give "car1/img_2123.jpg", the form loadImage reads.
        findNavController().currentBackStackEntry?.savedStateHandle
            ?.getLiveData<Event<String>>("photoToAdd")
            ?.let {
                it.value = Event("$folderToSavePhotos/$imageName")
            }
    }

    private val requestCameraPermission =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                intentToTakePhotoFromCamera()
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setScreenView("memories", "gallery")

        _binding = FragmentGalleryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Files are deleted only here, when the view goes away, so the preview can still show them
        // until then; names are resolved against the external pictures directory.
        picsToRemoveOnExit.forEach {
            File(
                requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                it
            ).delete()
        }
        picsToRemoveOnExit.clear()
        super.onDestroyView()
        // Cleared after super so the binding stays valid through the deletes above; calling init
        // after this point throws.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        FirebaseUtils.sendDynamicAction("open_gallery")

        // Both observers use viewLifecycleOwner, so they stop at onDestroyView and are added again
        // if the view is recreated.
        findNavController().currentBackStackEntry?.savedStateHandle
            ?.getLiveData<Event<List<String>>>(PICTURES_TO_REMOVE)
            ?.observe(viewLifecycleOwner) { pictures ->
                pictures.getContentIfNotHandled()?.let {
                    picsToRemoveOnExit.addAll(it)
                }
            }

        findNavController().currentBackStackEntry?.savedStateHandle
            ?.getLiveData<Event<String>>(NEW_COVER)
            ?.observe(viewLifecycleOwner) { cover ->
                cover.getContentIfNotHandled()?.let {
                    this.cover = it
                    // Redraws from the current photoToShow list, as a new cover changes no list
                    // content here.
                    showPhotos(photoToShow)
                }
            }

        binding.topImage.setOnClickListener {
            // The positions 0, 1 and 2 match the slots that showPhotos fills with photos[0],
            // photos[1] and photos[2].
            startTransition(it, 0)
        }
        binding.bottomImageLeft.setOnClickListener {
            startTransition(it, 1)
        }
        binding.bottomImageRight.setOnClickListener {
            startTransition(it, 2)
        }
    }

    /**
     * Must be called between onCreateView and onDestroyView. It is the only overload that sets the
     * folder used for new files, which createImageFile requires.
     */
    fun init(
        addPhotoEnabled: Boolean,
        photoToShow: List<String>?,
        currentlyCover: String,
        folderToSavePhotos: String,
        prefix: String,
        carModel: CarModel,
    ) {
        this.carModel = carModel
        this.addPhotoEnabled = addPhotoEnabled
        // A null list keeps the earlier photos and count, yet the height below is still computed
        // from the null argument, and showPhotos(null) changes nothing.
        photoToShow?.let {
            this.photoToShow.clear()
            this.photoToShow.addAll(it)
            numberOfPhotos = it.size
        }
        photoPrefix = prefix
        this.folderToSavePhotos = folderToSavePhotos
        this.cover = currentlyCover
        val gl = binding.galleryLayout
        val layoutParams = binding.galleryLayout.layoutParams
        layoutParams.height = resources.getDimension(
            if (photoToShow.isNullOrEmpty()) {
                R.dimen.gallery_module_height_empty
            } else {
                R.dimen.gallery_module_height
            }
        ).toInt()
        gl.layoutParams = layoutParams

        showPhotos(photoToShow)
    }

    /**
     * Clears the list every time, even when photoToShow is null, and leaves addPhotoEnabled, the
     * folder and numberOfPhotos as they were.
     */
    fun init(
        photoToShow: List<String>?,
        currentlyCover: String,
        shouldHaveMenu: Boolean
    ) {
        this.photoToShow.clear()
        photoToShow?.let {
            this.photoToShow.addAll(it)
        }
        cover = currentlyCover
        val gl = binding.galleryLayout
        val layoutParams = binding.galleryLayout.layoutParams
        layoutParams.height = resources.getDimension(
            if ((photoToShow?.size ?: 0) < 2) {
                R.dimen.gallery_module_height_empty
            } else {
                R.dimen.gallery_module_height
            }
        ).toInt()
        gl.layoutParams = layoutParams

        showPhotos(photoToShow)
        // Set after showPhotos because it is read only when a slot is tapped, in startTransition.
        this.shouldHaveMenu = shouldHaveMenu
    }

    private fun showAlertDialogToSelectImage() {
        val alertBuilder = AlertDialog.Builder(
            requireContext()
        )
        alertBuilder.setTitle(translateKey("select_action"))

        alertBuilder.setItems(
            arrayOf(
                translateKey("choose_photo"),
                translateKey("take_photo")
            )
        ) { _, pos ->
            when (pos) {
                // The index follows the order of the items array: 0 chooses a photo, 1 takes one.
                0 -> choosePhotoFromGallery()
                1 -> {
                    if (ContextCompat.checkSelfPermission(
                            requireContext(),
                            Manifest.permission.CAMERA
                        ) == PackageManager.PERMISSION_DENIED
                    ) {
                        requestCameraPermission.launch(Manifest.permission.CAMERA)
                    } else {
                        intentToTakePhotoFromCamera()
                    }
                }
            }
        }
        alertBuilder.show()
    }

    private fun choosePhotoFromGallery() {
        val galleryIntent = Intent(
            Intent.ACTION_PICK,
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        )
        intentChoosePhoto.launch(galleryIntent)
    }

    private fun createImageFile(): File {
        // Throws if folderToSavePhotos was never set; both callers catch the exception and log it.
        val storageDir = File(requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES), folderToSavePhotos!!)
        storageDir.mkdirs()

        // createTempFile puts random digits between prefix and suffix, so file names stay unique
        // even when numberOfPhotos has not changed.
        return File.createTempFile("img_${numberOfPhotos}", ".jpg", storageDir)
    }

    private fun intentToTakePhotoFromCamera() {
        try {
            imageToSave = createImageFile()
            // The authority must match a FileProvider declared with the package name plus
            // ".provider", or getUriForFile throws into the catch below.
            val photoURI = FileProvider.getUriForFile(
                requireContext(),
                requireContext().applicationContext.packageName + ".provider",
                imageToSave!!
            )
            intentTakePicture.launch(photoURI)
        } catch (ex: Exception) {
            imageToSave?.delete()
            Timber.e("DashboardActivity ;: intentToTakePhoto exception %s", ex.localizedMessage)
        }
    }

    /**
     * The placeholder takes over the replaced slot's layout params and child index, so it sits
     * exactly where the slot was.
     */
    private fun showPlaceholder(viewToReplace: View?) {
        viewToReplace?.let {
            val inflater = LayoutInflater.from(requireContext())
            val placeHolder = inflater.inflate(getPlaceHolderLayout(), binding.galleryLayout, false).apply {
                layoutParams = viewToReplace.layoutParams
                // fixed id used to find the placeholder again in hidePlaceholder
                id = PLACEHOLDER_ID
                if (addPhotoEnabled) {
                    setOnClickListener {
                        showAlertDialogToSelectImage()
                    }
                }
            }
            val index = binding.galleryLayout.indexOfChild(viewToReplace)
            // A view that is not a direct child of galleryLayout, e.g. one already replaced, is
            // left alone.
            if (index != -1) {
                binding.galleryLayout.removeViewAt(index)
                binding.galleryLayout.addView(placeHolder, index)
            }
        }
    }

    private fun hidePlaceholder(viewToInsert: View) {
        val placeHolder = binding.galleryLayout.findViewById<View>(PLACEHOLDER_ID)
        // Acts only when the slot is currently swapped out and a placeholder exists; otherwise
        // calling it is a no-op.
        if (binding.galleryLayout.indexOfChild(viewToInsert) == -1 && placeHolder != null) {
            viewToInsert.layoutParams = placeHolder.layoutParams
            val index = binding.galleryLayout.indexOfChild(placeHolder)
            binding.galleryLayout.removeViewAt(index)
            binding.galleryLayout.addView(viewToInsert, index)
        }
    }

    private fun showPhotoIndicator() {
        binding.tvNumberOfImages.visibility = View.VISIBLE
        binding.photoNumberBg.visibility = View.VISIBLE
        binding.photoNumberIcon.visibility = View.VISIBLE
    }

    private fun hidePhotoIndicator() {
        binding.tvNumberOfImages.visibility = View.INVISIBLE
        binding.photoNumberBg.visibility = View.INVISIBLE
        binding.photoNumberIcon.visibility = View.INVISIBLE
    }

    /**
     * Clears the icon's old bottom and end constraints, then pins it to the bottom-end corner of
     * galleryLayout.
     */
    private fun movePhotoIndicator() {
        with(binding.photoNumberIcon) {
            (layoutParams as ConstraintLayout.LayoutParams).apply {
                bottomToBottom = ConstraintLayout.LayoutParams.UNSET
                endToEnd = ConstraintLayout.LayoutParams.UNSET
                endToStart = ConstraintLayout.LayoutParams.UNSET
                layoutParams = this
                bottomToBottom = binding.galleryLayout.id
                endToEnd = binding.galleryLayout.id
                layoutParams = this
            }
        }
    }

    /**
     * Cases by count when adding is enabled: 0 puts the placeholder in the top slot, 1 in the
     * bottom-left slot, and 2 or more in the bottom-right slot. Each case first calls
     * hidePlaceholder on the other slots, so whichever slot held the earlier placeholder gets its
     * view back before a new one is shown.
     */
    private fun showPhotos(photos: List<String>?) {
        photos?.let {
            binding.tvNumberOfImages.text = it.size.toString()
            when (it.size) {
                0 -> {
                    binding.bottomImageLeft.visibility = View.GONE
                    binding.bottomImageRight.visibility = View.GONE

                    if (addPhotoEnabled) {
                        hidePlaceholder(binding.bottomImageRight)
                        hidePlaceholder(binding.bottomImageLeft)
                        showPlaceholder(binding.topImage)
                    }

                    hidePhotoIndicator()
                }

                1 -> {
                    binding.bottomImageRight.visibility = View.GONE

                    if (addPhotoEnabled) {
                        binding.bottomImageLeft.visibility = View.VISIBLE
                        hidePlaceholder(binding.topImage)
                        hidePlaceholder(binding.bottomImageRight)
                        showPlaceholder(binding.bottomImageLeft)
                    } else {
                        binding.bottomImageLeft.visibility = View.GONE
                    }

                    hidePhotoIndicator()

                    loadImage(photos[0], binding.topImage)
                }

                2 -> {
                    binding.bottomImageLeft.visibility = View.VISIBLE
                    if (addPhotoEnabled) {
                        binding.bottomImageRight.visibility = View.VISIBLE
                        hidePlaceholder(binding.topImage)
                        hidePlaceholder(binding.bottomImageLeft)
                        showPlaceholder(binding.bottomImageRight)
                    } else {
                        binding.bottomImageRight.visibility = View.GONE
                    }

                    hidePhotoIndicator()

                    loadImage(photos[0], binding.topImage)
                    loadImage(photos[1], binding.bottomImageLeft)
                }

                else -> {
                    binding.bottomImageLeft.visibility = View.VISIBLE
                    binding.bottomImageRight.visibility = View.VISIBLE
                    if (addPhotoEnabled) {
                        hidePlaceholder(binding.topImage)
                        hidePlaceholder(binding.bottomImageLeft)
                        showPlaceholder(binding.bottomImageRight)
                        if (it.size >= 3) showPhotoIndicator()
                    } else {
                        loadImage(photos[2], binding.bottomImageRight)
                        hidePhotoIndicator()
                        movePhotoIndicator()
                    }

                    loadImage(photos[0], binding.topImage)
                    loadImage(photos[1], binding.bottomImageLeft)

                    if (it.size > 3) showPhotoIndicator()
                }
            }
        }
    }

    /**
     * Paths are resolved against the external pictures directory, as for file deletion in
     * onDestroyView.
     */
    private fun loadImage(image: String, imageView: ImageView) {
        val file = File(
            requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES),
            image
        )
        Glide.with(requireContext())
            .load(file)
            .apply(
                RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .signature(ObjectKey(file.lastModified())) // invalidates the cached image when the file changes
                    .centerCrop()
            )
            .into(imageView)
    }

    /**
     * The tapped view is the shared element under the gallery_module_transition name, and the
     * argument keys match those in GalleryActivity.newIntent.
     */
    private fun startTransition(view: View, position: Int) {
        val extras = FragmentNavigatorExtras(
            view to getString(R.string.gallery_module_transition)
        )

        findNavController().navigate(
            R.id.gallery_show_graph,
            Bundle().apply {
                // Every path, not just the three previews, is passed as a PHOTO item with id 0, so
                // the viewer can page through all of them.
                putParcelableArray("pictures", photoToShow.map { GalleryImage(it, 0, GalleryImageType.PHOTO) }.toTypedArray())
                putInt("startPosition", position)
                // Exactly one of the two menu flags is set; the other key is absent rather than
                // false.
                if (shouldHaveMenu) {
                    putBoolean("shouldHaveMenu", true)
                } else {
                    putBoolean("shouldHaveSaveMenu", true)
                }
                putBoolean("isFromDashboard", false)
            },
            null,
            extras
        )
    }

    /**
     * Based on numberOfPhotos from the first init overload, not on the list size showPhotos
     * receives.
     */
    private fun getPlaceHolderLayout() =
        when (numberOfPhotos) {
            0 -> {
                R.layout.gallery_memories_placeholder
            }

            1 -> R.layout.gallery_memories_placeholder_with_one_photo
            else -> R.layout.gallery_memories_placeholder_with_more_photos
        }
}
