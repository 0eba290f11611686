/*
 * Shows one board-diaries trip. It reads the trip from the launching intent, asks the view model
 * for its detail, and fills a list, a route map and a clip strip when the view model's LiveData
 * emit. Each map-points emission embeds a new SupportMapFragment and waits for it to be ready and
 * loaded. It then draws the route, fits the camera to it and adds thumbnail markers for located
 * drive-recorder videos. Both the clip widget and the map read viewModel.driveRecVideo, and each
 * marker's tag holds its video id so a tap can find the right clip to open in
 * VideoDownloadActivity.
 */
package qualaza.lamborghini.features.board_diaries.trip_detail

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.google.maps.android.ui.IconGenerator
import qualaza.lamborghini.R
import qualaza.lamborghini.core.model.network.board_diaries.BDTripEntity
import qualaza.lamborghini.core.model.network.board_diaries.Datapoint
import qualaza.lamborghini.core.model.network.board_diaries.VideoDriveRec
import qualaza.lamborghini.core.domain.entities.user.LengthSystem
import qualaza.lamborghini.core.utils.DateUtils
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.core.utils.GlideUrlWithQueryParameter
import qualaza.lamborghini.core.utils.ScreenUtils
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.getUrlParams
import qualaza.lamborghini.core.utils.getUrlWithoutParams
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.dashboard.ui.dashboard.common.telemetry.VIDEO_TYPE
import qualaza.lamborghini.dashboard.ui.dashboard.common.telemetry.VideoDownloadActivity
import qualaza.lamborghini.databinding.ActivityTrackDetailBinding
import qualaza.lamborghini.features.board_diaries.trip_list.BDTripListActivity
import qualaza.lamborghini.widgets.LamboImageView
import dagger.hilt.android.AndroidEntryPoint
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Screen for a single trip. It is started through newIntent so that the TRIP and SHOW_CREATE
 * extras are present.
 */
@AndroidEntryPoint
class BDTripDetailActivity : Hilt_BDTripDetailActivity() {

    /**
     * Holds the trip, vin and ownership used across this screen, and exposes the tripDetailData
     * and mapPoints streams observed in onCreate.
     */
    private val viewModel: TripDetailViewModel by viewModels()

    companion object {
        // Puts the trip in as a parcelable and passes showCreate, default true, which later
        // decides whether the create-memory layout is shown.
        fun newIntent(activity: FragmentActivity, trip: BDTripEntity, showCreate: Boolean = true): Intent {
            val intent = Intent(activity, BDTripDetailActivity::class.java)
            intent.putExtra(TRIP, trip)
            intent.putExtra(SHOW_CREATE, showCreate)
            return intent
        }

        private const val TRIP = "TRIP"
        private const val SHOW_CREATE = "SHOW_CREATE"

    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FirebaseUtils.sendScreenView("board_diaries", "detail_trip")
        val binding = ActivityTrackDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUpFoldableConfiguration(binding.root)
        // The progress bar stays visible until the first tripDetailData emission, which sets it to
        // INVISIBLE.
        binding.progressBarTripDetail.visibility = View.VISIBLE

        // If the TRIP extra is missing, bdTrip is null and orEmpty gives empty strings for the vin
        // and the id, so getTripDetail is still called.
        viewModel.bdTrip = intent.extras?.getParcelable(TRIP)
        viewModel.vin = viewModel.bdTrip?.vin.orEmpty()
        viewModel.getTripDetail(viewModel.bdTrip?.id.orEmpty())

        binding.toolbar.setToolbarBackgroundColor(R.color.nav_bar_color)


        val llm = LinearLayoutManager(this)
        llm.orientation = LinearLayoutManager.VERTICAL
        binding.rvTrackDetails.layoutManager = llm
        binding.rvTrackDetails.isNestedScrollingEnabled = false

        // Each emission rebuilds the title and replaces the adapter. The create layout appears
        // only when SHOW_CREATE is true; a missing extra makes getBoolean return false, which
        // hides it.
        viewModel.tripDetailData.observe(this@BDTripDetailActivity) { datapointsUiListed ->
            binding.toolbar.title =
                DateUtils.parserBordDiariesTripDate(DateUtils.parseBackendTimeToDate(viewModel.bdTrip?.startTime))
            binding.progressBarTripDetail.visibility = View.INVISIBLE
            binding.rvTrackDetails.adapter = TripsDetailAdapter(datapointsUiListed)

            binding.layoutCreateBd.visibility =
                if (intent.extras?.getBoolean(SHOW_CREATE) == true) View.VISIBLE else View.GONE
        }

        // SET NAVIGATION BUTTON CLICK LISTENER
        binding.toolbar.setNavigationOnClickListener {
            finish()
        }
        // Each points emission reruns setUpDriveRecVideo, so the clip widget shows whatever
        // driveRecVideo list exists at that moment. It then launches a new map build, which
        // replaces the previous map fragment.
        viewModel.mapPoints.observe(this@BDTripDetailActivity) { points ->
            setUpDriveRecVideo(binding)
            lifecycleScope.launch {
                // Videos without a coordinates object are dropped here. populateMap drops those
                // without a latitude or longitude later.
                val driveRecVideo = viewModel.driveRecVideo?.filter { it.coordinates != null }
                populateMap(binding.tripMapView, points, driveRecVideo)
            }
        }

        // Replaces the "*car*" placeholder with the vehicle model, or with nothing when there is
        // no ownership or model.
        binding.createBdDesc.text =
            translateKey("trip_detail_create_your_memory").replace(
                "*car*",
                viewModel.ownership?.vehicle?.model ?: ""
            )

        // Any length system other than METRIC gets the miles label key.
        binding.tripDetailStartRegistration.label = if (viewModel.lengthSystem == LengthSystem.METRIC)
                "tracks_detail_registration_starts_km"
            else
                "tracks_detail_registration_starts_mi"

        binding.tripDetailCarImage.resourceUrl = viewModel.ownership?.vehicle?.dashboardImage


        // Opens the trip list with this trip as a one-element list, which needs bdTrip to be
        // non-null, then finishes so that Back does not return here.
        binding.btnCreateBd.setOnClickListener {
            startActivity(
                BDTripListActivity.newIntent(
                    this, viewModel.vin, true, listOf(
                        viewModel.bdTrip!!
                    )
                )
            )
            finish()
        }
        // First pass uses whatever driveRecVideo holds at creation time; the mapPoints observer
        // runs it again later.
        setUpDriveRecVideo(binding)
    }

