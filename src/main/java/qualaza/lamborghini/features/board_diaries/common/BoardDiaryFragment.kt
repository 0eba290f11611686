/*
 * Builds a Google map inside a container view for a board diary: it puts a new map fragment in the
 * container, suspends until the map is ready and loaded, then draws the route, frames the camera
 * on it and adds markers for stored photos and drive recorder videos. Drive recorder markers hold
 * the video id as their tag, which the marker click listener reads to open that video. Their
 * thumbnails come through Glide callbacks, so those markers can appear after populateMap has
 * returned the map. It relies on requireActivity and requireContext, so callers must run it while
 * the fragment is attached.
 */
package qualaza.lamborghini.features.board_diaries.common

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.os.Environment
import android.view.View

import androidx.annotation.ColorInt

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
import qualaza.lamborghini.core.domain.entities.BDPhoto
import qualaza.lamborghini.core.model.network.board_diaries.Datapoint
import qualaza.lamborghini.core.model.network.board_diaries.VideoDriveRec
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.core.utils.GlideUrlWithQueryParameter
import qualaza.lamborghini.core.utils.ScreenUtils
import qualaza.lamborghini.core.utils.getUrlParams
import qualaza.lamborghini.core.utils.getUrlWithoutParams
import qualaza.lamborghini.dashboard.ui.dashboard.common.telemetry.VIDEO_TYPE
import qualaza.lamborghini.dashboard.ui.dashboard.common.telemetry.VideoDownloadActivity
import qualaza.lamborghini.widgets.LamboImageView
import qualaza.lamborghini.widgets.common.LamboFragment

import java.io.File

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.suspendCancellableCoroutine

import technology.cariad.cat.logger.L

import timber.log.Timber

open class BoardDiaryFragment : LamboFragment() {

