/*
 * Lists the smart charging states, each tied through StringEnum to the string used for it in JSON.
 */
package technology.cariad.cat.mbb.remoteprofiletimer

import technology.cariad.cat.utility.json.StringEnum

enum class SmartChargingState(
    override val value: String
) : StringEnum {
    AVAILABLE(value = "available"),
    ERROR(value = "error"),
    INVALID(value = "invalid"),
    NOT_AVAILABLE(value = "notAvailable"),
    UNKNOWN(value = "unknown"),
    UNSUPPORTED(value = "unsupported")
}
