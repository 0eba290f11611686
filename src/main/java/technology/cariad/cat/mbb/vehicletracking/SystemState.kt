/*
 * Lists the vehicle tracking system states with the JSON string used for each.
 */
package technology.cariad.cat.mbb.vehicletracking

import technology.cariad.cat.utility.json.StringEnum

enum class SystemState(override val value: String) : StringEnum {
    ALARM("alarm"),
    ATTENDANCE("attendance"),
    THEFT("theft"),
    /**
     * The JSON value is "suspend", not the constant's name.
     */
    SUSPENDED("suspend"),
    NOT_CONFIGURED("first installation")
}
