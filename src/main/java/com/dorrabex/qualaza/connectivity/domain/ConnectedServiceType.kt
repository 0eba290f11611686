/*
 * Maps each connected car service to the string id it is known by and to the class that handles
 * its logic, with one singleton object per service. Because the Service parameter is declared out,
 * every object is a subtype of ConnectedServiceType<StatefulConnectedService<out
 * BaseServiceState>>, so the companion can gather them all in one typed list. Callers can read
 * serviceId or kClass from a single type, or walk all to cover every service. The companion also
 * holds two ids that have no object or handler class here.
 */
package com.dorrabex.qualaza.connectivity.domain

import com.dorrabex.qualaza.connectivity.services.CarFinderService
import com.dorrabex.qualaza.connectivity.services.RemoteBatteryService
import com.dorrabex.qualaza.connectivity.services.RtsService
import com.dorrabex.qualaza.connectivity.services.SearchPoi744Service
import com.dorrabex.qualaza.connectivity.services.SearchPoiSdpService
import com.dorrabex.qualaza.connectivity.services.SearchPoiV1Service
import com.dorrabex.qualaza.connectivity.services.SearchPoiV2Service
import com.dorrabex.qualaza.connectivity.services.VsrService
import com.dorrabex.qualaza.connectivity.services.alerts.GeofencingAlertService
import com.dorrabex.qualaza.connectivity.services.alerts.SpeedAlertService
import com.dorrabex.qualaza.connectivity.services.alerts.ValetAlertService
import com.dorrabex.qualaza.connectivity.services.quick_actions.HonkAndFlashService
import com.dorrabex.qualaza.connectivity.services.quick_actions.LockUnlockService
import com.dorrabex.qualaza.connectivity.services.quick_actions.RemoteHeatingService
import com.dorrabex.qualaza.connectivity.services.quick_actions.RemotePreTripClimaService
import com.dorrabex.qualaza.connectivity.services.routines.RoutinesService
import com.dorrabex.qualaza.connectivity.services.vts.VtsService
import kotlin.reflect.KClass

/**
 * List of types of connected car services, with the service id and the service class that handles its logic.
 */
sealed class ConnectedServiceType<out Service : StatefulConnectedService<*>>(
    val serviceId: String,
    val kClass: KClass<out Service>
) {
    /**
     * Each object ties a fixed id to its handler class. As a data object it has a single instance,
     * and its toString is the object name, for example "VSR".
     */
    data object VSR :
        ConnectedServiceType<VsrService>(serviceId = "statusreport_v1", kClass = VsrService::class)

    data object LOCK_UNLOCK :
        ConnectedServiceType<LockUnlockService>(serviceId = "rlu_v1", kClass = LockUnlockService::class)

    data object HONK_AND_FLASH :
        ConnectedServiceType<HonkAndFlashService>(serviceId = "rhonk_v1", kClass = HonkAndFlashService::class)

    data object REMOTE_CLIMA :
        ConnectedServiceType<RemotePreTripClimaService>(serviceId = "rclima_v1", kClass = RemotePreTripClimaService::class)

    data object REMOTE_BATTERY :
        ConnectedServiceType<RemoteBatteryService>(
            serviceId = "rbatterycharge_v1",
            kClass = RemoteBatteryService::class
        )

    data object CAR_FINDER :
        ConnectedServiceType<CarFinderService>(serviceId = "carfinder_v1", kClass = CarFinderService::class)

    data object RTS :
        ConnectedServiceType<RtsService>(serviceId = "trip_statistic_v1", kClass = RtsService::class)

    data object SPEED_ALERT :
        ConnectedServiceType<SpeedAlertService>(serviceId = "speedalert_v1", kClass = SpeedAlertService::class)

    data object GEOFENCING_ALERT :
        ConnectedServiceType<GeofencingAlertService>(serviceId = "geofence_v1", kClass = GeofencingAlertService::class)

    data object VALET_ALERT :
        ConnectedServiceType<ValetAlertService>(serviceId = "valetalert_v1", kClass = ValetAlertService::class)

    data object VTS : ConnectedServiceType<VtsService>(serviceId = "vts_v1", kClass = VtsService::class)

    /**
     * From here on the id is passed by position, but it still fills serviceId, the first
     * constructor parameter.
     */
    data object ROUTINES :
        ConnectedServiceType<RoutinesService>("timerprogramming_v1", kClass = RoutinesService::class)

    data object SEARCH_POI_V1 :
        ConnectedServiceType<SearchPoiV1Service>("nc_destsync_v1", kClass = SearchPoiV1Service::class)

    data object SEARCH_POI_V2 :
        ConnectedServiceType<SearchPoiV2Service>("nc_destsync_v2", kClass = SearchPoiV2Service::class)

    /**
     * The ids of SEARCH_POI_SDP and SEARCH_POI_744 differ only by the "_v1" suffix, so any lookup
     * by id has to compare the whole string and not a prefix.
     */
    data object SEARCH_POI_SDP :
        ConnectedServiceType<SearchPoiSdpService>("e2e_navigation_v1", kClass = SearchPoiSdpService::class)

    data object SEARCH_POI_744 :
        ConnectedServiceType<SearchPoi744Service>("e2e_navigation", kClass = SearchPoi744Service::class)

    data object REMOTE_HEATING :
        ConnectedServiceType<RemoteHeatingService>(serviceId = "rheating_v1", kClass = RemoteHeatingService::class)

    /**
     * all is written out by hand and holds the 17 objects above in the order they are declared.
     * The compiler does not add a new object to it, so each new service type must also be appended
     * here or code that walks all will miss it. pilopaId and bleId are plain strings kept outside
     * all, so a walk over all never reaches them.
     */
    companion object {
        /**
         * List of all car services
         */
        val all: List<ConnectedServiceType<StatefulConnectedService<out BaseServiceState>>> = listOf(
            VSR, LOCK_UNLOCK,
            HONK_AND_FLASH, REMOTE_CLIMA, REMOTE_BATTERY, CAR_FINDER,
            RTS, SPEED_ALERT, GEOFENCING_ALERT, VALET_ALERT, VTS,
            ROUTINES,
            SEARCH_POI_V1, SEARCH_POI_V2, SEARCH_POI_SDP, SEARCH_POI_744,
            REMOTE_HEATING
        )

        /**
         * Used for calls pilopa methods as service id
         */
        val pilopaId = "dda_pilopa_v1"

        /**
         * Used for calls ble ident methods as service id
         */
        val bleId = "bleident_v1"
    }
}
