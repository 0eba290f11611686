/*
 * Holds a read-more home section decoded from JSON when the type field is read-more; absent fields
 * fall back to null or false.
 */
package com.dorrabex.qualaza.home_page.data.remote.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("read-more")
data class ReadMoreSectionDTO(
    override val id: Int,
    val style: String? = null,
    val padding: Boolean = false,
    val title: String? = null,
    val description: String? = null,
    val summary: String? = null
) : SectionDTO
