/*
 * Base class for memory detail screens that puts a Google map into a container view and draws
 * recorded routes on it, plus a helper that fills a performance panel in the user's units. Each
 * map method follows the same order: replace the container's content with a new
 * SupportMapFragment, suspend until getMapAsync hands back the map, suspend until it has loaded,
 * draw the route and move the camera, then suspend for one more load callback before returning the
 * fragment id. populateMap draws several steps as speed-coloured segments with start and end
 * markers; populateBDMap draws one plain blue route on a night-styled map with no gestures.
 */
package qualaza.lamborghini.features.memories.details

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.commit

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions

import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.memories.MemoryLocation
import qualaza.lamborghini.core.domain.entities.user.LengthSystem
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.MemoriesYourPerformanceBinding
import qualaza.lamborghini.widgets.common.LamboFragment
import qualaza.lamborghini.widgets.memories.populateFields

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.math.min

import kotlinx.coroutines.suspendCancellableCoroutine

abstract class MemoryDetailsBaseFragment : LamboFragment() {

    protected suspend
    fun populateMap(mapContainerView: View, steps: List<List<MemoryLocation>>): Int {
        val fragment = SupportMapFragment.newInstance()
        childFragmentManager.commit {
            replace(mapContainerView.id, fragment)
        }
        // getMapAsync calls back only once the fragment has been created, so this suspends until
        // the commit above has been carried out.
        val googleMap: GoogleMap = suspendCancellableCoroutine { continuation ->
            fragment.getMapAsync { map ->
                continuation.resume(map)
            }
        }
        suspendCoroutine<Unit> { continuation ->
            googleMap.setOnMapLoadedCallback {
                continuation.resume(Unit)
            }
        }

        // Returned to the caller as the id of the map fragment placed in the container.
        val viewId = fragment.id

        val overallBounds = PolylineOptions()
        val markers = mutableListOf<MarkerOptions>()
        // Steps map one-to-one onto LatLng lists, so index still points into steps for the speed
        // lookup below.
        steps.map { it.map { location -> LatLng(location.latitude, location.longitude) } }
            .forEachIndexed { index, locations ->
                locations.firstOrNull()?.let {
                    // Step 0 gets the start icon and every later step the play icon; a one-point
                    // step gets both of its markers at the same position.
                    MarkerOptions().apply {
                        icon(
                            bitmapDescriptorFromVector(
                                requireContext(),
                                if (index == 0) R.drawable.ic_memory_start else R.drawable.ic_memory_play_performance
                            )
                        )
                        position(it)
                    }.let {
                        markers.add(it)
                    }
                }
                locations.lastOrNull()?.let {
                    MarkerOptions().apply {
                        icon(
                            bitmapDescriptorFromVector(
                                requireContext(),
                                if (index == 0) R.drawable.ic_end_memory else R.drawable.ic_memory_pause_performance
                            )
                        )
                        position(it)
                    }.let {
                        markers.add(it)
                    }
                }
                // The full polyline for the step is never added to the map; it only supplies
                // points for the coloured segments and the bounds.
                PolylineOptions().apply {
                    locations.forEach {
                        add(it)
                    }
                }.apply {
                    if (this.points.size > 1) {
                        // Points are split into pairs, and each segment begins at the previous
                        // pair's last point so the segments join up; for five points the segments
                        // are p0–p1, p1–p2–p3 and p3–p4.
                        this.points.chunked(2).withIndex().run {
                            var from: LatLng? = null
                            forEach {
                                PolylineOptions().apply {
                                    from?.let(::add)
                                    it.value.forEach(::add)
                                }.run {
                                    // Average speed of the segment in km/h, coloured from green (slow) to red (fast)
                                    val averageSpeed =
                                        steps[index].chunked(2).get(it.index)
                                            .sumOf { it.speed.toDouble() } * 3.6 / steps[index].chunked(
                                            2
                                        )[it.index].size

                                    // Saved as the start point for the next segment.
                                    from = it.value.last()
                                    width(14F)
                                    // Red rises twice as fast as speed relative to 150 km/h and
                                    // green falls the same way, each capped at 1 then lowered by
                                    // 0.1 and kept at or above 0. At 0 km/h the colour is (0, 229,
                                    // 0), at 75 km/h (229, 229, 0), and at 150 km/h or more (229,
                                    // 0, 0).
                                    val red =
                                        (min(1.0, (averageSpeed / 150) * 2) - 0.1).coerceAtLeast(0.0)
                                    val green =
                                        (min(1.0, (1 - (averageSpeed / 150)) * 2) - 0.1).coerceAtLeast(0.0)
                                    color(
                                        Color.rgb(
                                            (red * 255).toInt(),
                                            (green * 255).toInt(),
                                            0
                                        )
                                    )
                                    googleMap.addPolyline(this)
                                }
                            }

                        }
                        // Only steps with at least two points add to the bounds, so markers of
                        // single-point steps may lie outside the fitted view.
                        overallBounds.addAll(this.points)
                    }
                }
            }
        // Markers are added only after every step's segments have been drawn.
        markers.forEach {
            googleMap.addMarker(it)
        }
        LatLngBounds.Builder().apply {
            overallBounds.points.forEach {
                include(it)
            }
        }.run {
            // LatLngBounds.Builder.build throws when no point has been included, so the camera is
            // moved only if some step had two or more points; 60 is the padding in pixels.
            if (overallBounds.points.isNotEmpty()) {
                googleMap.moveCamera(
                    CameraUpdateFactory.newLatLngBounds(
                        this.build(),
                        60
                    )
                )
            }
        }
        // Waits for another load callback after the camera move, so the caller resumes only after
        // this second callback.
        suspendCoroutine<Unit> { continuation ->
            googleMap.setOnMapLoadedCallback {
                continuation.resume(Unit)
            }
        }
        return viewId
    }

