/*
 * Models a link section decoded with kotlinx.serialization; only id is required, and every other
 * field falls back to its default when absent.
 */
package com.dorrabex.qualaza.home_page.data.remote.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * When decoded polymorphically as SectionDTO, the serial name "link" is the discriminator value
 * that selects this class.
 */
@Serializable
@SerialName("link")
data class LinkSectionDTO (
    override val id: Int,
    val style: String? = null,
    val padding: Boolean = false,
    val link: String? = null,
    val linkLabel: String? = null,
    val appSection: String? = null,
    val description: String? = null,
): SectionDTO
