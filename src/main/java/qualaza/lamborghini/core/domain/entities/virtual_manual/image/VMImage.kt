/*
 * Describes an image by nullable URL, integer size and top margin, with its hotspots; equality
 * compares all five fields.
 */
package qualaza.lamborghini.core.domain.entities.virtual_manual.image

import qualaza.lamborghini.core.domain.entities.virtual_manual.VMMargin
import qualaza.lamborghini.core.domain.entities.virtual_manual.VirtualManualNode

data class VMImage(
    val imageUrl: String?,
    val hotSpots: List<VMHotspot>,
    val marginTop: VMMargin,
    val width: Int,
    val height: Int
) : VirtualManualNode
