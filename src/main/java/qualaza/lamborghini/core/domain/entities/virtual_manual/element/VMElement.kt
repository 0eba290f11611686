/*
 * Holds ordered child nodes and is itself a node, so elements nest.
 */
package qualaza.lamborghini.core.domain.entities.virtual_manual.element

import qualaza.lamborghini.core.domain.entities.virtual_manual.VirtualManualNode

data class VMElement(
    val children: List<VirtualManualNode>
) : VirtualManualNode
