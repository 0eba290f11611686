package com.dorrabex.qualaza.profile.data.models

import kotlinx.serialization.Serializable

/**
 * Data transfer object (DTO) for onboarding content or changelogs received from the backend.
 *
 * @property title The title of the onboarding screen or changelog entry.
 * @property subtitle A short subtitle or tagline.
 * @property image The image to show.
 * @property video An optional video.
 * @property description The primary text describing the content.
 * @property publishedDate The publication date in ISO format.
 * @property isFavourite Indicates if the user has marked this content as a favorite.
 * @property isLiked Indicates if the user has liked this content.
 * @property sections An optional list of changelog sections.
 */
@Serializable
data class OnboardingContentDTO(
    val title: String? = null,
    val subtitle: String? = null,
    val image: String? = null,
    val video: String? = null,
    val description: String? = null,
    val publishedDate: String? = null,
    val isFavourite: Boolean? = null,
    val isLiked: Boolean? = null,
    val sections: List<ChangelogSectionDTO>? = null
)
