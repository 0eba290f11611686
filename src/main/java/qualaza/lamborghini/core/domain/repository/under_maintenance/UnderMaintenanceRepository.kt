/*
 * Suspending maintenance-status contract: the per-language query returns nothing, and
 * getUnderMaintenance yields a nullable entity.
 */
package qualaza.lamborghini.core.domain.repository.under_maintenance

import qualaza.lamborghini.core.model.network.UnderMaintenanceEntity

interface UnderMaintenanceRepository {
    suspend fun getMaintenanceSystemStatus(lang: String)
    suspend fun getUnderMaintenance(): UnderMaintenanceEntity?
    suspend fun clearUnderMaintenance()
}
