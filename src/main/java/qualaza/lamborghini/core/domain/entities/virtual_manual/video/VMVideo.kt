/*
 * Virtual manual video node pairing a placeholder image with a link; equality compares both
 * values.
 */
package qualaza.lamborghini.core.domain.entities.virtual_manual.video

import qualaza.lamborghini.core.domain.entities.virtual_manual.VirtualManualNode
import qualaza.lamborghini.core.domain.entities.virtual_manual.image.VMImage

data class VMVideo(val placeholder: VMImage, val link: VMLink) : VirtualManualNode
