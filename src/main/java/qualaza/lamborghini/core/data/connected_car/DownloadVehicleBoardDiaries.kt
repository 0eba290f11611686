/*
 * Passes the vehicle's VIN to the board-diaries repository and suspends until that call returns.
 */
package qualaza.lamborghini.core.data.connected_car

internal suspend fun ConnectedVehiclesRepositoryImpl.downloadVehicleBoardDiaries(
    connectedVehicle: ConnectedVehicle,
) {
    boardDiariesRepository.downloadBoardDiaries(
        connectedVehicle.qualaZa.vin
    )
}
