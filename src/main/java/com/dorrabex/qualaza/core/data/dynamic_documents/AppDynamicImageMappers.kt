/*
 * Converts dynamic-image DTOs into domain objects field by field, with the top-level mapper
 * handing nested objects to the two smaller mappers.
 */
package com.dorrabex.qualaza.core.data.dynamic_documents

import com.dorrabex.qualaza.core.domain.dynamic_documents.AppDynamicImage
import com.dorrabex.qualaza.core.domain.dynamic_documents.GifDayNight
import com.dorrabex.qualaza.core.domain.dynamic_documents.OwnershipBackground

fun AppDynamicImageDto.toAppDynamicImage() = AppDynamicImage(
    lastModifiedDate = this.lastModifiedDate,
    name = this.name,
    path = this.path,
    gifDayNight = this.gifDayNight?.toGifDayNight(),
    backgroundGifDayNightKey = this.backgroundGifDayNightKey,
    ownershipBackground = this.ownershipBackground?.toOwnershipBackground(),
    ownershipBackgroundKey = this.ownershipBackgroundKey,
)

fun GifDayNightDto.toGifDayNight() = GifDayNight(
    day = this.day,
    night = this.night,
    imageId = this.imageId
)

fun OwnershipBackgroundDto.toOwnershipBackground() = OwnershipBackground(
    default = this.default,
    backgrounds = this.backgrounds
)
