/*
 * Marks a numbered point at integer x, y on an image; text may be null.
 */
package qualaza.lamborghini.core.domain.entities.virtual_manual.image

import qualaza.lamborghini.core.domain.entities.virtual_manual.VirtualManualNode

data class VMHotspot(
    val x: Int,
    val y: Int,
    val number: String,
    val text: String?,
    val selected: Boolean
) : VirtualManualNode
