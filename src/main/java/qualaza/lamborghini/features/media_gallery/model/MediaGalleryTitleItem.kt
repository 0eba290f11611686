/*
 * Gallery list entry that holds a label and an optional, mutable date range.
 */
package qualaza.lamborghini.features.media_gallery.model

import java.util.Date

data class MediaGalleryTitleItem(
    val label: String,
    var rangeStartDate: Date? = null,
    var rangeEndDate: Date? = null,
) : MediaGalleryItem
