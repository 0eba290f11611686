/*
 * Each start request reads its extras, posts a silent progress notification and launches one
 * coroutine on the shared IO scope. That coroutine runs download(), which streams the response
 * into a file and feeds whole percents back into the same notification builder. Whether the
 * download succeeds or not, the coroutine then rewrites the notification, broadcasts the outcome
 * and stops the service for that start id. Several downloads can run at once on the one scope,
 * which onDestroy cancels.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.common.telemetry.services

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Environment
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import qualaza.lamborghini.R
import qualaza.lamborghini.core.networking.services.DownloadServices
import qualaza.lamborghini.core.utils.translateKey
import timber.log.Timber

/**
 * Downloads a video (extras VIDEO_URL, VIDEO_TITLE, VIDEO_ID, FILE_NAME, as its callers send them) into the app's
 * Movies folder, showing the progress in a notification whose id is the video's, and then sends the local
 * broadcast "video_download_complete" with the file's path (FILE_PATH, absent when the download failed).
 */
@AndroidEntryPoint
class VideoDownloadWithNotificationService : Hilt_VideoDownloadWithNotificationService() {

    @Inject
    lateinit var downloadServices: DownloadServices

    /**
     * Dispatchers.IO suits download(), which blocks on a synchronous network call and file writes.
     * SupervisorJob stops one failing download from cancelling the others on the scope.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val url = intent?.getStringExtra("VIDEO_URL").orEmpty()
        val title = intent?.getStringExtra("VIDEO_TITLE").orEmpty()
        // Also serves as the notification id, so all starts without VIDEO_ID share notification 1
        // and overwrite one another.
        val videoId = intent?.getIntExtra("VIDEO_ID", 1) ?: 1
        val fileName = intent?.getStringExtra("FILE_NAME") ?: "video.mp4"
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Creating a channel whose id already exists leaves it unchanged, so this runs on every
        // start. Its null sound keeps progress updates silent.
        manager.createNotificationChannel(
            NotificationChannel(CHANNEL, CHANNEL, NotificationManager.IMPORTANCE_LOW).apply { setSound(null, null) }
        )
        // The bar starts indeterminate until the first percent arrives. Only-alert-once makes
        // later updates replace the notification quietly.
        val builder = NotificationCompat.Builder(this, CHANNEL)
            .setSmallIcon(R.drawable.new_logo_white)
            .setContentTitle(title)
            .setContentText(translateKey("download_in_progress"))
            .setOnlyAlertOnce(true)
            .setProgress(100, 0, true)
        manager.notify(videoId, builder.build())
        scope.launch {
            val file = try {
                // getExternalFilesDir returns null when external storage is unavailable, and the
                // file then goes to internal storage.
                download(url, File(getExternalFilesDir(Environment.DIRECTORY_MOVIES) ?: filesDir, fileName)) { percent ->
                    manager.notify(videoId, builder.setProgress(100, percent, false).build())
                }
            } catch (e: IOException) {
                Timber.e(e)
                null
            } catch (e: RuntimeException) {
                Timber.e(e)
                null
            }
            // A maximum of 0 removes the progress bar, and the text tells success from failure.
            builder.setProgress(0, 0, false)
                .setContentText(translateKey(if (file != null) "download_complete" else "download_complete_with_error"))
            manager.notify(videoId, builder.build())
            LocalBroadcastManager.getInstance(this@VideoDownloadWithNotificationService)
                .sendBroadcast(Intent("video_download_complete").putExtra("FILE_PATH", file?.absolutePath))
            // stopSelf(startId) stops the service only if no newer start has arrived, so one
            // finished download does not end another still running.
            stopSelf(startId)
        }
        // The system does not restart the service after killing it, so an interrupted download is
        // not resumed.
        return START_NOT_STICKY
    }

    /** Writes the body to [target], reporting whole percents when the length is known; null when the server fails. */
    private fun download(url: String, target: File, progress: (Int) -> Unit): File? {
        val body = downloadServices.downloadTelemetryVideo(url).execute().body() ?: return null
        // contentLength() is -1 when the length is unknown, and the bar then stays indeterminate.
        val total = body.contentLength()
        target.parentFile?.mkdirs()
        body.byteStream().use { input ->
            target.outputStream().use { output ->
                val buffer = ByteArray(64 * 1024)
                var done = 0L
                var shown = -1
                while (true) {
                    val read = input.read(buffer)
                    if (read < 0) break
                    output.write(buffer, 0, read)
                    done += read
                    // Reports only when the whole percent changes. For example, with total
                    // 1,000,000, a first read of 65,536 bytes gives 6, and at 131,072 bytes it
                    // gives 13.
                    if (total > 0 && (done * 100 / total).toInt() != shown) {
                        shown = (done * 100 / total).toInt()
                        progress(shown)
                    }
                }
            }
        }
        return target
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    private companion object {
        const val CHANNEL = "download_video_channel_notification"
    }
}
