/*
 * Maps each permission state to the string value it is read and written as through StringEnum.
 */
package technology.cariad.cat.mbb.mobilekey

import technology.cariad.cat.utility.json.StringEnum

enum class PermissionState(override val value: String): StringEnum {
    PENDING("Pending"),
    CONFIRMED("Confirmed"),
    ACCEPTED("Accepted"),
    USED("Used"),
    ENDED("Ended"),
    DISCARDED("Discarded"),
    FAILED("Failed");
}
