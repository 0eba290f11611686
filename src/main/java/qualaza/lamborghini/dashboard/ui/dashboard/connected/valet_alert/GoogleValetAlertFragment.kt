/*
 * Shows the valet alert range on a Google map. inflateMap loads a child SupportMapFragment and
 * waits for the map before anything is drawn. putMarker and drawCircleOnMap read the car and user
 * positions from valetAlertViewModel, place markers and a shaded circle, and then re-aim the
 * camera through defineZoomAfterRangeSelection. The car position is preferred for centring, with
 * the user location as fallback. The markers and circle are kept in fields so that each redraw
 * first removes the previous one.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.valet_alert

import android.graphics.Color

import androidx.core.content.ContextCompat

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

import qualaza.lamborghini.R
import qualaza.lamborghini.core.utils.getBitmapFromVectorDrawable

import dagger.hilt.android.AndroidEntryPoint

import kotlin.coroutines.resume
import kotlin.math.ln

import kotlinx.coroutines.suspendCancellableCoroutine

@AndroidEntryPoint
class GoogleValetAlertFragment : BaseValetAlertFragment() {
    /**
     * Null until inflateMap resumes; until then the safe calls turn every drawing step into a
     * no-op.
     */
    private var googleMap: GoogleMap? = null
    private var userMarker: Marker? = null
    private var carMarker: Marker? = null
    private var circle: Circle? = null

    override suspend fun inflateMap() {
        val mapFragment = SupportMapFragment.newInstance()
        childFragmentManager.beginTransaction().replace(R.id.valetMap, mapFragment).commit()
        // Suspends until the callback hands over the map, so the setup below and any drawing after
        // inflateMap returns see a ready map.
        googleMap = suspendCancellableCoroutine { continuation ->
            mapFragment.getMapAsync(object : OnMapReadyCallback {
                override fun onMapReady(map: GoogleMap) {
                    continuation.resume(map)
                }
            })
        }

        // Caps the camera, so computed zoom levels above 14 are clamped to 14.
        googleMap?.setMaxZoomPreference(14f)

        // Panning, zooming and tilting are all off, so only defineZoomAfterRangeSelection moves
        // the camera.
        googleMap?.uiSettings?.isCompassEnabled = false
        googleMap?.uiSettings?.isScrollGesturesEnabled = false
        googleMap?.uiSettings?.isZoomGesturesEnabled = false
        googleMap?.uiSettings?.isTiltGesturesEnabled = false
        googleMap?.uiSettings?.isZoomControlsEnabled = false

        // Returning true consumes the tap, so the map neither opens an info window nor moves to
        // the marker.
        googleMap?.setOnMarkerClickListener {
            it.hideInfoWindow()
            true
        }
    }

    override fun putMarker() {
        if (valetAlertViewModel.isCarPositionAvailable()) {
            val bitmap = getBitmapFromVectorDrawable(
                requireContext(),
                valetAlertViewModel.carModel.mapMarker
            )
            // The !! relies on isCarPositionAvailable having confirmed the car position.
            val carLatLng =
                LatLng(valetAlertViewModel.carPosition?.latitude!!, valetAlertViewModel.carPosition?.longitude!!)
            carMarker?.remove()
            carMarker = googleMap?.addMarker(
                MarkerOptions().position(carLatLng)
                    .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
            )
        }
        valetAlertViewModel.userLocation?.let {
            userMarker?.remove()
            userMarker =
                googleMap?.addMarker(
                    MarkerOptions().position(LatLng(it.latitude, it.longitude))
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.user_map_pin))
                )

            // Reuses the drawn circle's radius, or 500 when no circle exists yet. The zoom only
            // refreshes when the user location is known.
            defineZoomAfterRangeSelection(circle?.radius?.toInt() ?: 500)
        }

    }

    override fun defineZoomAfterRangeSelection(mRadius: Int) {
        // An existing circle's radius overrides mRadius. For 500 m, scale is 500 * 4.5 / 500 = 4.5
        // and zoom is 16 - log2(4.5) ≈ 13.83. For 1000 m, scale is 9 and zoom is about 12.83, so
        // each doubling of the radius zooms out by one level.
        val scale = (circle?.radius ?: (mRadius.toDouble())).times(4.5) / 500
        val zoom = (16 - ln(scale.toFloat()) / ln(2.0)).toFloat()
        if (valetAlertViewModel.isCarPositionAvailable())
            googleMap?.animateCamera(
                CameraUpdateFactory.newLatLngZoom(
                    LatLng(
                        valetAlertViewModel.carPosition?.latitude!!,
                        valetAlertViewModel.carPosition?.longitude!!
                    ), zoom
                )
            )
        else if (valetAlertViewModel.userLocation != null) {
            googleMap?.animateCamera(
                CameraUpdateFactory.newLatLngZoom(
                    LatLng(
                        valetAlertViewModel.userLocation!!.latitude,
                        valetAlertViewModel.userLocation!!.longitude
                    ), zoom
                )
            )
        }

    }

    override fun drawCircleOnMap(range: Int) {
        // Removing the old circle first keeps only one range on screen. If neither position is
        // known, no new circle is added.
        circle?.remove()
        circle = if (valetAlertViewModel.isCarPositionAvailable()) googleMap?.addCircle(
            CircleOptions()
                .center(
                    LatLng(
                        valetAlertViewModel.carPosition?.latitude!!,
                        valetAlertViewModel.carPosition?.longitude!!
                    )
                )
                .radius(range.toDouble())
                .fillColor(ContextCompat.getColor(requireContext(), R.color.black_60_opacity))
                .strokeColor(Color.TRANSPARENT)
        ) else if (valetAlertViewModel.userLocation != null) googleMap?.addCircle(
            CircleOptions()
                .center(
                    LatLng(
                        valetAlertViewModel.userLocation!!.latitude,
                        valetAlertViewModel.userLocation!!.longitude
                    )
                )
                .radius(range.toDouble())
                .fillColor(ContextCompat.getColor(requireContext(), R.color.black_60_opacity))
                .strokeColor(Color.TRANSPARENT)
        ) else circle


        // Runs after circle is reassigned, so the zoom picks up the new radius through that field.
        defineZoomAfterRangeSelection(range)
    }
}