    private fun bitmapDescriptorFromVector(
        context: Context,
        @DrawableRes vectorResId: Int
    ): BitmapDescriptor {
        // The drawable is drawn at its intrinsic size onto an ARGB_8888 bitmap, because the marker
        // icon is built from a bitmap; the !! throws if the resource cannot be loaded.
        return ContextCompat.getDrawable(context, vectorResId)!!.run {
            setBounds(0, 0, intrinsicWidth, intrinsicHeight)
            val bitmap =
                Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888)
            draw(Canvas(bitmap))
            BitmapDescriptorFactory.fromBitmap(bitmap)
        }
    }

    protected
    fun populatePerformances(
        performanceBinding: MemoriesYourPerformanceBinding, distance: Float,
        time: Long,
        maxSpeed: Float,
        averageSpeed: Float, userLengthSystem: LengthSystem
    ) {
        // Any length system other than METRIC picks the miles and mi_h keys for the unit labels.
        performanceBinding.populateFields(
            distance, time, maxSpeed, averageSpeed,
            (if (userLengthSystem == LengthSystem.METRIC) "kilometers" else "miles").translateKey(),
            (if (userLengthSystem == LengthSystem.METRIC) "km_h" else "mi_h").translateKey()
        )
    }

    protected suspend
    fun populateBDMap(mapContainerView: View, steps: List<MemoryLocation>): Int {
        val fragment = SupportMapFragment.newInstance()
        childFragmentManager.commit {
            replace(mapContainerView.id, fragment)
        }
        val googleMap: GoogleMap = suspendCancellableCoroutine { continuation ->
            fragment.getMapAsync { map ->
                continuation.resume(map)
            }

        }

        // The style is set before the load wait, so the first render already uses the night style.
        googleMap.setMapStyle(
            MapStyleOptions.loadRawResourceStyle(
                requireContext(),
                R.raw.google_map_night_style
            )
        )

        suspendCoroutine<Unit> { continuation ->
            googleMap.setOnMapLoadedCallback {
                continuation.resume(Unit)
            }
        }

        val viewId = fragment.id

        // Compass, scroll and zoom input are switched off, so the map shows only the fitted route.
        googleMap.uiSettings.isCompassEnabled = false
        googleMap.uiSettings.isScrollGesturesEnabled = false
        googleMap.uiSettings.isZoomGesturesEnabled = false
        googleMap.uiSettings.isZoomControlsEnabled = false

        // Locations missing either coordinate are dropped before building points.
        val locations = steps.filter { location -> location.latitude != null && location.longitude != null }

        // The whole route is one blue polyline 14 px wide, with no per-segment speed colouring or
        // markers.
        locations.map { LatLng(it.latitude, it.longitude) }.let { latLngs ->
            PolylineOptions().apply {
                width(14F)
                color(Color.BLUE)
                latLngs.forEach{
                    add(it)
                }
            }.apply {
                googleMap.addPolyline(this)

                LatLngBounds.Builder().apply {
                    points.forEach {
                        include(it)
                    }
                }.run {
                    // Guards build(), which throws on empty bounds; with no valid locations the
                    // camera stays where it was.
                    if (latLngs.isNotEmpty()) {
                        googleMap.moveCamera(
                            CameraUpdateFactory.newLatLngBounds(
                                this.build(),
                                60
                            )
                        )
                    }

                }
            }
        }

        // As in populateMap, waits for a load callback after the camera move before returning the
        // fragment id.
        suspendCoroutine<Unit> { continuation ->
            googleMap.setOnMapLoadedCallback {
                continuation.resume(Unit)
            }
        }
        return viewId
    }

    companion object {
        /**
         * Constants reachable through the companion object; each ends in an underscore.
         */
        const val MEMORY_FOLDER_PATH_IMG = "memories/Memory_"
        const val DIARY_FOLDER_PATH_IMG = "diaries/Diary_"
    }
}
