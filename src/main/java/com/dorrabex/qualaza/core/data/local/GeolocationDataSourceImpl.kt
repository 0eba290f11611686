package com.dorrabex.qualaza.core.data.local

import android.Manifest
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.provider.Settings
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.CancellationTokenSource
import com.dorrabex.qualaza.core.domain.local.Distance
import com.dorrabex.qualaza.core.domain.local.GeolocationAddress
import com.dorrabex.qualaza.core.domain.local.GeolocationDataSource
import com.dorrabex.qualaza.core.domain.storage.PreferencesManager
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.core.presentation.lambo_web_view.WebViewPermissionHandler
import com.dorrabex.lamborghini_design_system.events.verifyPermission
import com.dorrabex.lamborghini_design_system.permission_manager.AppPermission
import com.dorrabex.lamborghini_design_system.permission_manager.PermissionStatus
import java.io.IOException
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withTimeout

/**
 * Location access for the app: permission checks, location on/off state, current position and
 * reverse geocoding, plus the flag recording that the location prompt was shown.
 */
class GeolocationDataSourceImpl(private val context: Context, private val preferencesManager: PreferencesManager) : GeolocationDataSource {
    private val locationManager =
        context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    /**---------------------------------------------------------------------------------**
     *
     * @brief checks and asks for location permissions
     * @returns if the location permission is granted
     *
     **---------------------------------------------------------------------------------**/

    override suspend fun isLocationPermissionGranted(askIfMissing: Boolean): Boolean {
        return coroutineScope {
            // The flag is stored before the prompt is shown and only when a prompt may happen. A
            // plain check leaves it untouched.
            if (askIfMissing) preferencesManager.putBoolean(
                "has_been_asked_for_location_permission_once", true
            )
            // The isActive guard drops a callback that arrives after cancellation or a second
            // time, because resuming twice would throw.
            suspendCancellableCoroutine { cont ->
                verifyPermission(AppPermission.LOCATION, askIfMissing) { permissionStatus ->
                    if (cont.isActive) {
                        cont.resume(permissionStatus == PermissionStatus.GRANTED)
                    }
                }
            }
        }
    }

    private suspend fun isBackgroundLocationPermissionGranted(): Boolean {
        return coroutineScope {
            suspendCancellableCoroutine { cont ->
                verifyPermission(AppPermission.BACKGROUND_LOCATION) { permissionStatus ->
                    if (cont.isActive) {
                        cont.resume(permissionStatus == PermissionStatus.GRANTED)
                    }
                }
            }
        }
    }

    override fun isForegroundLocationPermissionGranted(): Boolean {
        val hasAccessFineLocation = ContextCompat.checkSelfPermission(
            context, Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED

        val hasAccessCoarseLocation = ContextCompat.checkSelfPermission(
            context, Manifest.permission.ACCESS_COARSE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED

        // Coarse-only access counts as granted, so callers may get a position of lower precision.
        return hasAccessFineLocation || hasAccessCoarseLocation
    }

    /**-----------------------------------------------------------------------------**
     *
     * @brief checks if the location is enabled by checking GPS and Network providers
     * @returns if the location is enabled
     *
     **-----------------------------------------------------------------------------**/

    override fun isLocationEnabled(): Boolean {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER) || manager.isProviderEnabled(
            LocationManager.NETWORK_PROVIDER
        )
    }

    /**------------------------------------------------------------------------------**
     *
     * @brief gets the location status as flow
     * @returns a flow that observe the location status
     *
     **------------------------------------------------------------------------------**/

    @SuppressLint("MissingPermission")
    override fun isLocationEnabledLFlow(): Flow<Boolean> = callbackFlow {
        // trySend does not suspend, so this lambda can be called from the receiver's onReceive on
        // the main thread.
        val checkLocationStatus = {
            trySend(LocationManagerCompat.isLocationEnabled(locationManager))
        }

        val receiver = object : BroadcastReceiver() {
            override fun onReceive(ctx: Context?, intent: Intent?) {
                // The broadcast fires for any provider change, not only the overall on/off switch.
                // The state is re-read each time and distinctUntilChanged drops repeats.
                if (intent?.action == LocationManager.PROVIDERS_CHANGED_ACTION) checkLocationStatus()
            }
        }

        // Registering before the first read means a change between the read and the registration
        // is not lost.
        context.registerReceiver(receiver, IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION))
        // Collectors get the current state at once instead of waiting for the next provider
        // change.
        checkLocationStatus()
        awaitClose {
            // Unregistering here pairs with the registration above, so the receiver lives only
            // while the flow is collected.
            context.unregisterReceiver(receiver)
        }
    }.distinctUntilChanged()

    /**-----------------------------------------------**
     *
     * @brief builds the intent that opens the location settings
     * @returns the [Intent] that opens the location settings
     *
     **-----------------------------------------------**/

    override fun enableLocation(): Intent {
        // Only builds the Intent. The caller has to start it.
        return Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
    }

