/*
 * Defines the two tabs of the board diaries tab bar, each giving TabItem a translated label.
 */
package com.dorrabex.qualaza.board_diaries.presentation.utils

import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.components.tabs.dsl.TabItem

/**
 * Each label is resolved once, when the enum class is first initialised, not on every read.
 */
enum class BoardDiariesTabBarElements(override val label: String) : TabItem {
    LIST(TranslationProvider.translateString("board_diary_list")),
    MAP(TranslationProvider.translateString("board_diary_map"))
}
