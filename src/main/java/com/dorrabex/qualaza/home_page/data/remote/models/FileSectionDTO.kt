/*
 * Models one file section decoded from JSON with kotlinx.serialization, where only id is required.
 */
package com.dorrabex.qualaza.home_page.data.remote.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

/**
 * Absent keys decode to null, or to false for padding.
 */
@Serializable
@SerialName("file")
@JsonClassDiscriminator("type")
data class FileSectionDTO(
    override val id: Int,
    val style: String? = null,
    val padding: Boolean = false,
    val title: String? = null,
    val subtitle: String? = null,
    val file: String? = null
) : SectionDTO
