/*
 * Decodes images from content URIs and turns them into Base64 text, renders the first page of a
 * PDF as a thumbnail, derives file names and extensions from URL strings, and center-crops video
 * on a TextureView. It also saves bitmaps to the shared Pictures collection, writes Base64
 * payloads or downloaded bytes into temp files, and downscales images so their longer side fits a
 * limit. The object holds no state. The two temp-file creators are shared by convertBase64ToFile
 * and saveRemoteDocumentToFile, and resizeBitmap is shared by both resize entry points. The
 * suspend functions move their blocking file, network and Glide work onto Dispatchers.IO.
 */
package qualaza.lamborghini.core.utils

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.ImageDecoder
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Base64
import android.view.TextureView
import android.webkit.MimeTypeMap
import android.webkit.URLUtil
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.shockwave.pdfium.PdfiumCore

import qualaza.lamborghini.core.utils.file_selection_helper.FileType

import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.net.URL
import java.util.Date
import java.util.regex.Matcher
import java.util.regex.Pattern

import kotlin.math.max
import kotlin.math.min

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import timber.log.Timber

object GraphicUtils {

    /**
     * Decodes the full image behind the URI, re-encodes it as JPEG at quality 50 and returns it as
     * a single-line Base64 string; any decoding or encoding exception gives null.
     */
    fun compressUriAndEncodeBase64(context: Context, uri: Uri): String? {
        return try {
            val bitmap: Bitmap?
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val source: ImageDecoder.Source = ImageDecoder.createSource(context.getContentResolver(), uri)
                bitmap = ImageDecoder.decodeBitmap(source)
            } else {
                bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri)
            }

