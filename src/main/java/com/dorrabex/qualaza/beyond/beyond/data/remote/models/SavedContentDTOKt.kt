/*
 * Maps the wire-format saved-content list to SavedContent, turning type strings and ISO date
 * strings into typed values.
 */
@file:JvmName("SavedContentDTOKt")

package com.dorrabex.qualaza.beyond.beyond.data.remote.models

import com.dorrabex.qualaza.controls.domain.ContentType
import com.dorrabex.qualaza.core.presentation.utils.DateUtils

fun SavedContentDTO.toSavedContent(): SavedContent =
    SavedContent(
        data = data?.map {
            SavedContentItem(
                contentid = it.contentid,
                type = when (it.type) {
                    "news" -> ContentType.NEWS
                    "event" -> ContentType.EVENT
                    else -> null
                },
                title = it.title,
                subtitle = it.subtitle,
                description = it.description,
                image = it.image,
                publishedDate = it.publishedDate?.let { date ->
                    DateUtils.parseFromIsoToDate(date)
                }
            )
        })
