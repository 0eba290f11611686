/*
 * Defines a log tag constant visible only within this file.
 */
package com.dorrabex.qualaza.board_diaries.presentation.board_diary_details

private const val TAG = "BoardDiaryDetailsVM"
