/*
 * Contract for keeping stored mobile key permissions in step, per permission or per VIN.
 */
package technology.cariad.cat.mbb.mobilekey

interface MobileKeyPermissionHandler {
    suspend fun addPermission(permission: MobileKeyPermission)
    suspend fun removePermission(permission: MobileKeyPermission)
    suspend fun removeAllPermissions(vin: String)
    fun refreshPermissions()
}
