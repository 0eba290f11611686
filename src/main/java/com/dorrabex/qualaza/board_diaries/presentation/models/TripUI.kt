/*
 * Holds one trip's display fields, preformatted as text, plus its clip count.
 */
package com.dorrabex.qualaza.board_diaries.presentation.models

data class TripUI(
    val id: String,
    val date: String,
    val distance: String,
    val duration: String,
    val nClips: Int,
)
