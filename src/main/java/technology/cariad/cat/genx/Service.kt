/*
 * Maps a raw Long to an Address: the shared companion instance when the value matches a known
 * constant, otherwise a fresh Address.
 */
package technology.cariad.cat.genx

/**
 * With no backing field, the match reruns on every access.
 */
internal val Long.coreGenXAddress: Address
    get() {
        // The branches are tried top to bottom, but all nineteen constants have distinct raw
        // values, so their order never changes the result.
        return when (this) {
            // A constant added to Address without a branch here still yields an equal Address,
            // since data class equality uses rawValue, just not the same instance.
            Address.linkParameterRequest.rawValue -> Address.linkParameterRequest
            Address.smartphoneInformationResponse.rawValue -> Address.smartphoneInformationResponse
            Address.linkParameterResponse.rawValue -> Address.linkParameterResponse
            Address.smartphoneInformationRequest.rawValue -> Address.smartphoneInformationRequest
            Address.vehicleDataRequest.rawValue -> Address.vehicleDataRequest
            Address.vehicleDataResponse.rawValue -> Address.vehicleDataResponse
            Address.pilotedParkingHighPrioCyclicCommands.rawValue -> Address.pilotedParkingHighPrioCyclicCommands
            Address.pilotedParkingStaticInformationRequest.rawValue -> Address.pilotedParkingStaticInformationRequest
            Address.pilotedParkingNormalPrioCommands.rawValue -> Address.pilotedParkingNormalPrioCommands
            Address.pilotedParkingStaticInforamtionResponse.rawValue -> Address.pilotedParkingStaticInforamtionResponse
            Address.pilotedParkingHighPrioCyclicInfo.rawValue -> Address.pilotedParkingHighPrioCyclicInfo
            Address.pilotedParkingNormalPrioManeuverInfo.rawValue -> Address.pilotedParkingNormalPrioManeuverInfo
            Address.pilotedParkingNormalPrioTrajectoryInfo.rawValue -> Address.pilotedParkingNormalPrioTrajectoryInfo
            Address.luxStaticInformationRequest.rawValue -> Address.luxStaticInformationRequest
            Address.luxNormalPrioCyclicCommands.rawValue -> Address.luxNormalPrioCyclicCommands
            Address.luxStaticInformationResponse.rawValue -> Address.luxStaticInformationResponse
            Address.luxNormalPrioCyclicResponse.rawValue -> Address.luxNormalPrioCyclicResponse
            Address.psoMOSEContainer.rawValue -> Address.psoMOSEContainer
            // A value matching none of these, such as 5L, reaches else and becomes a new Address
            // whose rawValue is 5.
            Address.psoResponse.rawValue -> Address.psoResponse
            else -> Address(this)
        }
    }
