/*
 * The two board diary share tabs. Each label is translated once, when the enum class is
 * initialized, and the selected tab decides which data and icons are drawn onto the shared image.
 */
package com.dorrabex.qualaza.media_player.presentation.media_share_bottom_sheet

import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.components.tabs.dsl.TabItem

enum class ShareBoardDiaryTab(
    override val label: String,
) : TabItem {
    SPEED_DATA(label = TranslationProvider.translateString("board_diary_speed_data")),
    TRIP_DATA(label = TranslationProvider.translateString("board_diary_trip_data")),
}
