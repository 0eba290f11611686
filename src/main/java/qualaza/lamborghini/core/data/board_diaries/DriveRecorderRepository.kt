/*
 * Declares the data operations for drive-recorder videos of a vehicle identified by VIN: paged
 * loading with optional date bounds, an observable stream per VIN, download, deletion and lookup
 * of a single video.
 */
package qualaza.lamborghini.core.data.board_diaries

import qualaza.lamborghini.core.model.network.board_diaries.VideoDriveRec
import kotlinx.coroutines.flow.Flow
import java.util.Date

interface DriveRecorderRepository {
    suspend fun loadDriveRecorder(
        vin: String,
        page: Int,
        startDate: Date? = null,
        endDate: Date? = null
    ): List<VideoDriveRec>

    fun getDriveRecorderByVin(vin: String): Flow<List<VideoDriveRec>>
    suspend fun downloadDriveRecorder(vin: String, reDownload: Boolean = false)
    suspend fun deleteDriveRecorder(vin: String, videoId: Int): Boolean
    suspend fun getVideoRecDetail(vin: String, videoId: Int): VideoDriveRec?
}
