/*
 * Saves downloaded response bodies to app storage and hands files to other apps through chooser
 * intents. Writers copy a ResponseBody stream in 4 KB chunks into external app storage or a fixed
 * models folder. Sharing helpers build content URIs through FileProvider, attach read or write
 * grants and start a chooser on the main thread. zipAndShareFiles ties these together on the IO
 * dispatcher: it empties a private zip cache, packs the files, then shares the archive.
 */
package qualaza.lamborghini.core.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import java.io.File
import android.net.Uri
import android.os.Environment
import android.webkit.URLUtil
import android.widget.Toast
import androidx.core.content.FileProvider
import qualaza.lamborghini.R
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.nio.charset.StandardCharsets
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import timber.log.Timber
import technology.cariad.cat.logger.L

/**
 * Wraps the intent in a system chooser with no title. FLAG_ACTIVITY_NEW_TASK lets a non-activity
 * context, such as the application context the helpers below pass, start it.
 * ActivityNotFoundException reaches the caller.
 */
@Throws(ActivityNotFoundException::class)
fun Context.startIntentChooser(
    intent: Intent
) {
    val chooserIntent = Intent.createChooser(intent, null)
        .apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
    this.startActivity(chooserIntent)
}

/**
 * Ignores both exceptions and a false result from delete, so the file may still exist afterwards.
 */
fun File.safelyDelete() {
    try {
        this.delete()
    } catch (e: Exception) {
        // do nothing
    }
}

object FileUtils {
    /**
     * The *package* placeholder is replaced with the app's package name in
     * writeUnityFileToStorage. Both paths sit on the primary external storage.
     */
    private const val UNITY_FOLDER_PATH = "/storage/emulated/0/Android/data/*package*/files/Models"
    private const val UNITY_FOLDER_DASHBOARD_IMAGES_PATH =
        "/storage/emulated/0/Android/data/*package*/files/2DModels"

    /**
     * Null gives "". guessFileName works from the URL alone, since no content disposition or MIME
     * type is passed. getFileUri and readFileFromStorage use it to name files.
     */
    fun getFileNameFromUrl(url: String?): String {
        return url?.let { URLUtil.guessFileName(it, null, null) } ?: ""
    }

    /**
     * Does nothing when external storage is not mounted. readFileFromStorage finds the result only
     * if fileName equals getFileNameFromUrl of the same URL. Errors are logged, not thrown, so a
     * failed copy can leave a partial file. Streams are closed after the loop and again in
     * finally, which covers the error path.
     */
    fun writeResponseBodyToDisk(context: Context, fileName: String, body: ResponseBody) {
        Timber.d("writeResponseBodyToDisk(filename=%s)", fileName)
        if (isExternalStorageWritable()) {
            var inputStream: InputStream? = null
            var outStream: OutputStream? = null

            try {
                val filePath = "${context.getExternalFilesDir(null)}${File.separator}${fileName}"
                val file = File(filePath)
                Timber.d("Uri.fromFile = %s ", Uri.fromFile(file))

                // Copies until read returns -1. write uses the count actually read, since the last
                // chunk is usually shorter than 4096 bytes.
                val fileReader = ByteArray(4096)
                inputStream = body.byteStream()
                outStream = FileOutputStream(file)
                run {
                    while (true) {
                        val read = inputStream.read(fileReader)
                        if (read == -1) {
                            break
                        }
                        outStream.write(fileReader, 0, read)
                    }
                }
                inputStream.close()
                outStream.close()
            } catch (e: Exception) {
                Timber.e("writeResponseBodyToDisk ${e.message}")
            } finally {
                try {
                    inputStream?.close()
                    outStream?.close()
                } catch (e: IOException) {
                    Timber.e(e.localizedMessage)
                }
            }
        }
    }

