/*
 * Serializable container whose items field holds a list of sell request DTOs.
 */
package com.dorrabex.qualaza.value_your_lambo.data.models

import kotlinx.serialization.Serializable

@Serializable
data class SellRequestsResponseDTO(
    val items: List<SellRequestDTO>
)
