/*
 * Serializable record for one dynamic image, with optional day/night GIF and ownership background
 * parts.
 */
package com.dorrabex.qualaza.core.data.dynamic_documents

import kotlinx.serialization.Serializable

@Serializable
data class AppDynamicImageDto(
    val lastModifiedDate: String?,
    val name: String?,
    val path: String?,
    val gifDayNight: GifDayNightDto? = null,
    val backgroundGifDayNightKey: String? = null,
    val ownershipBackground: OwnershipBackgroundDto? = null,
    val ownershipBackgroundKey: String? = null,
)
