/*
 * Converts a network board-diary entity into the domain BoardDiary. Most fields are copied
 * straight across, and one per-diary boolean flag is read from local shared preferences.
 */
package qualaza.lamborghini.core.data.board_diaries

import android.content.Context
import qualaza.lamborghini.core.domain.entities.BoardDiary
import qualaza.lamborghini.core.model.network.board_diaries.BoardDiariesEntity
import qualaza.lamborghini.core.utils.Mapper

class BoardDiaryMapper constructor(private val context: Context) :
    Mapper<BoardDiariesEntity, BoardDiary> {
    /**
     * A null vin or carModel becomes an empty string. newStatus is read from the private "ENV"
     * preferences under a key made of the prefix plus the diary id, so id 42 reads
     * "PREFERENCE_BOARD_DIARIES_STATUS42" and gives false if that key was never stored.
     */
    override fun mapTo(objToMap: BoardDiariesEntity): BoardDiary {
        return BoardDiary(
            objToMap.id,
            objToMap.avgFuelConsumption,
            objToMap.avgSpeed,
            objToMap.datapoints,
            objToMap.endTime,
            objToMap.maxAltitude,
            objToMap.maxLatAcc,
            objToMap.maxLonAcc,
            objToMap.maxSpeed,
            objToMap.startTime,
            objToMap.totalDistance,
            objToMap.totalDuration,
            objToMap.trips,
            objToMap.vin ?: "",
            videoDriveRec = objToMap.videoDriveRec,
            carModel = objToMap.carModel ?: "",
            newStatus = context.getSharedPreferences(
                "ENV",
                Context.MODE_PRIVATE
            ).getBoolean("PREFERENCE_BOARD_DIARIES_STATUS" + objToMap.id, false),
        )
    }
}
