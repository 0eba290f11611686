/*
 * Converts the serializable onboarding DTO into the domain OnboardingContent, copying most fields
 * directly while parsing publishedDate through DateUtils and mapping each changelog section.
 */
@file:JvmName("OnboardingContentDTOKt")

package com.dorrabex.qualaza.profile.data.models

import com.dorrabex.qualaza.core.presentation.utils.DateUtils

fun OnboardingContentDTO.toDomainModel(): OnboardingContent {
    // A null publishedDate or sections list stays null and is never parsed or mapped.
    return OnboardingContent(
        title = title,
        subtitle = subtitle,
        image = image,
        video = video,
        description = description,
        publishedDate = publishedDate?.let { DateUtils.parseFromIsoToDate(it) },
        isFavourite = isFavourite,
        isLiked = isLiked,
        sections = sections?.map { it.toSectionDomainModel() }
    )
}
