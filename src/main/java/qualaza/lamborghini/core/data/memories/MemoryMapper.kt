/*
 * Converts between the stored MemoryEntity and the domain Memory in both directions. On the way
 * in, epoch milliseconds become a LocalDateTime in the device's default zone, and the state string
 * is translated to and from MemoryState.
 */
package qualaza.lamborghini.core.data.memories

import qualaza.lamborghini.core.domain.entities.memories.Memory
import qualaza.lamborghini.core.domain.entities.memories.MemoryState
import qualaza.lamborghini.core.utils.Mapper
import qualaza.lamborghini.core.utils.toLong
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import javax.inject.Inject

class MemoryMapper @Inject constructor(): Mapper<MemoryEntity, Memory> {
    /**
     * Duration and distance are not carried into Memory, while lastUpdate passes through
     * unchanged.
     */
    override fun mapTo(objToMap: MemoryEntity): Memory = Memory(
        LocalDateTime.from(Instant.ofEpochMilli(objToMap.creationDate).atZone(ZoneId.systemDefault())),
        objToMap.id,
        objToMap.memoryBackendID,
        objToMap.vin,
        objToMap.title,
        objToMap.cover,
        objToMap.thumbnail,
        objToMap.mapImageUrl,
        MemoryState.getByValue(objToMap.memoryState),
        objToMap.steps,
        objToMap.photosList,
        objToMap.lastUpdate)

    // The id is derived from the creation timestamp; duration and distance are reset.
    fun mapFrom(objToMap: Memory): MemoryEntity {
        // toInt keeps only the low 32 bits of the Long, so a value such as 4294967297 becomes id
        // 1.
        val memory = MemoryEntity(objToMap.creationDate.toLong(),
        objToMap.creationDate.toLong().toInt(),
        objToMap.memoryBackendID,
        objToMap.vin,
        objToMap.title,
        objToMap.cover,
        objToMap.thumbnail,
        objToMap.mapImageUrl,
        0,
        0,
        objToMap.memoryState.getState(), objToMap.steps, objToMap.photosList, objToMap.lastUpdate)
        return memory
    }
}
