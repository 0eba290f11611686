/*
 * Serializable payload listing trips as strings, with a memories flag that defaults to false.
 */
package com.dorrabex.qualaza.board_diaries.data.models

import kotlinx.serialization.Serializable

@Serializable
data class CreateBoardDiaryRequest(
    val trips: List<String>,
    val memoriesIncluded: Boolean = false
)
