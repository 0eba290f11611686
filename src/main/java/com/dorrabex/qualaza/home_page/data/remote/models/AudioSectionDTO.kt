/*
 * Holds one audio section as a kotlinx.serialization SectionDTO, tagged "audio" when serialized
 * polymorphically.
 */
package com.dorrabex.qualaza.home_page.data.remote.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only id is required; missing strings decode as null and a missing padding decodes as false.
 */
@Serializable
@SerialName("audio")
data class AudioSectionDTO(
    override val id: Int,
    val style: String? = null,
    val padding: Boolean = false,
    val audioStream: String? = null,
    val buttonLabel: String? = null
): SectionDTO
