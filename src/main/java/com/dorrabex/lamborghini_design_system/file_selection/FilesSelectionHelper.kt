package com.dorrabex.lamborghini_design_system.file_selection

import android.Manifest
import android.app.Activity.RESULT_OK
import android.app.AlertDialog
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.MediaStore
import android.provider.OpenableColumns
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import com.dorrabex.lamborghini_design_system.R
import com.dorrabex.lamborghini_design_system.components.complex_components.input_field.big.LamboInputFieldBig
import com.dorrabex.lamborghini_design_system.events.bottomSheetDismissNoAction
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileOutputStream
import java.util.Locale
import java.util.UUID

/**
 * A helper class to manage file selection processes such as document selection, image selection,
 * and capturing pictures using the camera.
 *
 * @param activity A [ComponentActivity] instance used to handle permissions and activity results.
 *
 * To use this helper set your config with [configure]
 * Once the flow is created start it with [startSelectionFlow]
 */
class FilesSelectionHelper(private val activity: ComponentActivity) {

    /**
     * A configuration class to set up rules for different file selection types.
     *
     * @param documentsAllowed Whether document (PDF) selection is allowed.
     * @param documentsSelectionMethod The selection method for documents.
     * @param imagesAllowed Whether image selection is allowed.
     * @param imagesSelectionMethod The selection method for images.
     * @param picturesAllowed Whether capturing pictures from the camera is allowed.
     * @param maxFileSize Maximum allowed file size for selected files (in bytes).
     * @param maxImagesResolution Maximum allowed resolution for selected images.
     * @param subfolder The folder where the files will be saved.
     * @param disambiguationConfiguration The configuration for the disambiguation, that is the dialog you get when multiple selection methods are allowed, asking which method to choose.
     */
    class Configuration private constructor(
        private val _documentsAllowed: Boolean,
        val documentsSelectionMethod: SelectionMethod,
        private val _imagesAllowed: Boolean,
        val imagesSelectionMethod: SelectionMethod,
        private val _picturesAllowed: Boolean,
        val maxFileSize: Int?, // in Bytes
        val maxImagesResolution: Int?,
        val subfolder: String,
        val disambiguationConfiguration: DisambiguationConfiguration?,
        val fileNamingConfiguration: FileNamingConfiguration,
    ) {
        /**
         * Indicates if selection of documents (PDF) is allowed or not.
         * If no allowance method is configured, then by default every method is allowed.
         */
        val documentsAllowed: Boolean
            get() = _documentsAllowed || (!_imagesAllowed && !_picturesAllowed)

        /**
         * Indicates if selection of images is allowed or not.
         * If no allowance method is configured, then by default every method is allowed.
         */
        val imagesAllowed: Boolean
            get() = _imagesAllowed || (!_documentsAllowed && !_picturesAllowed)

        /**
         * Indicates if taking a picture is allowed or not from the camera.
         * If no allowance method is configured, then by default every method is allowed.
         */
        val picturesAllowed: Boolean
            get() = _picturesAllowed || (!_documentsAllowed && !_imagesAllowed)

        /**
         * Returns true if the user has to choose from multiple functionalities (documents selection, images selection
         * or taking a picture from camera) from Lambo UI, false otherwise.
         */
        fun isDisambiguationDialogNeeded(): Boolean {
            // This uses the derived getters, not the raw flags. With no source enabled all three
            // getters return true, so the dialog is needed. With exactly one source enabled, only
            // that getter is true and the count is 1.
            return listOf(documentsAllowed, imagesAllowed, picturesAllowed).count { it } > 1
        }

        /**
         * Builder that allows you to customize your instance of [FilesSelectionHelper.Configuration],
         * by default
         *
         * imagesAllowed = false,
         * imagesSelectionMethod = SelectionMethod.MULTIPLE,
         * documentsAllowed = false,
         * documentsSelectionMethod = SelectionMethod.MULTIPLE,
         * picturesAllowed = false,
         * maxImagesResolution = 1080
         */
        class Builder {
            /**
             * All three flags start false on purpose: a Configuration built without any allow call
             * treats every source as allowed.
             */
            private var documentsAllowed = false
            private var documentsSelectionMethod = SelectionMethod.MULTIPLE
            private var imagesAllowed = false
            private var imagesSelectionMethod = SelectionMethod.MULTIPLE
            private var picturesAllowed = false
            private var maxFileSize: Int? = null
            private var maxImagesResolution: Int? = 1080
            private var subfolder: String = ""
            private var disambiguationConfiguration: DisambiguationConfiguration? = null
            private var fileNamingConfiguration: FileNamingConfiguration = FileNamingConfiguration()

            fun allowDocumentsSelection(selectionMethod: SelectionMethod): Builder {
                this.documentsAllowed = true
                this.documentsSelectionMethod = selectionMethod
                return this
            }

            fun allowImagesSelection(selectionMethod: SelectionMethod): Builder {
                this.imagesAllowed = true
                this.imagesSelectionMethod = selectionMethod
                return this
            }

            fun allowPicturesFromCamera(): Builder {
                this.picturesAllowed = true
                return this
            }

            /*
             * IMPORTANT: Be mindful that whenever you set a max file size this is the size of the compressed file, decompressed it may be much bigger.
             */
            fun setMaxFileSize(maxSize: Double): Builder {
                // Decimal megabytes: 2.5 becomes 2,500,000 bytes, and the fraction of a byte is
                // truncated. Kotlin's Double.toInt saturates, so inputs above about 2147 MB become
                // Int.MAX_VALUE.
                this.maxFileSize = (maxSize * 1000000).toInt() // from MB to B
                return this
            }

            fun setMaxImagesResolution(maxResolution: Int?): Builder {
                this.maxImagesResolution = maxResolution
                return this
            }

            fun setSubfolder(subfolder: String): Builder {
                this.subfolder = subfolder
                return this
            }

            fun setDisambiguationConfiguration(disambiguationConfiguration: DisambiguationConfiguration): Builder {
                this.disambiguationConfiguration = disambiguationConfiguration
                return this
            }

            fun setFileNamingConfiguration(fileNamingConfiguration: FileNamingConfiguration): Builder {
                this.fileNamingConfiguration = fileNamingConfiguration
                return this
            }

            fun build(): Configuration {
                return Configuration(
                    documentsAllowed,
                    documentsSelectionMethod,
                    imagesAllowed,
                    imagesSelectionMethod,
                    picturesAllowed,
                    maxFileSize,
                    maxImagesResolution,
                    subfolder,
                    disambiguationConfiguration,
                    fileNamingConfiguration
                )
            }
        }
    }

