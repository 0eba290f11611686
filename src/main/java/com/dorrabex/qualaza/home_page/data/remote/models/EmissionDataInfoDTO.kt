/*
 * Describes one min-to-max range with its unit and label, all kept as strings; any missing key
 * decodes to null.
 */
package com.dorrabex.qualaza.home_page.data.remote.models

import kotlinx.serialization.Serializable

@Serializable
data class EmissionDataInfoDTO(
    val min: String? = null,
    val max: String? = null,
    val unit: String? = null,
    val label: String? = null,
)