    /**
     * A null or empty list hides both video views. Otherwise the label is singular only for
     * exactly one clip, e.g. size 1 gives "1 clip" and size 3 gives "3 clips".
     */
    private fun setUpDriveRecVideo(binding: ActivityTrackDetailBinding) {
        val driveRecVideo = viewModel.driveRecVideo
        if (!driveRecVideo.isNullOrEmpty()) {
            binding.recordedMoments.label = translateKey("breathtaking_moments")
            binding.clips.label = if (viewModel.driveRecVideo?.size != 1)
                    "${viewModel.driveRecVideo?.size} ${translateKey("clips")}"
                else "${viewModel.driveRecVideo?.size} ${translateKey("clip")}"
            viewModel.driveRecVideo?.let {
                binding.videoDriverRecWidget.show()
                binding.videoRecLayout.show()
                binding.videoDriverRecWidget.setZeroBottomMargin()
                // A clip with a null videoUrl does nothing when tapped. The analytics action is
                // sent only after the download screen has been started.
                binding.videoDriverRecWidget.setVideoRec(it) { videoDriveRec ->
                    videoDriveRec.videoUrl?.let { url ->
                        startActivity(
                            VideoDownloadActivity.newIntent(
                                this,
                                url,
                                "",
                                videoDriveRec.videoId.toInt(),
                                VIDEO_TYPE.VIDEO_DRIVE_RECORDER
                            )
                        )
                        FirebaseUtils.sendAction(
                            "drive_rec_video_trip",
                            screenName = "board_diaries"
                        )
                    }
                }
            }
        } else {
            binding.videoRecLayout.gone()
            binding.videoDriverRecWidget.gone()
        }
    }

