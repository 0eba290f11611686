/*
 * Lists icons in order as one node, with one top margin for the whole grid.
 */
package qualaza.lamborghini.core.domain.entities.virtual_manual.icon_grid

import qualaza.lamborghini.core.domain.entities.virtual_manual.VMMargin
import qualaza.lamborghini.core.domain.entities.virtual_manual.VirtualManualNode

data class VMIconGrid(
    val elements: List<VMIcon>,
    val marginTop: VMMargin
) : VirtualManualNode
