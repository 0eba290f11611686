/*
 * Names the reasons a mobile key permission can end, each fixed object carrying the raw string it
 * stands for. Any other string is kept in Unknown. Strings are turned into these values by the
 * permissionEndingReason extension.
 */
package technology.cariad.cat.mbb.mobilekey

/**
 * Helper class to provide permission ending reason.
 *
 * @property[rawValue] Raw value from the FAL response
 */
sealed class PermissionEndingReason(
    open val rawValue: String
) {
    override fun toString(): String {
        return "PermissionEndingReason(rawValue='$rawValue')"
    }
    object Returned: PermissionEndingReason("Returned")
    object Revoked: PermissionEndingReason("Revoked")
    object Expired: PermissionEndingReason("Expired")
    /**
     * The raw string ends in "PU" while the object is named SwitchedPu; matching uses the raw
     * string.
     */
    object SwitchedPu: PermissionEndingReason("SwitchedPU")
    object Declined: PermissionEndingReason("Declined")
    object IdentityChanged: PermissionEndingReason("IdentityChanged")
    object ServiceDeactivated: PermissionEndingReason("ServiceDeactivated")
    object InstallationFailed: PermissionEndingReason("InstallationFailed")
    object VehicleRemoved: PermissionEndingReason("VehicleRemoved")
    object UserAccountDeleted: PermissionEndingReason("UserAccountDeleted")
    object PrimaryUserAccountDeleted: PermissionEndingReason("PrimaryUserAccountDeleted")
    /**
     * The internal constructor means code outside the module gets Unknown values only from
     * parsing; as a data class it compares by rawValue and generates its own toString.
     */
    data class Unknown internal constructor(override val rawValue: String) :
        PermissionEndingReason(rawValue)
}
