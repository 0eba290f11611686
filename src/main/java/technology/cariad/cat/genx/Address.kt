/*
 * Wraps a raw Long identifier in a data class, so equality and hashing depend on rawValue alone,
 * and predefines named instances for the identifiers the program refers to.
 */
package technology.cariad.cat.genx

/**
 *  A unique identifier for an underlying application.
 * */
data class Address(val rawValue: Long) {
    /**
     * Each constant is one shared instance; an Address built elsewhere with the same rawValue
     * compares equal to it but is a different object.
     */
    companion object {
        /**
         * The literals are unsigned and toLong keeps their 64 bits; every value listed here is
         * below Long.MAX_VALUE, so each rawValue stays positive and numerically unchanged.
         */
        val linkParameterRequest = Address(4777269171035570176u.toLong())
        val smartphoneInformationResponse = Address(4777269175330537472u.toLong())
        val linkParameterResponse = Address(4777269171052347392u.toLong())
        val smartphoneInformationRequest = Address(4777269175347314688u.toLong())
        val vehicleDataRequest = Address(6216454025492037632u.toLong())
        val vehicleDataResponse = Address(6216454029803782144u.toLong())
        val pilotedParkingStaticInformationRequest = Address(5931312177502748672u.toLong())
        val pilotedParkingHighPrioCyclicCommands = Address(5931312181797715968u.toLong())
        val pilotedParkingNormalPrioCommands = Address(5931312186092683264u.toLong())
        val pilotedParkingStaticInforamtionResponse = Address(5931312177519525888u.toLong())
        val pilotedParkingHighPrioCyclicInfo = Address(5931312181814493184u.toLong())
        val pilotedParkingNormalPrioManeuverInfo = Address(5931312186109460480u.toLong())
        val pilotedParkingNormalPrioTrajectoryInfo = Address(5931312190404427776u.toLong())
        val luxStaticInformationRequest = Address(5500399276926173184u.toLong())
        val luxNormalPrioCyclicCommands = Address(5500399281221140480u.toLong())
        val luxStaticInformationResponse = Address(5500399276942950400u.toLong())
        val luxNormalPrioCyclicResponse = Address(5500399281237917696u.toLong())
        val psoMOSEContainer = Address(5788056807519813632u.toLong())
        val psoResponse = Address(5788056811831558144u.toLong())
    }
}
