/*
 * Holds one address section decoded from JSON as a SectionDTO variant; only id is required, and
 * every other field falls back to its default when absent.
 */
package com.dorrabex.qualaza.home_page.data.remote.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

/**
 * When SectionDTO is decoded polymorphically, the discriminator value "address" selects this
 * class.
 */
@JsonClassDiscriminator("type")
@Serializable
@SerialName("address")
data class AddressSectionDTO(
    override val id: Int,
    val style: String? = null,
    val padding: Boolean? = false,
    val city: String? = null,
    val country: String? = null,
    val address: String? = null,
    val place: String? = null
): SectionDTO
