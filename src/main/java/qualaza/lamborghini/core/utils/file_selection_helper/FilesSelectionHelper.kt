/*
 * Runs a file-picking flow from a Fragment. The fluent setters fill a Configuration.
 * startSelectionFlow stores the result callback and then either shows a chooser dialog or opens
 * the camera, the image picker or the document picker directly. Each path ends in one of the
 * activity-result launchers registered at construction. Picked content is copied into temporary
 * files on the fragment's lifecycleScope, wrapped as RichFile and handed to validateSelection.
 * validateSelection drops files over the size limit, reports any drop through the snackbar-builder
 * callback, and passes the rest to onFilesSelected, with an empty list on cancel or failure.
 */
package qualaza.lamborghini.core.utils.file_selection_helper

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.ClipData
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.MediaStore
import android.provider.OpenableColumns
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import qualaza.lamborghini.R
import qualaza.lamborghini.core.utils.GraphicUtils
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.widgets.common.SnackbarCustomWithProgress
import java.io.File
import java.io.FileOutputStream
import java.util.Date
import kotlinx.coroutines.launch

/**
 * The launchers call registerForActivityResult in property initializers, so an instance must be
 * created while the fragment is being set up, before it is started; registering later makes
 * AndroidX throw.
 */
class FilesSelectionHelper(private val fragment: Fragment) {

    // region External callback definitions

    /**
     * This method is called to know when the files elaboration begins.
     */
    internal var onFilesElaborationStarted: (() -> Unit)? = null

    /**
     * This method is called when one or more selected files shall be discarded for exceeding the set max file size.
     */
    private var onFilesExceedingSizeLimitDetected: ((snackBarBuilder: (String) -> SnackbarCustomWithProgress) -> Unit)? = null

    /**
     * This method is called when the files selection has been done.
     */
    private var onFilesSelected: ((selectionList: List<RichFile>) -> Unit)? = null

    // endregion

    internal val configuration = Configuration()

    /**
     * Holds the temp file handed to the camera in takePicture. It stays set while the camera is
     * open and is cleared once the result is handled, so it ties one camera result to one launch.
     */
    internal var pictureTakenFromCamera: File? = null

    /**
     * This is read on every use, so any call made before the fragment is attached fails inside
     * requireContext.
     */
    internal val context get() = fragment.requireContext()!!

    /**
     * Collects the URI of each ClipData item in order. A null clipData gives an empty list, which
     * the gallery path then replaces with the single data URI.
     */
    internal fun getUrisFromClipData(clipData: ClipData?): List<Uri> {
        val list = mutableListOf<Uri>()
        if (clipData != null)
            for (i in 0 until clipData.itemCount) {
                list.add(clipData.getItemAt(i).uri)
            }
        return list
    }

    /**
     * Routes by content type: PDFs are copied byte for byte, and anything else is treated as an
     * image and processed by elaborateRawImage. A null result means no file could be made, and the
     * callers then leave that URI out.
     */
    internal suspend fun getFileFromUri(uri: Uri): File? {
        val contentResolver = context.contentResolver
        return if (GraphicUtils.isPdf(uri, contentResolver))
            elaborateRawPdf(uri)
        else
            elaborateRawImage(uri)
    }

    /**
     * Compares each file's getBase64Size with maxFileSize, and with no limit set, Int.MAX_VALUE
     * lets everything through. For example, setMaxFileSize(2.0) stores 2_000_000. A file sized
     * 2_000_001 is then dropped, the size callback receives the snackbar builder, and the
     * remaining files still reach onFilesSelected.
     */
    internal fun validateSelection(files: List<RichFile>) {
        val validFiles = files.filter { it.getBase64Size() <= (configuration.maxFileSize ?: Int.MAX_VALUE)}
        if (validFiles.size != files.size) {
            onFilesExceedingSizeLimitDetected?.invoke(errorSnackBarBuilder)
        }
        onFilesSelected?.invoke(validFiles)
    }

    // region Callback methods

    private val errorSnackBarBuilder: ((String) -> SnackbarCustomWithProgress) by lazy {
        { errorMessage ->
            SnackbarCustomWithProgress(
                context,
                SnackbarCustomWithProgress.SnackbarType.CLASSIC,
                context.resources.getColor(R.color.expired_red, null),
                errorMessage
            )
        }
    }

