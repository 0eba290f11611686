package com.dorrabex.qualaza.media_gallery.domain.models

/**
 * Just a wrapper over a String showing that the String is actually a cluster/category.
 */
interface MediaGalleryCluster {
    /**
     * Implementations such as PersonalImagesCluster.PERSONAL_IMAGES supply both strings.
     */
    val category: String
    val label: String
}