    /**-------------------------------------------------------------------------**
     *
     * @brief gets the current location of the device
     * @returns the [LatLng] with the location data
     *
     **-------------------------------------------------------------------------**/

    @SuppressLint("MissingPermission")
    override suspend fun getCurrentPosition(askIfMissing: Boolean): Result<LatLng, DataError.GeolocationError> {
        // Returns without a location request when permission is missing or refused.
        if (!isLocationPermissionGranted(askIfMissing)) return Result.Error(DataError.GeolocationError.PermissionDenied)
        return fetchLocationInternal()
    }

    /**------------------------------------------------------------**
     *
     * @brief gets the current location as [LatLng]
     * @returns the [LatLng] of the current location
     *
     **------------------------------------------------------------**/

    @SuppressLint("MissingPermission")
    private suspend fun fetchLocationInternal(): Result<LatLng, DataError.GeolocationError> = suspendCancellableCoroutine { continuation ->
        val fusedLocationClient = LocationServices.getFusedLocationProviderClient(context)
        val cancellationTokenSource = CancellationTokenSource()
        val isResumed = AtomicBoolean(false)

        // The completion listener and the catch block can both try to resume. compareAndSet lets
        // only the first one through.
        fun safeResume(result: Result<LatLng, DataError.GeolocationError>) {
            if (isResumed.compareAndSet(false, true)) {
                try {
                    continuation.resume(result)
                } catch (e: IllegalStateException) {
                    // In case the coroutine was cancelled between compareAndSet and resume
                }
            }
        }

        try {
            fusedLocationClient.getCurrentLocation(
                Priority.PRIORITY_HIGH_ACCURACY, cancellationTokenSource.token
            ).addOnCompleteListener { task ->
                    if (task.isSuccessful && task.result != null) {
                        // A successful task can still carry a null location, for example when no
                        // fix is available. That case falls to the error branch.
                        safeResume(Result.Success(task.result.run { LatLng(latitude, longitude) }))
                    } else {
                        safeResume(
                            Result.Error(
                                DataError.GeolocationError.GenericError("Error getting current location: Location is null!")
                            )
                        )
                    }
                }
        } catch (e: Exception) {
            // Covers exceptions thrown by the getCurrentLocation call itself, before any listener
            // runs.
            safeResume(
                Result.Error(
                    DataError.GeolocationError.GenericError(e.message ?: "Unknown error")
                )
            )
        }

        // Cancelling the coroutine cancels the token, so the pending Play services request is
        // stopped too. If the coroutine is already cancelled, the handler runs at once.
        continuation.invokeOnCancellation { cancellationTokenSource.cancel() }
    }

    /**------------------------------------------------------------**
     *
     * @brief gets the current location for background work, falling
     * back to the last known location, within a 10 seconds timeout
     * @returns the [LatLng] of the current location
     *
     **------------------------------------------------------------**/

    @SuppressLint("MissingPermission")
    override suspend fun getCurrentPositionForWorker(): Result<LatLng, DataError.GeolocationError> {
        // Both foreground and background location are required here. A worker without background
        // access gets PermissionDenied.
        if (!WebViewPermissionHandler(context).hasLocationPermission() || !hasBackgroundLocationPermission()) {
            return Result.Error(DataError.GeolocationError.PermissionDenied)
        }

        return try {
            // 10_000 ms is a 10 second limit, and it covers both the fresh request and the
            // last-known fallback.
            withTimeout(10_000) {
                val fusedLocationClient = LocationServices.getFusedLocationProviderClient(context)
                val cancellationTokenSource = CancellationTokenSource()

                val location = fusedLocationClient.getCurrentLocation(
                    Priority.PRIORITY_HIGH_ACCURACY, cancellationTokenSource.token
                ).await()

                // A null fresh location falls back to the cached last location, which may be old.
                if (location != null) {
                    Result.Success(LatLng(location.latitude, location.longitude))
                } else {
                    val lastLocation = fusedLocationClient.lastLocation.await()
                    if (lastLocation != null) {
                        Result.Success(LatLng(lastLocation.latitude, lastLocation.longitude))
                    } else {
                        Result.Error(DataError.GeolocationError.GenericError("Location unavailable"))
                    }
                }
            }
        } catch (e: TimeoutCancellationException) {
            Result.Error(DataError.GeolocationError.GenericError("Timeout"))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.Error(DataError.GeolocationError.GenericError("Unknown"))
        }
    }

    /**
     * Checks only the background permission. The foreground check is done separately by the
     * caller.
     */
    private fun hasBackgroundLocationPermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**---------------------------------------------------------------------------**
     *
     * @brief gets the current address from the latitude and longitude
     * @param locale the locale to get the address with
     * @returns the address from the latitude and longitude
     *
     **---------------------------------------------------------------------------**/

