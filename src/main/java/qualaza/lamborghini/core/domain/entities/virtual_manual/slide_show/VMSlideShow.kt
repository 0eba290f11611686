/*
 * Combines images, text boxes and a top margin into one slide show node, storing images and text
 * as two separate lists.
 */
package qualaza.lamborghini.core.domain.entities.virtual_manual.slide_show

import qualaza.lamborghini.core.domain.entities.virtual_manual.VMMargin
import qualaza.lamborghini.core.domain.entities.virtual_manual.VirtualManualNode
import qualaza.lamborghini.core.domain.entities.virtual_manual.image.VMImage
import qualaza.lamborghini.core.domain.entities.virtual_manual.text.VMTextBox

/**
 * Plain class, so equality is by identity rather than by contents.
 */
class VMSlideShow(
    val images: List<VMImage>,
    val text: List<VMTextBox>,
    val marginTop: VMMargin
) : VirtualManualNode