    /**
     * Writes the body into the Unity models folder of the app.
     *
     * @return the written file, or null if writing failed
     */
    @Throws(IOException::class)
    fun writeUnityFileToStorage(
        context: Context,
        filename: String,
        body: ResponseBody,
        has3dModel: Boolean
    ): File? {
        Timber.d("writeFileToInternalStorage(filename=%s, body=[omitted]", filename)
        var returnFile: File?
        var inputStream: InputStream? = null
        var outStream: OutputStream? = null
        val fileReader = ByteArray(4096)
        try {
            // has3dModel picks both folder and extension: a zip under Models, otherwise a png
            // under 2DModels. mkdirs creates any missing parents.
            val path = (if (has3dModel) UNITY_FOLDER_PATH else UNITY_FOLDER_DASHBOARD_IMAGES_PATH)
                .replace("*package*", context.packageName)
            Timber.d("pathname: $path")
            val directory = File(path)
            if (!directory.exists()) {
                directory.mkdirs()
            }

            returnFile = File(
                directory,
                "$filename.${if (has3dModel) "zip" else "png"}"
            )

            inputStream = body.byteStream()
            outStream = FileOutputStream(returnFile)
            while (true) {
                val read = inputStream.read(fileReader)
                if (read == -1) {
                    break
                }
                outStream.write(fileReader, 0, read)
            }
        } catch (e: Exception) {
            // Any exception while writing gives null and may leave a partial file. An IOException
            // from the closes in finally can still escape to the caller.
            Timber.e(e)
            returnFile = null
        } finally {
            inputStream?.close()
            outStream?.close()
        }
        return returnFile
    }


    /**
     * Builds the uri of the file for the given url in the external files directory.
     */
    fun getFileUri(url: String, context: Context): Uri {
        val filePath = "${context.getExternalFilesDir(null)}${File.separator}${getFileNameFromUrl(url)}"
        return Uri.fromFile(File(filePath))
    }

    /**
     * Returns the file for the given url in the external files directory,
     * or null if that directory is unavailable.
     */
    fun readFileFromStorage(url: String, context: Context): File? {
        var file : File? = null
        // The File is only built and never checked for existence, so the result may point at a
        // missing file; null comes back only when the external files directory is unavailable.
        context.getExternalFilesDir(null)?.apply {
            val filePath = "$this${File.separator}${getFileNameFromUrl(url)}"
            file = File(filePath)
        }
        return file
    }

    /**
     * Checks whether the external storage is mounted.
     */
    private fun isExternalStorageWritable(): Boolean {
        // Only MEDIA_MOUNTED counts, so a read-only mount returns false.
        val state = Environment.getExternalStorageState()
        return Environment.MEDIA_MOUNTED == state
    }