    override suspend fun getCurrentAddress(locale: Locale): Result<GeolocationAddress, DataError.GeolocationError> {
        val geocoder = Geocoder(context, locale)
        // Asks for the position first, and a position error is passed through unchanged. The
        // locale affects only the address text.
        when (val currentPosition = getCurrentPosition()) {
            is Result.Success -> {
                val latitudeLongitude = currentPosition.data
                // The listener form of getFromLocation exists from API 33. Older versions use the
                // blocking, deprecated call.
                return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    getAddressFromLatLng(geocoder, latitudeLongitude)
                } else {
                    getAddressFromLatLngOldOs(geocoder, latitudeLongitude)
                }
            }

            is Result.Error -> return Result.Error(currentPosition.error)
        }
    }

    /**--------------------------------------------------------------**
     *
     * @brief gets the address from the latitude and longitude
     * @param position the location to get the address with
     * @returns the address from the latitude and longitude
     *
     **--------------------------------------------------------------**/

    override suspend fun getAddressFromPosition(position: LatLng): Result<GeolocationAddress, DataError.GeolocationError> {
        // Without a locale the geocoder uses the device default locale.
        val geocoder = Geocoder(context)
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getAddressFromLatLng(geocoder, position)
        } else {
            getAddressFromLatLngOldOs(geocoder, position)
        }
    }

    /**------------------------------------------------------------------------**
     *
     * @brief gets the distance in meters between two geopoints
     * @param other the location to get the target distance from
     * @returns the distance in meters between two geopoints
     *
     **------------------------------------------------------------------------**/

    override fun LatLng.getDistanceFrom(other: LatLng): Distance {
        // distanceBetween writes the distance in meters into result[0]. A larger array would also
        // receive bearings. For example, (0,0) to (0,1) gives about 111 km.
        val result = FloatArray(1)
        Location.distanceBetween(
            latitude,
            longitude,
            other.latitude,
            other.longitude,
            result
        )
        return Distance(result[0])
    }

    /**------------------------------------------**
     *
     * @brief gets the address from the latitude
     * and longitude through the geocoder
     * @returns the address instance from the
     * latitude and longitude
     *
     **------------------------------------------**/

    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    private suspend fun getAddressFromLatLng(
        geocoder: Geocoder,
        latitudeLongitude: LatLng,
    ): Result<GeolocationAddress, DataError.GeolocationError> {
        return suspendCancellableCoroutine { continuation ->
            geocoder.getFromLocation(
                latitudeLongitude.latitude,
                latitudeLongitude.longitude,
                1,
                object : Geocoder.GeocodeListener {
                    override fun onGeocode(addresses: MutableList<Address>) {
                        val geocoderAddress = addresses.firstOrNull()?.toGeolocationAddress()
                        val result = if (geocoderAddress != null) Result.Success(geocoderAddress)
                        else Result.Error(DataError.GeolocationError.GenericError("Address not found"))
                        // An empty address list is reported as "Address not found", not as a
                        // geocoder error.
                        continuation.resume(result)
                    }

                    override fun onError(errorMessage: String?) {
                        val error = DataError.GeolocationError.GenericError(
                            "Address not found. Error: $errorMessage"
                        )
                        continuation.resume(Result.Error(error))
                    }
                })
        }
    }

    /**---------------------------------------------------------------------------------**
     *
     * @brief gets the address from the latitude and longitude through the geocoder
     * with a different method for android versions prior to Android 13 (API Level 33)
     * @returns the address instance from the latitude and longitude
     *
     **---------------------------------------------------------------------------------**/

    @Suppress("DEPRECATION")
    private suspend fun getAddressFromLatLngOldOs(
        geocoder: Geocoder,
        latitudeLongitude: LatLng,
    ): Result<GeolocationAddress, DataError.GeolocationError> {
        // The geocoder call blocks the calling thread, and the continuation resumes synchronously
        // inside this block. An I/O exception thrown by getFromLocation is reported as
        // "Address not found"; other exceptions propagate to the caller.
        return suspendCancellableCoroutine { continuation ->
            val geocoderAddress = try {
                geocoder.getFromLocation(
                    latitudeLongitude.latitude,
                    latitudeLongitude.longitude,
                    1
                )?.firstOrNull()?.toGeolocationAddress()
            } catch (e: IOException) {
                null
            }

            val result = if (geocoderAddress != null) {
                Result.Success(geocoderAddress)
            } else {
                Result.Error(DataError.GeolocationError.GenericError("Address not found"))
            }

            continuation.resume(result)
        }
    }

    /**--------------------------------------------------**
     *
     * @brief casts the address from the geocoder
     * to the [GeolocationAddress] entity
     * @returns the [GeolocationAddress] from the geocoder
     *
     **--------------------------------------------------**/

    private fun Address.toGeolocationAddress(): GeolocationAddress {
        // Any of these fields can be null when the geocoder has no value. getAddressLine(0)
        // returns null when the address has no lines.
        return GeolocationAddress(
            street = thoroughfare,
            state = adminArea,
            country = countryCode,
            city = locality,
            postalCode = postalCode,
            completeFormattedAddress = getAddressLine(0)
        )
    }
}
