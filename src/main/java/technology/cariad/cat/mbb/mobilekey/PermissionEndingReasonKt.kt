/*
 * Turns a raw ending-reason string into its PermissionEndingReason by exact comparison with each
 * object's rawValue, one branch per fixed object. The JvmName sets the Java class name that holds
 * this extension.
 */
@file:JvmName("PermissionEndingReasonKt")

package technology.cariad.cat.mbb.mobilekey

internal val String.permissionEndingReason: PermissionEndingReason
    get() {
        // Matching is case-sensitive: "SwitchedPU" gives SwitchedPu, while "revoked" does not
        // match Revoked and becomes Unknown("revoked"); the result is never null.
        return when (this) {
            PermissionEndingReason.Returned.rawValue -> PermissionEndingReason.Returned
            PermissionEndingReason.Revoked.rawValue -> PermissionEndingReason.Revoked
            PermissionEndingReason.Expired.rawValue -> PermissionEndingReason.Expired
            PermissionEndingReason.SwitchedPu.rawValue -> PermissionEndingReason.SwitchedPu
            PermissionEndingReason.Declined.rawValue -> PermissionEndingReason.Declined
            PermissionEndingReason.IdentityChanged.rawValue -> PermissionEndingReason.IdentityChanged
            PermissionEndingReason.ServiceDeactivated.rawValue -> PermissionEndingReason.ServiceDeactivated
            PermissionEndingReason.InstallationFailed.rawValue -> PermissionEndingReason.InstallationFailed
            PermissionEndingReason.VehicleRemoved.rawValue -> PermissionEndingReason.VehicleRemoved
            PermissionEndingReason.UserAccountDeleted.rawValue -> PermissionEndingReason.UserAccountDeleted
            PermissionEndingReason.PrimaryUserAccountDeleted.rawValue -> PermissionEndingReason.PrimaryUserAccountDeleted
            else -> PermissionEndingReason.Unknown(this)
        }
    }
