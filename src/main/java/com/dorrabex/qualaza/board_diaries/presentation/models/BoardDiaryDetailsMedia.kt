/*
 * Sealed marker type for diary detail media, implemented by BoardDiaryImageUI.
 */
package com.dorrabex.qualaza.board_diaries.presentation.models

sealed interface BoardDiaryDetailsMedia
