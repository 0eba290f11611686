/*
 * Shows one drive recorder clip, previews its GIF and still image, and offers save or delete from
 * a bottom dialog. Intent extras fill the fields, and the view model then fetches the record by id
 * and VIN; its LiveData refreshes videoUrl and makes the GIF tap open VideoDownloadActivity.
 * Saving first checks permissions (storage below API 33, notifications from API 33) and then
 * starts a download service with the current field values. A true delete result from the view
 * model closes the screen. A local broadcast receiver is registered in onCreate and unregistered
 * in onDestroy.
 */
package qualaza.lamborghini.features.board_diaries.drive_recorder

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import qualaza.lamborghini.R
import qualaza.lamborghini.core.model.network.board_diaries.VideoDriveRec
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.core.utils.GlideUrlWithQueryParameter
import qualaza.lamborghini.core.utils.getUrlParams
import qualaza.lamborghini.core.utils.getUrlWithoutParams
import qualaza.lamborghini.dashboard.ui.dashboard.common.telemetry.VIDEO_TYPE
import qualaza.lamborghini.dashboard.ui.dashboard.common.telemetry.VideoDownloadActivity
import qualaza.lamborghini.dashboard.ui.dashboard.common.telemetry.services.VideoDownloadWithNotificationService
import qualaza.lamborghini.databinding.ActivityDriveRecorderVideoBinding
import qualaza.lamborghini.widgets.dialog.BottomDialog
import com.bumptech.glide.Glide
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

@AndroidEntryPoint
class DriveRecorderVideoActivity : AppCompatActivity() {

    private val viewModel : DriveRecorderVideoViewModel by viewModels()
    private var _binding : ActivityDriveRecorderVideoBinding? = null
    private var broadcastManager: LocalBroadcastManager? = null

