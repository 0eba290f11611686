/*
 * Keeps a per-VIN list of drive-recorder videos in step between a remote video service and a local
 * DAO, and streams the cached rows as a flow. downloadDriveRecorder fills the cache from one
 * 20-item request, and getDriveRecorderByVin then emits those rows as they change.
 * loadDriveRecorder fetches a page, optionally date-filtered, straight to the caller without
 * caching. Each network method first asks QuartettRepository for a token; download, load and
 * delete stop early when it is null.
 */
package qualaza.lamborghini.core.data.board_diaries

import qualaza.lamborghini.core.db.DriveRecorderDao
import qualaza.lamborghini.core.domain.entities.ownership.vehicle.LamboBackend
import qualaza.lamborghini.core.domain.repository.connected_car.QuartettRepository
import qualaza.lamborghini.core.model.network.board_diaries.VideoDriveRec
import qualaza.lamborghini.core.networking.services.VideoDriveRecorderServices

import java.text.SimpleDateFormat
import java.util.Date

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

import timber.log.Timber

class DriveRecorderRepositoryImpl @Inject constructor(
    private val driveRecorderServices: VideoDriveRecorderServices,
    private val driveRecorderDao: DriveRecorderDao,
    private val quartettRepository: QuartettRepository
) : DriveRecorderRepository {

    override suspend fun downloadDriveRecorder(
        vin: String, reDownload: Boolean
    ) {
        val options = HashMap<String, String>()
        // Only a page size is sent here, with no page number, so the cache holds at most what one
        // request returns.
        options["size"] = "20"
        val driveRecorders = driveRecorderDao.getListDriveRecorderByVin(vin)
        // Existing rows count as a cache hit; reDownload forces a refetch even when rows exist.
        if (driveRecorders.isNotEmpty() && !reDownload) return
        // A null token returns before any delete, so the cached rows stay intact.
        val token = getMBBToken(vin) ?: return
        val response = driveRecorderServices.getVideoDriveRecForVin(vin, options)
        if (response.isSuccessful) {
            // The cached rows for this VIN are replaced only by a successful response.
            driveRecorderDao.deleteByVin(vin)
            // A null or empty body leaves this VIN with no cached rows, because the delete above
            // has already run.
            response.body()?.takeIf { it.isNotEmpty() }?.let {
                // Each item is stamped with the requested VIN so DAO queries by VIN find it.
                val list = it.map { item -> item.copy(vin = vin) }
                driveRecorderDao.addDriveRecorder(list)
            }
        }
    }

    override fun getDriveRecorderByVin(vin: String): Flow<List<VideoDriveRec>> {
        // catch sits after flowOn, so DAO errors raised on IO are logged and replaced by one empty
        // list, which then ends the flow.
        return flow { driveRecorderDao.getDriveRecorderByVin(vin).collect { emit(it) } }
            .flowOn(Dispatchers.IO)
            .catch {
                Timber.e("getDriveRecorderByVin() error : ${it.message}")
                emit(emptyList())
            }
    }

    override suspend fun getVideoRecDetail(vin: String, videoId: Int): VideoDriveRec? {
        // The token result is ignored here; the detail request is sent either way.
        getMBBToken(vin)
        val response = driveRecorderServices.getVideoDriveRecDetail(vin, videoId)
        return if (response.isSuccessful) response.body() else null
    }

    override suspend fun loadDriveRecorder(
        vin: String, page: Int, startDate: Date?, endDate: Date?
    ): List<VideoDriveRec> {
        val result = mutableListOf<VideoDriveRec>()
        val formatter = SimpleDateFormat("yyyy-MM-dd")
        val options = HashMap<String, String>()
        options["size"] = "20"
        options["page"] = page.toString()
        if (startDate != null) {
            // With only startDate S, the range is S 00:00:00 to today 23:59:59; endDate E then
            // replaces the end with E 23:59:59, and with only E no "from" is sent.
            options["from"] = "${formatter.format(startDate)} 00:00:00"
            options["to"] =
                "${formatter.format(Date())} 23:59:59"
        }
        if (endDate != null) {
            options["to"] = "${formatter.format(endDate)} 23:59:59"
        }
        val token = getMBBToken(vin) ?: return result
        val response = driveRecorderServices.getVideoDriveRecForVin(vin, options)
        if (response.isSuccessful) {
            // Failed or empty responses yield an empty list; nothing is written to the DAO.
            response.body()?.takeIf { it.isNotEmpty() }?.let {
                result.addAll(it.map { item -> item.copy(vin = vin) })
            }
        }
        return result
    }

    override suspend fun deleteDriveRecorder(vin: String, videoId: Int): Boolean {
        val token = getMBBToken(vin) ?: return false
        val response = driveRecorderServices.deleteVideoDriveRec(vin, videoId)
        if (response.isSuccessful) {
            // The local row is removed only after the server confirms the delete.
            driveRecorderDao.deleteVideo(videoId)
            return true
        } else {
            return false
        }
    }

    private suspend fun getMBBToken(vin: String): String? {
        // All tokens here are requested for the SDP backend.
        return quartettRepository.getMBBToken(vin, LamboBackend.SDP)
    }
}
