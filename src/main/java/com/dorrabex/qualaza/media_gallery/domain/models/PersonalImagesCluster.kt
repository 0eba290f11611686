/*
 * Defines a single MediaGalleryCluster entry whose label is translated once, when the enum class
 * is first initialized.
 */
package com.dorrabex.qualaza.media_gallery.domain.models

import com.dorrabex.qualaza.core.data.phrase.TranslationProvider

enum class PersonalImagesCluster(
    override val category: String,
    override val label: String
) : MediaGalleryCluster {
    PERSONAL_IMAGES("personal-images", TranslationProvider.translateString("gallery_filter_added_by_me"));
}
