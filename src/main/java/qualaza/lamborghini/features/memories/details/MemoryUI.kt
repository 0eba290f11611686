/*
 * Holds one memory's data in display-ready form and presents it as a timeline node of the MEMORIES
 * type. Distance and speeds are stored already converted into the unit given by userLengthSystem.
 */
package qualaza.lamborghini.features.memories.details

import qualaza.lamborghini.core.domain.entities.memories.MemoryLocation
import qualaza.lamborghini.core.domain.entities.ownership.Ownership
import qualaza.lamborghini.core.domain.entities.ownership.vehicle.CarModel
import qualaza.lamborghini.core.domain.entities.user.LengthSystem
import qualaza.lamborghini.core.model.network.timeline.NodeTimeLine
import qualaza.lamborghini.core.model.network.timeline.TimelineEnum
import java.time.LocalDateTime

/**
 * Title, cover, thumbnail, map image, photos and newStatus are var and can change after
 * construction. The values used for equality and hashing change with them.
 */
data class MemoryUI(
    val creationDate: LocalDateTime,
    val id: Int,
    val vin: String,
    var title: String,
    var cover: String,
    var thumbnail: Int,
    var mapImageUrl: String,
    val steps: List<List<MemoryLocation>>,
    var photosList: List<String>,
    val userLengthSystem: LengthSystem,
    val elapsedTime: Long,
    val distance: Float,
    val maximumSpeed: Float,
    val averageSpeed: Float,
    val memoryOwnership: Ownership? = null,
    var newStatus: String? =null,
    val model: CarModel? = null,
) : NodeTimeLine {
    /**
     * Returns the same value for every instance, whatever its fields hold.
     */
    override val nodeType: TimelineEnum
        get() = TimelineEnum.MEMORIES
}
