/*
 * Pairs an image string with a size value; neither field may be null.
 */
package com.dorrabex.qualaza.board_diaries.domain.models

data class BoardDiaryImage(
    val image: String,
    val size: Double
)
