package qualaza.lamborghini.core.data.under_maintenance

import qualaza.lamborghini.core.db.UnderMaintenanceDao
import qualaza.lamborghini.core.domain.repository.under_maintenance.UnderMaintenanceRepository
import qualaza.lamborghini.core.model.network.UnderMaintenanceEntity
import qualaza.lamborghini.core.networking.services.UnderMaintenanceService
import javax.inject.Inject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * This class represents the implementation of the [UnderMaintenanceRepository] interface that defines some methods to perform operations on the service network
 * @property underMaintenanceService [UnderMaintenanceService] the property to perform operations on the service network
 * @property underMaintenanceDao [UnderMaintenanceDao] the property to perform actions on the local database
 * @property coroutineScope [CoroutineScope] instance
 * @property underMaintenanceMapper [UnderMaintenanceMapper] the property to map [UnderMaintenanceDTO] to [UnderMaintenanceEntity]
 */
class UnderMaintenanceRepositoryImpl @Inject constructor(
    private val underMaintenanceService: UnderMaintenanceService,
    private val underMaintenanceDao: UnderMaintenanceDao
) : UnderMaintenanceRepository {

    /**
     * SupervisorJob keeps one failed refresh from cancelling the scope, so later calls can still
     * launch on the IO dispatcher.
     */
    private var coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob() + CoroutineExceptionHandler { _, _ -> })
    private val underMaintenanceMapper = UnderMaintenanceMapper()

    override suspend fun getMaintenanceSystemStatus(lang: String) {
        // Fire-and-forget: the caller does not wait for the refresh to complete
        coroutineScope.launch {
            val response = underMaintenanceService.getMaintenanceSystemStatus(lang)
            // A failed or empty response leaves the stored record untouched.
            if (response.isSuccessful && response.body() != null) {
                val underMaintenance = response.body()!!
                // Clearing before inserting leaves only the fresh record, so stale maintenance
                // info is not kept next to it.
                underMaintenanceDao.clearUnderMaintenanceInfo()
                underMaintenanceMapper.mapTo(underMaintenance).also {
                    underMaintenanceDao.insertUnderMaintenanceInfo(it)
                }
            }
        }
    }

    override suspend fun getUnderMaintenance(): UnderMaintenanceEntity? {
        return try {
            // Any exception while reading is returned as null, the same result as having no stored
            // record.
            underMaintenanceDao.getUnderMaintenanceInfo()
        } catch (e: Exception) {
            null
        }
    }

    override suspend fun clearUnderMaintenance() {
        underMaintenanceDao.clearUnderMaintenanceInfo()
    }
}
