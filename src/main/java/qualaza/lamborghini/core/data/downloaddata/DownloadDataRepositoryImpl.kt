/*
 * Downloads remote files through DownloadServices and stores them either in app storage, tracked
 * by a per-URL SharedPreferences flag and optionally a DownloadsDao row, or in the shared
 * MediaStore collections with a status notification. downloadFileFromUrls launches one coroutine
 * per URL on a shared IO scope that logout cancels and replaces. downloadGenericFile and
 * copyFilesUsingMediaStore set up the notification manager and builder fields, post an "in
 * progress" notification under id 10, and later rewrite that same notification as complete.
 * saveFile and onDownloadComplete read that shared state, so they depend on one of those entry
 * methods having run first.
 */
package qualaza.lamborghini.core.data.downloaddata

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.webkit.URLUtil

import androidx.core.app.NotificationCompat

import qualaza.lamborghini.R
import qualaza.lamborghini.core.db.DownloadsDao
import qualaza.lamborghini.core.domain.entities.DownloadData
import qualaza.lamborghini.core.domain.repository.downloaddata.DownloadDataRepository
import qualaza.lamborghini.core.domain.repository.storage.SharedPreferencesStorage
import qualaza.lamborghini.core.networking.services.DownloadServices
import qualaza.lamborghini.core.utils.DateUtils
import qualaza.lamborghini.core.utils.FileUtils
import qualaza.lamborghini.core.utils.translateKey

import dagger.hilt.android.qualifiers.ApplicationContext

import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

import javax.inject.Inject

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import okhttp3.ResponseBody

import timber.log.Timber

/**
 * Receives the application context, the network service, the preferences store and the downloads
 * DAO through injection; every collaborator is final, while the notification fields and the scope
 * below are reassigned at run time.
 */
