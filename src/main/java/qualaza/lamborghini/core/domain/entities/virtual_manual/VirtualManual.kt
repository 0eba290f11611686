/*
 * Holds a manual's top-level item list together with an optional panorama root, which may be null.
 */
package qualaza.lamborghini.core.domain.entities.virtual_manual

import qualaza.lamborghini.core.domain.entities.virtual_manual.panorama.VMPanoramaRoot

data class VirtualManual(
    val vm: List<VMItem>,
    val vm360: VMPanoramaRoot?
)
