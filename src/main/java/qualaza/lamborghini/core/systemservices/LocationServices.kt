package qualaza.lamborghini.core.systemservices

import android.location.Location
import kotlinx.coroutines.flow.Flow

/**
 * The position stays null until a fix is known and updates only between startLocationListener and
 * stopLocationListener.
 */
interface LocationServices {

    /**
     * @return the gps status flow
     */
    fun getGpsStatus(): Flow<SystemServiceStatus>

    /**
     * @return the location flow
     */
    fun getUserPosition(): Flow<Location?>

    /**
     * @return true if location permissions are granted, false otherwise
     */
    fun isLocationPermissionGranted(): Boolean

    /**
     * @return true if location is enabled, false otherwise
     */
    fun isLocationEnabled(): Boolean

    /**
     * start the location listener
     */
    fun startLocationListener()

    /**
     * stop the location listener component
     */
    fun stopLocationListener()
}
