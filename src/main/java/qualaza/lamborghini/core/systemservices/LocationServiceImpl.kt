/*
 * Publishes the GPS provider's status and the user's latest position as two flows. The initial
 * status checks permission first, then whether the provider is on. startLocationListener re-checks
 * permission, refreshes the status, re-registers the listener for GPS updates and seeds the
 * position with the last known fix. The listener's callbacks then push new positions and provider
 * on/off changes; re-enabling the provider calls startLocationListener again. stopLocationListener
 * only removes updates, so the position flow keeps its last value.
 */
package qualaza.lamborghini.core.systemservices

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import androidx.core.content.ContextCompat
import qualaza.lamborghini.core.systemservices.SystemServiceStatus.DISABLED
import qualaza.lamborghini.core.systemservices.SystemServiceStatus.ENABLED
import qualaza.lamborghini.core.systemservices.SystemServiceStatus.PERMISSION_DENIED
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import timber.log.Timber

class LocationServiceImpl @Inject constructor(@ApplicationContext private val context: Context) :
    LocationServices {

    private var mLocationManager: LocationManager? =
        context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager

    /**
     * Declared after mLocationManager because property initializers run in order, and
     * isLocationEnabled needs the manager to be set.
     */
    private val gpsStatusSateFlow =
        MutableStateFlow(if (!isLocationPermissionGranted()) PERMISSION_DENIED else if (isLocationEnabled()) ENABLED else DISABLED)

    /**
     * Null until a first fix or last known location arrives. Being internal, code in the same
     * module can set it directly.
     */
    internal val userPosition = MutableStateFlow<Location?>(null)

    override fun getGpsStatus(): Flow<SystemServiceStatus> {
        return gpsStatusSateFlow.asSharedFlow()
    }

    override fun getUserPosition(): Flow<Location?> {
        return userPosition.asSharedFlow()
    }

    override fun isLocationPermissionGranted(): Boolean {
        // Both coarse and fine permission are required. If either one is missing, the result is
        // false, which yields PERMISSION_DENIED at creation and makes startLocationListener do
        // nothing.
        return (ContextCompat.checkSelfPermission(
            context, Manifest.permission.ACCESS_COARSE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(
                    context, Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED)
    }

    override fun isLocationEnabled(): Boolean {
        // Only the GPS provider is checked. A null manager gives false.
        return mLocationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER) == true
    }

    override fun startLocationListener() {
        // Without permission this returns silently, and the status flow is left as it was.
        if (isLocationPermissionGranted()) {
            gpsStatusSateFlow.value = if (isLocationEnabled()) ENABLED else DISABLED
            // Clears any earlier request for this listener before asking again, since this runs on
            // every start and on every onProviderEnabled.
            mLocationManager?.removeUpdates(locationListener)
            mLocationManager?.requestLocationUpdates(
                LocationManager.GPS_PROVIDER, MIN_LOC_UPDATE_TIME, MIN_PROVIDER_UPDATE_RADIUS,
                locationListener
            )
            GlobalScope.launch {
                // getLastKnownLocation can return null, which is emitted as is.
                userPosition.emit(mLocationManager?.getLastKnownLocation(LocationManager.GPS_PROVIDER))
            }
        }
    }

    override fun stopLocationListener() {
        mLocationManager?.removeUpdates(locationListener)
    }

    private val locationListener: LocationListener = object : LocationListener {
        override fun onLocationChanged(location: Location) {
            Timber.i("onLocationChanged $location")
            GlobalScope.launch {
                userPosition.emit(location)
            }
        }

        override fun onProviderDisabled(provider: String) {
            Timber.i("onProviderDisabled")
            gpsStatusSateFlow.value = DISABLED
        }

        override fun onProviderEnabled(provider: String) {
            Timber.i("onProviderEnabled")
            gpsStatusSateFlow.value = ENABLED
            // Restarting re-registers for updates and reseeds the position once the provider comes
            // back.
            startLocationListener()
        }
    }

    private companion object {
        /** Minimum time between location updates, in milliseconds */
        const val MIN_LOC_UPDATE_TIME = 10000L

        /** Minimum distance between location updates, in meters */
        const val MIN_PROVIDER_UPDATE_RADIUS = 100.0f
    }
}
