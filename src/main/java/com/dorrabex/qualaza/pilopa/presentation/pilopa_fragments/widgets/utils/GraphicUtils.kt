/*
 * Helpers that turn images and documents into Base64 text, temporary files and resized bitmaps,
 * plus small URL-name and video-view utilities. Image work decodes a Uri, file or bitmap, can
 * rotate it and scale it so its longer side fits a resolution through resizeBitmap, then
 * compresses it to JPEG or PNG into a byte stream or a file. Base64 payloads and remote downloads
 * are written into files made by createTemporaryImageFile or createTemporaryPdfFile, with the kind
 * picked by extractFileType or by the caller's FileType. The object keeps no state, and its
 * suspend functions run blocking decoding, network and disk work on Dispatchers.IO.
 */
package com.dorrabex.qualaza.pilopa.presentation.pilopa_fragments.widgets.utils

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.ImageDecoder
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Environment
import android.util.Base64
import android.view.TextureView
import android.webkit.MimeTypeMap
import android.webkit.URLUtil

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.dorrabex.lamborghini_design_system.file_selection.FileType

import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.URL
import java.util.regex.Pattern

import kotlin.math.max
import kotlin.math.min

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object GraphicUtils {
    /**
     * Decodes the full-size image behind the Uri, re-encodes it as JPEG at quality 50 and returns
     * single-line Base64; any failure while decoding or compressing yields null instead of an
     * exception.
     */
    fun compressUriAndEncodeBase64(context : Context ,uri : Uri) : String?{

        try {

            val source = ImageDecoder.createSource(context.contentResolver ,uri)
            val bitmap = ImageDecoder.decodeBitmap(source)

            val byteArray = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, byteArray)

            val imgBytes = byteArray.toByteArray()

            return Base64.encodeToString(imgBytes, Base64.NO_WRAP)
        }catch (e : Exception) {
            return null
        }
    }

    /**
     * Same steps and output as compressUriAndEncodeBase64: JPEG at quality 50, Base64 without line
     * breaks, null on any failure.
     */
    fun compressUriAndEncodeBase64JPEG(context : Context ,uri : Uri) : String?{

        try {

            val source = ImageDecoder.createSource(context.contentResolver ,uri)
            val bitmap = ImageDecoder.decodeBitmap(source)

            val byteArray = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, byteArray)

            val imgBytes = byteArray.toByteArray()

            return Base64.encodeToString(imgBytes, Base64.NO_WRAP)
        }catch (e : Exception) {
            return null
        }
    }


    fun compressAndEncodeBase64ForApplicationSummary(bitmap : Bitmap) : String?{

        try {


            val byteArray = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, byteArray)

            val imgBytes = byteArray.toByteArray()

            // Flag 0 is Base64.DEFAULT, so unlike the Uri variants the output contains line
            // breaks; the JPEG quality here is 60.
            return Base64.encodeToString(imgBytes,0)
        }catch (e : Exception) {
            return null
        }
    }


    fun shrinkImages(bitmapDrawable: BitmapDrawable, width: Int , height: Int ): Bitmap {
        // Filtering is off, so pixels are picked without smoothing; shrinkBitmap below does the
        // same scaling with filtering on.
        return Bitmap.createScaledBitmap(bitmapDrawable.bitmap, width , height, false)
    }

    fun shrinkBitmap(bitmap: Bitmap, width: Int , height: Int ): Bitmap {
        return Bitmap.createScaledBitmap(bitmap, width , height, true)
    }

    fun createTemporaryImageFile(context: Context, name: String, extension: String): File? {
        return try {
            // Files go to the app's own external Pictures folder; mkdirs makes it if absent and is
            // harmless when it already exists.
            val storage = File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "")
            storage.mkdirs()

            // createTempFile adds a unique part between name and extension, so repeated calls
            // never overwrite each other; a name shorter than three characters throws
            // IllegalArgumentException, which this catch does not cover.
            File.createTempFile(name, extension,
                storage
            ).apply {
                // The file is removed only when the process exits normally, so callers that need
                // it gone sooner must delete it themselves.
                deleteOnExit()
            }
        } catch (_: IOException) {
            null
        }
    }

    fun createTemporaryPdfFile(context: Context, name: String, extension: String): File? {
        return try {
            // Mirrors createTemporaryImageFile but places the file in the external Documents
            // folder.
            val storage = File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "")
            storage.mkdirs()

            File.createTempFile(name, extension,
                storage
            ).apply {
                deleteOnExit()
            }
        } catch (_: IOException) {
            null
        }
    }

    @Throws(IOException::class)
    fun convertBase64ToFile(context: Context, base64: String): File? {
        // The whole string is decoded as Base64, while the file kind is read separately from the
        // same text by extractFileType.
        val fileAsBytes: ByteArray = Base64.decode(base64.toByteArray(), Base64.NO_WRAP)

        // Only a detected "pdf" type gives a .pdf file; every other input, including plain Base64
        // with no type marker, becomes a .jpg image file.
        when (extractFileType(base64)) {
            FileType.IMAGE -> createTemporaryImageFile(context, "image_", ".jpg")
            FileType.PDF -> createTemporaryPdfFile(context, "document_", ".pdf")
        }?.let {
            // use closes the stream even if write throws; that IOException propagates, as the
            // @Throws annotation declares.
            FileOutputStream(it).use { stream ->
                stream.write(fileAsBytes)
            }

            return it
        }

        // Reached only when the temporary file could not be created.
        return null
    }

    /**
     * On a download failure the exception is printed and null is returned.
     */
    suspend fun saveRemoteDocumentToFile(context: Context, url: URL, name: String, fileType: FileType): File? {
        // The destination file is created before any network access, so it stays on disk even when
        // the download later fails.
        when (fileType) {
            FileType.IMAGE -> createTemporaryImageFile(context, name, ".jpg")
            FileType.PDF -> createTemporaryPdfFile(context, name, ".pdf")
        }?.let { createdFile ->
            val downloaded = withContext(Dispatchers.IO) {
                try {
                    // Copies in 1024-byte chunks until read returns -1, writing only byteCount
                    // bytes each time so the last partial chunk adds no stale bytes.
                    val buffer = ByteArray(1024)
                    var byteCount: Int
                    url.openStream().use {
                        BufferedInputStream(it).use { inputStream ->
                            FileOutputStream(createdFile).use { fileOutputStream ->
                                while (inputStream.read(buffer, 0, buffer.size)
                                        .also { byteCount = it } != -1
                                ) {
                                    fileOutputStream.write(buffer, 0, byteCount)
                                }
                            }
                        }
                    }
                    true
                } catch (e: Exception) {
                    e.printStackTrace()
                    false
                }
            }

            return if (downloaded) createdFile else null
        }

        return null
    }

    /**
     * Maps the text found by extractMimeType to a FileType; a null or non-pdf result falls back to
     * IMAGE.
     */
    private fun extractFileType(base64: String): FileType = when (extractMimeType(base64)) {
        "pdf" -> FileType.PDF
        else -> FileType.IMAGE
    }

    private fun extractMimeType(base64: String): String? {
        // Finds the first run of word characters that follows a character other than ':' or '/'
        // and is followed by ';' or ','. For "data:application/pdf;base64,..." "application" is
        // followed by '/', so the match is "pdf".
        val mimeTypePattern: Pattern = Pattern.compile("[^:/]\\w+(?=[;,])");
        with(mimeTypePattern.matcher(base64)) {
            return if (this.find()) {
                // Lowercasing makes "PDF" and "pdf" compare equal in extractFileType.
                this.group(0)?.lowercase()
            } else null
        }
    }

    suspend fun resizeImageAndWriteToFile(
        context: Context,
        uri: Uri,
        file: File,
        resolution: Int?
    ) {
        withContext(Dispatchers.IO) {
            // A null resolution becomes Int.MAX_VALUE, which resizeBitmap treats as no limit, so
            // the image keeps its original size.
            val bitmap = getBitmapFromUri(context, uri)
                .resizeBitmap(resolution ?: Int.MAX_VALUE)
            // The destination is overwritten with a JPEG at quality 70 whatever format the source
            // had.
            FileOutputStream(file).use { destinationStream ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 70, destinationStream)
            }
        }
    }

    suspend fun resizeImageAlreadyStoredInFile(
        file: File,
        resolution: Int?,
        compressFormat : Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG,
        quality : Int = 70
    ) {
        withContext(Dispatchers.IO) {
            // The file is read fully into memory and then overwritten in place below, so its
            // original bytes are gone once the write starts.
            val sourceBitmap = BitmapFactory.decodeFile(file.path)
            val matrix = android.graphics.Matrix()
            // preRotate takes degrees; the value from ImageOrientationHelper.getExifRotation is
            // applied before scaling so the saved pixels carry the rotation.
            matrix.preRotate(ImageOrientationHelper.getExifRotation(file))
            val rotatedBitmap = sourceBitmap.let {
                Bitmap.createBitmap(
                    it,
                    0,
                    0,
                    it.width,
                    it.height,
                    matrix,
                    true
                )
            }
            // Rotation happens before resizing so the longer side is measured on the upright
            // image; format and quality default to JPEG at 70.
            FileOutputStream(file).use { destinationStream ->
                rotatedBitmap
                    .resizeBitmap(resolution ?: Int.MAX_VALUE)
                    .compress(compressFormat, quality, destinationStream)
            }
        }
    }

    private suspend fun getBitmapFromUri(context: Context, uri: Uri): Bitmap =
        withContext(Dispatchers.IO) {
            // submit().get() blocks until Glide finishes, hence the IO dispatcher; SIZE_ORIGINAL
            // asks for the full-size bitmap without downsampling.
            Glide.with(context)
                .asBitmap()
                .load(uri)
                .submit(
                    Target.SIZE_ORIGINAL,
                    Target.SIZE_ORIGINAL
                )
                .get()
        }

    // Scales down so the longer side matches resolution, keeping the aspect ratio
    private fun Bitmap.resizeBitmap(resolution: Int): Bitmap {
        val bitmap = this

        // Ratio of short side to long side. Example: 4000x3000 with resolution 1000 gives 0.75, so
        // width 1000 and height 750; a 3000x4000 portrait gives 750x1000.
        val dimFactor =
            min(bitmap.width, bitmap.height).toFloat() / max(bitmap.width, bitmap.height).toFloat()

        // Images already within the limit are returned as the same instance, never enlarged.
        if (max(bitmap.width, bitmap.height) <= resolution) return bitmap

        // A square image goes to the else branches, where the factor is 1, so both sides equal
        // resolution.
        val shrinkWidth = if (bitmap.width > bitmap.height) resolution
        else (resolution * dimFactor).toInt()

        val shrinkHeight = if (bitmap.width > bitmap.height) (resolution * dimFactor).toInt()
        else resolution

        return shrinkBitmap(bitmap, shrinkWidth, shrinkHeight)
    }

    fun bitmapToBase64(bitmap: Bitmap): String {
        return  try {
            val baos = ByteArrayOutputStream()
            // PNG is lossless and ignores the quality value; on failure an empty string is
            // returned rather than null.
            bitmap.compress(Bitmap.CompressFormat.PNG, 50, baos)
            val imgBytes = baos.toByteArray()

            Base64.encodeToString(imgBytes,0)
        }catch (e : Exception) {
            ""
        }
    }

    fun isPdf(documentUri: Uri?, resolver: ContentResolver): Boolean {
        val mime = MimeTypeMap.getSingleton()
        // The extension comes from the content type the resolver reports, not from the Uri's path.
        val extension = mime.getExtensionFromMimeType(resolver.getType(documentUri!!))
        return extension.equals("pdf", ignoreCase = true)
    }



    fun getImageNameByUrl(url : String?) : String{
        var fileName : String = ""
        url?.let {
            val urlElements = it.split("/".toRegex()).toTypedArray()
            fileName = urlElements[urlElements.size - 1]
            if(fileName.contains("?")) {
                val fileNameElements = fileName.split("\\?".toRegex()).toTypedArray()
                fileName = fileNameElements[0]
            }
        }
        return fileName
    }


    fun getFileExtension(filename : String?) : String?{
        var fileName : String? = filename
        var fileExtension : String?  = null
        // With a query, only the part before the first '?' is searched, and only when something
        // follows it. Example: "photo.tar.gz?x=1" gives "gz"; "?x" gives null because the first
        // part is empty.
        if (fileName != null && fileName.contains("?")){
            val fileNameElement = fileName.split("\\?".toRegex()).toTypedArray()
            if(fileNameElement.size > 1){
               if(fileNameElement[0].isNotEmpty() && fileNameElement[0].contains(".")){
                    val fullName = fileNameElement[0].split("\\.".toRegex()).toTypedArray()
                    fileExtension = if (fullName.size > 1){
                        fullName[fullName.size - 1]
                    } else{
                        null
                    }
                }
            }
        }else{
            if (fileName != null && fileName.contains(".")){
                // The extension is the text after the last dot, so "archive.tar.gz" gives "gz"; a
                // name with no dot gives null.
                val fullName = fileName.split("\\.".toRegex()).toTypedArray()
                fileExtension = if(fullName.size > 1){
                    fullName[fullName.size - 1]
                } else{
                    null
                }
            }
        }
        return fileExtension

    }

    fun getVideoNameByUrl(url : String?) : String {
        return url?.let {
            // Android's URLUtil derives the name from the URL alone, since no content disposition
            // or MIME type is passed.
            URLUtil.guessFileName(it,null,null)
        }?: ""
    }


    fun adjustVideoAspectRatio(textureView: TextureView, mVideoWidth: Float, mVideoHeight: Float) {
        val viewWidth = textureView.width.toFloat()
        val viewHeight = textureView.height.toFloat()

        var scaleX = 1.0f
        var scaleY = 1.0f

        // When the video is larger or smaller than the view on both axes, each scale is floored at
        // 1; otherwise one axis is stretched without a floor.
        if (mVideoWidth > viewWidth && mVideoHeight > viewHeight) {
            scaleX = maxOf(1f, viewHeight / mVideoHeight / (viewWidth / mVideoWidth))
            scaleY = maxOf(1f, viewWidth / mVideoWidth / (viewHeight / mVideoHeight))
        } else if (mVideoWidth < viewWidth && mVideoHeight < viewHeight) {
            scaleY = maxOf(1f, viewWidth / mVideoWidth / (viewHeight / mVideoHeight))
            scaleX = maxOf(1f, viewHeight / mVideoHeight / (viewWidth / mVideoWidth))
        } else if (viewWidth > mVideoWidth) {
            scaleY = viewWidth / mVideoWidth / (viewHeight / mVideoHeight)
        } else if (viewHeight > mVideoHeight) {
            // Example: view 1080x1920 with video 1920x1080 reaches this branch, giving scaleX =
            // (1920/1080)/(1080/1920), about 3.16, while scaleY stays 1.
            scaleX = viewHeight / mVideoHeight / (viewWidth / mVideoWidth)
        }

        val pivotPointX = viewWidth.toInt() / 2
        val pivotPointY = viewHeight.toInt() / 2

        val matrix = Matrix()
        // Scaling is about the view centre, so the picture grows evenly on both sides.
        matrix.setScale(scaleX, scaleY, pivotPointX.toFloat(), pivotPointY.toFloat())

        textureView.setTransform(matrix)
    }

    suspend fun startCropBitmap(src: Bitmap, widthFraction: Float, outHeight: Int): Bitmap {
        return withContext(Dispatchers.IO) {
            // Scales the source to outHeight, keeps the aspect ratio and keeps only the leftmost
            // widthFraction of the scaled width. Example: 400x200 source, outHeight 100, fraction
            // 0.5 gives scale 0.5 and a 100x100 output.
            val scale = outHeight.toFloat() / src.height
            // coerceAtLeast(1) keeps createBitmap from receiving a zero width when the fraction or
            // source is tiny.
            val outWidth = (src.width * scale * widthFraction).toInt().coerceAtLeast(1)
            val output = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(output)
            val paint = android.graphics.Paint(android.graphics.Paint.FILTER_BITMAP_FLAG or android.graphics.Paint.ANTI_ALIAS_FLAG)
            val matrix = Matrix().apply {
                setScale(scale, scale)
                postTranslate(0f, 0f)
            }
            // The scaled source is drawn from the left edge, so anything beyond outWidth is simply
            // clipped by the canvas.
            canvas.drawBitmap(src, matrix, paint)
            output
        }
    }
}
