package com.dorrabex.qualaza.core.domain.dynamic_documents

/**
 * Data class representing a dynamic image configuration.
 */
data class AppDynamicImage(
    val lastModifiedDate: String?,
    val name: String?,
    val path: String?,
    val appSection: String? = null,
    val gifDayNight: GifDayNight? = null,
    val backgroundGifDayNightKey: String? = null,
    val ownershipBackground: OwnershipBackground? = null,
    val ownershipBackgroundKey: String? = null,
)
