/*
 * Maps a ServiceId to its QualaZaServiceType, first by known ServiceId constants and then by
 * comparing the raw value with the serviceId stored on selected enum entries. Anything unmatched
 * becomes UNKNOWN.
 */
package qualaza.lamborghini.core.data.connected_car

import qualaza.lamborghini.core.domain.entities.connected_car.QualaZaServiceType
import qualaza.lamborghini.core.utils.Mapper
import technology.cariad.cat.mbb.rolesandrights.ServiceId

class QualaZaServiceMapper : Mapper<ServiceId, QualaZaServiceType> {

    /**
     * Branches are tested top to bottom, so a constant match wins before any rawValue comparison
     * is reached.
     */
    override fun mapTo(objToMap: ServiceId): QualaZaServiceType =
        when {
            objToMap == ServiceId.remoteLockUnlock -> QualaZaServiceType.RLU
            objToMap == ServiceId.remoteHonkAndFlash -> QualaZaServiceType.RHF
            objToMap == ServiceId.remoteHeating -> QualaZaServiceType.RAH
            objToMap == ServiceId.geofencing -> QualaZaServiceType.GEOFENCE
            objToMap == ServiceId.speedAlert -> QualaZaServiceType.SPEED_ALERT
            objToMap == ServiceId.valetAlert -> QualaZaServiceType.VALET_ALERT
            objToMap == ServiceId.assistanceCall -> QualaZaServiceType.ECALL
            objToMap == ServiceId.carFinder -> QualaZaServiceType.CAR_FINDER
            objToMap == ServiceId.vehicleStatusReport -> QualaZaServiceType.VSR
            objToMap == ServiceId.vehicleTracking -> QualaZaServiceType.VTS
            objToMap == ServiceId.remoteBatteryCharge -> QualaZaServiceType.REMOTE_BATTERY_CHARGE
            objToMap == ServiceId.remotePretripClimatisation -> QualaZaServiceType.REMOTE_PRETRIP_CLIMATISATION
            objToMap == ServiceId.remoteDepartureTimer -> QualaZaServiceType.REMOTE_DEPARTURE_TIME
            objToMap == ServiceId.remoteProfileTimer -> QualaZaServiceType.REMOTE_PROFILE_TIMER
            // These ids are matched by raw value rather than by a ServiceId constant, so they rely
            // on the serviceId each enum entry declares.
            objToMap.rawValue == QualaZaServiceType.PILOPA.serviceId -> QualaZaServiceType.PILOPA
            objToMap.rawValue == QualaZaServiceType.BLE_IDENT.serviceId -> QualaZaServiceType.BLE_IDENT
            // Both the BOARD_DIARIES_v1 id and the BOARD_DIARIES id map to BOARD_DIARIES_v1, so
            // this mapper never returns BOARD_DIARIES.
            objToMap.rawValue == QualaZaServiceType.BOARD_DIARIES_v1.serviceId || objToMap.rawValue == QualaZaServiceType.BOARD_DIARIES.serviceId -> QualaZaServiceType.BOARD_DIARIES_v1
            else -> QualaZaServiceType.UNKNOWN

        }

}
