/*
 * Shows the details of one telemetry session for a car and offers delete, playback,
 * analyse/compare and download actions on it. onCreate reads the VIN, image URL and session id
 * from the launch intent, asks the view model for the session, and fills the views each time its
 * LiveData emits. The video fields start with defaults; populateTelemetrySessionDetail overwrites
 * them when the session has a video URL, and downloadVideo hands them to a background service, so
 * a download uses the most recently loaded session. The preference listener and broadcast receiver
 * registered in onCreate are unregistered in onDestroy.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.common.telemetry

import android.Manifest
import android.app.Activity
import android.app.ActivityOptions
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.connected_car.QualaZaServiceType
import qualaza.lamborghini.core.model.network.telemetry.TelemetrySessionEntity
import qualaza.lamborghini.core.utils.DateUtils
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.core.utils.GlideUrlWithQueryParameter
import qualaza.lamborghini.core.utils.capitalizeWords
import qualaza.lamborghini.core.utils.getLoadingShimmer
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.dashboard.ui.dashboard.common.telemetry.adapter.TelemetryDetailInfoAdapter
import qualaza.lamborghini.dashboard.ui.dashboard.common.telemetry.services.VideoDownloadWithNotificationService
import qualaza.lamborghini.databinding.ActivityTelemetryDetailBinding
import qualaza.lamborghini.widgets.dialog.FullScreenDialog

import dagger.hilt.android.AndroidEntryPoint

import timber.log.Timber

/**
 * Annotated for Hilt so the activity-scoped view model can receive injected dependencies.
 */
@AndroidEntryPoint
class TelemetryDetailActivity : Hilt_TelemetryDetailActivity() {

    private var _binding: ActivityTelemetryDetailBinding? = null
    /**
     * Throws if read before onCreate inflates the layout or after _binding is cleared; nothing
     * here clears it.
     */
    private val binding: ActivityTelemetryDetailBinding get() = _binding!!

    /**
     * carVin and telemetryId identify the session for every view model call, the preference match
     * and the compare screen. They stay "" and 0 when the extras are missing.
     */
    private var carVin: String = ""
    private var imgUrl: String = ""
    private var telemetryId: Int = 0
    /**
     * Kept so the confirm dialog can be dismissed later from deleteSessionSuccess and
     * deleteSessionError.
     */
    private var deleteDialog: FullScreenDialog? = null

    private var prefs: SharedPreferences? = null
    /**
     * Held in a field because SharedPreferences keeps registered listeners only weakly, and
     * because onDestroy needs the same instance to unregister it.
     */
    private var listener: SharedPreferences.OnSharedPreferenceChangeListener? = null

    /**
     * These defaults reach the download service unless a session with a video URL has been loaded
     * first.
     */
    private var videoId = 1;
    private var videoUrl: String = "";
    private var videoTitle: String = ""
    private var videoFileName: String = "video.mp4"
    private var videoData = ""

    companion object {
        const val TELEMETRY_DETAIL_INTENT = 444
        /**
         * The keys are private, so newIntent is the place where the extras read in onCreate get
         * written.
         */
        private const val CAR_VIN = "CAR_VIN"
        private const val TELEMETRY_IMG_URL = "TELEMETRY_IMG_URL"
        private const val TELEMETRY_ID = "TELEMETRY_ID"

        /**
         * A null imgUrl or id is stored as a null extra. onCreate then falls back to an empty
         * string and to 0, since Bundle.getInt returns its default for a null value.
         */
        fun newIntent(
                activity: FragmentActivity,
                vin: String,
                imgUrl: String?,
                id: Int?
        ): Intent {
            val intent = Intent(activity, TelemetryDetailActivity::class.java)
            intent.putExtra(CAR_VIN, vin)
            intent.putExtra(TELEMETRY_IMG_URL, imgUrl)
            intent.putExtra(TELEMETRY_ID, id)
            return intent
        }
    }

    /**
     * Created lazily on first access and scoped to this activity, so it survives configuration
     * changes.
     */
    private val viewModel: TelemetryViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before any use of the binding getter below.
        _binding = ActivityTelemetryDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUpFoldableConfiguration(binding.root)

        FirebaseUtils.sendScreenView("telemetry", "details")
        Timber.i("onCreate")

        // Initialize the LocalBroadcastManager
        broadcastManager = LocalBroadcastManager.getInstance(this)
        val filter = IntentFilter("video_download_complete")
        broadcastManager?.registerReceiver(videoDownloadCompletionReceiver, filter)

