/*
 * Groups an ordered list of elements into one virtual manual node, compared by value.
 */
package qualaza.lamborghini.core.domain.entities.virtual_manual.list

import qualaza.lamborghini.core.domain.entities.virtual_manual.VirtualManualNode
import qualaza.lamborghini.core.domain.entities.virtual_manual.element.VMElement

data class VMList(
    val elements: List<VMElement>,
) : VirtualManualNode
