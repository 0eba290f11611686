/*
 * Holds one onboarding item's text, media references, publish date, favourite and like flags, and
 * sections.
 */
package com.dorrabex.qualaza.profile.data.models

import java.util.Date

/**
 * Every property defaults to null, so any subset can be set with named arguments.
 */
data class OnboardingContent(
    val title: String? = null,
    val subtitle: String? = null,
    val image: String? = null,
    val video: String? = null,
    val description: String? = null,
    val publishedDate: Date? = null,
    val isFavourite: Boolean? = null,
    val isLiked: Boolean? = null,
    val sections: List<ChangelogSection>? = null,
)