        // Two-column grid. With nested scrolling off, the info list moves with the outer scroll
        // view instead of scrolling by itself.
        val layoutManager = GridLayoutManager(this, 2)
        layoutManager.orientation = RecyclerView.VERTICAL
        binding.recyclerviewInfos.layoutManager = layoutManager
        binding.recyclerviewInfos.isNestedScrollingEnabled = false
        carVin = intent?.extras?.getString(CAR_VIN) ?: ""
        imgUrl = intent?.extras?.getString(TELEMETRY_IMG_URL) ?: ""
        telemetryId = intent?.extras?.getInt(TELEMETRY_ID, 0) ?: 0

        // Every emission re-runs the full populate. This includes reloads requested by the
        // preference listener below.
        viewModel.telemetrySession.observe(this) { populateTelemetrySessionDetail(it) }
        viewModel.getSessionDetail(carVin, telemetryId)

        binding.toolbar.setNavigationOnClickListener { onBackPressed() }

        // Shimmer loading
        binding.shimmerLayout.startShimmer()
        binding.shimmerLayout.setShimmer(binding.shimmerLayout.context.getLoadingShimmer())
        binding.shimmerLayout.startShimmer()

        // Delete telemetry button
        binding.btnDeleteTelemetry.visibility =
                if (!viewModel.isPastOwnership(carVin)) View.VISIBLE else View.GONE
        binding.btnDeleteTelemetry.setOnClickListener {
            // The second button asks the view model to delete. The outcome arrives through the
            // deleteSession observer that populateTelemetrySessionDetail registers.
            deleteDialog =
                    FullScreenDialog.Builder(this)
                            .setActivity(this)
                            .setTitle(translateKey("telemetry_delete_modal_title"))
                            .setSubtitle(translateKey("telemetry_delete_modal_desc"))
                            .setShowRetrySpinner(false)
                            .setSecondButton(translateKey("telemetry_delete")) { _, _ ->
                                viewModel.deleteSession(carVin, telemetryId)
                            }
                            .setFirstButton(translateKey("no_take_me_back")) { _, _ ->
                                deleteDialog?.dismiss()
                            }
                            .create()
            deleteDialog?.show()
        }

        // Shown again only by populateTelemetrySessionDetail, for a camera session that has no
        // video URL.
        binding.txtVideo.visibility = View.GONE

        // Hide the analyse/compare card when the scroll is near the bottom
        binding.telemetryDetailScrollView.setOnScrollChangeListener { _, _, _, _, _ ->
            val view = binding.telemetryDetailScrollView.getChildAt(binding.telemetryDetailScrollView.childCount - 1)
            // diff is the pixel distance between the bottom of the visible area and the bottom of
            // the content. For example, content bottom 2000, height 1200 and scrollY 700 give 100,
            // so the card hides; at scrollY 500 it is 300 and the card shows.
            val diff = view.bottom - (binding.telemetryDetailScrollView.height + binding.telemetryDetailScrollView.scrollY)

            if (diff < 150) {
                binding.cardAnalyseCompare.visibility = View.GONE
            } else {
                binding.cardAnalyseCompare.visibility = View.VISIBLE
            }
        }

        // Setup SharedPreferences
        prefs = getSharedPreferences("TELEMETRY_VIDEO_COMPLETE", Context.MODE_PRIVATE)
        // Reacts only to changes of the ID key. The VIN is read at that moment, so it must already
        // hold the matching value when the ID is written.
        listener = SharedPreferences.OnSharedPreferenceChangeListener { prefs, key ->
            if (key == "TELEMETRY_VIDEO_COMPLETE_ID") {
                val idStr = prefs.getString(key, "")
                val id = idStr?.toIntOrNull()
                val vin = prefs.getString("TELEMETRY_VIDEO_COMPLETE_VIN", "")
                // A reload needs a numeric id equal to telemetryId and the same VIN. For example,
                // "42" with telemetryId 42 and an equal VIN reloads, while "abc" parses to null
                // and is ignored.
                if (id != null && !vin.isNullOrEmpty() && id == telemetryId && vin == carVin) {
                    viewModel.getSessionDetail(carVin, telemetryId)
                }
            }
        }
        prefs?.registerOnSharedPreferenceChangeListener(listener)

