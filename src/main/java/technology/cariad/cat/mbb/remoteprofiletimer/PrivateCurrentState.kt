/*
 * Maps each state string, such as "notAvailable", to a constant through StringEnum.
 */
package technology.cariad.cat.mbb.remoteprofiletimer

import technology.cariad.cat.utility.json.StringEnum

enum class PrivateCurrentState(override val value: String) : StringEnum {
    AVAILABLE("available"),
    ERROR("error"),
    INVALID("invalid"),
    NOT_AVAILABLE("notAvailable"),
    UNSUPPORTED("unsupported")
}