class DownloadDataRepositoryImpl @Inject constructor(@ApplicationContext private val context: Context,
private val downloadServices: DownloadServices,
private val sharedPreferences: SharedPreferencesStorage,
private val downloadsDao: DownloadsDao,
): DownloadDataRepository {


    /**
     * Null until downloadGenericFile or copyFilesUsingMediaStore assigns it; onDownloadComplete
     * and the failure branches only update whichever builder was stored last.
     */
    private var notificationBuilder:NotificationCompat.Builder? = null
    private var notificationManager: NotificationManager? = null
    /**
     * A var so that logout can swap in a fresh scope, and SupervisorJob means a download that
     * throws does not cancel its sibling downloads.
     */
    private var coroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * Returns at once without waiting: each URL becomes its own coroutine, so all of them run
     * concurrently on the IO dispatcher.
     */
    override fun downloadFileFromUrls(list: List<String>, saveInDb:Boolean) {
        list.forEach { fileUrl->
            coroutineScope.launch {
                if (downloadFileFromUrl(fileUrl) && saveInDb){
                    // The URL fills both vin and url, which matches getDowloadedDataFlow passing
                    // the same URL for both query arguments.
                    downloadsDao.addDownloadData(DownloadData(vin = fileUrl, url = fileUrl, isDownloaded = true))

                }

            }
        }
    }

    /**
     * Returns true without touching the network when isFileDownloaded already reports the file;
     * otherwise it fetches the body, writes it to disk under the name taken from the URL, and
     * returns whether that write path was reached.
     */
    override suspend fun downloadFileFromUrl(fileUrl:String):Boolean{

        // Every branch completes the deferred before the await at the end, so the await returns
        // immediately; the deferred only carries the result out.
        val completableDeferred = CompletableDeferred<Boolean>()
        if (isFileDownloaded(fileUrl)){
            completableDeferred.complete(true)
        }else{

            // The call is executed in the current coroutine, which is an IO-dispatcher thread when
            // reached through downloadFileFromUrls.
            val videoDownload = downloadServices.downloadTelemetryVideo(fileUrl)
            try {
                videoDownload.execute().body()?.let {
                    FileUtils.writeResponseBodyToDisk(context, FileUtils.getFileNameFromUrl(fileUrl),it)
                    // The flag is keyed by the full URL and set only after the write call returns,
                    // which is the first check isFileDownloaded makes.
                    sharedPreferences.putBoolean(fileUrl,true)
                    completableDeferred.complete(true)
                } ?: completableDeferred.complete(false)

            }catch (e:IOException) {
                // Only IOException is caught here; any other exception propagates to the caller,
                // and inside downloadFileFromUrls it ends only that URL's coroutine.
                Timber.e(e)
                completableDeferred.complete(false)
            }
        }

        return completableDeferred.await()
    }

    /**
     * True only when both the preference flag for the URL is set and the stored file exists; with
     * the flag unset the disk is not checked at all.
     */
    override suspend fun isFileDownloaded(url:String):Boolean{
        val completableDeferred = CompletableDeferred<Boolean>()
     var isCompleted =   if (sharedPreferences.getBoolean(url)){
            FileUtils.readFileFromStorage(url, context)?.exists() == true
        } else false
        completableDeferred.complete(isCompleted)
        return completableDeferred.await()
    }


    /**
     * Returns the content uri of the saved file, or null when the request gives no body, throws an
     * IOException, or the save fails. Images go through downloadTelemetryVideo with execute, while
     * PDFs use downloadFileFromUrl, which returns the response directly.
     */
    override suspend fun downloadGenericFile(urlFile: String, name: String?, isPdf: Boolean): Uri? {
        val completableDeferred = CompletableDeferred<Uri?>()

        notificationManager =context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The same string serves as both the channel id and its user-visible name.
        val channelId = if (isPdf) "download_file" else "download_image_channel_notification"

        // Low importance together with the disabled sound, lights and vibration keeps the progress
        // notification silent.
        val channel = NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_LOW).apply {
            description = "no sound"
            setSound(null, null)
            enableLights(false)
            enableVibration(false)
        }
        // Creating a channel whose id already exists does not add a second channel, so repeated
        // calls are harmless.
        notificationManager?.createNotificationChannel(channel)

        // With no name given, the title falls back to the file name that URLUtil guesses from the
        // URL.
        notificationBuilder = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.drawable.new_logo_white)
            .setContentTitle(name ?: URLUtil.guessFileName(urlFile, null, null))
            .setSound(null) // Disable sound
            .setContentText(translateKey("download_in_progress")).setDefaults(0).setAutoCancel(true)

        // Id 10 is shared by every download and by onDownloadComplete, so the newest notification
        // replaces any earlier one.
        notificationManager?.notify(10, notificationBuilder?.build())
        Timber.i("initRetrofit imageUrl: $urlFile")
        if (!isPdf){
            val videoDownload = downloadServices.downloadTelemetryVideo(urlFile)
            try {
                videoDownload.execute().body()?.let { body ->
                    completableDeferred.complete(saveFile(body,urlFile, isPdf = isPdf))
                } ?: completableDeferred.complete(null)
            }catch (e:IOException){
                Timber.e(e)
                completableDeferred.complete(null)
            }
        }else{

            try {
                val response = downloadServices.downloadFileFromUrl(urlFile)
                response.body()?.let { body ->
                    val responseBody: ResponseBody =
                        body
                    completableDeferred.complete(saveFile(responseBody,urlFile, isPdf = true))
                } ?: completableDeferred.complete(null)
            }catch (e:IOException){
                Timber.e(e)
                completableDeferred.complete(null)
            }

            }
        return completableDeferred.await()
    }

    /**
     * Emits once per DAO emission: a missing row maps to false, and a row maps to its isDownloaded
     * value.
     */
    override suspend fun getDowloadedDataFlow(url: String):Flow<Boolean> = flow<Boolean> {
        downloadsDao.getDowloadedData(url, url).collect{ emit(it?.isDownloaded == true) }
    }

    /**
     * Streams the body into public storage under a timestamped name. From Q on, the MediaStore
     * content uri is returned once the write succeeds; insert or stream failures and any caught
     * exception lead to null.
     */
    private fun saveFile(body: ResponseBody, imageUrl:String, isPdf:Boolean = false): Uri? {
        var input: InputStream? = null
        var output: OutputStream? = null
        try {
            Timber.i("downloadImage url: $imageUrl")
            input = BufferedInputStream(body.byteStream(), 8192)
            // With a current time of 12345 ms this gives "lamborghini12345.jpg", or
            // "lamborghini12345.pdf" for a PDF, so names stay distinct across calls.
            val outputFile = "lamborghini" + System.currentTimeMillis() + if (isPdf) ".pdf" else ".jpg"
            // Bytes are read through the 8192-byte buffered stream in chunks of up to 4096.
            val data = ByteArray(4096)
            // From Q on, the file goes through MediaStore with RELATIVE_PATH under Pictures, or
            // Download for a PDF. Before Q, it is written straight into the matching public directory.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val resolver = context.contentResolver
                val contentUri: Uri? = if (resolver != null) run {
                    val contentValues = ContentValues().apply {
                        put(MediaStore.MediaColumns.DISPLAY_NAME, outputFile)
                        put(MediaStore.MediaColumns.MIME_TYPE, if (isPdf) "application/pdf" else "image/jpg")
                        put(MediaStore.MediaColumns.RELATIVE_PATH, if (isPdf) Environment.DIRECTORY_DOWNLOADS else Environment.DIRECTORY_PICTURES)

                    }
                    // insert returns null when the provider refuses the row, which leaves output
                    // null so the loop below reads the body but writes nothing.
                    resolver.insert(if (isPdf) MediaStore.Downloads.EXTERNAL_CONTENT_URI else MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
                } else null

                output = contentUri?.let { resolver.openOutputStream(it) }
                var count = 0
                // read returns the number of bytes placed in data, or -1 at end of stream, and
                // only the first count bytes of each chunk are written.
                while (input.read(data)
                        .also { count = it } != -1
                ) {
                    output?.write(data, 0, count)
                }
                output?.flush()
                output?.close()
                // A null contentUri returns null before any completion notification; otherwise the
                // notification is updated and the uri returned.
                contentUri?.path?.let {
                    onDownloadComplete(contentUri,isPdf, imageUrl)
                } ?: return null
                return contentUri
            } else {
                val outputFile = File(
                    Environment.getExternalStoragePublicDirectory(if (isPdf) Environment.DIRECTORY_DOWNLOADS else "Pictures"),
                    outputFile
                )
                // An existing file with the same name is deleted first, so the stream starts from
                // an empty file.
                if (outputFile.exists()) {
                    outputFile.delete()
                }
                output = FileOutputStream(outputFile)
                var count = 0
                while (input.read(data)
                        .also { count = it } != -1
                ) {
                    output.write(data, 0, count)
                }
                // A file:// uri may not leave the app, so the image is registered in MediaStore
                // and the notification opens its content uri.
                val contentUri = if (isPdf) null else context.contentResolver.insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    ContentValues().apply {
                        // Before Q the DATA column carries the absolute path, which ties the new
                        // MediaStore row to the file just written.
                        put(MediaStore.MediaColumns.DATA, outputFile.absolutePath)
                        put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                    }
                )
                onDownloadComplete(contentUri,isPdf, imageUrl)
                output.flush()
                output.close()
                input.close()
            }
        } catch (e: IOException) {
            // Failures are only logged; execution continues to the null return below.
            Timber.e(e)
        }catch (e : Exception){
            Timber.e(e)
        } finally {
            // Runs on every exit, including the early returns, so both streams are released even
            // when a write throws.
            output?.close()
            input?.close()
        }
        return null
    }

    /**
     * Points the notification's tap action at the saved image's content uri or, for a PDF, at the
     * original remote URL parsed as a uri, then reposts id 10 with the completed text.
     */
    private fun onDownloadComplete(uri: Uri?, isPdf: Boolean=false, fileUrl:String?=null) {

        Timber.i("onDownloadComplete")
        val intent = Intent(Intent.ACTION_VIEW)
        if (!isPdf) {
            intent.setDataAndType(uri, "image/jpeg")
        } else {
            intent.setDataAndType(Uri.parse(fileUrl), "application/pdf")
        }
        // Request code 0 with FLAG_IMMUTABLE means every completed download shares this slot, and
        // the intent cannot be changed by the app that fires it.
        val pendingIntent = PendingIntent.getActivity(
            context, 0, intent,
            PendingIntent.FLAG_IMMUTABLE
        )

        // CANCELLING THE CURRENT NOTIFICATION TO REUSE ITS ID AND REPLACE THIS NOTIFICATION
        // WHEN THE FILE DOWNLOAD IS COMPLETED.
        notificationManager?.cancel(10)
        // A max and progress of zero with indeterminate off removes any progress bar from the
        // builder.
        notificationBuilder?.setProgress(0, 0, false);
        notificationBuilder?.setContentText(translateKey("download_complete"));
        notificationBuilder?.setContentIntent(pendingIntent);
        notificationManager?.notify(10, notificationBuilder!!.build())
    }

    override fun logout() {
        // Cancels every download still running from downloadFileFromUrls; the scope is then
        // replaced, because a cancelled scope would never start a later launch.
        coroutineScope.cancel("user logged out")
        coroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    }




    /**
     * Decodes the file named by imageUrl from the app's external Pictures directory and re-encodes
     * it as a quality 100 JPEG into a new Pictures entry named after the current date.
     */
    override fun savePhotoToInternalStorage(imageUrl: String): Boolean {

        val currentDate = DateUtils.getCurrentDate()
        val path: String = File(
            context.getExternalFilesDir(
                Environment.DIRECTORY_PICTURES
            ), imageUrl
        ).absolutePath

        val file = File(path)
        val values = ContentValues()

        values.put(MediaStore.Images.Media.DISPLAY_NAME,  "BD_$currentDate.jpg")
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)

        val cr = context.contentResolver
        val uri: Uri? = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)


        try {
            if (uri != null) {
                val stream: OutputStream? = cr.openOutputStream(uri)
                stream?.use {
                    // decodeFile returns null when the file is missing or cannot be decoded, and
                    // compress is then skipped.
                    val bitmap = BitmapFactory.decodeFile(file.path)
                    bitmap?.compress(Bitmap.CompressFormat.JPEG, 100, it)
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()

            return false
        }
        return  file.exists()
    }

    /**
     * Copies a local file byte for byte into a new Images entry named after the file, posting
     * notification id 10 as in progress and then as complete with a tap action that opens the new
     * uri. Returns false with a failure notice when insert returns null or anything throws.
     */
    override fun copyFilesUsingMediaStore(sourceFile: File): Boolean {

        val filePath: String = sourceFile.absolutePath
        val fileName = extractFileNameFromPath(filePath)

        try {
            val values = ContentValues()
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
            values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
            val contentResolver = context.contentResolver
            val collection =
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI

            val fileUri = contentResolver.insert(collection, values)
            if (fileUri != null) {

                notificationManager =context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

                val channel = NotificationChannel("download_image_channel_notification", "download_image_channel_notification", NotificationManager.IMPORTANCE_LOW).apply {
                    description = "no sound"

                    setSound(null, null)
                    enableLights(false)
                    enableVibration(false)
                }
                notificationManager?.createNotificationChannel(channel)
                notificationBuilder = NotificationCompat.Builder(context,
                    "download_image_channel_notification")
                    .setSmallIcon(R.drawable.new_logo_white)
                    .setContentTitle(fileName).setSound(null).setContentText(translateKey("download_in_progress")).setDefaults(0).setAutoCancel(true)
                notificationManager?.notify(10, notificationBuilder?.build())
                val out: OutputStream? = contentResolver.openOutputStream(fileUri)
                out.use {
                    val fis = FileInputStream(sourceFile)
                    fis.use {
                        val buf = ByteArray(1024)
                        var len: Int
                        // The loop ends when read returns 0 or -1, and each chunk is at most 1024
                        // bytes.
                        while (fis.read(buf).also { len = it } > 0) {
                            out?.write(buf, 0, len)
                        }
                    }
                }

                val intent = Intent(Intent.ACTION_VIEW)

                intent.setDataAndType(fileUri, "image/jpeg");
                val pendingIntent = PendingIntent.getActivity(
                    context, 0, intent,
                    PendingIntent.FLAG_IMMUTABLE
                )

                notificationBuilder?.setContentText(translateKey("download_complete"))
                notificationBuilder?.setContentIntent(pendingIntent);
                notificationManager?.notify(10, notificationBuilder?.build())
            }else{
                // Before this point no builder has been made in this call, so the failure text
                // goes to whatever builder an earlier call left behind, if there is one.
                notificationBuilder?.setContentText(translateKey("download_failed"))
                notificationManager?.notify(10, notificationBuilder?.build())
                return false
            }
        } catch (e: Exception) {
            notificationBuilder?.setContentText(translateKey("download_failed"))
            notificationManager?.notify(10, notificationBuilder?.build())
            e.printStackTrace()
            return false
        }
        return true
    }

    private fun extractFileNameFromPath(filePath: String): String {
        // "/a/b/c.jpg" gives "c.jpg"; a path ending in "/", or one with no slash at all, gives an
        // empty string.
        val lastSlashIndex = filePath.lastIndexOf("/")
        return if (lastSlashIndex != -1 && lastSlashIndex < filePath.length - 1) {
            filePath.substring(lastSlashIndex + 1)
        } else {
            ""
        }
    }

}
