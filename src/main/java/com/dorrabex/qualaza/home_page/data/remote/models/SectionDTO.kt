/*
 * Sealed base for home sections; the JSON type field selects each subclass.
 */
package com.dorrabex.qualaza.home_page.data.remote.models

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

@Serializable
@JsonClassDiscriminator("type")
sealed interface SectionDTO {
    val id: Int
}
