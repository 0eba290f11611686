/*
 * Date filter entry with only an id and label; unlike the cluster entry, it is visible by default.
 */
package qualaza.lamborghini.features.media_gallery.model

data class MediaGalleryFilterDates(
    override val id: Int,
    val label: String,
    override val visible: Boolean = true,
    override val highlighted: Boolean = false
) : MediaGalleryFilterItem
