/*
 * Gets the permission a video download needs and, once it is held, starts
 * VideoDownloadWithNotificationService with the video's details. Call init before
 * allowPermissionsDownload, because the stored fields feed both the immediate start and the later
 * permission callback. On Android 13 and above it asks for POST_NOTIFICATIONS through an Activity
 * Result launcher, which starts the download once the permission is granted. Below that it asks
 * for WRITE_EXTERNAL_STORAGE through ActivityCompat with this request code, and that result goes
 * to the activity's onRequestPermissionsResult rather than to this class.
 */
package qualaza.lamborghini.core.utils

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import qualaza.lamborghini.dashboard.ui.dashboard.common.telemetry.services.VideoDownloadWithNotificationService

internal val PERMISSION_WRITE_EXTERNAL_STORAGE = 2020
/**
 * Must be constructed while the fragment is being created, for example as a field, because
 * registering the launcher later throws IllegalStateException.
 */
class NotificationPermissionHandler(private val fragment: Fragment) {
    private var videoTitle: String = ""
    private var videoFileName: String = ""
    private var videoId: Int = 0
    private var videoUrl: String = ""
    /**
     * Calls requireContext on each access, so using it after the fragment detaches throws.
     */
    private val context: Context
        get() = fragment.requireContext()

    // Declare the ActivityResultLauncher
    private val requestPermissionLauncher: ActivityResultLauncher<String> =
        fragment.registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
            if (isGranted) {
                // Uses the values that init stored before the launch. If the permission is denied,
                // nothing starts.
                downloadVideo(context, videoUrl, videoTitle, videoId, videoFileName)
            }
        }

    /**
     * Overwrites the details of any earlier video, so a pending permission callback downloads
     * whichever video was set last.
     */
    fun init(videoTitle: String, videoFileName: String, videoId: Int, videoUrl: String) {
        this.videoTitle = videoTitle
        this.videoFileName = videoFileName
        this.videoId = videoId
        this.videoUrl = videoUrl
    }

    fun allowPermissionsDownload() {
        // Android 13 and above need notification permission instead of storage permission.
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            // Runtime check for WRITE_EXTERNAL_STORAGE permission
            if (ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // Permission is not granted, request it
                ActivityCompat.requestPermissions(
                    fragment.requireActivity(),
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    PERMISSION_WRITE_EXTERNAL_STORAGE
                )
            } else {
                // Permission is already granted, start the download service
                downloadVideo(context, videoUrl, videoTitle, videoId, videoFileName)
            }
        } else {
            // Runtime check for POST_NOTIFICATIONS permission (for Android 13+)
            if (ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // Permission is not granted, request it using ActivityResultLauncher
                requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            } else {
                // Permission is already granted, start the download service
                downloadVideo(context, videoUrl, videoTitle, videoId, videoFileName)
            }
        }
    }

    /**
     * Passes the video details to the service as intent extras under four string keys and starts
     * it as a plain started service.
     */
    private fun downloadVideo(context: Context, videoUrl: String, videoTitle: String, videoId: Int, videoFileName: String) {
        val serviceIntent = Intent(context, VideoDownloadWithNotificationService::class.java).apply {
            putExtra("VIDEO_URL", videoUrl)
            putExtra("VIDEO_TITLE", videoTitle)
            putExtra("VIDEO_ID", videoId)
            putExtra("FILE_NAME", videoFileName)
        }
        context.startService(serviceIntent)
    }
}
