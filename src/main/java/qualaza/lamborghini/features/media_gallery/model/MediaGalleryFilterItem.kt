/*
 * Sealed contract for filter entries, giving each an id plus visibility and highlight flags.
 */
package qualaza.lamborghini.features.media_gallery.model

sealed interface MediaGalleryFilterItem {
    val id: Int
    val visible: Boolean
    val highlighted: Boolean
}
