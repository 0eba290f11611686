/*
 * Diary title, notes, images and tags; every field is nullable and defaults to null.
 */
package com.dorrabex.qualaza.board_diaries.domain.models

data class BoardDiaryGD(
    val id: String? = null,
    val driveFileId: String? = null,
    val title: String? = null,
    val notes: String? = null,
    val images: List<BoardDiaryImage>? = null,
    val tags: List<String>? = null
)
