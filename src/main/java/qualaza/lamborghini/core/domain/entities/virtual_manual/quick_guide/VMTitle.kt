/*
 * Heading node for a quick guide: a required description and an optional car model.
 */
package qualaza.lamborghini.core.domain.entities.virtual_manual.quick_guide

import qualaza.lamborghini.core.domain.entities.virtual_manual.VirtualManualNode

data class VMTitle(
    val carModel: String?,
    val description: String,
) : VirtualManualNode
