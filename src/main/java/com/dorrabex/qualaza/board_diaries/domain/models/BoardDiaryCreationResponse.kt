/*
 * Wraps a single id string that kotlinx.serialization can encode and decode.
 */
package com.dorrabex.qualaza.board_diaries.domain.models

import kotlinx.serialization.Serializable

@Serializable
data class BoardDiaryCreationResponse(
    val id: String
)
