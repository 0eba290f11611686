/*
 * Lets the user prove they own a car by attaching a document and choosing an ownership start date.
 * The document can be a camera photo or an image or PDF picked in the system document picker. Both
 * result callbacks write the file's uri and name into the activity-scoped AddCarViewModel, replace
 * the placeholder with a preview, and call enableDisableUploadButton, which shows the proceed
 * button only while a document is loaded. Proceeding stores the preview's bitmap in the view model
 * and navigates to the application summary. The camera path needs the camera permission, which is
 * requested on resume and again before capture.
 */
package qualaza.lamborghini.ui.addcar

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import qualaza.lamborghini.R
import qualaza.lamborghini.core.utils.DateUtils
import qualaza.lamborghini.core.utils.FileUtils
import qualaza.lamborghini.core.utils.GraphicUtils
import qualaza.lamborghini.core.utils.isCameraPermissionGranted
import qualaza.lamborghini.core.utils.requestCameraPermission
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.FragmentAddCarConfirmOwnershipBinding
import qualaza.lamborghini.features.board_diaries.bd_list.BoardDiariesFilterFragment
import qualaza.lamborghini.widgets.DatePickerFragment
import qualaza.lamborghini.widgets.dialog.FullScreenDialog
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.util.Calendar

@AndroidEntryPoint
class AddCarConfirmOwnershipFragment : Hilt_AddCarConfirmOwnershipFragment() {

    /**
     * Set to null in onDestroyView; reading binding after that fails in checkNotNull with
     * IllegalStateException.
     */
    private var _binding: FragmentAddCarConfirmOwnershipBinding? = null
    private var tempDialog: DialogInterface? = null

    private val binding get() = checkNotNull(_binding)
    /**
     * Scoped to the host activity, so the uri, file name, start date and bitmap set here outlive
     * this fragment's view.
     */
    private val viewModel: AddCarViewModel by activityViewModels()
    private val datePicker = DatePickerFragment.newInstance(setMaxDate = true, setMinDate = false, maxDaysNumber = 0)
    /**
     * Only year, month and day are set on this shared instance, so the time of day stays at the
     * moment the fragment was created.
     */
    private val calendar = Calendar.getInstance()