    /**
     * Runs the file work on the IO dispatcher and switches to Main for the chooser and toast.
     * Emptying the zip cache first leaves only the newest archive there. An IOException shows
     * errorTitle as a toast; this includes a missing input file and the ZipException thrown when
     * two files share a name. Other exceptions propagate.
     */
    suspend fun zipAndShareFiles(files: List<File>, applicationContext: Context, errorTitle: String) {
        withContext(Dispatchers.IO) {
            try {
                val cacheDirectory = createInternalZipCache(applicationContext)
                cacheDirectory.listFiles()?.apply {
                    if (isNotEmpty()) {
                        forEach {
                            it.safelyDelete()
                        }
                    }
                }

                // Create ZIP file in one file named logs-yyyy-MM-dd_HH-mm.zip
                val dateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd_HH-mm", Locale.ENGLISH)
                val date = Date()
                val fileName = "logs-${dateFormat.format(date)}.zip"
                val zippedFile = File(cacheDirectory, fileName)
                ZipOutputStream(
                    BufferedOutputStream(FileOutputStream(zippedFile)),
                    StandardCharsets.UTF_8
                ).use { out ->
                    files.forEach { file ->
                        FileInputStream(file).use { fileInput ->
                            BufferedInputStream(fileInput).use {
                                // Each file becomes a top-level entry named after the file alone,
                                // so directory structure is lost. The next putNextEntry or the
                                // stream's close ends the previous entry.
                                out.putNextEntry(ZipEntry(file.name))
                                it.copyTo(out)
                            }
                        }
                    }
                }

                // getUriForFile throws IllegalArgumentException when the zip cache path isn't
                // covered by the provider's configured paths. That exception falls outside the
                // IOException catch.
                val intent = createSendFileIntent(applicationContext, zippedFile, "application/zip")
                withContext(Dispatchers.Main) {
                    try {
                        applicationContext.startIntentChooser(intent)
                    } catch (exception: ActivityNotFoundException) {
                        L.w(exception) { "zipAndShareFiles(): $errorTitle" }
                        Toast.makeText(applicationContext, errorTitle, Toast.LENGTH_LONG)
                            .show()
                    }
                }
            } catch (exception: IOException) {
                L.w(exception) { "zipAndShareFiles(): The files could not be shared!" }
                withContext(Dispatchers.Main) {
                    Toast.makeText(applicationContext, errorTitle, Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    /**
     * Builds the intent on the caller's dispatcher and starts the chooser on Main. A missing
     * handler app shows errorTitle as a toast.
     */
    suspend fun shareFile(
        applicationContext: Context,
        file: File,
        mimeType: String,
        errorTitle: String
    ) {
        val intent = createSendFileIntent(applicationContext, file, mimeType)
        withContext(Dispatchers.Main) {
            try {
                applicationContext.startIntentChooser(intent)
            } catch (exception: ActivityNotFoundException) {
                L.w(exception) { "shareFile(): The file could not be shared!" }
                Toast.makeText(applicationContext, errorTitle, Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Same flow as shareFile, with a VIEW intent.
     */
    suspend fun openFile(
        applicationContext: Context,
        file: File,
        mimeType: String,
        errorTitle: String
    ) {
        val intent = createOpenFileIntent(applicationContext, file, mimeType)
        withContext(Dispatchers.Main) {
            try {
                applicationContext.startIntentChooser(intent)
            } catch (exception: ActivityNotFoundException) {
                L.w(exception) { "shareFile(): The file could not be shared!" }
                Toast.makeText(applicationContext, errorTitle, Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Same flow, with an EDIT intent that also grants write access.
     */
    suspend fun editImage(
        applicationContext: Context,
        file: File,
        mimeType: String,
        errorTitle: String
    ) {
        val intent = createEditImageIntent(applicationContext, file, mimeType)
        withContext(Dispatchers.Main) {
            try {
                applicationContext.startIntentChooser(intent)
            } catch (exception: ActivityNotFoundException) {
                L.w(exception) { "shareFile(): The file could not be shared!" }
                Toast.makeText(applicationContext, errorTitle, Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Unlike startIntentChooser, it sets no FLAG_ACTIVITY_NEW_TASK, so the context must be one
     * that can start activities directly, such as an Activity. ActivityNotFoundException is not
     * caught. The app name is the chooser title.
     */
    fun openVideo(context: Context, url: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(Uri.parse(url), "video/*")
        context.startActivity(Intent.createChooser(intent, context.resources.getString(R.string.app_name)))
    }

    @Suppress("AVOID_VAR")
    internal fun createInternalZipCache(applicationContext: Context): File {
        // Creates cacheDir/cache first and then its zip child, since mkdir makes only one level. A
        // false result for an existing folder is ignored.
        val zipCache = File(createInternalCacheDirectoryFile(applicationContext), "zip")
        zipCache.mkdir()
        return zipCache
    }

    @Suppress("AVOID_VAR")
    private fun createInternalCacheDirectoryFile(applicationContext: Context): File {
        val internalCache = File(applicationContext.cacheDir, "cache")
        internalCache.mkdir()
        return internalCache
    }

    @Suppress("AVOID_VAR")
    internal fun createSendFileIntent(
        applicationContext: Context,
        file: File,
        mimeType: String
    ): Intent {
        // The read grant and EXTRA_STREAM let the receiving app open the content URI. Setting
        // flags replaces any earlier flags.
        val intent = Intent(Intent.ACTION_SEND)
        val fileUri = createFileUriFromFileProvider(applicationContext, file)
        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        intent.type = mimeType
        intent.putExtra(Intent.EXTRA_STREAM, fileUri)
        return intent
    }

    private fun createOpenFileIntent(
        applicationContext: Context,
        file: File,
        mimeType: String
    ): Intent {
        val intent = Intent(Intent.ACTION_VIEW)
        val fileUri = createFileUriFromFileProvider(applicationContext, file)
        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        intent.setDataAndType(fileUri, mimeType)
        return intent
    }

    private fun createEditImageIntent(
        applicationContext: Context,
        file: File,
        mimeType: String
    ): Intent {
        val intent = Intent(Intent.ACTION_EDIT)
        val fileUri = createFileUriFromFileProvider(applicationContext, file)
        intent.flags =
            Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
        // Adds a "crop" extra holding the string "true", for editors that read it.
        intent.putExtra("crop", "true")
        intent.setDataAndType(fileUri, mimeType)
        return intent
    }

    /**
     * The authority is the package name plus ".provider" and must match the FileProvider authority
     * the app declares, or getUriForFile throws IllegalArgumentException.
     */
    fun createFileUriFromFileProvider(applicationContext: Context, file: File): Uri {
        return FileProvider.getUriForFile(
            applicationContext,
            "${applicationContext.packageName}.provider",
            file
        )
    }
}