    /**
     * Gallery result. Files are built inside a coroutine because getFileFromUri suspends, and
     * onFilesElaborationStarted fires before that work begins. A cancelled pick still reports an
     * empty selection rather than nothing.
     */
    private val choosePhotoActivityResultLauncher =
        fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                onFilesElaborationStarted?.invoke()
                fragment.lifecycleScope.launch {
                    val data = it.data
                    // When selection is not SINGLE, clipData is read; a single pick that arrives
                    // without clipData is read from data. URIs that fail to become files are
                    // skipped by mapNotNull, not reported.
                    if (configuration.imagesSelectionMethod != SelectionMethod.SINGLE)
                        validateSelection(getUrisFromClipData(data?.clipData).ifEmpty { listOfNotNull(data?.data) }.mapNotNull { uri ->
                            getFileFromUri(uri)?.let { RichFile(it) }
                        })
                    else {
                        // In SINGLE mode, a missing intent, a missing URI and a failed copy each
                        // end with an empty list, so the caller gets an answer in every branch.
                        if (data == null) {
                            validateSelection(listOf())
                            return@launch
                        }
                        val uri = data.data
                        if (uri == null) {
                            validateSelection(listOf())
                            return@launch
                        }
                        getFileFromUri(uri)?.let {
                            validateSelection(listOf(RichFile(it)))
                        } ?: validateSelection(listOf())
                    }
                }
            } else
                validateSelection(listOf())
        }

    /**
     * Document result. clipData is read only when selection is not SINGLE and no single data URI
     * came back, so a one-item pick in MULTIPLE mode goes through the data branch. If both data
     * and clipData are null, the result is an empty selection.
     */
    private val chooseDocumentActivityResultLauncher =
        fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                onFilesElaborationStarted?.invoke()
                fragment.lifecycleScope.launch {
                    if (configuration.documentsSelectionMethod != SelectionMethod.SINGLE &&
                        it.data?.data == null
                    )
                        validateSelection(getUrisFromClipData(it.data?.clipData).mapNotNull { uri ->
                            getFileFromUri(uri)?.let { RichFile(it) }
                        })
                    else
                        it.data?.data?.let { uri -> getFileFromUri(uri)}?.let { file -> validateSelection(listOf(RichFile(file))) }
                        ?: validateSelection(listOf())
                }
            } else
                validateSelection(listOf())
        }

    /**
     * This request is launched only when cameraPermissionCheck finds the permission denied. A
     * refusal ends the flow with an empty selection.
     */
    private val requestCameraPermissionResultLauncher =
        fragment.registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            if (it)
                takePicture()
            else
                validateSelection(listOf())
        }

    /**
     * Camera result. The camera wrote into pictureTakenFromCamera through its FileProvider URI. On
     * failure, or with no pending file, the empty list is sent and the temp file is deleted. On
     * success the file is passed to resizeImageAlreadyStoredInFile with maxImagesResolution before
     * delivery. The field is cleared in both branches so a later result cannot pick up the old
     * file.
     */
    private val takePictureActivityResultLauncher =
        fragment.registerForActivityResult(ActivityResultContracts.TakePicture()) { success ->
            fragment.lifecycleScope.launch {
                if (pictureTakenFromCamera == null || !success) {
                    validateSelection(listOf())
                    pictureTakenFromCamera?.delete()
                    pictureTakenFromCamera = null
                } else {
                    onFilesElaborationStarted?.invoke()
                    GraphicUtils.resizeImageAlreadyStoredInFile(
                        pictureTakenFromCamera!!,
                        configuration.maxImagesResolution
                    )
                    validateSelection(listOf(RichFile(pictureTakenFromCamera!!)))
                    pictureTakenFromCamera = null
                }
            }
        }

    // endregion

    // region Fluent setters

    fun allowDocumentsSelection(selectionMethod: SelectionMethod): FilesSelectionHelper {
        // Each setter switches an option on and returns this for chaining. Calling one twice keeps
        // the last selection method given.
        configuration.documentsAllowed = true
        configuration.documentsSelectionMethod = selectionMethod
        return this
    }

    fun allowImagesSelection(selectionMethod: SelectionMethod): FilesSelectionHelper {
        configuration.imagesAllowed = true
        configuration.imagesSelectionMethod = selectionMethod
        return this
    }

    fun allowPicturesFromCamera(): FilesSelectionHelper {
        configuration.picturesAllowed = true
        return this
    }

    /**
     * Scales the Double by one million and truncates with toInt: 1.5 becomes 1_500_000, and
     * 0.0000005 becomes 0.
     */
    fun setMaxFileSize(maxSize: Double): FilesSelectionHelper {
        configuration.maxFileSize = (maxSize * 1_000_000).toInt()
        return this
    }

    /**
     * The value, null included, is passed unchanged to GraphicUtils each time an image is
     * processed. Changing it therefore affects only results handled afterwards.
     */
    fun setMaxImagesResolution(maxResolution: Int?): FilesSelectionHelper {
        configuration.maxImagesResolution = maxResolution
        return this
    }

    fun setOnFilesElaborationStarted(
        onFilesElaborationStarted: () -> Unit
    ): FilesSelectionHelper {
        this.onFilesElaborationStarted = onFilesElaborationStarted
        return this
    }

    fun setOnFilesExceedingSizeLimitDetected(
        onFilesExceedingSizeLimitDetected: ((snackBarBuilder: (String) -> SnackbarCustomWithProgress) -> Unit)
    ): FilesSelectionHelper {
        this.onFilesExceedingSizeLimitDetected = onFilesExceedingSizeLimitDetected
        return this
    }

    // endregion

    fun startSelectionFlow(onFilesSelected: (List<RichFile>) -> Unit) {
        // The callback is stored before any picker opens, because every result path ends in
        // validateSelection, which reads it. If no source was allowed, nothing opens and the
        // callback is never called.
        this.onFilesSelected = onFilesSelected

        // When no dialog is needed, the first allowed source wins, in the order camera, gallery,
        // documents.
        if (configuration.isDisambiguationDialogNeeded())
            showDisambiguationDialog()
        else if (configuration.picturesAllowed)
            cameraPermissionCheck()
        else if (configuration.imagesAllowed)
            openGallery()
        else if (configuration.documentsAllowed)
            openFileSelector()
    }

    /**
     * Builds actions and labels as parallel lists so the tapped row index picks the matching
     * function. The order camera, gallery, documents matches startSelectionFlow's priority.
     * Dismissing the dialog without choosing runs no action, so onFilesSelected is not called.
     */
    private fun showDisambiguationDialog(): AlertDialog = AlertDialog.Builder(context).run {
        val actions = ArrayList<() -> Unit>()
        val actionsDescription = mutableListOf<String>()

        if (configuration.picturesAllowed) {
            actions.add(this@FilesSelectionHelper::cameraPermissionCheck)
            actionsDescription.add(translateKey("take_photo"))
        }
        if (configuration.imagesAllowed) {
            actions.add(this@FilesSelectionHelper::openGallery)
            actionsDescription.add(translateKey("choose_photo"))
        }
        if (configuration.documentsAllowed) {
            actions.add(this@FilesSelectionHelper::openFileSelector)
            actionsDescription.add(translateKey("choose_file"))
        }

        setTitle(translateKey("select_action"))
        setItems(actionsDescription.toTypedArray()) { _, index ->
            actions[index]()
        }
        show()
    }

    /**
     * Only an explicit PERMISSION_DENIED triggers the request; otherwise the camera opens at once.
     * The request's answer comes back through requestCameraPermissionResultLauncher.
     */
    internal fun cameraPermissionCheck() {
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_DENIED
        ) {
            requestCameraPermissionResultLauncher.launch(Manifest.permission.CAMERA)
        } else
            takePicture()
    }

    /**
     * Creates a timestamp-named temp JPEG, stores it in pictureTakenFromCamera and opens the
     * camera with a FileProvider URI whose authority is the package name plus ".provider".
     * createdFile is kept apart from the field so that, if getUriForFile or the launch throws, the
     * file just made can be deleted and an empty selection reported. If the temp file cannot be
     * created, the field becomes null and no camera is launched.
     */
    private fun takePicture() {
        var createdFile: File? = null
        pictureTakenFromCamera = try {
            GraphicUtils.createTemporaryImageFile(context, "image_${Date().time}", ".jpg")
                ?.also { tempFile ->
                    createdFile = tempFile
                    takePictureActivityResultLauncher.launch(
                        FileProvider.getUriForFile(
                            context,
                            "${context.applicationContext.packageName}.provider",
                            tempFile
                        )
                    )
                }
        } catch (e: Exception) {
            createdFile?.delete()
            validateSelection(listOf())
            null
        }
    }

    /**
     * Uses ACTION_PICK on the external images collection. EXTRA_ALLOW_MULTIPLE is added only for
     * MULTIPLE; any other method leaves the extra out.
     */
    internal fun openGallery() {
        choosePhotoActivityResultLauncher.launch(
            Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).apply {
                if (configuration.imagesSelectionMethod == SelectionMethod.MULTIPLE)
                    putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
            }
        )
    }

    internal fun openFileSelector() {
        chooseDocumentActivityResultLauncher.launch(
            Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
                addCategory(Intent.CATEGORY_OPENABLE)
                type = "*/*"
                putExtra(
                    Intent.EXTRA_MIME_TYPES,
                    arrayOf("image/*", "application/pdf")
                )
                if (configuration.documentsSelectionMethod == SelectionMethod.MULTIPLE)
                    putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
            }
        )
    }

    private suspend fun elaborateRawImage(uri: Uri): File? {
        // The name and extension come from the provider's display name, with a timestamp name and
        // ".jpg" as fallbacks. The content is not copied directly: resizeImageAndWriteToFile reads
        // the URI and writes into the new temp file, using maxImagesResolution.
        val fileName = getFileName(uri) ?: "image_${Date().time}"
        val fileExtension = getFileExtension(uri) ?: ".jpg"
        return GraphicUtils.createTemporaryImageFile(context, fileName, fileExtension)?.also {
            GraphicUtils.resizeImageAndWriteToFile(
                context,
                uri,
                it,
                configuration.maxImagesResolution
            )
        }
    }

    /**
     * Reads the whole PDF into memory with readBytes before writing it out, so memory use grows
     * with document size. Returns null when the input stream cannot be opened or the temp file
     * cannot be created.
     */
    private fun elaborateRawPdf(uri: Uri): File? {
        context.contentResolver.openInputStream(uri)?.use { inputStream ->
            // Prepare the file output stream
            val fileName = getFileName(uri) ?: "document_${Date().time}"
            val fileExtension = getFileExtension(uri) ?: ".pdf"
            GraphicUtils.createTemporaryPdfFile(context, fileName, fileExtension)?.let { file ->
                FileOutputStream(file).use { outputStream ->
                    // Write the input stream to the output file
                    outputStream.write(inputStream.readBytes())
                    // Close streams
                    inputStream.close()
                    outputStream.close()
                    return file
                }
            }
        }
        return null
    }

    private fun getFileName(uri: Uri): String? {
        // Queries all columns and reads DISPLAY_NAME from the first row. A null cursor, an empty
        // result or a missing column all give null, and use closes the cursor on every path,
        // including the early return.
        context.contentResolver?.query(
            uri,
            null,
            null,
            null,
            null
        ).use { cursor ->
            // Move to the first row in the cursor
            val nameIndex = cursor?.getColumnIndex(OpenableColumns.DISPLAY_NAME) ?: -1
            if (cursor?.moveToFirst() == true && nameIndex >= 0) {
                return cursor.getString(nameIndex)
            }
        }
        return null
    }

    private fun getFileExtension(uri: Uri): String? {
        // The dot is kept: "scan.pdf" gives ".pdf", the same form as the ".jpg" and ".pdf"
        // fallbacks. Only the last dot counts, so "a.tar.gz" gives ".gz".
        return getFileName(uri)?.let {
            // Names without a dot have no extension
            it.lastIndexOf(".").takeIf { index -> index >= 0 }?.let { index -> it.substring(index) }
        }
    }
}