    /**
     * All three launchers below are registered in property initializers, so they run when the
     * helper is built. registerForActivityResult has to be called before the activity reaches
     * STARTED, so create the helper during the activity's initialization or onCreate. An
     * unconfigured helper uses a default Configuration in which all three sources count as
     * allowed.
     */
    private var configuration: Configuration = Configuration.Builder().build()

    fun configure(configuration: Configuration): FilesSelectionHelper {
        this.configuration = configuration
        return this
    }

    /**
     * Context of the activity where FileSelectionHelper is performing the selection flow
     */
    private val context: Context
        get() = activity.applicationContext

    /**
     * ActivityResultLauncher that handles the return values of the choose photo flow.
     */
    private val choosePhotoActivityResultLauncher =
        activity.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode != RESULT_OK) {
                // A cancelled or failed pick still reports an empty list, so onFilesSelected is
                // invoked on every exit from this flow.
                validateSelection(listOf())
                return@registerForActivityResult
            }
            // This is invoked on the main thread before copying begins, so a caller can show
            // progress before the slow file work.
            this@FilesSelectionHelper.onFilesElaborationStarted?.invoke()
            this.activity.lifecycleScope.launch {
                // Any method other than SINGLE reads clipData; a single pick that arrives without
                // clipData is read from data.
                if (configuration.imagesSelectionMethod != SelectionMethod.SINGLE) {
                    val uris = getUrisFromClipData(result?.data?.clipData).ifEmpty { listOfNotNull(result.data?.data) }
                    val files = ArrayList<RichFile>()
                    uris.forEach {
                        // Each file gets its own UUID. It is used as the RichFile id and, when
                        // needed, in the generated file name.
                        val id = UUID.randomUUID().toString()
                        val file = getFileFromUri(it, id)
                        // Items that cannot be copied are dropped here, before the size check, so
                        // they do not trigger onFilesExceedingSizeLimitDetected.
                        if (file != null) {
                            files.add(RichFile(file, id))
                        }
                    }
                    validateSelection(files)
                } else {
                    val id = UUID.randomUUID().toString()
                    val uri = result.data?.data
                    if (uri == null) {
                        validateSelection(listOf())
                        return@launch
                    }
                    val file = getFileFromUri(uri, id)
                    validateSelection(listOfNotNull(file?.let { RichFile(it, id) }))
                }
            }
        }

    /**
     * ActivityResultLauncher that handles the return values of the choose document flow.
     */
    private val chooseDocumentActivityResultLauncher =
        activity.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode != RESULT_OK) {
                validateSelection(listOf())
                return@registerForActivityResult
            }
            this@FilesSelectionHelper.onFilesElaborationStarted?.invoke()
            this.activity.lifecycleScope.launch {
                // A single returned document arrives in data rather than clipData. Even in
                // MULTIPLE mode, that case goes to the single-item branch below.
                val containingMultipleItems = result.data?.data == null

                if (configuration.documentsSelectionMethod != SelectionMethod.SINGLE && containingMultipleItems) {
                    val uris = getUrisFromClipData(result?.data?.clipData)
                    val files = ArrayList<RichFile>()
                    uris.forEach {
                        val id = UUID.randomUUID().toString()
                        val file = getFileFromUri(it, id)
                        if (file != null) {
                            files.add(RichFile(file, id))
                        }
                    }
                    validateSelection(files)
                } else {
                    val id = UUID.randomUUID().toString()
                    val uri = result.data?.data
                    if (uri == null) {
                        validateSelection(listOf())
                        return@launch
                    }
                    val file = getFileFromUri(uri, id)
                    validateSelection(listOfNotNull(file?.let { RichFile(it, id) }))
                }
            }
        }

    /**
     * ActivityResultLauncher that handles the return values of the take picture flow.
     */
    private val takePictureActivityResultLauncher =
        activity.registerForActivityResult(
            ActivityResultContracts.TakePicture()
        ) { successfullySaved ->
            this.activity.lifecycleScope.launch {
                // The file must have been prepared by takePicture before the camera ran. A false
                // result deletes whatever was written, so no partial file is left in the
                // subfolder.
                if (pictureTakenFromCamera == null || pictureTakenFromCameraId == null || !successfullySaved) {
                    validateSelection(listOf())
                    // Delete the file if something goes wrong
                    pictureTakenFromCamera?.delete()
                    pictureTakenFromCameraId = null
                    pictureTakenFromCamera = null
                } else {
                    this@FilesSelectionHelper.onFilesElaborationStarted?.invoke()
                    // The resize runs before validateSelection, so the size limit is checked
                    // against the resized file.
                    FileHandlingHelper.resizeImageAlreadyStoredInFile(pictureTakenFromCamera!!, configuration.maxImagesResolution)
                    validateSelection(listOf(RichFile(pictureTakenFromCamera!!, pictureTakenFromCameraId!!)))
                    // The pending state is cleared only after the callback, so the next capture
                    // starts from a clean state.
                    pictureTakenFromCameraId = null
                    pictureTakenFromCamera = null
                }
            }
        }

    /**
     * ActivityResultLauncher that handles the return values of the request camera permission flow.
     */
    private val requestCameraPermissionResultLauncher = activity.registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            // A grant goes straight on to the capture; a refusal ends the flow with an empty list.
            takePicture()
        } else {
            validateSelection(listOf())
        }
    }

    /**
     * Reference to a photo taken from the camera, used to return that photo at the end of the selection flow.
     */
    private var pictureTakenFromCamera: File? = null

    /**
     * Reference to the id of a photo taken from the camera, used to return that photo at the end of the selection flow.
     */
    private var pictureTakenFromCameraId: String? = null

    /**
     * Callback called when a file selection flow ends.
     */
    private var onFilesSelected: ((List<RichFile>) -> Unit)? = null

    /**
     * Callback called to notify that files are being elaborated.
     * Useful in case of big files to show a modal/dialog waiting progress.
     */
    private var onFilesElaborationStarted: (() -> Unit)? = null

    /**
     * Callback called to notify that the size limit was neglected for some files.
     * Those files will be excluded from the selection.
     */
    private var onFilesExceedingSizeLimitDetected: (() -> Unit)? = null

    /**
     * Sets the callback triggered when file elaboration starts.
     * @param onFilesElaborationStarted A function to be executed when file elaboration begins.
     */
    fun setOnFilesElaborationStarted(onFilesElaborationStarted: () -> Unit): FilesSelectionHelper {
        this.onFilesElaborationStarted = onFilesElaborationStarted
        return this
    }

    /**
     * Sets the callback for when files exceeding the configured size limit are detected.
     * @param onFilesExceedingSizeLimitDetected A function to be executed when oversized files are found.
     */
    fun setOnFilesExceedingSizeLimitDetected(onFilesExceedingSizeLimitDetected: () -> Unit): FilesSelectionHelper {
        this.onFilesExceedingSizeLimitDetected = onFilesExceedingSizeLimitDetected
        return this
    }

    /**
     * Starts the file selection flow.
     * @param onFilesSelected A callback to handle the list of selected files.
     */
    fun startSelectionFlow(onFilesSelected: (List<RichFile>) -> Unit) {
        this.onFilesSelected = onFilesSelected
        if (configuration.isDisambiguationDialogNeeded()) {
            // Multiple selection methods allowed so need to choose from user
            val style = configuration.disambiguationConfiguration?.style ?: DisambiguationStyle.BOTTOM_SHEET
            when (style) {
                DisambiguationStyle.BOTTOM_SHEET -> showDisambiguationSheet()
                DisambiguationStyle.MODAL -> showDisambiguationDialog()
            }
        } else {
            // In this branch exactly one getter is true, because at least one is always true and
            // the dialog was not needed, so exactly one branch runs.
            if (configuration.picturesAllowed)
                cameraPermissionCheck()
            else if (configuration.imagesAllowed)
                openGallery()
            else if (configuration.documentsAllowed)
                openFileSelector()
        }
    }

    private fun getUrisFromClipData(clipData: ClipData?): List<Uri> {
        val uris = ArrayList<Uri>()
        if (clipData != null) {
            for (i in 0 until clipData.itemCount) {
                val uri: Uri = clipData.getItemAt(i).uri
                uris.add(uri)
            }
        }
        return uris
    }

    private suspend fun getFileFromUri(
        uri: Uri,
        id: String,
    ): File? {
        val contentResolver = context.contentResolver
        // Anything that is not recognised as PDF goes through the image path, including whatever
        // the document picker returns.
        return if (FileHandlingHelper.isPdf(uri, contentResolver)) {
            elaborateRawPdf(uri, id)
        } else {
            elaborateRawImage(uri, id)
        }
    }

    private fun validateSelection(files: List<RichFile>) {
        // A null limit means no limit. Example: with a limit of 2,500,000 bytes, a 2,500,001-byte
        // file is dropped and a 2,500,000-byte file is kept.
        val validatedFiles = files.filter { it.size <= (configuration.maxFileSize ?: Int.MAX_VALUE) }
        if (validatedFiles.size != files.size) {
            // This fires once per selection, however many files were removed, and always before
            // onFilesSelected.
            onFilesExceedingSizeLimitDetected?.invoke()
        }
        onFilesSelected?.invoke(validatedFiles)
    }

    /**
     * Shows a bottom sheet for the user to choose between available file selection options,
     * due to multiple disambiguation methods allowed.
     */
    private fun showDisambiguationSheet() {
        activity.lifecycleScope.bottomSheetDismissNoAction { doDismiss ->
            Column(
                modifier = Modifier
                    .background(color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).surface0)
                    .padding(
                        start = Tokens.paddings.p3,
                        top = Tokens.paddings.p5,
                        end = Tokens.paddings.p3,
                        bottom = Tokens.paddings.p3
                    ),
                verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p1),
                horizontalAlignment = Alignment.Start,
            ) {
                // The header row, including its close button, exists only when a title is
                // configured.
                configuration.disambiguationConfiguration?.title?.let { title ->
                    Row(
                        modifier = Modifier.fillMaxWidth().padding(bottom = Tokens.paddings.p2),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            text = title.uppercase(Locale.ROOT),
                            modifier = Modifier.weight(1f),
                            color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2,
                            style = Tokens.typography.h5
                        )
                        IconButton(onClick = doDismiss) {
                            Icon(
                                modifier = Modifier.size(18.dp),
                                painter = painterResource(id = R.drawable.ic_x),
                                contentDescription = "Close"
                            )
                        }
                    }
                }
                // Options appear in the same order as in the modal dialog: documents, images, then
                // camera.
                if (configuration.documentsAllowed) {
                    LamboInputFieldBig(
                        modifier = Modifier.fillMaxWidth(),
                        label = getChooseDocumentsLabel(configuration),
                        labelColor = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).interactive.base.default,
                        theme = ComponentTheme.LIGHT,
                        leadingIcon = R.drawable.ic_document,
                        onClick = {
                            doDismiss()
                            openFileSelector()
                        }
                    )
                }
                if (configuration.imagesAllowed) {
                    LamboInputFieldBig(
                        modifier = Modifier.fillMaxWidth(),
                        label = getChooseImagesLabel(configuration),
                        labelColor = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).interactive.base.default,
                        theme = ComponentTheme.LIGHT,
                        leadingIcon = R.drawable.ic_photo,
                        onClick = {
                            doDismiss()
                            openGallery()
                        }
                    )
                }
                if (configuration.picturesAllowed) {
                    LamboInputFieldBig(
                        modifier = Modifier.fillMaxWidth(),
                        label = getTakePhotoLabel(),
                        labelColor = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).interactive.base.default,
                        theme = ComponentTheme.LIGHT,
                        leadingIcon = R.drawable.ic_photo_camera,
                        onClick = {
                            doDismiss()
                            cameraPermissionCheck()
                        }
                    )
                }
                // Extra actions are shown only in the bottom sheet; the modal dialog lists only
                // the three built-in sources.
                configuration.disambiguationConfiguration?.extraActions?.forEach { action ->
                    LamboInputFieldBig(
                        modifier = Modifier.fillMaxWidth(),
                        label = action.label,
                        labelColor = action.tint
                            ?: Tokens.colorSchemeThemed(ComponentTheme.LIGHT).interactive.base.default,
                        theme = ComponentTheme.LIGHT,
                        leadingIcon = action.icon,
                        leadingIconTint = action.tint,
                        onClick = {
                            doDismiss()
                            action.onClick()
                        }
                    )
                }
            }
        }
    }

    private fun showDisambiguationDialog(): AlertDialog {
        return AlertDialog.Builder(activity)
            .setTitle(
                configuration.disambiguationConfiguration?.title
                    ?: context.getString(R.string.file_selection_helper_select_action)
            )
            .setItems(
                mutableListOf<String>().also { items ->
                    if (configuration.documentsAllowed) {
                        // The labels here and the actions below are built with the same conditions
                        // in the same order, so idx selects the matching action. Change both lists
                        // together.
                        items.add(getChooseDocumentsLabel(configuration))
                    }
                    if (configuration.imagesAllowed) {
                        items.add(getChooseImagesLabel(configuration))
                    }
                    if (configuration.picturesAllowed) {
                        items.add(getTakePhotoLabel())
                    }
                }.toTypedArray()
            ) { _, idx ->
                mutableListOf<() -> Unit>().also { actions ->
                    if (configuration.documentsAllowed) {
                        // This list must stay index-aligned with the items list above.
                        actions.add(this::openFileSelector)
                    }
                    if (configuration.imagesAllowed) {
                        actions.add(this::openGallery)
                    }
                    if (configuration.picturesAllowed) {
                        actions.add(this::cameraPermissionCheck)
                    }
                }[idx]()
            }
            .show()
    }

    /**
     * Returns the label for choosing documents based on the configuration.
     * If the selection method is single, the label is for choosing a single document;
     * otherwise, it is for choosing multiple documents.
     */
    private fun getChooseDocumentsLabel(configuration: Configuration) =
        when (configuration.documentsSelectionMethod) {
            SelectionMethod.SINGLE ->
                configuration.disambiguationConfiguration?.chooseDocumentLabel
                    ?: context.getString(R.string.file_selection_helper_choose_document)
            SelectionMethod.MULTIPLE ->
                configuration.disambiguationConfiguration?.choosePhotoLabelPlural
                    ?: context.getString(R.string.file_selection_helper_choose_documents)
        }

    /**
     * Returns the label for choosing images based on the configuration.
     * If the selection method is single, the label is for choosing a single photo;
     * otherwise, it is for choosing multiple photos.
     */
    private fun getChooseImagesLabel(configuration: Configuration) =
        when (configuration.imagesSelectionMethod) {
            SelectionMethod.SINGLE ->
                configuration.disambiguationConfiguration?.choosePhotoLabel
                    ?: context.getString(R.string.file_selection_helper_choose_photo)
            SelectionMethod.MULTIPLE ->
                configuration.disambiguationConfiguration?.choosePhotoLabelPlural
                    ?: context.getString(R.string.file_selection_helper_choose_photos)
        }

    /**
     * Returns the label for taking a photo from the camera based on the configuration.
     */
    private fun getTakePhotoLabel() =
        configuration.disambiguationConfiguration?.takePhotoLabel
            ?: context.getString(R.string.file_selection_helper_take_photo)

    /**
     * Checks if the camera permission has been granted. If not, requests the permission.
     */
    private fun cameraPermissionCheck() {
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_DENIED
        ) {
            // The request is made only when the permission is reported as PERMISSION_DENIED. Its
            // result reaches takePicture through requestCameraPermissionResultLauncher.
            requestCameraPermissionResultLauncher.launch(Manifest.permission.CAMERA)
        } else {
            takePicture()
        }
    }

    /**
     * Captures an image from the camera and saves it to a file provided by the [FileProvider].
     */
    private fun takePicture() {
        try {
            val id = UUID.randomUUID().toString()
            // Camera captures always use the generated name, because there is no selected file
            // name to reuse.
            val fileName = buildFileName(id)
            val file = FileHandlingHelper.createImageFile(
                context,
                fileName,
                ".jpg",
                configuration.subfolder
            )
            // Kept before the launch, so a failed launch deletes it below.
            pictureTakenFromCamera = file
            // When no file can be created, the camera is not launched.
            if (file != null) {
                // The id is stored before the launch so that the result callback can pair it with
                // the file.
                pictureTakenFromCameraId = id
                val uri: Uri = FileProvider.getUriForFile(
                    context,
                    context.applicationContext.packageName + ".provider",
                    file
                )
                takePictureActivityResultLauncher.launch(uri)
            }
        } catch (e: Exception) {
            // Any failure resets the pending capture so that it cannot be returned later.
            println("[FileSelectionHelper] Error taking picture... Error: $e")
            // Delete the file if something goes wrong
            pictureTakenFromCamera?.delete()
            pictureTakenFromCameraId = null
            pictureTakenFromCamera = null
            validateSelection(listOf())
        }
    }

    /**
     * Opens the gallery to allow the user to select one or multiple images.
     */
    private fun openGallery() {
        Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).apply {
            // EXTRA_ALLOW_MULTIPLE is added only for MULTIPLE; SINGLE returns one item in data.
            if (configuration.imagesSelectionMethod == SelectionMethod.MULTIPLE)
                putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        }.also {
            choosePhotoActivityResultLauncher.launch(it)
        }
    }

    /**
     * Opens a file selector to allow the user to choose documents (PDF).
     */
    private fun openFileSelector() {
        Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            // The broad type, combined with EXTRA_MIME_TYPES, narrows the picker to PDF.
            type = "*/*"
            putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("application/pdf"))
            if (configuration.documentsSelectionMethod == SelectionMethod.MULTIPLE)
                putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        }.also {
            chooseDocumentActivityResultLauncher.launch(it)
        }
    }

    /**
     * Processes a raw image from the gallery or device storage. It resizes the image if necessary
     * and writes the resized version to the target file.
     */
    private suspend fun elaborateRawImage(
        uri: Uri,
        id: String
    ): File? {
        val originalFileName = getFileName(uri)
        val fallbackName = buildFileName(id)
        // The picked file's own name is used only when the configuration asks for it and a display
        // name was found; otherwise the generated name is used. Example: "scan.final.pdf" gives
        // the name "scan.final" and the extension ".pdf".
        val fileName = if (configuration.fileNamingConfiguration.useSelectedFileNameIfAvailable && originalFileName != null) originalFileName else fallbackName
        // The extension includes the dot, and it is null when the name has none, in which case
        // ".jpg" is used.
        val extension = getFileExtension(uri)

        return FileHandlingHelper.createImageFile(
            context,
            fileName,
            extension ?: ".jpg",
            configuration.subfolder
        )?.also { file ->
            FileHandlingHelper.resizeImageAndWriteToFile(
                context,
                uri,
                file,
                configuration.maxImagesResolution
            )
        }
    }

    /**
     * Processes a raw PDF from the document selection. It copies the content of the selected
     * PDF file to a new file.
     */
    private fun elaborateRawPdf(
        uri: Uri,
        id: String
    ): File? {
        // When the resolver cannot open the stream, the result is null and the item is dropped
        // from the selection.
        return context.contentResolver.openInputStream(uri)?.use { inputStream ->
            val originalFileName = getFileName(uri)

            val fallbackName = buildFileName(id)
            val fileName = if (configuration.fileNamingConfiguration.useSelectedFileNameIfAvailable && originalFileName != null) originalFileName else fallbackName
            val extension = getFileExtension(uri)

            FileHandlingHelper.createPdfFile(
                context,
                fileName,
                extension ?: ".pdf",
                configuration.subfolder
            )?.let { file ->
                FileOutputStream(file).use { outputStream ->
                    outputStream.write(inputStream.readBytes())
                    inputStream.close()
                    outputStream.close()
                }
                file
            }
        }
    }

    /**
     * Builds the file name from the custom name, appending the (optionally truncated) UUID when configured.
     */
    private fun buildFileName(uuid: String): String {
        val namingConfig = configuration.fileNamingConfiguration
        val customName = namingConfig.customName
        // Example: with customName "invoice", limit 8 and a UUID beginning "3f2a9c71-", the result
        // is "invoice_3f2a9c71". With "invoice_" no extra underscore is added, and with
        // autoAppendUuid off the result is just "invoice".
        val suffix = if (namingConfig.autoAppendUuid) {
            val separator = if (customName.isNullOrEmpty() || customName.endsWith("_")) "" else "_"
            // A limit of null, or one longer than the UUID, keeps the full 36 characters.
            val uuidPart = uuid.take(namingConfig.limitUuidLengthTo ?: uuid.length)
            "$separator$uuidPart"
        } else ""
        return (customName ?: "") + suffix
    }

    /**
     * Retrieves the file extension of the selected file based on its URI.
     */
    private fun getFileExtension(uri: Uri) =
        getCompleteFileName(uri)?.let {
            // The last dot wins, so "a.tar.gz" gives ".gz". For ".hidden", the whole name becomes
            // the extension.
            val dotIndex = it.lastIndexOf(".")
            if (dotIndex >= 0) it.substring(dotIndex) else null
        }

    /**
     * Retrieves the file name of the selected file based on its URI.
     */
    private fun getFileName(uri: Uri) =
        getCompleteFileName(uri)?.let {
            // Paired with getFileExtension: "a.tar.gz" gives "a.tar", and ".hidden" gives an empty
            // name.
            val dotIndex = it.lastIndexOf(".")
            if (dotIndex >= 0) it.substring(0, dotIndex) else it
        }

    /**
     * Queries the file name from the URI using the content resolver.
     */
    private fun getCompleteFileName(uri: Uri): String? {
        // Returns null when there is no resolver, the query returns null, the DISPLAY_NAME column
        // is missing, or the cursor is empty.
        context.contentResolver?.let { contentResolver ->
            contentResolver.query(uri, null, null, null, null)?.use { cursor ->
                return cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME).let { idx ->
                    if (cursor.moveToFirst() && idx >= 0) {
                        // Only the part after the last '/' is kept. An empty result, ".", or ".."
                        // becomes null, which leads to the generated name and default extension.
                        cursor.getString(idx)?.let { lastPathSegmentOf(it) }
                    } else null
                }
            }
        }
        return null
    }

    /**
     * Keeps only the last path segment of a display name, so that it names a single file.
     */
    private fun lastPathSegmentOf(name: String): String? =
        name.substringAfterLast('/')
            .takeIf { it.isNotEmpty() && it != "." && it != ".." }
}