        // Click listener for the download button
        binding.btnDownloadVideo.setOnClickListener {
            // Disable the download button (greying out the label at the same time)
            binding.btnDownloadVideo.isEnabled = false
            binding.txtVideoDuringLap.setTextColor(ContextCompat.getColor(this, R.color.dark_gray))
            binding.btnDownloadVideo.setColorFilter(ContextCompat.getColor(this, R.color.dark_gray))

            // Below API 33 the storage permission is requested with the legacy request code. From
            // API 33 on, the notification permission is requested through the launcher. Both paths
            // end in downloadVideo or enableDownloadButton.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {

                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    Timber.e("not granted")
                    ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), PERMISSION_WRITE_EXTERNAL_STORAGE)
                } else {
                    Timber.e("downloadVideo")
                    downloadVideo()
                }
            } else {
                if (ContextCompat.checkSelfPermission(applicationContext, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                } else {
                    downloadVideo()
                }
            }
        }

    }

    /**
     * Hides the loading placeholders, fills the texts and the header image, configures the video
     * controls and the info grid, and wires the compare card and the delete result observer.
     */
    private fun populateTelemetrySessionDetail(telemetrySession: TelemetrySessionEntity) {
        Timber.i("populateTelemetrySessionDetail")
        binding.shimmerLayout.gone()
        binding.cardShimmer.gone()

        binding.txtToolbarTitle.text = telemetrySession.trackId
        binding.txtPilot.text = telemetrySession.pilot
        binding.txtTelemetryTitle.text = telemetrySession.trackId
        binding.txtTelemetryDate.text =
                DateUtils.parseSDPDateToStringFullMonthName(telemetrySession.date).capitalizeWords()

        // Camera sessions use backgroundUrlImageWithWidgets when it is non-null. Otherwise they
        // use a GlideUrlWithQueryParameter built from the first non-null of the GIF URL, the
        // static URL and the intent imgUrl, with the GIF parameters, turned into a string. Other
        // sessions use trackImage, and only camera sessions switch to FIT_XY.
        binding.ivTelemetryVideo.resourceUrl = (
                if (telemetrySession.cameras) {
                    binding.ivTelemetryVideo.scaleType = ImageView.ScaleType.FIT_XY
                    (telemetrySession.backgroundUrlImageWithWidgets)
                            ?: GlideUrlWithQueryParameter(
                                            telemetrySession.backgroundImageUrlGif
                                                    ?: telemetrySession.backgroundImageUrl
                                                            ?: imgUrl,
                                            telemetrySession.backgroundImageUrlGifParameters
                                    )
                                    .toString()
                } else {
                    telemetrySession.trackImage
                }
        )

        // Video Player
        if (telemetrySession.cameras) {
            // Without a URL, the play controls are hidden and the no-video text is shown; the
            // download button's visibility is not changed in this branch.
            if (telemetrySession.video?.url.isNullOrEmpty()) {
                binding.backrgroundBtnPlayVideo.visibility = View.GONE
                binding.btnPlayVideo.visibility = View.GONE

                binding.txtVideo.visibility = View.VISIBLE
            } else {
                binding.txtVideo.visibility = View.GONE
                binding.txtVideoDuringLap.visibility = View.VISIBLE
                binding.btnDownloadVideo.visibility = View.VISIBLE
                binding.txtVideoDuringLap.label = (
                        translateKey("telemetry_detail_video_lap")
                                .replace("%s", telemetrySession.video?.lap.toString(), false)
                )

                binding.backrgroundBtnPlayVideo.visibility = View.VISIBLE
                binding.btnPlayVideo.visibility = View.VISIBLE
                // Stores the values downloadVideo will send. For example, track "Monza", lap 3,
                // pilot "P1" and id 42 give the file name "<date>_Monza_3_P1_42.mp4". A null part
                // appears as "null" through string concatenation.
                telemetrySession.video?.url?.let { url ->
                    videoId = telemetrySession.id ?: 0
                    videoUrl = url
                    videoData = DateUtils.parseSDPDateYearMonthName(telemetrySession.date)
                    videoTitle =
                            videoData +
                                    "_" +
                                    telemetrySession.trackId +
                                    "_" +
                                    (telemetrySession.video?.lap) +
                                    "_" +
                                    telemetrySession.pilot +
                                    "_" +
                                    videoId
                    videoFileName = "$videoTitle.mp4"

                    // Playback passes values straight from the session, not the stored fields, and
                    // slides the player in from the bottom.
                    binding.btnPlayVideo.setOnClickListener {
                        FirebaseUtils.sendAction(
                                "telemetry_launch_video",
                                false,
                                QualaZaServiceType.TELEMETRY.serviceId
                        )
                        val options =
                                ActivityOptions.makeCustomAnimation(
                                                this,
                                                R.anim.slide_in_bottom,
                                                R.anim.no_changes
                                        )
                                        .toBundle()
                        startActivity(
                                VideoDownloadActivity.newIntent(
                                        this,
                                        url,
                                        telemetrySession.trackId ?: "",
                                        telemetrySession.id ?: 0,
                                        VIDEO_TYPE.VIDEO_TELEMETRY,
                                        null,
                                        videoData,
                                        telemetrySession.video?.lap.toString(),
                                        telemetrySession.pilot
                                ),
                                options
                        )
                    }
                }
            }
        } else {
            binding.backrgroundBtnPlayVideo.visibility = View.GONE
            binding.btnPlayVideo.visibility = View.GONE
            binding.txtVideo.visibility = View.GONE
        }

        // A new adapter is built on each emission from the view model's info list for this
        // session.
        binding.recyclerviewInfos.adapter =
                TelemetryDetailInfoAdapter(viewModel.getSessionDetailInfo(telemetrySession))

        // Compare TimeLines
        binding.apply {
            // Opens the web comparison using the intent's VIN and id, not the session's own id.
            cardAnalyseCompare.setOnClickListener {
                FirebaseUtils.sendAction(
                        "telemetry_analyze_and_compare",
                        false,
                        QualaZaServiceType.TELEMETRY.serviceId
                )
                val options =
                        ActivityOptions.makeCustomAnimation(
                                        this@TelemetryDetailActivity,
                                        R.anim.slide_in_bottom,
                                        R.anim.no_changes
                                )
                                .toBundle()
                startActivity(
                        TelemetryWebViewActivity.newIntent(
                                this@TelemetryDetailActivity,
                                carVin,
                                telemetryId
                        ),
                        options
                )
            }
        }

        viewModel.deleteSession.observe(this) {
            // Only non-null content is handled. true dismisses the dialog and finishes with a
            // result, false keeps the screen open with a toast.
            it.getContentIfNotHandled()?.let {
                if (it) {
                    deleteSessionSuccess()
                    FirebaseUtils.sendAction(
                            "telemetry_delete_success",
                            false,
                            QualaZaServiceType.TELEMETRY.serviceId
                    )
                } else {
                    deleteSessionError()
                    FirebaseUtils.sendAction(
                            "telemetry_delete_failed",
                            false,
                            QualaZaServiceType.TELEMETRY.serviceId
                    )
                }
            }
        }

        viewModel.setStatusNewToHideSessionList(telemetrySession)
    }

    private fun deleteSessionError() {
        deleteDialog?.dismiss()
        Toast.makeText(this, translateKey("download_complete_with_error"), Toast.LENGTH_LONG)
                .show()
    }

    /**
     * RESULT_OK with an empty intent tells the launching screen the session was deleted, then the
     * activity closes.
     */
    private fun deleteSessionSuccess() {
        deleteDialog?.dismiss()
        setResult(Activity.RESULT_OK, Intent())
        finish()
    }

    /**
     * The preference listener is unregistered before super.onDestroy and the local receiver after
     * it, so neither can call into this activity afterwards.
     */
    override fun onDestroy() {
        prefs?.unregisterOnSharedPreferenceChangeListener(listener)
        super.onDestroy()

        // Unregister the BroadcastReceiver
        broadcastManager?.unregisterReceiver(videoDownloadCompletionReceiver)
    }
    /**
     * Request code matched in onRequestPermissionsResult for the legacy storage permission.
     */
    private val PERMISSION_WRITE_EXTERNAL_STORAGE = 2020

    // Register the permissions callback, which handles the user's response to the
    // system permissions dialog.
    private val requestPermissionLauncher = registerForActivityResult( ActivityResultContracts.RequestPermission() ) { isGranted: Boolean ->
        if (isGranted) {
            // The download starts only when the notification permission is granted. A refusal
            // enables the download button again.
            downloadVideo()
        } else {
            enableDownloadButton()
        }
    }

    /**
     * Clears the grey tint on the button icon that the click handler applied.
     */
    private fun enableDownloadButton() {
        binding.btnDownloadVideo.isEnabled = true
        binding.btnDownloadVideo.clearColorFilter()
    }

    /**
     * Only the storage request code is handled. An empty grantResults array, as from a cancelled
     * request, counts as a refusal.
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
                } else {
                    enableDownloadButton()
                }
            }
        }
    }

    /**
     * Sends an analytics event, then starts the service with the URL, title, id and file name set
     * by the latest populate.
     */
    private fun downloadVideo() {
        FirebaseUtils.sendDynamicAction("telemetry_download")
        val serviceIntent = Intent(this, VideoDownloadWithNotificationService::class.java).apply {
            putExtra("VIDEO_URL", videoUrl)
            putExtra("VIDEO_TITLE", videoTitle)
            putExtra("VIDEO_ID", videoId)
            putExtra("FILE_NAME", videoFileName)
        }
        startService(serviceIntent)
    }

    /**
     * Receives the download-complete broadcast; it currently takes no action.
     */
    private val videoDownloadCompletionReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
        }
    }
    private var broadcastManager: LocalBroadcastManager? = null
}
