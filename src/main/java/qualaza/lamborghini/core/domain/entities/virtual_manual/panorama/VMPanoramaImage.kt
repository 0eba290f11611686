/*
 * Describes one panorama picture with its size, kind and hotspots; its id is what the root's
 * lookup matches on.
 */
package qualaza.lamborghini.core.domain.entities.virtual_manual.panorama

import qualaza.lamborghini.core.domain.entities.virtual_manual.VirtualManualNode

data class VMPanoramaImage(
    val id: String,
    val imageUrl: String?,
    val hotSpots: List<VMPanoramaHotspot>,
    val width: Int,
    val height: Int,
    val type: VMPanoramaImageType
) : VirtualManualNode
