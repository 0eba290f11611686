/*
 * Lists the process hint strings the code recognises and matches incoming text against them,
 * ignoring case.
 */
package qualaza.lamborghini.core.data.connected_car.vehicle_tracking_service.configuration

enum class VTSxProcessHints(val hint: String) {

    ContractMissing("ContractMissing"),
    VehicleIncomplete("VehicleIncomplete"),
    DriverCardsMissing("DriverCardsMissing"),
    ConfigurationIncomplete("ConfigurationIncomplete");

    companion object {

        /**
         * A null argument never matches and returns false. "contractmissing" returns true, using
         * the same match as fromString.
         */
        fun isHintError(string: String?): Boolean {
            values().forEach {
                if (it.hint.equals(string, true))
                    return true
            }
            return false
        }

        /**
         * Returns the first constant whose hint equals the text ignoring case, or null when none
         * does.
         */
        fun fromString(string: String): VTSxProcessHints? {
            values().forEach {
                if (it.hint.equals(string, true))
                    return it
            }
            return null
        }
    }
}
