package com.dorrabex.qualaza.profile.data.models

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a payload missing any key still decodes; readers must handle
 * nulls.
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
