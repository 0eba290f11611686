package com.dorrabex.qualaza.home_page.data.remote.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

/**
 * Api DTO ShakeSection component
 *
 * Example JSON:
 * ```
 * {
 *   "id": 3,
 *   "style": "fix",
 *   "padding": true,
 *   "type": "shake",
 *   "shake": [
 *       {
 *           "label": "Distance to empty",
 *           "value": "3500",
 *           "unitOfMeasure": "km"
 *       }
 *   ]
 * }
 * ```
 */
@Serializable
@SerialName("shake")
@JsonClassDiscriminator("type")
data class ShakeSectionDTO(
	override val id: Int,
	val style: String? = null,
	val padding: Boolean = false,
	val shake: List<ShakeDTO>? = null
): SectionDTO {

	/**
	 * Every field defaults to null, so an entry missing label, value or unitOfMeasure still
	 * decodes; value is kept as a string, as in "3500".
	 */
	@Serializable
	data class ShakeDTO(
		val label: String? = null,
		val value: String?  = null,
		val unitOfMeasure: String?  = null
	)

}
