/*
 * Holds one accessories catalogue section decoded from JSON as a SectionDTO, with the serial name
 * as its polymorphic type tag.
 */
package com.dorrabex.qualaza.home_page.data.remote.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only id is required; absent keys decode to null, or false for padding, while an explicit null
 * padding stays null.
 */
@Serializable
@SerialName("accessories-catalogue")
data class AccessoriesCatalogDTO(
    override val id: Int,
    val style: String? = null,
    val padding: Boolean? = false,
    val title: String? = null,
    val subtitle: String? = null,
    val image: String? = null,
    val carLine: String? = null,
    val modelType: String? = null,
    val modelYear: String? = null,
    val description: String? = null
): SectionDTO
