/*
 * Serializable wrapper decoding a JSON object whose "items" array holds MyDealerDto entries.
 */
package com.dorrabex.qualaza.beyond.beyond.data.remote.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MyDealersDto(
    @SerialName("items")
    val items: List<MyDealerDto>
)
