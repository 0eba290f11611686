package com.dorrabex.qualaza.profile.data.models

import com.dorrabex.qualaza.core.presentation.utils.DateUtils
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so kotlinx.serialization can decode payloads that omit any key.
 */
@Serializable
data class ChangelogDTO(
    val id: String? = null,
    val state: String? = null,
    val author: String? = null,
    val publishedDate: String? = null,
    val lastModifiedDate: String? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val iosVersion: String? = null,
    val androidVersion: String? = null,
    val iosChinaVersion: String? = null,
    val image: String? = null,
    val sections: List<ChangelogSectionDTO>? = null
)

/**
 * Each conversion runs only when its string is present. A null state or date stays null without
 * reaching fromValue or the date parser.
 */
fun ChangelogDTO.toDomainModel(): Changelog {
    return Changelog(
        id = id,
        state = state?.let { ChangelogState.fromValue(it) },
        author = author,
        publishedDate = publishedDate?.let { DateUtils.parseFromIsoToDate(it) },
        lastModifiedDate = lastModifiedDate?.let { DateUtils.parseFromIsoToDate(it) },
        title = title,
        subtitle = subtitle,
        iosVersion = iosVersion,
        androidVersion = androidVersion,
        iosChinaVersion = iosChinaVersion,
        image = image,
        sections = sections?.map { it.toSectionDomainModel() }
    )
}

/**
 * Reverses toSectionDomainModel, writing pageType, background and padding back as their value
 * strings.
 */
fun ChangelogSection.toDTO(): ChangelogSectionDTO {
    return ChangelogSectionDTO(
        pageType = pageType?.value,
        title = title,
        subtitle = subtitle,
        background = background?.value,
        padding = padding?.value,
        image = image,
        videoImage = videoImage,
        video = video,
        autoPlay = autoPlay,
        bulletPoints = bulletPoints,
    )
}

fun ChangelogSectionDTO.toSectionDomainModel(): ChangelogSection {
    return ChangelogSection(
        pageType = pageType?.let { ChangelogPageType.fromValue(it) },
        title = title,
        subtitle = subtitle,
        background = background?.let { ChangelogBackground.fromValue(it) },
        padding = padding?.let { ChangelogPadding.fromValue(it) },
        image = image,
        videoImage = videoImage,
        video = video,
        autoPlay = autoPlay,
        bulletPoints = bulletPoints,
    )
}
