/*
 * Pairs one image with a list of text boxes as a single node, the item type VMIconGrid lists.
 */
package qualaza.lamborghini.core.domain.entities.virtual_manual.icon_grid

import qualaza.lamborghini.core.domain.entities.virtual_manual.VirtualManualNode
import qualaza.lamborghini.core.domain.entities.virtual_manual.image.VMImage
import qualaza.lamborghini.core.domain.entities.virtual_manual.text.VMTextBox

data class VMIcon(
    val icon: VMImage,
    val texts: List<VMTextBox>
) : VirtualManualNode
