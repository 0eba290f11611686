/*
 * Plays a video from a URL passed in the launching Intent and lets the user start a background
 * download of it. newIntent packs the extras, and onCreate reads them back and builds the player
 * through setUpVideoPlayer. setUpVideoPlayer also wires the download label. Its click checks the
 * notification permission on API 33 and later, or the storage permission below that, before
 * downloadVideo hands the URL, title, id and file name to VideoDownloadWithNotificationService. A
 * permission granted later reaches downloadVideo through the result launcher or
 * onRequestPermissionsResult, and onDestroy releases the player and the receiver registered in
 * onCreate.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.common.telemetry

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.dashboard.ui.dashboard.common.telemetry.services.VideoDownloadWithNotificationService
import qualaza.lamborghini.databinding.ActivityTelemetryVideoBinding
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

@AndroidEntryPoint
class VideoDownloadActivity : Hilt_VideoDownloadActivity() {

    /**
     * Set in onCreate from the inflated layout; null before that.
     */
    private var _binding: ActivityTelemetryVideoBinding? = null

    private var broadcastManager: LocalBroadcastManager? = null
    /**
     * Built by setUpVideoPlayer during onCreate, paused in onPause, then stopped and released in
     * onDestroy.
     */
    private var exoplayer: ExoPlayer? = null
    /**
     * Registered as a field initializer so it exists before the activity reaches STARTED, as the
     * Activity Result API requires. It is launched only on API 33 and later for
     * POST_NOTIFICATIONS, and starts the download only when the user grants it.
     */
    private val requestPermissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) {
            if (it == true) {
                downloadVideo()
            }
        }
    /**
     * Request code for the storage permission on devices below API 33; onRequestPermissionsResult
     * matches on it.
     */
    private val PERMISSION_WRITE_EXTERNAL_STORAGE = 2020

    private var videoUrl = ""
    private var videoTitle = ""
    /**
     * Kept only for non-telemetry videos; onCreate rebuilds it for telemetry.
     */
    private var videoFileName = "video.mp4"
    private var videoId = 1
    private var videotype: VIDEO_TYPE = VIDEO_TYPE.VIDEO_TELEMETRY
    private var videoData = ""
    private var videoLap = ""
    private var videoPilopa = ""

    /**
     * Registered in onCreate for the "video_download_complete" action and unregistered in
     * onDestroy.
     */
    private val videoDownloadCompletionReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityTelemetryVideoBinding.inflate(layoutInflater)
        _binding = binding
        setContentView(binding.root)

        onBackPressedDispatcher.addCallback {
            finish()
        }
        binding.toolbar.setNavigationOnClickListener {
            finish()
        }
        broadcastManager = LocalBroadcastManager.getInstance(this)
        broadcastManager?.registerReceiver(videoDownloadCompletionReceiver,
            IntentFilter("video_download_complete"))

        // Bundle.getString returns null for a missing key, so each string field falls back to an
        // empty string.
        videoUrl = intent.extras?.getString(VIDEO_URL) ?: ""
        videoTitle = intent.extras?.getString(VIDEO_TITLE) ?: ""
        // Bundle.getInt returns 0 for a missing key, so the fallback of 1 applies only when the
        // Intent carries no extras at all.
        videoId = intent.extras?.getInt(VIDEO_ID) ?: 1
        videotype = VIDEO_TYPE.fromInt(intent.extras?.getInt(VIDEO_TYPE_EXTRA))
        videoData = intent.extras?.getString(VIDEO_DATA) ?: ""
        videoLap = intent.extras?.getString(VIDEO_LAP) ?: ""
        videoPilopa = intent.extras?.getString(VIDEO_PILOPA) ?: ""

        Timber.i("videoUrl: " + videoUrl)
        // Only telemetry and drive-recorder videos show the download label, though
        // setUpVideoPlayer attaches its click handler for every type.
        binding.txtDownload.visibility =
            if (videotype == VIDEO_TYPE.VIDEO_TELEMETRY || videotype == VIDEO_TYPE.VIDEO_DRIVE_RECORDER) View.VISIBLE else View.GONE
        if (videotype == VIDEO_TYPE.VIDEO_TELEMETRY) {
            setUpVideoPlayer(this, binding)
            // Example: data "d", title "t", lap "3", videoPilopa "p" and id 7 give the title
            // "d_t_3_p_7" and file name "d_t_3_p_7.mp4". This combined title is also what
            // downloadVideo sends to the service.
            videoTitle = "${videoData}_${videoTitle}_${videoLap}_${videoPilopa}_${videoId}"
            videoFileName = videoTitle + ".mp4"
            FirebaseUtils.sendScreenView("telemetry", "video")

        } else {
            setUpVideoPlayer(this, binding)
        }
    }

    /**
     * Reads the fields set in onCreate at call time, so it must not run before onCreate has filled
     * them.
     */
    private fun downloadVideo() {
        if (videotype == VIDEO_TYPE.VIDEO_TELEMETRY) {
            FirebaseUtils.sendDynamicAction("telemetry_download")
        }
        val downloadIntent = Intent(this, VideoDownloadWithNotificationService::class.java)
        downloadIntent.putExtra("VIDEO_URL", videoUrl)
        downloadIntent.putExtra("VIDEO_TITLE", videoTitle)
        downloadIntent.putExtra("VIDEO_ID", videoId)
        downloadIntent.putExtra("FILE_NAME", videoFileName)
        startService(downloadIntent)
    }

    override fun onPause() {
        super.onPause()
        exoplayer?.pause()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the storage request below API 33 comes back here; the notification request answers
        // through requestPermissionLauncher.
        if (requestCode == PERMISSION_WRITE_EXTERNAL_STORAGE) {
            // A cancelled request gives an empty array, which is treated like a denial and starts
            // nothing.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                downloadVideo()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The player is released here rather than in onPause, so it survives pause and resume and
        // only pauses playback.
        exoplayer?.stop()
        exoplayer?.release()
        // Pairs with the registration in onCreate so the broadcast manager does not keep a
        // reference to this finished activity.
        broadcastManager?.unregisterReceiver(videoDownloadCompletionReceiver)
    }

    companion object {

        private const val VIDEO_URL = "VIDEO_URL"
        private const val VIDEO_TITLE = "VIDEO_TITLE"
        private const val VIDEO_ID = "VIDEO_ID"
        private const val VIDEO_TYPE_EXTRA = "VIDEO_TYPE_EXTRA"
        /**
         * Both newIntent and onCreate use this constant, so the key string only has to differ from
         * the other extras.
         */
        private const val VIDEO_DATA = "VIDEO_DATE"
        private const val VIDEO_LAP = "VIDEO_LAP"
        private const val VIDEO_PILOPA = "VIDEO_PILOPA"

        /**
         * Stores videoType as its type value, which onCreate turns back with VIDEO_TYPE.fromInt.
         * Null optional strings are stored as null extras, and onCreate reads those back as empty
         * strings.
         */
        fun newIntent(
            activity: FragmentActivity,
            videoURL: String,
            videoTitle: String,
            videoId: Int,
            videoType: VIDEO_TYPE,
            vin: String? = null,
            videoData: String? = null,
            videoLap: String? = null,
            videoPilopa: String? = null,
        ): Intent {
            val intent = Intent(activity, VideoDownloadActivity::class.java)
            intent.putExtra(VIDEO_URL, videoURL)
            intent.putExtra(VIDEO_TITLE, videoTitle)
            intent.putExtra(VIDEO_ID, videoId)
            intent.putExtra(VIDEO_TYPE_EXTRA, videoType.type)
            intent.putExtra(VIDEO_DATA, videoData)
            intent.putExtra(VIDEO_LAP, videoLap)
            intent.putExtra(VIDEO_PILOPA, videoPilopa)

            return intent
        }
        /**
         * Lives in the companion but, being inside the class, reaches the activity's private
         * player, launcher and fields. It must run after videoUrl is read, because it queues that
         * URL as the only media item and starts playback at once.
         */
        private fun setUpVideoPlayer(activity: VideoDownloadActivity, binding: ActivityTelemetryVideoBinding) {
            activity.exoplayer = ExoPlayer.Builder(activity).build()
            activity.exoplayer?.addListener(object : Player.Listener {
                override fun onPlaybackStateChanged(playbackState: Int) {
                    // Shows the spinner only while buffering and hides it for idle, ready and
                    // ended states.
                    binding.progressBar.visibility =
                        if (playbackState == Player.STATE_BUFFERING) View.VISIBLE else View.GONE
                }
            })
            binding.playerView.setShowNextButton(false)
            binding.playerView.setShowPreviousButton(false)
            binding.playerView.player = activity.exoplayer
            activity.exoplayer?.addMediaItem(MediaItem.fromUri(activity.videoUrl))
            activity.exoplayer?.prepare()
            activity.exoplayer?.play()
            binding.txtDownload.setOnClickListener {
                // API 33 and later need the notification permission; older versions ask for
                // storage write access instead.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                    if (ContextCompat.checkSelfPermission(activity.applicationContext,
                            Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                        activity.downloadVideo()
                    } else {
                        activity.requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                    }
                } else {
                    // When the permission is missing, the download waits for
                    // onRequestPermissionsResult with request code 2020.
                    if (ContextCompat.checkSelfPermission(activity,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                        PackageManager.PERMISSION_GRANTED
                    ) {
                        Timber.e("not granted")
                        // Permission is not granted
                        ActivityCompat.requestPermissions(
                            activity,
                            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                            activity.PERMISSION_WRITE_EXTERNAL_STORAGE
                        )
                    } else {
                        Timber.e("downloadVideo")
                        activity.downloadVideo()
                    }
                }

            }
        }

    }
}
