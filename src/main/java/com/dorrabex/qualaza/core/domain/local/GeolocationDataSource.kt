/*
 * Declares location services: enabled state as a flow or a one-off check, permission checks,
 * current position and address lookups returning Result with GeolocationError, reverse geocoding,
 * and point-to-point Distance.
 */
package com.dorrabex.qualaza.core.domain.local

import android.content.Intent
import com.google.android.gms.maps.model.LatLng
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import java.util.Locale
import kotlinx.coroutines.flow.Flow

interface GeolocationDataSource {
    fun isLocationEnabledLFlow(): Flow<Boolean>
    fun isLocationEnabled(): Boolean
    suspend fun isLocationPermissionGranted(askIfMissing: Boolean = false): Boolean
    /**
     * Unlike the permission check, askIfMissing defaults to true here; the worker variant takes no
     * such flag.
     */
    suspend fun getCurrentPosition(askIfMissing: Boolean = true): Result<LatLng, DataError.GeolocationError>
    suspend fun getCurrentPositionForWorker(): Result<LatLng, DataError.GeolocationError>
    suspend fun getCurrentAddress(locale: Locale = Locale.getDefault()): Result<GeolocationAddress, DataError.GeolocationError>
    /**
     * Success may still carry a null address.
     */
    suspend fun getAddressFromPosition(position: LatLng): Result<GeolocationAddress?, DataError.GeolocationError>
    fun isForegroundLocationPermissionGranted(): Boolean
    fun enableLocation(): Intent
    fun LatLng.getDistanceFrom(other: LatLng): Distance

}