    /**
     * Only RESULT_OK with a non-null data uri counts as a picked document; a cancel or a missing
     * uri hides the preview and the proceed button.
     */
    private val documentUpload = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val uri: Uri? = result.data?.data
            uri?.let {
                tempDialog?.dismiss()
                enableDisableUploadButton(true)
                // The PDF flag chooses the preview: a PDF gets a rendered thumbnail, and an image
                // is loaded straight from its uri.
                viewModel.isUploadPdf = GraphicUtils.isPdf(it, requireContext().contentResolver)
                binding.imgPlusBlack.visibility = View.INVISIBLE
                binding.txtUploadImage.visibility = View.INVISIBLE
                binding.layoutDocUploaded.visibility = View.VISIBLE
                if (viewModel.isUploadPdf) {
                    GraphicUtils.setPdfThumbnail(it, binding.imgDocPreview)
                } else {
                    binding.imgDocPreview.setImageURI(it)
                }
                // Stored as an empty string when neither a display name nor a path segment could
                // be found.
                viewModel.uploadedFileName = it.getFileName().orEmpty()
                viewModel.uri = it

            } ?: enableDisableUploadButton(false)
        } else {
            enableDisableUploadButton(false)
        }
    }

    /**
     * The camera writes into viewModel.uri, prepared in captureFromCamera, and returns only a
     * success flag; false, for example on cancel, hides the preview and the proceed button.
     */
    private val takePhotoIntent =
        registerForActivityResult(ActivityResultContracts.TakePicture()) { result ->
            enableDisableUploadButton(result)
            if (result) {
                tempDialog?.dismiss()
                // ImageView skips setImageURI when given the same uri again, and every capture
                // reuses one file name, so clearing first forces the new photo to load.
                binding.imgDocPreview.setImageURI(null)
                binding.imgDocPreview.setImageURI(viewModel.uri)
                // Camera photos always use the fixed temporary name, not a name from the content
                // resolver.
                viewModel.uploadedFileName = viewModel.tempFileName
                binding.imgPlusBlack.visibility = View.INVISIBLE
                binding.txtUploadImage.visibility = View.INVISIBLE
                binding.layoutDocUploaded.visibility = View.VISIBLE
            }
        }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setScreenView("addcar", "add_car_confirm_ownership")
        _binding = FragmentAddCarConfirmOwnershipBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Runs after onViewCreated each time the view is built, so a recreated view starts with no
     * preview and no proceed button, even if the view model still holds a uri.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        enableDisableUploadButton(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.imgPlusBlack.visibility = View.VISIBLE
        binding.txtUploadImage.label = ("upload_certificate")
        binding.txtDocTitle.label = ("your_ownership_title")
        binding.txtNeedHelp.label = ("document_like")

        binding.txtNeedHelp.setOnClickListener {
            openDialog()
        }

        binding.layoutUpload.setOnClickListener {
            openPickDocumentDialog()
        }

        binding.toolbar.setOnNavigationIconClickListener {
            // Pops back to the VIN entry screen, dropping any screens above it; false keeps the
            // VIN screen itself on the stack.
            findNavController().popBackStack(R.id.addCarInsertVinFragment, false)
        }

        arrayOf(
            binding.imgCalendar,
            binding.etInsertStartOwnership
        ).forEach {
            // Runs at every view creation, so a previously chosen start date is cleared whenever
            // the view is rebuilt.
            viewModel.startDate = null

            it.setOnClickListener {
                // Each click replaces the picker's callback; the single picker instance is shared
                // by both views.
                datePicker.setCallBack { _, year, monthOfYear, dayOfMonth ->
                    calendar.set(year, monthOfYear, dayOfMonth)
                    // Months arrive zero-based and Calendar uses the same scale, so picking 5
                    // March passes (year, 2, 5) unchanged.
                    viewModel.startDate = calendar.time
                    datePicker.dismiss()
                    binding.etInsertStartOwnership.setText(DateUtils.formatTimeToFullMonthName(viewModel.startDate?.time))
                }
                datePicker.show(
                    childFragmentManager,
                    BoardDiariesFilterFragment::class.java.name + "_datePicker"
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Asks again on every resume while the permission is not granted, so a denial is followed
        // by a new request next time.
        if (!requireActivity().isCameraPermissionGranted()) requireActivity().requestCameraPermission()
    }

    private fun openPickDocumentDialog() {
        val builder = AlertDialog.Builder(requireContext())
        builder.apply {
            setTitle(translateKey("add_car_type_upload_desc"))

            val options = arrayOf(
                translateKey("add_car_type_upload_choose_camera"),
                translateKey("add_car_type_upload_choose_gallery")
            )

            // The index follows the order of options: 0 is the camera and 1 is the gallery. With
            // the permission denied, option 0 only requests it, and the user must choose the
            // camera again afterwards.
            setItems(options) { _, which ->
                when (which) {
                    0 -> {
                        if (ContextCompat.checkSelfPermission(
                                requireContext(),
                                Manifest.permission.CAMERA
                            ) == PackageManager.PERMISSION_DENIED
                        ) {
                            requireActivity().requestCameraPermission()
                        } else captureFromCamera()
                    }
                    1 -> captureFromGallery()
                }
            }
            show()
        }
    }

    private fun openDialog() {
        FullScreenDialog.Builder(requireContext())
            .setActivity(requireActivity())
            .setTitle("own_certificate")
            .setSubtitle(translateKey("own_certificate_description"))
            .setToolbar()
            .setToolbarOnClick {
                findNavController().popBackStack(R.id.addCarConfirmOwnershipFragment, false)
            }.create().show()
        FullScreenDialog.dismissView = true
    }

    private fun captureFromGallery() {
        try {
            val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
                addCategory(Intent.CATEGORY_OPENABLE)
                type = "*/*"
                putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/*", "application/pdf"))
            }
            documentUpload.launch(intent)
        } catch (e: java.lang.Exception) {
            Toast.makeText(requireContext(), translateKey("GENERIC_ERROR"), Toast.LENGTH_SHORT)
                .show()
        }
    }

    private fun captureFromCamera() {
        if (requireActivity().isCameraPermissionGranted()) {
            // Every capture reuses the same name, so each new photo replaces the last one; the old
            // file is deleted and a new empty one is created for the camera app to write into.
            val photoFile = File(requireContext().externalCacheDir, viewModel.tempFileName)
            if (photoFile.exists()) photoFile.delete()
            viewModel.uri =
                FileUtils.createFileUriFromFileProvider(requireContext(), photoFile)
            photoFile.createNewFile()
            takePhotoIntent.launch(viewModel.uri)
        } else {
            requireActivity().requestCameraPermission()
        }
    }

    /**
     * Also switches the proceed button. INVISIBLE rather than GONE keeps the layout space of the
     * hidden views.
     */
    private fun enableDisableUploadButton(isPhotoLoaded: Boolean) {
        enableDisableForwardButton(isPhotoLoaded)
        if (isPhotoLoaded) {
            binding.imgPlusBlack.visibility = View.INVISIBLE
            binding.imgDocPreview.visibility = View.VISIBLE
        } else {
            binding.imgPlusBlack.visibility = View.VISIBLE
            binding.imgDocPreview.visibility = View.INVISIBLE
        }
    }

    private fun enableDisableForwardButton(isActive: Boolean) {
        if (isActive) {
            binding.layBtnProceed.visibility = View.VISIBLE
            // The listener is set again on each enable call; it reads the bitmap at click time, so
            // it uses whichever document the preview shows at that moment.
            binding.btnProceed.setOnClickListener {
                viewModel.docBitmap = (binding.imgDocPreview.drawable as BitmapDrawable).bitmap
                val action =
                    AddCarConfirmOwnershipFragmentDirections.actionAddCarConfirmOwnershipFragmentToAddCarApplicationSummaryFragment()
                findNavController().navigate(action)
            }
        } else binding.layBtnProceed.visibility = View.GONE
    }

    // Uses the display name from the content resolver, otherwise the last segment of the path.
    @SuppressLint("Range")
    private fun Uri.getFileName(): String? {
        // Example: a content uri whose display name is "deed.pdf" returns "deed.pdf"; a file uri
        // with path /storage/x/photo.jpg falls back to "photo.jpg"; a path with no slash is
        // returned whole.
        var result: String? = null
        if (scheme == "content") {
            requireContext().contentResolver.query(this, null, null, null, null).use { cursor ->
                if (cursor != null && cursor.moveToFirst()) {
                    result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME))
                }
            }
        }
        if (result == null) {
            result = path
            val cut = result?.lastIndexOf('/')
            if (cut != -1) {
                result = cut?.plus(1)?.let { result?.substring(it) }
            }
        }
        return result
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