            val byteArray: ByteArray? = ByteArrayOutputStream().apply {
                // If decoding gave no bitmap, nothing is written and the stream stays empty.
                bitmap?.compress(Bitmap.CompressFormat.JPEG, 50, this)
            }.toByteArray()
            Base64.encodeToString(byteArray, Base64.NO_WRAP)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Same JPEG-to-Base64 path as the URI variants, but from a bitmap already in memory, at
     * quality 60, and with Base64.DEFAULT, which breaks the output into lines instead of one
     * unbroken string.
     */
    fun compressAndEncodeBase64ForApplicationSummary(
        bitmap: Bitmap
    ): String? {
        return try {

            val byteArray: ByteArray? = ByteArrayOutputStream().apply {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 60, this)
            }.toByteArray()
            Base64.encodeToString(byteArray, Base64.DEFAULT)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Maps the resolver's MIME type back to an extension, so for example application/pdf gives
     * "pdf" and true; an unknown or unmapped type returns false. The URI must not be null.
     */
    fun isPdf(documentUri: Uri?, resolver: ContentResolver): Boolean {
        val mime = MimeTypeMap.getSingleton()
        val type: String = mime.getExtensionFromMimeType(resolver.getType(documentUri!!)) ?: return false
        return type.equals("pdf", ignoreCase = true)
    }

    fun setPdfThumbnail(documentUri: Uri?, target: ImageView) {
        // The ImageView is left unchanged when rendering fails, because getPdfThumbnail then gives
        // null.
        getPdfThumbnail(documentUri, target)?.also {
            target.setImageBitmap(it)
        }
    }

    /**
     * Opens the URI read-only, renders page 0 at its size in PDF points into an RGB_565 bitmap and
     * returns it. The ImageView is used only for its context. Any exception is logged and gives
     * null.
     */
    fun getPdfThumbnail(documentUri: Uri?, imageView: ImageView): Bitmap? = try {
        val resolver: ContentResolver = imageView.context.getContentResolver()
        resolver.openFileDescriptor(documentUri!!, "r").use { descriptor ->
            val core = PdfiumCore(imageView.context)
            val document = core.newDocument(descriptor)
            try {
                // The page must be opened before its size can be read or rendered.
                core.openPage(document, 0)
                val width: Int = core.getPageWidthPoint(document, 0)
                val height: Int = core.getPageHeightPoint(document, 0)
                val bmp: Bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
                core.renderPageBitmap(document, bmp, 0, 0, 0, width, height)
                bmp
            } finally {
                core.closeDocument(document)
            }
        }
    } catch (e: Exception) {
        Timber.e(e)
        null
    }

    /**
     * Delegates to URLUtil.guessFileName with no content disposition or MIME type, so the name
     * comes from the URL alone; a null URL gives an empty string.
     */
    fun getVideoNameByUrl(url: String?): String {
        return url?.let {
            URLUtil.guessFileName(
                it, null, null
            )
        } ?: ""
    }

    /**
     * Same steps and settings as compressUriAndEncodeBase64: JPEG quality 50, single-line Base64,
     * null on any exception.
     */
    fun compressUriAndEncodeBase64JPEG(context: Context, uri: Uri): String? {
        return try {
            val bitmap: Bitmap?
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val source: ImageDecoder.Source = ImageDecoder.createSource(context.getContentResolver(), uri)
                bitmap = ImageDecoder.decodeBitmap(source)
            } else {
                bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri)
            }

            val byteArray: ByteArray? = ByteArrayOutputStream().apply {
                bitmap?.compress(Bitmap.CompressFormat.JPEG, 50, this)
            }.toByteArray()
            Base64.encodeToString(byteArray, Base64.NO_WRAP)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * PNG is lossless, so the quality argument of 50 has no effect. Unlike the JPEG helpers, a
     * failure returns an empty string instead of null.
     */
    fun bitmapToBase64(bitmap: Bitmap): String {
        return try {
            val byteArray: ByteArray? = ByteArrayOutputStream().apply {
                bitmap.compress(Bitmap.CompressFormat.PNG, 50, this)
            }.toByteArray()
            Base64.encodeToString(byteArray, Base64.DEFAULT)
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Takes the text after the last slash and drops any query, so a/b/photo.png?x=1 gives
     * photo.png. A string with no slash is kept whole, and a null URL gives an empty string.
     */
    fun getImageNameByUrl(url: String?): String {
        return url?.let {
            val temp = it.split("/".toRegex()).toTypedArray()
            var photoName = temp[temp.size - 1]
            photoName = if (photoName.contains("?")) {
                val photoName_arr = photoName.split("\\?".toRegex()).toTypedArray()
                photoName_arr[0]
            } else {
                photoName
            }
            Timber.d("PhotoName => $photoName")
            photoName
        } ?: ""
    }

    // get extension name from URl or Path
    fun getFileExtension(filename: String?): String? {

        // check if url or path is exits with ? query Parameters
        filename?.let {
            // With a query present, only the part before the first "?" is searched. For example
            // dir/file.tar.gz?v=2 gives "gz", while file?x gives null because that part has no
            // dot.
            if (it.contains("?")) {
                val imageURL = it.split("\\?".toRegex()).toTypedArray()
                if (imageURL.size > 1 && imageURL[0].isNotEmpty() && imageURL[0].contains(".")){
                    val ext = imageURL[0].split("\\.".toRegex()).toTypedArray()
                    if (ext.size > 1) {  // check Array out of bound
                        return ext[ext.size - 1]
                    }
                }
                return null
            }
        }

        // Without a query, the extension is the text after the last dot, so report.pdf gives
        // "pdf".
        return if (filename != null && filename.contains(".")) { // check if filename doesn't have ? query params and have extension
            val fileArray = filename.split("\\.".toRegex()).toTypedArray()
            if (fileArray.size > 1) fileArray[fileArray.size - 1] else null
        } else {
            null
        }
    }

    /**
     * Scales the TextureView content so the video keeps its own aspect ratio and fills the view,
     * cropping the overflow evenly around the view centre. For example, a 1920x1080 video in a
     * 1080x1920 view reaches only the fourth branch, so scaleX = (1920/1080)/(1080/1920) ≈ 3.16.
     * The stretched 1080-wide frame then spans about 3413 pixels, which is 16:9 again at full
     * height.
     */
    fun adjustVideoAspectRatio(
        textureView: TextureView,
        mVideoWidth: Float,
        mVideoHeight: Float
    ) {
        val viewWidth = textureView.width.toFloat()
        val viewHeight = textureView.height.toFloat()
        var scaleX = 1.0f
        var scaleY = 1.0f
        // When the video is larger or smaller than the view in both dimensions, both factors are
        // clamped to at least 1, so at most one axis grows and neither shrinks.
        if (mVideoWidth > viewWidth && mVideoHeight > viewHeight) {
            scaleX = maxOf(1f, viewHeight / mVideoHeight / (viewWidth / mVideoWidth))
            scaleY = maxOf(1f, viewWidth / mVideoWidth / (viewHeight / mVideoHeight))
        } else if (mVideoWidth < viewWidth && mVideoHeight < viewHeight) {
            scaleY = maxOf(1f, viewWidth / mVideoWidth / (viewHeight / mVideoHeight))
            scaleX = maxOf(1f, viewHeight / mVideoHeight / (viewWidth / mVideoWidth))
        } else if (viewWidth > mVideoWidth) {
            scaleY = viewWidth / mVideoWidth / (viewHeight / mVideoHeight)
        } else if (viewHeight > mVideoHeight) {
            scaleX = viewHeight / mVideoHeight / (viewWidth / mVideoWidth)
        }
        // Calculate pivot points, in our case crop from the center of the video.
        val pivotPointX = viewWidth.toInt() / 2
        // Scaling about the view centre keeps the visible part in the middle of the video, so
        // equal amounts are cut from each side.
        val pivotPointY = viewHeight.toInt() / 2
        val matrix = Matrix()
        matrix.setScale(scaleX, scaleY, pivotPointX.toFloat(), pivotPointY.toFloat())
        textureView.setTransform(matrix)
    }

    /**
     * Writes the bitmap as JPEG at quality 100 under a millisecond-timestamp name in Pictures. It
     * returns the result of compress, or false when no output stream could be opened.
     */
    fun saveMediaToStorage(bitmap: Bitmap, context: Context): Boolean {
        var fos: OutputStream? = null

        // Generating a file name
        val filename = "${System.currentTimeMillis()}.jpg"

        // Output stream
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // From API 29 the image is inserted through MediaStore with a relative path instead of
            // a direct file path; a null insert result leaves the stream null and the method
            // returns false.
            context.contentResolver?.also { resolver ->

                // Content resolver will process the contentvalues
                val contentValues = ContentValues().apply {

                    // putting file information in content values
                    put(MediaStore.MediaColumns.DISPLAY_NAME, filename)
                    put(MediaStore.MediaColumns.MIME_TYPE, "image/jpg")
                    put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                }

                // Uri object - to insert or update content values
                val imageUri: Uri? = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
                fos = imageUri?.let { resolver.openOutputStream(it) }
            }
        } else {
            // Below API 29 the file is written straight into the public Pictures directory.
            val imagesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            val image = File(imagesDir, filename)
            fos = FileOutputStream(image)
        }
        // Finally writing the bitmap to the output stream that we opened
        return fos?.use {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
        } ?: false
    }

    /**
     * Scales without filtering, unlike shrinkBitmap, which filters.
     */
    fun shrinkImages(bitmapDrawable: BitmapDrawable, width: Int, height: Int): Bitmap {
        return Bitmap.createScaledBitmap(bitmapDrawable.bitmap, width, height, false)
    }

    /**
     * Scales to exactly the given size with bilinear filtering and does not keep the aspect ratio;
     * resizeBitmap computes proportional sizes before calling it.
     */
    fun shrinkBitmap(bitmap: Bitmap, width: Int, height: Int): Bitmap {
        return Bitmap.createScaledBitmap(bitmap, width, height, true)
    }

    /**
     * Draws the drawable at its intrinsic size onto a new ARGB_8888 bitmap. The resource must
     * exist and have a positive intrinsic width and height for createBitmap to succeed.
     */
    private fun getBitmapFromVectorDrawable(context: Context, drawableId: Int): Bitmap {
        val drawable = ContextCompat.getDrawable(context, drawableId)
        val bitmap = Bitmap.createBitmap(
            drawable!!.intrinsicWidth,
            drawable.intrinsicHeight, Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    /**
     * Creates an empty, uniquely named file (random characters between name and extension) in the
     * app-specific external Pictures directory, creating the directory if needed; an IOException
     * gives null. The name must be at least three characters long, as File.createTempFile
     * requires.
     */
    fun createTemporaryImageFile(context: Context, name: String, extension: String): File? {
        return try {
            val storageDir: File? = File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "")
            storageDir?.mkdirs()
            File.createTempFile(name, extension, storageDir).apply { deleteOnExit() }
        } catch (e: IOException) {
            null
        }
    }

    /**
     * Same as createTemporaryImageFile, but in the app-specific external Documents directory.
     */
    fun createTemporaryPdfFile(context: Context, name: String, extension: String): File? {
        return try {
            val storageDir: File? = File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "")
            storageDir?.mkdirs()
            File.createTempFile(name, extension, storageDir).apply { deleteOnExit() }
        } catch (e: IOException) {
            null
        }
    }

    /**
     * Decodes the Base64 text and chooses a .pdf temp file when the MIME subtype found in the
     * string is pdf; any other subtype becomes a .jpg temp file. The decoded bytes are written
     * into the file, and null is returned only when no file could be created.
     */
    fun convertBase64ToFile(context: Context, base64: String): File? {
        val base64Binary = Base64.decode(base64.toByteArray(), Base64.NO_WRAP)
        val file = when (extractFileType(base64)) {
            FileType.IMAGE -> createTemporaryImageFile(
                context = context,
                name = "image_${Date().time}",
                extension = ".jpg"
            )
            FileType.PDF -> createTemporaryPdfFile(
                context = context,
                name = "document_${Date().time}",
                extension = ".pdf"
            )
        }
        file?.let { FileOutputStream(it).use { stream -> stream.write(base64Binary) } }
        return file
    }

    /**
     * The temp file is created before any network access, so a creation failure returns null
     * without opening the URL.
     */
    suspend fun saveRemoteDocumentToFile(context: Context, url: URL, name: String, fileType: FileType): File? {
        val file = when (fileType) {
            FileType.IMAGE -> createTemporaryImageFile(context, name, ".jpg")
            FileType.PDF -> createTemporaryPdfFile(context, name, ".pdf")
        } ?: return null
        return withContext(Dispatchers.IO) {
            try {
                // Streams the body to the file in 1024-byte chunks on the IO dispatcher, so the
                // whole download is never held in memory.
                url.openStream().use { input ->
                    BufferedInputStream(input).use { bufferedInput ->
                        FileOutputStream(file).use { output ->
                            val dataBuffer = ByteArray(1024)
                            var bytesRead: Int
                            while (bufferedInput.read(dataBuffer, 0, 1024).also {
                                    bytesRead = it
                                } != -1) {
                                output.write(dataBuffer, 0, bytesRead)
                            }
                        }
                    }
                }
                file
            } catch (e: Exception) {
                e.printStackTrace()
                // A failed download gives null, not an empty or partial file.
                null
            }
        }
    }

    /**
     * Any subtype other than "pdf", including none at all, counts as IMAGE.
     */
    private fun extractFileType(base64: String): FileType {
        return  if (extractMimeType(base64) == "pdf") FileType.PDF else FileType.IMAGE
    }

    private fun extractMimeType(base64: String): String? {
        // Finds the first word that does not start at ':' or '/' and is directly followed by ';'
        // or ','. For data:application/pdf;base64,... the words data and application fail the
        // lookahead and "pdf" matches. A plain Base64 payload has neither character, so it gives
        // null.
        val pattern: Pattern = Pattern.compile("[^:/]\\w+(?=[;,])")
        val matcher: Matcher = pattern.matcher(base64)
        return if (matcher.find()) matcher.group(0)?.lowercase() else null
    }

    /**
     * Loads the URI at full size through Glide, shrinks it so its longer side is at most the
     * resolution, and overwrites the file with JPEG at quality 70. A null resolution becomes
     * Int.MAX_VALUE, so the image keeps its size and is only re-encoded.
     */
    suspend fun resizeImageAndWriteToFile(context: Context, uri: Uri, file: File, resolution: Int?) {
            withContext(Dispatchers.IO) {
                val bitmap = getBitmapFromUri(context, uri)
                FileOutputStream(file).use { os ->
                    resizeBitmap(bitmap, resolution ?: Int.MAX_VALUE).compress(Bitmap.CompressFormat.JPEG, 70, os)
                }
            }
    }

    suspend fun resizeImageAlreadyStoredInFile(
        file: File,
        resolution: Int?,
        compressFormat: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG,
        quality: Int = 70
    ) {
        withContext(Dispatchers.IO) {
            // The whole image is decoded before FileOutputStream truncates the same file, so the
            // source is never read after it is emptied.
            val bitmap = BitmapFactory.decodeFile(file.path)
            val matrix = Matrix().apply {
                // Rotates by the angle ImageOrientationHelper.getExifRotation reports, so the
                // saved pixels appear upright.
                preRotate(ImageOrientationHelper.getExifRotation(file))
            }
            val orientedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
            FileOutputStream(file).use { os ->
                resizeBitmap(orientedBitmap, resolution ?: Int.MAX_VALUE).compress(compressFormat, quality, os)
            }
        }
    }

    /**
     * Glide's get() blocks until loading finishes, so the call runs on the IO dispatcher;
     * SIZE_ORIGINAL asks Glide not to downsample.
     */
    private suspend fun getBitmapFromUri(context: Context, uri: Uri): Bitmap =
        withContext(Dispatchers.IO) {
            Glide.with(context)
                .asBitmap()
                .load(uri)
                .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .get()
        }

    /**
     * Keeps the aspect ratio and caps the longer side at the resolution; images already within the
     * limit are returned unchanged. For example, 4000x3000 at 1000 gives a ratio of 0.75 and a
     * result of 1000x750, and a 2000x2000 square gives 1000x1000.
     */
    private fun resizeBitmap(bitmap: Bitmap, resolution: Int): Bitmap {
        val width = bitmap.width.toFloat()
        val height = bitmap.height.toFloat()
        val ratioBitmap = min(width, height) / max(width, height)
        val maxLength = max(width, height)
        return if (maxLength <= resolution) bitmap else {
            val finalWidth = if (width > height) resolution else (resolution * ratioBitmap).toInt()
            val finalHeight = if (width > height) (resolution * ratioBitmap).toInt() else resolution
            shrinkBitmap(bitmap, finalWidth, finalHeight)
        }
    }

}
