/*
 * Serializable image entry; image and size have no defaults, so both must be present when
 * decoding.
 */
package com.dorrabex.qualaza.board_diaries.data.models

import kotlinx.serialization.Serializable

@Serializable
data class BoardDiaryImageDto(
    val image: String,
    val size: Double
)