    /**
     * Suspends twice, first for getMapAsync and then for the map-loaded callback, and returns the
     * map once the route and photo markers are drawn. The zooming flag only switches scroll and
     * zoom gestures.
     */
    suspend fun populateMap(
        mapContainerView: View,
        steps: List<Datapoint>,
        nightMode: Boolean,
        @ColorInt routeColor: Int,
        listPhoto: List<BDPhoto> = emptyList(),
        listDriveRec: List<VideoDriveRec>? = null,
        zooming: Boolean = false,
    ): GoogleMap {
        // Each call replaces whatever the container holds with a new map fragment through the
        // activity's fragment manager, so an earlier map and its markers are discarded.
        val mapFragment = SupportMapFragment.newInstance()
        requireActivity().supportFragmentManager
            .beginTransaction()
            .replace(mapContainerView.id, mapFragment)
            .commit()

        // Being cancellable lets a cancelled caller stop waiting for the map.
        val map = suspendCancellableCoroutine<GoogleMap> { continuation ->
            mapFragment.getMapAsync { map ->
                continuation.resume(map)
            }
        }
        // This zoom level only remains when the route has no usable points or the bounds move
        // below fails.
        map.animateCamera(CameraUpdateFactory.zoomTo(14F))
        if (nightMode) {
            map.setMapStyle(MapStyleOptions.loadRawResourceStyle(requireContext(), R.raw.google_map_night_style))
        }
        // Waiting for the map to load before framing the route matters, because newLatLngBounds
        // with padding needs a laid-out map. Unlike the wait above, this one is not cancellable.
        suspendCoroutine<Unit> { continuation -> map.setOnMapLoadedCallback { continuation.resume(Unit) } }

        map.uiSettings.isMapToolbarEnabled = false
        map.uiSettings.isZoomControlsEnabled = false
        map.uiSettings.isCompassEnabled = false
        map.uiSettings.isScrollGesturesEnabled = zooming
        map.uiSettings.isZoomGesturesEnabled = zooming


        // Points with a null or exactly 0.0 coordinate are dropped, so a datapoint at (0.0, 9.2)
        // is skipped. x is used as latitude and y as longitude.
        val latLng = steps
            .filter { it.x != null && it.y != null && it.x != 0.0 && it.y != 0.0 }
            .map { LatLng(it.x!!, it.y!!) }
        val route = PolylineOptions().apply {
            width(8F)
            color(routeColor)
            latLng.forEach { point ->
                add(point)
            }
        }
        map.addPolyline(route)
        // LatLngBounds.Builder.build throws when no point was included, hence the guard.
        if (route.points.isNotEmpty() && latLng.isNotEmpty()) {
            val builder = LatLngBounds.Builder()
            route.points.forEach {
                builder.include(it)
            }
            try {
                // Padding is 100 pixels. On failure the error is logged and the camera stays at
                // the zoom set above.
                map.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 100))
            } catch (e: Exception) {
                L.e { e.localizedMessage }
            }
        }

        // Photo markers get no tag, so the click listener ignores them. If the file can't be
        // decoded, the null bitmap makes createScaledBitmap throw and only that photo is skipped.
        listPhoto
            .filter { photo -> photo.lat != null && photo.long != null }
            .forEach { photo ->
                try {
                    val path = File(requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "${photo.photoPath}")
                    val bitmap = BitmapFactory.decodeFile(path.path)
                    val markerOptions = MarkerOptions()
                        .position(LatLng(photo.lat!!, photo.long!!))
                        .icon(
                            BitmapDescriptorFactory.fromBitmap(
                                Bitmap.createScaledBitmap(
                                    bitmap,
                                    150,
                                    150,
                                    false
                                )
                            )
                        )
                    map.addMarker(markerOptions)
                } catch (e: Exception) {
                    Timber.e(e.localizedMessage)
                }
            }
        // Returning true consumes every marker click, so the map's default click behaviour never
        // runs. A video opens only if a drive recorder item has a matching id and a non-null
        // videoUrl.
        map.setOnMarkerClickListener { marker ->
            val index = marker.tag as? Int
            if (index != null) {
                listDriveRec
                    ?.firstOrNull { it.videoId.toInt() == index && it.videoUrl != null }
                    ?.let { item ->
                        startActivity(
                            VideoDownloadActivity.newIntent(
                                requireActivity(),
                                item.videoUrl ?: "",
                                "",
                                item.videoId.toInt(),
                                VIDEO_TYPE.VIDEO_DRIVE_RECORDER
                            )
                        )
                        FirebaseUtils.sendAction("drive_rec_video_map", screenName = "board_diaries")
                    }
            }

            return@setOnMarkerClickListener true
        }

        // gifWidgetsUrl is used unless it is null or empty; otherwise gifUrl is used. The URL is
        // split into base and query parameters for GlideUrlWithQueryParameter. If no base is
        // returned, null is passed to Glide.
        listDriveRec
            ?.filter { it.coordinates?.latitude != null && it.coordinates?.longitude != null }
            ?.forEach { item ->

                val getUrl = item.gifWidgetsUrl.takeUnless { it.isNullOrEmpty() } ?: item.gifUrl
                val urlL = getUrl.getUrlWithoutParams()
                val url =
                    if (urlL != null) {
                        GlideUrlWithQueryParameter(
                            urlL,
                            getUrl.getUrlParams()
                        )
                    } else null

                // Local helper capturing item and map, so each asynchronous Glide result adds the
                // marker for its own item. A null bitmap falls back to the decoded placeholder
                // resource.
                fun addMarkerWithBitmap(bitmap: Bitmap?) {
                    val lat = LatLng(item.coordinates?.latitude!!, item.coordinates?.longitude!!)
                    val bitmapImage =
                        bitmap ?: BitmapFactory.decodeResource(resources, R.drawable.image_placeholder)
                    // The tag holds the video id so the click listener can open the matching video
                    map.addMarker(
                        MarkerOptions().position(lat)
                            .icon(BitmapDescriptorFactory.fromBitmap(setupImageMarker(bitmapImage)))
                    )?.tag = item.videoId.toInt()
                }

                Glide.with(this@BoardDiaryFragment)
                    .asBitmap()
                    .load(url)
                    .error(R.drawable.image_placeholder)
                    .placeholder(R.drawable.image_placeholder)
                    .into(object : CustomTarget<Bitmap?>() {
                        // Nothing to release here; markers already added keep their icons.
                        override fun onLoadCleared(placeholder: Drawable?) {}

                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap?>?
                        ) {
                            addMarkerWithBitmap(resource)
                        }

                        // Failures still add a marker, using the placeholder image, so every item
                        // with coordinates stays clickable.
                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            super.onLoadFailed(errorDrawable)
                            addMarkerWithBitmap(null)
                        }
                    })
            }
        return map
    }

    /**
     * Renders the bitmap inside the item_video_driver_rec_map layout with IconGenerator, removes
     * its default bubble background and scales the result to a 40 dp square.
     */
    private fun setupImageMarker(resource: Bitmap): Bitmap {
        val iconFactory = IconGenerator(context)
        val markerView = View.inflate(context, R.layout.item_video_driver_rec_map, null)
        markerView.findViewById<LamboImageView>(R.id.iv_video_rec).setImageBitmap(resource)


        iconFactory.setContentView(markerView)
        iconFactory.setBackground(
            null
        )
        val icon = iconFactory.makeIcon()
        val iconSize = ScreenUtils.dpToPx(40f, requireContext())
        return Bitmap.createScaledBitmap(icon, iconSize, ScreenUtils.dpToPx(40f, requireContext()), false)
    }
}
