/*
 * Turns a domain Memory into a MemoryUI for the length system passed in at construction. Each
 * mapper instance always produces output in that one unit system.
 */
package qualaza.lamborghini.features.memories.details

import qualaza.lamborghini.core.domain.entities.memories.Memory
import qualaza.lamborghini.core.domain.entities.user.LengthSystem
import qualaza.lamborghini.core.utils.Mapper
import qualaza.lamborghini.core.utils.UnitManager

class MemoryUIMapper(
    private val userLengthSystem: LengthSystem,
) : Mapper<Memory, MemoryUI> {

    override fun mapTo(objToMap: Memory) =
        with(objToMap) {
            getElapsedTime().takeIf { it >= 60 }?.let {
                val minutes = it / 60
            }
            // Arguments are positional, so they must keep the order of MemoryUI's constructor.
            // newStatus and model are left at their null defaults.
            MemoryUI(
                creationDate,
                id,
                vin,
                title,
                cover,
                thumbnail,
                mapImageUrl,
                steps.map { it.locations },
                photosList,
                userLengthSystem,
                getElapsedTime(),
                if (userLengthSystem == LengthSystem.METRIC) {
                    // Metric passes the domain value through unchanged.
                    getTraveledDistance()
                } else {
                    // For any non-metric system, the distance is converted through Double and
                    // narrowed back to Float, so some precision can be lost.
                    UnitManager.fromKilometersToMiles(getTraveledDistance().toDouble()).toFloat()
                },
                if (userLengthSystem == LengthSystem.METRIC) {
                    getMaximumSpeed()
                } else {
                    // Both speeds use the km/h to mi/h conversion, under the same check as
                    // distance.
                    UnitManager.fromKmHToMiH(getMaximumSpeed().toDouble()).toFloat()
                },
                if (userLengthSystem == LengthSystem.METRIC) {
                    getAverageSpeed()
                } else {
                    UnitManager.fromKmHToMiH(getAverageSpeed().toDouble()).toFloat()
                },
                memoryOwnership
            )
        }
}
