/*
 * Serializable payload pairing emissions and consumption ranges with a disclaimer; any key absent
 * from the input decodes to null through the defaults.
 */
package com.dorrabex.qualaza.home_page.data.remote.models

import kotlinx.serialization.Serializable

@Serializable
data class EmissionDataDTO(
    val disclaimer: String? = null,
    val emissions: EmissionDataInfoDTO? = null,
    val consumption: EmissionDataInfoDTO? = null,
)
