/*
 * Converts the nullable wire model into the DynamicOurValues domain type, with the annotation
 * fixing the JVM class name.
 */
@file:JvmName("DynamicOurValuesDTOKt")

package com.dorrabex.qualaza.beyond.beyond.data.remote.models

import com.dorrabex.qualaza.home_page.data.mappers.toDomainSection

/**
 * Null strings become empty strings, null flags become false and null sections become an empty
 * list, so sections = null yields emptyList().
 */
fun DynamicOurValuesDTO.toDomain() = DynamicOurValues(
    title = title ?: "",
    subtitle = subtitle ?: "",
    image = image ?: "",
    description = description ?: "",
    publishedDate = publishedDate ?: "",
    isFavourite = isFavourite ?: false,
    isLiked = isLiked ?: false,
    sections = sections?.map { it.toDomainSection() } ?: emptyList()
)
