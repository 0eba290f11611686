/*
 * Holds one stored memory record with a default for every field, so an instance can be built
 * empty. Both timestamps default to the wall clock at construction, and the state is kept as the
 * string MemoryState.getState() returns.
 */
package qualaza.lamborghini.core.data.memories

import qualaza.lamborghini.core.domain.entities.memories.MemoryState
import qualaza.lamborghini.core.domain.entities.memories.MemoryStep

data class MemoryEntity (
    val creationDate: Long = System.currentTimeMillis(),
    var id: Int = 0,
    var memoryBackendID: String = "",
    var vin: String = "",
    var title: String = "",
    var cover: String = "",
    var thumbnail: Int = 0,
    var mapImageUrl: String = "",
    var duration: Long = 0L,
    var distance: Long = 0L,
    var memoryState: String = MemoryState.UNINITIALIZED.getState(),
    var steps: List<MemoryStep> = mutableListOf(),
    var photosList: List<String> = emptyList(),
    var lastUpdate: Long = System.currentTimeMillis()
)
