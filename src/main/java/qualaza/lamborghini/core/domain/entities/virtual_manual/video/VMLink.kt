/*
 * Virtual manual node holding a link string and its accompanying data text.
 */
package qualaza.lamborghini.core.domain.entities.virtual_manual.video

import qualaza.lamborghini.core.domain.entities.virtual_manual.VirtualManualNode

class VMLink(val link: String, val dataText: String) : VirtualManualNode
