/*
 * Holds one quote section of the home page, decoded by kotlinx.serialization as a SectionDTO
 * subtype.
 */
package com.dorrabex.qualaza.home_page.data.remote.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

/**
 * The serial name "quote" selects this class; every field except id falls back to its default when
 * missing.
 */
@JsonClassDiscriminator("type")
@Serializable
@SerialName("quote")
data class QuoteSectionDTO(
    override val id: Int,
    val style: String? = null,
    val padding: Boolean = false,
    val author: String? = null,
    val authorInfo: String? = null,
    val quoteText: String? = null
    ) : SectionDTO
