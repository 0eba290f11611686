/*
 * Filter entry grouping a list of MediaGalleryCluster values under a label and weight, hidden and
 * unhighlighted by default.
 */
package qualaza.lamborghini.features.media_gallery.model

data class MediaGalleryFilterCluster(
    override val id: Int,
    val clusters: List<MediaGalleryCluster>,
    val label: String,
    val weight: Int,
    override val visible: Boolean = false,
    override val highlighted: Boolean = false
) : MediaGalleryFilterItem
