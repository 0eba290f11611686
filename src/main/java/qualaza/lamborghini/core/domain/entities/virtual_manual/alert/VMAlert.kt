/*
 * Holds an alert's title and its body as nodes, so an alert can sit among other manual nodes.
 */
package qualaza.lamborghini.core.domain.entities.virtual_manual.alert

import qualaza.lamborghini.core.domain.entities.virtual_manual.VirtualManualNode

data class VMAlert(
    val title: String,
    val texts: List<VirtualManualNode>
) : VirtualManualNode
