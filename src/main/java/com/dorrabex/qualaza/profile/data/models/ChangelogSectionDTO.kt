/*
 * Holds one changelog section as decoded by kotlinx.serialization; each property defaults to null,
 * so keys missing from the input simply stay null.
 */
package com.dorrabex.qualaza.profile.data.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The SerialName annotation maps the input key autoplay onto the autoPlay property.
 */
@Serializable
data class ChangelogSectionDTO(
    val pageType: String? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val background: String? = null,
    val padding: String? = null,
    val image: String? = null,
    val videoImage: String? = null,
    val video: String? = null,
    @SerialName("autoplay")
    val autoPlay: Boolean? = null,
    val bulletPoints: List<String>? = null
)
