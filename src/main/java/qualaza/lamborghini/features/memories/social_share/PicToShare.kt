/*
 * Holds one share card's image and trip stats; the adapter picks which stats to show from
 * filterSelected and isBD. filterSelected, the only mutable field, defaults to SPEED.
 */
package qualaza.lamborghini.features.memories.social_share

import qualaza.lamborghini.core.domain.entities.user.LengthSystem

data class PicToShare(
        val imgToShare: Any,
        val picType: PicType,
        val lengthSystem: LengthSystem,
        val minSpeed: Int,
        val averageSpeed: Int,
        val maxSpeed: Int,
        val distance: Float,
        val maxElevation: Int,
        val elapsedSeconds: Long,
        var filterSelected: ShareFilters = ShareFilters.SPEED,
        val avgFuelConsumption: Double? = null,
        val isBD: Boolean = false
)
