/*
 * Polymorphic base for event sections, where the JSON "type" field picks the concrete subclass.
 */
package com.dorrabex.qualaza.beyond.beyond.data.remote.models

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

@Serializable
@JsonClassDiscriminator("type")
sealed interface EventSectionDTO {
	val id: Int
}
