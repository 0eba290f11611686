package com.dorrabex.qualaza.home_page.data.remote.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Chosen when the JSON "type" field is "configuration"; every field except id may be absent.
 */
@Serializable
@SerialName("configuration")
data class ConfigurationSectionDTO(
    override val id: Int,
    val title: String? = null,
    val description: String? = null,
    val image: String? = null,
    val link: String? = null
) : SectionDTO
