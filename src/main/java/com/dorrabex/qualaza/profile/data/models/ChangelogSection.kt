/*
 * Every field defaults to null, so a section may set only the fields its page type uses.
 */
package com.dorrabex.qualaza.profile.data.models

/**
 * The pageType and padding fields hold enum values that can come from the case-insensitive
 * fromValue lookups.
 */
data class ChangelogSection(
    val pageType: ChangelogPageType? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val background: ChangelogBackground? = null,
    val padding: ChangelogPadding? = null,
    val image: String? = null,
    val videoImage: String? = null,
    val video: String? = null,
    val autoPlay: Boolean? = null,
    val bulletPoints: List<String>? = null
)
