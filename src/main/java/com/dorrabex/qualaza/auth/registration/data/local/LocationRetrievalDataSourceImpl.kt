/*
 * Finds the country code of the device's current position. getCountryFromLocation first checks
 * location permission through the geolocation data source. getLocation then asks the fused
 * location provider for one high-accuracy fix, and getCountryCodeFromLocation reverse-geocodes
 * that fix on the IO dispatcher. Missing permission, a null fix, a null or empty code, and caught
 * exceptions all become Result.Error(DataError.Local.Unknown), so callers get either a code or
 * that single error.
 */
package com.dorrabex.qualaza.auth.registration.data.local

import android.annotation.SuppressLint
import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.os.Build
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.CancellationTokenSource
import com.dorrabex.qualaza.auth.registration.domain.local.LocationRetrievalDataSource
import com.dorrabex.qualaza.core.domain.local.GeolocationDataSource
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import java.util.Locale
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

class LocationRetrievalDataSourceImpl(
    private val context: Context,
    private val geolocationDataSource: GeolocationDataSource
) : LocationRetrievalDataSource {

    @Suppress("missingPermission")
    override suspend fun getCountryFromLocation(): Result<String, DataError.Local> {
        val hasLocationPermission = geolocationDataSource.isLocationPermissionGranted(true)
        if (hasLocationPermission) {
            return try {
                // The elvis return leaves the whole function, not only the try, so a null fix
                // skips geocoding and yields Unknown.
                val location = getLocation() ?: return Result.Error(DataError.Local.Unknown)
                val countryCode = getCountryCodeFromLocation(location.latitude, location.longitude)

                // A null code (no address found or a geocoder error) and an empty string both
                // count as failure.
                if (countryCode.isNullOrEmpty()) {
                    return Result.Error(DataError.Local.Unknown)
                }
                Result.Success(countryCode)
            } catch (e: Exception) {
                e.printStackTrace()
                Result.Error(DataError.Local.Unknown)
            }
        } else {
            return Result.Error(DataError.Local.Unknown)
        }
    }

    @Suppress("missingPermission")
    @SuppressLint("MissingPermission")
    private suspend fun getLocation(): Location? {
        // Turns the Task callbacks into a suspend call that resumes once, from whichever listener
        // fires.
        return suspendCancellableCoroutine { cancellableContinuation ->
            val fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context)

            // Create a cancellation token source that will be cancelled when the coroutine is cancelled
            val cancellationTokenSource = CancellationTokenSource()
            // Cancelling the calling coroutine cancels the pending location request through the
            // token passed below.
            cancellableContinuation.invokeOnCancellation {
                cancellationTokenSource.cancel()
            }
            val locationTaskComplete = fusedLocationProviderClient.getCurrentLocation(
                Priority.PRIORITY_HIGH_ACCURACY,    // High accuracy result
                cancellationTokenSource.token   // Cancellation token that will be invoked on suspendCancellableCoroutine cancellation
            )

            // A successful task may still carry a null location. That null, and a failed task,
            // both resume with null, which the caller turns into Unknown.
            locationTaskComplete.addOnSuccessListener { location ->
                if (location != null) {
                    cancellableContinuation.resume(location)
                } else {
                    cancellableContinuation.resume(null)
                }
            }.addOnFailureListener { exception ->
                cancellableContinuation.resume(null)
            }
        }
    }

    // Reverse Geocoding Helper Function
    private suspend fun getCountryCodeFromLocation(latitude: Double, longitude: Double): String? {
        // Reverse geocoding may block on network or disk, so it runs off the caller's thread.
        return withContext(Dispatchers.IO) {
            val geocoder = Geocoder(context, Locale.getDefault())
            // Below API 33 only the blocking getFromLocation is used, and runCatching turns its
            // exceptions into null. From API 33 on, the listener overload is wrapped in a
            // suspending continuation.
            val countryCode =  if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                runCatching {
                    geocoder.getFromLocation(latitude, longitude, 1)
                    ?.firstOrNull()?.countryCode
                }.getOrNull()
            } else {
                suspendCancellableCoroutine { continuation ->
                    val listener = object : Geocoder.GeocodeListener {
                        override fun onGeocode(addresses: MutableList<Address>) {
                            val countryCode = addresses.firstOrNull()?.countryCode
                            continuation.resume(countryCode)
                        }

                        override fun onError(errorMessage: String?) {
                            continuation.resume(null)
                        }
                    }
                    // Asks for at most one address, so the first entry is the only candidate.
                    // Either onGeocode or onError then resumes the continuation with the code or
                    // null.
                    geocoder.getFromLocation(latitude, longitude, 1, listener)
                }
            }

            countryCode
        }
    }
}
