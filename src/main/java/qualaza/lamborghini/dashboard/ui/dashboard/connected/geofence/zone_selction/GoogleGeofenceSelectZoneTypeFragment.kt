/*
 * Shows a Google Map for picking a geofence zone and keeps at most one car, one user and one
 * destination-pin marker on it. inflateMap has to finish first: every other method reads
 * googleMap, and most of them force-unwrap it. Each draw method removes its old marker before
 * adding a new one, hides the placeholder view and moves the camera to zoom 16.
 * clearForbiddenAreaMarker falls back to the car position, then the user position, and otherwise
 * shows the placeholder again. The two goTo navigation methods use the paired Directions class.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.geofence.zone_selction

import android.graphics.drawable.BitmapDrawable
import android.location.Location
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.navigation.fragment.findNavController
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import qualaza.lamborghini.R
import qualaza.lamborghini.core.utils.GraphicUtils
import qualaza.lamborghini.core.utils.getBitmapFromVectorDrawable
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Job

@AndroidEntryPoint
class GoogleGeofenceSelectZoneTypeFragment : Hilt_GoogleGeofenceSelectZoneTypeFragment() {

    private var googleMapFragment: SupportMapFragment? = null
    private var googleMap: GoogleMap? = null
    private var carMarker: Marker? = null
    private var userMarker: Marker? = null
    private var zoneMarker: Marker? = null


    override suspend fun inflateMap() {
        // The Job works as a one-shot latch. The map-ready callback completes it, and the join at
        // the end suspends the caller until googleMap has been assigned.
        val job = Job()
        googleMapFragment = SupportMapFragment.newInstance()
        googleMapFragment?.getMapAsync {
            googleMap = it
            googleMap?.setMaxZoomPreference(40F)
            googleMap?.uiSettings?.isCompassEnabled = false

            job.complete()
        }

        // The map fragment is placed into mapContainer after getMapAsync has been called on it.
        // The callback sets googleMap, and the join below waits for it.
        childFragmentManager
            .beginTransaction()
            .replace(
                R.id.mapContainer,
                this.googleMapFragment!!
            )
            .commit()

        job.join()
    }

    override fun putCarMarker() {
        binding.mapPlaceHolder.visibility = View.GONE
        if (googleMap != null) {
            // Removing the previous car marker first means repeated calls leave only one car
            // marker on the map.
            carMarker?.remove()

            // The force-unwraps of carLatitude and carLongitude below depend on this check
            // passing.
            if (geofenceViewModel.isCarPositionAvailable()) {
                val carIcon = getBitmapFromVectorDrawable(requireContext(), geofenceViewModel.carModel.mapMarker)
                carMarker = googleMap!!.addMarker(
                    MarkerOptions()
                        .position(
                            LatLng(
                                geofenceViewModel.carLatitude!!,
                                geofenceViewModel.carLongitude!!,
                            )
                        )
                        .icon(BitmapDescriptorFactory.fromBitmap(carIcon))
                )
                goToCarPositionOnMap()

            }
        }
        // Returning true consumes the marker click, so the map skips its default handling of
        // showing the info window and centring the camera. The listener is set again on every
        // call, whether or not a car marker was drawn.
        googleMap?.setOnMarkerClickListener {
            it.hideInfoWindow()
            true
        }
    }

    override fun putForbiddenAreaMarker(latitude: Double, longitude: Double) {
        binding.mapPlaceHolder.visibility = View.GONE
        zoneMarker?.remove()

        // The same value is passed as both the width and the height to shrinkImages for the pin
        // icon.
        val size = 90
        // This force-unwrap throws if inflateMap has not yet produced a map.
        zoneMarker = googleMap!!.addMarker(
            MarkerOptions()
                .position(
                    LatLng(
                        latitude,
                        longitude
                    )
                )
                .icon(
                    BitmapDescriptorFactory.fromBitmap(
                        GraphicUtils.shrinkImages(
                            ResourcesCompat.getDrawable(
                                resources,
                                R.drawable.ic_pin_destination,
                                null
                            ) as BitmapDrawable,
                            size,
                            size
                        )
                    )
                )
        )

        val forbiddenLocation = LatLng(
            latitude,
            longitude
        )

        // Zoom 16 matches the zoom used for the car and user positions, so switching between them
        // keeps the same scale.
        googleMap!!.animateCamera(CameraUpdateFactory.newLatLngZoom(forbiddenLocation, 16f))
    }

    override fun clearForbiddenAreaMarker() {
        zoneMarker?.remove()
        // Fallback order: a known car latitude wins, then the user position, and only when neither
        // exists does the placeholder reappear.
        if (geofenceViewModel.carLatitude != null) {
            goToCarPositionOnMap()
        } else {
            if (dashboardViewModel.currentUserPosition != null) {
                drawUserLocation(dashboardViewModel.currentUserPosition!!)
            } else {
                binding.mapPlaceHolder.visibility = View.VISIBLE
            }
        }
    }

    override fun goToCarPositionOnMap() {
        // This needs googleMap, carLatitude and carLongitude all to be non-null, or a force-unwrap
        // throws.
        googleMap!!.animateCamera(
            CameraUpdateFactory.newLatLngZoom(
                LatLng(
                    geofenceViewModel.carLatitude!!,
                    geofenceViewModel.carLongitude!!
                ), 16f
            )
        )
    }

    override fun goToRangeDurationSelection() {
        findNavController().navigate(GoogleGeofenceSelectZoneTypeFragmentDirections.actionGoogleGeofenceSelectZoneTypeFragmentToGoogleGeofenceRadiusDurationFragment())
    }

    override fun goToForbiddenAreaSearch() {
        findNavController().navigate(GoogleGeofenceSelectZoneTypeFragmentDirections.actionGoogleGeofenceSelectZoneTypeFragmentToGeofenceSearchPlaceFragment2())
    }

    override fun drawUserLocation(location: Location) {
        binding.mapPlaceHolder.visibility = View.GONE
        userMarker?.remove()

        userMarker = googleMap!!.addMarker(
            MarkerOptions()
                .position(LatLng(location.latitude, location.longitude))
                .icon(
                    BitmapDescriptorFactory.fromResource(R.drawable.user_map_pin)
                )
        )

        // The camera jumps to the user only when there is no car position and no forbidden area,
        // so a user-position update does not pull the view away from those.
        if (!geofenceViewModel.isCarPositionAvailable() && geofenceViewModel.getForbiddenArea().value == null)
            googleMap!!.animateCamera(
                CameraUpdateFactory.newLatLngZoom(
                    LatLng(location.latitude, location.longitude), 16f
                )
            )
    }
}
