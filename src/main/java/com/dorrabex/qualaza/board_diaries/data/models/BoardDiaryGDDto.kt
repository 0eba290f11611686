/*
 * Serializable board diary record where every field defaults to null, so decoding accepts input
 * that leaves out any key.
 */
package com.dorrabex.qualaza.board_diaries.data.models

import kotlinx.serialization.Serializable

/**
 * Unlike this class, each nested image entry requires both of its fields.
 */
@Serializable
data class BoardDiaryGDDto(
    val id: String? = null,
    val driveFileId: String? = null,
    val title: String? = null,
    val notes: String? = null,
    val images: List<BoardDiaryImageDto>? = null,
    val tags: List<String>? = null
)
