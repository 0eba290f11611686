/*
 * Marks a point on a panorama image that links to another node by its id.
 */
package qualaza.lamborghini.core.domain.entities.virtual_manual.panorama

import qualaza.lamborghini.core.domain.entities.virtual_manual.VirtualManualNode

/**
 * Plain class, so equality is by identity, not by fields.
 */
class VMPanoramaHotspot(
    val description: String?,
    val coordinateX: Int,
    val coordinateY: Int,
    val isToAnother360: Boolean,
    val is360Detail: Boolean,
    val referenceToOtherNodeId: String
) : VirtualManualNode