    /**
     * The steps must run in order: attach the fragment, wait for the GoogleMap, wait for loading,
     * then draw and place the camera. Markers are added later, one at a time, as their thumbnails
     * finish loading.
     */
    private suspend fun populateMap(
        mapContainerView: View,
        steps: List<Datapoint>,
        listVideoDriveRec: List<VideoDriveRec>? = null,
    ) {
        val supportFragment = SupportMapFragment.newInstance()

        // The commit is asynchronous; getMapAsync delivers the map on the main thread once the
        // fragment is ready.
        supportFragmentManager.beginTransaction()
            .replace(mapContainerView.id, supportFragment)
            .commit()

        // Cancellable, so destroying the activity cancels lifecycleScope and stops the build while
        // it waits for the map.
        val googleMap = suspendCancellableCoroutine<GoogleMap> { continuation ->
            supportFragment.getMapAsync {
                continuation.resume(it)
            }
        }
        googleMap.setMapStyle(
            MapStyleOptions.loadRawResourceStyle(
                this,
                R.raw.google_map_night_style
            )
        )
        // Wait for the map to finish loading before moving the camera
        suspendCoroutine { continuation ->
            googleMap.setOnMapLoadedCallback {
                continuation.resume(Unit)
            }
        }

        // With gestures and controls turned off, the map acts as a fixed preview of the route.
        googleMap.uiSettings.isCompassEnabled = false
        googleMap.uiSettings.isScrollGesturesEnabled = false
        googleMap.uiSettings.isZoomGesturesEnabled = false
        googleMap.uiSettings.isZoomControlsEnabled = false
        googleMap.uiSettings.isMapToolbarEnabled = false
        googleMap.uiSettings.isZoomControlsEnabled = false

        // A Datapoint's x is used as latitude and y as longitude; a null in either throws.
        val latlngs: List<LatLng> = steps.map { LatLng(it.x!!, it.y!!) }

        // With no points, no line is drawn and the camera keeps its default position, but markers
        // are still added.
        if (latlngs.isNotEmpty()) {
            val polyline = PolylineOptions()
                .width(9f)
                .color(Color.BLUE)

            latlngs.forEach { polyline.add(it) }
            googleMap.addPolyline(polyline)

            // Bounds cover every route point. The padding in pixels is 60 without videos and 100
            // when videos exist.
            val latLngBoundsBuilder = LatLngBounds.builder()
            polyline.points.forEach { latLngBoundsBuilder.include(it) }
            val latLngBounds = latLngBoundsBuilder.build()
            googleMap.moveCamera(
                CameraUpdateFactory.newLatLngBounds(
                    latLngBounds,
                    if (listVideoDriveRec.isNullOrEmpty()) 60 else 100
                )
            )
        }
        // The analytics action is sent on every marker tap. Returning true consumes the event, so
        // the map's default marker behaviour does not run.
        googleMap.setOnMarkerClickListener {
            FirebaseUtils.sendAction(
                "drive_rec_video_map",
                screenName = "board_diaries"
            )
            // The tag is the Int set in addMarkerWithBitmap. A marker with no Int tag, or a video
            // without a URL, opens nothing.
            val id = (it.tag as? Int)
            if (id != null)
                listVideoDriveRec?.firstOrNull { videoRec -> videoRec.videoId.toInt() == id && videoRec.videoUrl != null }
                    ?.also { videoDriveRec ->
                        startActivity(
                            VideoDownloadActivity.newIntent(
                                this,
                                videoDriveRec.videoUrl.orEmpty(),
                                "",
                                videoDriveRec.videoId.toInt(),
                                VIDEO_TYPE.VIDEO_DRIVE_RECORDER
                            )
                        )
                    }
            return@setOnMarkerClickListener true
        }
        // Only videos with both latitude and longitude get a marker. Each thumbnail loads on its
        // own through Glide, so the markers appear as their images arrive.
        listVideoDriveRec?.filter {
            (it.coordinates?.latitude != null && it.coordinates?.longitude != null)
        }?.forEach { video ->

            val imageWidgetsUrl = video.gifWidgetsUrl?.ifEmpty { video.gifUrl } ?: video.gifUrl
            // The URL is split into base and query parameters for GlideUrlWithQueryParameter. If
            // gifWidgetsUrl is null or empty, gifUrl is used instead.
            val videoThumb = imageWidgetsUrl.getUrlWithoutParams()?.let {
                GlideUrlWithQueryParameter(
                    it,
                    imageWidgetsUrl.getUrlParams()
                )
            }

            Glide.with(this)
                .asBitmap()
                .load(videoThumb)
                .placeholder(R.drawable.image_placeholder)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?,
                    ) {
                        addMarkerWithBitmap(googleMap, resource, video)
                    }

                    // A failed load still adds a marker with the placeholder image, so a located
                    // video keeps its marker.
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                        addMarkerWithBitmap(googleMap, null, video)
                    }

                    // Nothing to release, because the bitmap has already been copied into the
                    // marker icon.
                    override fun onLoadCleared(placeholder: Drawable?) {}
                })
        }

    }

    /**
     * Relies on the caller having filtered out videos without coordinates, because the !! would
     * throw otherwise. The Int tag is what the marker click listener matches against videoId.
     */
    private fun addMarkerWithBitmap(
        googleMap: GoogleMap,
        bitmap: Bitmap?,
        video: VideoDriveRec,
    ) {
        val latLng = LatLng(video.coordinates?.latitude!!, video.coordinates!!.longitude!!)
        val image = bitmap ?: BitmapFactory.decodeResource(
            resources,
            R.drawable.image_placeholder
        )
        val markerOptions = MarkerOptions().position(latLng)
        val markerOnMap = googleMap.addMarker(
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(setupImageMarker(image)))
        )
        markerOnMap?.tag = video.videoId.toInt()
    }

    /**
     * Renders the item_video_driver_rec_map layout with the bitmap through IconGenerator with no
     * bubble background. The result is then scaled to 50 by 50 dp in pixels; the square output
     * does not keep the icon's aspect ratio, and scaling is done without filtering.
     */
    private fun setupImageMarker(resource: Bitmap?): Bitmap {
        val iconGenerator = IconGenerator(this)

        @SuppressLint("InflateParams") val markerView =
            View.inflate(this, R.layout.item_video_driver_rec_map, null)
        val imageView: LamboImageView =
            markerView.findViewById(R.id.iv_video_rec)
        imageView.setImageBitmap(resource)


        iconGenerator.setContentView(markerView)
        iconGenerator.setBackground(null)

        val bmp: Bitmap = iconGenerator.makeIcon()

        val width = ScreenUtils.dpToPx(50f, applicationContext)
        val height = ScreenUtils.dpToPx(50f, applicationContext)
        return Bitmap.createScaledBitmap(bmp, width, height, false)
    }
}
