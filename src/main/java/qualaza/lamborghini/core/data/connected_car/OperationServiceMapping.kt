/*
 * Turns one service from an operation list into a QualaZaService for a connected vehicle. The
 * mapper resolves the service id to a type. A matched type fetches the vehicle's dedicated service
 * object, and any other type gets a generic entry built from the listed service. Every result
 * passes through sendLoadingAfterUpdate before it is returned.
 */
package qualaza.lamborghini.core.data.connected_car

import qualaza.lamborghini.core.domain.entities.connected_car.QualaZaService
import qualaza.lamborghini.core.domain.entities.connected_car.QualaZaServiceType

import technology.cariad.cat.mbb.rolesandrights.OperationList

suspend fun mapOperationService(
    mapper: QualaZaServiceMapper,
    service: OperationList.Service,
    vehicle: ConnectedVehicle
): QualaZaService = when (mapper.mapTo(service.id)) {
    QualaZaServiceType.RAH -> vehicle.sendLoadingAfterUpdate(vehicle.getRemoteAuxiliaryHeating())
    QualaZaServiceType.VSR -> vehicle.sendLoadingAfterUpdate(vehicle.getVehicleStatusReportService())
    QualaZaServiceType.RHF -> vehicle.sendLoadingAfterUpdate(vehicle.getHonkAndFlash())
    QualaZaServiceType.RLU -> vehicle.sendLoadingAfterUpdate(vehicle.getRemoteLockUnlock())
    QualaZaServiceType.SPEED_ALERT -> vehicle.sendLoadingAfterUpdate(vehicle.getSpeedAlert())
    QualaZaServiceType.VALET_ALERT -> vehicle.sendLoadingAfterUpdate(vehicle.getValetAlert())
    QualaZaServiceType.CAR_FINDER -> vehicle.sendLoadingAfterUpdate(vehicle.getCarFinder())
    QualaZaServiceType.VTS -> vehicle.sendLoadingAfterUpdate(vehicle.getVTS())
    QualaZaServiceType.GEOFENCE -> vehicle.sendLoadingAfterUpdate(vehicle.getGeofence())
    QualaZaServiceType.PILOPA -> vehicle.sendLoadingAfterUpdate(vehicle.getPilopa())
    QualaZaServiceType.BLE_IDENT -> vehicle.sendLoadingAfterUpdate(vehicle.getBleIdent())
    QualaZaServiceType.BOARD_DIARIES -> vehicle.sendLoadingAfterUpdate(vehicle.getBoardDiaries())
    // The versioned board diaries type shares the same getter, so both ids yield the same kind of
    // service object.
    QualaZaServiceType.BOARD_DIARIES_v1 -> vehicle.sendLoadingAfterUpdate(vehicle.getBoardDiaries())
    QualaZaServiceType.REMOTE_BATTERY_CHARGE -> vehicle.sendLoadingAfterUpdate(vehicle.getRemoteBatteryCharge())
    QualaZaServiceType.REMOTE_PRETRIP_CLIMATISATION -> vehicle.sendLoadingAfterUpdate(vehicle.getRemotePretripClimatisation())
    QualaZaServiceType.REMOTE_DEPARTURE_TIME -> vehicle.sendLoadingAfterUpdate(vehicle.getRemoteDepartureTime())
    else -> {
        // The status is looked up on the vehicle for this particular listed service, not derived
        // from its type.
        val status = vehicle.getServiceStatus(service)
        // A missing license leaves the date null, which OperationServiceEntry accepts.
        val expirationDate = service.license?.expirationDate
        // The raw id string is kept, so the generic entry still says which unmatched service it
        // represents.
        val entry = OperationServiceEntry(status, service.id.rawValue, expirationDate)
        vehicle.sendLoadingAfterUpdate(entry)
    }
}
