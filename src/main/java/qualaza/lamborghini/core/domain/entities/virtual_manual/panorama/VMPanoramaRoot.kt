/*
 * Keeps panorama images private, reachable only by a type filter or an id lookup.
 */
package qualaza.lamborghini.core.domain.entities.virtual_manual.panorama

import qualaza.lamborghini.core.domain.entities.virtual_manual.VirtualManualNode

data class VMPanoramaRoot(
    private val images: List<VMPanoramaImage>
) : VirtualManualNode {

    fun get360Images() =
        images.filter { it.type == VMPanoramaImageType.IMAGE_360 }

    /**
     * Returns the first match if ids repeat, or null when none matches.
     */
    fun getImageById(id: String) =
        images.firstOrNull { it.id == id }
}
