/*
 * Defines the four garage tabs with translated labels, and maps an index or label text back to a
 * tab, defaulting to MY_LAMBO.
 */
package com.dorrabex.qualaza.garage.domain.models

import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.components.tabs.dsl.TabItem

/**
 * Labels are translated once, when the enum class is first initialized.
 */
enum class GarageTab(override val label: String) : TabItem {
    MY_LAMBO(
        TranslationProvider.translateString("garage_tab_item_my_lambo")
    ),
    ON_ORDER(
        TranslationProvider.translateString("garage_tab_item_on_order")
    ),
    SAVED(
        TranslationProvider.translateString("garage_tab_item_saved")
    ),
    PREVIOUS(
        TranslationProvider.translateString("garage_tab_item_previous")
    );

    companion object {
        fun fromIndex(index: Int): GarageTab {
            // Declaration order defines the indexes, so 4 or -1 yields MY_LAMBO.
            return if (index in entries.indices) entries[index] else MY_LAMBO
        }

        fun fromString(label: String): GarageTab {
            return entries.find { it.label == label } ?: MY_LAMBO
        }
    }
}