    private val requestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
            if (isGranted) {
                downloadVideo()
            }
        }
    /**
     * Request code for the legacy storage request; onRequestPermissionsResult matches on it to
     * resume the download.
     */
    private val PERMISSION_WRITE_EXTERNAL_STORAGE = 2020

    /**
     * Starts as the URL from the intent record and is replaced by the fetched record's URL, so a
     * save before the fetch uses the intent value or an empty string.
     */
    var videoUrl = ""
    private var videoTitle: String = ""
    private var videoFileName: String = "video.mp4"
    private var videoId: Int = 1
    private var vin: String = ""

    private val videoDownloadCompletionReceiver = object : android.content.BroadcastReceiver() {
        override fun onReceive(context: android.content.Context?, intent: android.content.Intent?) {

        }
    }
    /**
     * Keys are private, so callers must build the intent through newIntent for onCreate to read it
     * back.
     */
    companion object {

        fun newIntent(
            activity: FragmentActivity,
            vin: String,
            videoId: Int,
            videoDriveRec: VideoDriveRec? = null,
        ): Intent {
            val intent = Intent(activity, DriveRecorderVideoActivity::class.java)
            intent.putExtra(VIN, vin)
            intent.putExtra(VIDEO_ID, videoId)
            intent.putExtra(VIDEO_REC, videoDriveRec)
            return intent
        }

        private const val VIN = "VIN"
        private const val VIDEO_REC = "VideoDriveRec"
        private const val VIDEO_ID = "VIDEO_ID"
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FirebaseUtils.sendScreenView(
            "board_diaries",
            "drive_recorder_video"
        )
        val binding = ActivityDriveRecorderVideoBinding.inflate(layoutInflater)
        _binding = binding
        setContentView(binding.root)

        broadcastManager = LocalBroadcastManager.getInstance(this)
        val intentFilter = android.content.IntentFilter("video_download_complete")
        broadcastManager?.registerReceiver(
            videoDownloadCompletionReceiver, intentFilter
        )
        // The record extra is optional; without it the GIF is drawn only after the view model's
        // fetch.
        vin = intent.extras?.getString(VIN) ?: ""
        val videoDriveRec : VideoDriveRec? = intent.extras?.getParcelable(VIDEO_REC)
        // Bundle.getInt returns 0 for a missing key, so the 1 fallback applies only when there are
        // no extras at all.
        videoId = intent.extras?.getInt(VIDEO_ID) ?: 1
        videoUrl = videoDriveRec?.videoUrl ?: ""
        videoTitle = "Drive Recorder"
        // The id gives the saved file its name, for example id 42 gives diary_42.mp4.
        videoFileName = "diary_${videoId}.mp4"
        viewModel.getDriveRecorderVideo(videoId,vin)
        binding.videoToolbar.setNavigationOnClickListener {
            onBackPressed()
        }
        binding.videoToolbar.setOnRightIconClickListener {
            openDialog()
        }
        if(videoDriveRec != null){
            loadGif(
                this,binding,videoDriveRec
            )
        }
        // When the intent already carried a record, the preview is not reloaded, but videoUrl and
        // the GIF tap target still come from the fetched record.
        viewModel.videoDriveRec.observe(this){ fetchedRecord ->
            if(videoDriveRec == null){
                loadGif(this,binding, fetchedRecord)
            }
            videoUrl = fetchedRecord.videoUrl ?: ""
            // The progress bar is hidden on every emission, including after a delete has shown it.
            binding.progressBarVideo.visibility = View.INVISIBLE
            binding.videoGif.setOnClickListener {
                startActivity(
                    VideoDownloadActivity.newIntent(
                        this,
                        fetchedRecord.videoUrl ?: "",
                        "",
                        fetchedRecord.videoId.toInt(),
                        VIDEO_TYPE.VIDEO_DRIVE_RECORDER
                    )
                )
            }
        }
        // Only a true result closes the screen; false leaves it open.
        viewModel.deleteVideoResult.observe(this){ event ->
            event.getContentIfNotHandled()?.let { it ->
                if(it){
                    this.finish()
                }
            }
        }
    }
    /**
     * Loads the same URL into two views: videoGif animates and videoImg gets a still frame.
     */
    private fun loadGif(activity: FragmentActivity,
                        bindingView: ActivityDriveRecorderVideoBinding,
                        connectedGifWidget: VideoDriveRec) {

        // An empty or missing widget URL falls back to the plain GIF URL
        val imageLoadUrl: String? = connectedGifWidget.gifWidgetsUrl?.ifEmpty { connectedGifWidget.gifUrl } ?: connectedGifWidget.gifUrl

        // With neither URL set, the URL stays null and only image_placeholder is shown.
        val completeUrl = imageLoadUrl.getUrlWithoutParams()
        // The query string is split off and passed to GlideUrlWithQueryParameter separately from
        // the base URL.
        val glideUrl: Any? = completeUrl?.let { url ->
            val parameters = imageLoadUrl.getUrlParams()
            GlideUrlWithQueryParameter(url, parameters)
        }

        Glide.with(activity)
            .load(glideUrl)
            .placeholder(R.drawable.image_placeholder)
            .error(R.drawable.image_placeholder)
            .into(
                bindingView.videoGif
            )

        // dontAnimate makes Glide show a static frame instead of playing the GIF.
        Glide.with(activity)
            .load(glideUrl)
            .dontAnimate()
            .placeholder(R.drawable.image_placeholder)
            .error(R.drawable.image_placeholder)
            .into(
                bindingView.videoImg
            )
    }
    /**
     * Works from the latest field values, so the dialog acts on whichever videoUrl and videoId are
     * set when a button is tapped.
     */
    fun openDialog(){

        // The save button runs the permission and download flow. The delete button shows the
        // progress bar and asks the view model to delete.
        BottomDialog.newInstance(

            saveClick = {

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    // Below API 33 the legacy storage permission is needed; if it is missing, the
                    // download resumes in onRequestPermissionsResult only when it is granted.
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        Timber.e("not granted")
                        ActivityCompat.requestPermissions(
                            this,
                            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                            PERMISSION_WRITE_EXTERNAL_STORAGE
                        )
                    } else {
                        Timber.e("downloadVideo")
                        downloadVideo()
                    }
                } else {
                    // From API 33 the notification permission is checked instead, since the
                    // service reports progress through a notification.
                    if (ContextCompat.checkSelfPermission(this.applicationContext, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                        this.downloadVideo()
                        return@newInstance
                    }

                    // The launcher callback starts the download only when the user grants the
                    // permission; a denial does nothing.
                    requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                }
            },
            deleteClick = {

                _binding?.progressBarVideo?.visibility = (View.VISIBLE)
                viewModel.deleteVideo(vin = vin, videoId = videoId)

            }

        ).show(supportFragmentManager,"saveDeleteDialog")

    }

    /**
     * Hands the download to a service through intent extras, so it is read from fields at call
     * time and does not wait for the activity.
     */
    private fun downloadVideo() {

        val intent = Intent(this, VideoDownloadWithNotificationService::class.java)
        intent.putExtra("VIDEO_URL", videoUrl)
        intent.putExtra("VIDEO_TITLE", videoTitle)
        intent.putExtra("VIDEO_ID", videoId)
        intent.putExtra("FILE_NAME", videoFileName)
        startService(intent)
    }

    /**
     * Handles only the storage request code; an empty grant array, such as from a cancelled
     * request, is ignored.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            PERMISSION_WRITE_EXTERNAL_STORAGE -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    downloadVideo()
                }
            }
        }
    }

    /**
     * Pairs with the registration in onCreate so the local broadcast manager drops its reference
     * to this activity's receiver.
     */
    override fun onDestroy() {
        super.onDestroy()
        broadcastManager?.unregisterReceiver(videoDownloadCompletionReceiver)
    }
}
