/*
 * Gives the common fields of every gallery item and derives display strings from them: a formatted
 * creation date, plus resolution, location and size read from the metadata map.
 */
package com.dorrabex.qualaza.media_gallery.domain.models

import com.dorrabex.qualaza.core.presentation.utils.DatePattern
import com.dorrabex.qualaza.core.presentation.utils.DateUtils
import com.dorrabex.qualaza.core.presentation.utils.capitalize
import com.dorrabex.qualaza.core.presentation.utils.capitalizeEachWord
import java.util.Date

interface MediaGalleryContent {
    val id: String
    val type: MediaGalleryType?
    val cluster: MediaGalleryCluster?
    val creationDate: Date?
    val imageUrl: String?
    val name: String?
    val metadata: Map<MetadataType, String?>

    val creationDateFormatted: String?
        get() = creationDate?.let {
            // Null when creationDate is null, and also null if DateUtils.format returns null,
            // because the safe call then skips capitalizing each word.
            DateUtils.format(it, DatePattern.EEE_dash_MMM_dd_yyyy)?.capitalizeEachWord()
        }

    val resolution: String?
        get() = metadata[MetadataType.RESOLUTION]

    /**
     * Null when the LOCATION key is missing or maps to null; otherwise the value comes back
     * capitalized.
     */
    val location: String?
        get() = metadata[MetadataType.LOCATION]?.capitalize()

    val size: String?
        get() = metadata[MetadataType.SIZE]
}
