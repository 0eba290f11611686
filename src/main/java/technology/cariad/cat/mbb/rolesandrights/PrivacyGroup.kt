/*
 * Lists the privacy groups, each tied through StringEnum to the camel-case string used for it in
 * JSON, which is spelled differently from the constant name.
 */
package technology.cariad.cat.mbb.rolesandrights

import technology.cariad.cat.utility.json.StringEnum

public enum class PrivacyGroup(
    override val value: kotlin.String
) : StringEnum
{
    PERSONAL_GPS(value = "personalGps"),
    PSEUDONYMOUS_GPS(value = "pseudonymousGps"),
    PERSONAL_USER(value = "personalUser"),
    PERSONAL_VEHICLE(value = "personalVehicle"),
    ANONYMOUS_DATA(value = "anonymousData"),
    ANONYMOUS_DATA_NO_GPS(value = "anonymousDataNoGPS"),
    DORMANT_SERVICE(value = "dormantService")
}
