/*
 * Kinds of panorama image; only IMAGE_360 entries are picked out as 360 views.
 */
package qualaza.lamborghini.core.domain.entities.virtual_manual.panorama

enum class VMPanoramaImageType {
    IMAGE,
    IMAGE_360
}
