package com.dorrabex.qualaza.board_diaries.presentation.utils

/**
 * Lists the three actions a board diary tag can undergo.
 */
enum class BoardDiaryTagStatus {
    ADD,
    REMOVE,
    DELETE
}
