/*
 * Shows a geofence area on a Google map inside a scroll view and keeps the camera and markers in
 * step with it. inflateMap must run first, because it attaches a new map fragment, suspends until
 * the map is ready and stores it; every other method draws through that stored map. drawAreaOnMap
 * and putMarker pick their centre the same way: the car position when isSafeArea() is true,
 * otherwise the forbidden area's location. The current circle is kept so each redraw replaces it
 * and so the zoom can be derived from its radius.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.geofence.radius_duration_selction

import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.location.Location
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.ktx.awaitMap
import qualaza.lamborghini.R
import qualaza.lamborghini.core.utils.GraphicUtils
import qualaza.lamborghini.core.utils.getBitmapFromVectorDrawable
import qualaza.lamborghini.core.utils.UnitManager
import dagger.hilt.android.AndroidEntryPoint
import kotlin.math.ln

@AndroidEntryPoint
class GoogleGeofenceRadiusDurationFragment : Hilt_GoogleGeofenceRadiusDurationFragment() {

    /**
     * The single area circle on the map. It is replaced on each non-zero drawAreaOnMap and read by
     * getZoomLevel.
     */
    private var circle: Circle? = null
    /**
     * Null until awaitMap in inflateMap returns.
     */
    private var googleMap: GoogleMap? = null
    private var googleMapFragment: SupportMapFragment? = null
    /**
     * Kept so putUserMarkerOnMap can remove the previous user pin, leaving at most one.
     */
    private var userMarker: Marker? = null

    override suspend fun inflateMap() {
        googleMapFragment = SupportMapFragment.newInstance()
        childFragmentManager.beginTransaction().replace(R.id.mapContainer, googleMapFragment!!)
            .commit()

        // Suspends until the fragment delivers its GoogleMap, so the caller resumes only once the
        // map can be drawn on.
        googleMap = googleMapFragment?.awaitMap()
        googleMap?.setMaxZoomPreference(40.0f)
        googleMap?.uiSettings?.apply {
            isCompassEnabled = true
            isScrollGesturesEnabled = true
            isZoomGesturesEnabled = true
        }
        // When a camera move starts from a gesture or an animation, the scroll view stops
        // intercepting touch events, so a drag pans the map instead of scrolling the page.
        googleMap?.setOnCameraMoveStartedListener {
            if (it == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE //1
                || it == GoogleMap.OnCameraMoveStartedListener.REASON_API_ANIMATION  //2
                || it == GoogleMap.OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION //3
            ) {
                binding.geofenceScrollView.requestDisallowInterceptTouchEvent(true)
            }
        }
    }

    /**
     * Computes zoom = 16 - log2(radius * 4.5 / 500) from the circle radius in metres. For radius
     * 500 this is 16 - log2(4.5) ≈ 13.8. Each doubling of the radius lowers the zoom by one level,
     * so the circle keeps the same size on screen. Requires circle to be set.
     */
    private fun getZoomLevel(): Float{
        val radius = ((circle!!.radius * 4.5)/500).toFloat()
        return (16 - ln(radius) / ln(2.0)).toFloat()
    }



    /**
     * A range of 0 does nothing, and the label and the old circle stay as they were.
     */
    override fun drawAreaOnMap(range: Int) {
        if (range != 0) {
            // Both the formatted value and the suffix require userLengthSystem to be loaded.
            binding.tvRangeDistance.text =
                " ${
                    UnitManager.getMetricOrImperialDistanceWithoutConversion(
                        range.toDouble(),
                        viewModel.userLengthSystem.value!!
                    )
                } ${
                    UnitManager.getCorrectLengthSystemSuffix(
                        range,
                        viewModel.userLengthSystem.value!!
                    )
                } "

            // Removing the old circle before adding a new one keeps only one circle on the map.
            circle?.remove()

            val safeArea = viewModel.isSafeArea()
            // A safe area gets a translucent green circle around the car; otherwise a red one goes
            // around the forbidden area. The radius is range in metres, with no stroke.
            circle = if (safeArea) {
                googleMap?.addCircle(
                    CircleOptions()
                        .center(LatLng(viewModel.carLatitude!!, viewModel.carLongitude!!.toDouble()))
                        .radius(range.toDouble())
                        .fillColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.green_20_opacity
                            )
                        )
                        .strokeColor(Color.TRANSPARENT)
                )
            } else {
                googleMap?.addCircle(
                    CircleOptions()
                        .center(
                            LatLng(
                                viewModel.getForbiddenArea().value!!.googleLocType!!.lat!!,
                                viewModel.getForbiddenArea().value!!.googleLocType!!.lng!!
                            )
                        )
                        .radius(range.toDouble())
                        .fillColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.red_20_opacity
                            )
                        )
                        .strokeColor(Color.TRANSPARENT)
                )
            }

            // The camera animates to the circle's centre. getZoomLevel reads the circle that was
            // just assigned.
            if (safeArea) {
                googleMap?.animateCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        LatLng(
                            viewModel.carLatitude!!,
                            viewModel.carLongitude!!
                        ), getZoomLevel()
                    )
                )
            } else {
                googleMap?.animateCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        LatLng(
                            viewModel.getForbiddenArea().value!!.googleLocType!!.lat!!,
                            viewModel.getForbiddenArea().value!!.googleLocType!!.lng!!
                        ), getZoomLevel()
                    )
                )
            }
        }
    }

    /**
     * Adds a marker at the area centre, using the car icon for a safe area or the destination pin
     * scaled to 90 by 90 otherwise. It then moves the camera there at zoom 16 without animation.
     * The marker is not kept in a field.
     */
    override fun putMarker() {
            val latLng: LatLng = if (viewModel.isSafeArea()) {
                val icon = getBitmapFromVectorDrawable(requireContext(), viewModel.carModel.mapMarker)
                val latLng = LatLng(viewModel.carLatitude!!, viewModel.carLongitude!!)
                googleMap!!.addMarker(MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromBitmap(icon)))
                latLng
            } else {
                val latLng = LatLng(
                    viewModel.getForbiddenArea().value!!.googleLocType!!.lat!!,
                    viewModel.getForbiddenArea().value!!.googleLocType!!.lng!!
                )
                val icon = GraphicUtils.shrinkImages(
                    ResourcesCompat.getDrawable(resources, R.drawable.ic_pin_destination, null) as BitmapDrawable,
                    90,
                    90
                )
                googleMap!!.addMarker(MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromBitmap(icon)))
                latLng
            }
        googleMap!!.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng,16f))
    }

    /**
     * Replaces the user's pin with one at the given location.
     */
    override fun putUserMarkerOnMap(location: Location) {
        userMarker?.remove()
        userMarker =
            googleMap?.addMarker(
                MarkerOptions().position(
                    LatLng(
                        location.latitude,
                        location.longitude
                    )
                ).icon(BitmapDescriptorFactory.fromResource(R.drawable.user_map_pin))
            )
    }
}
