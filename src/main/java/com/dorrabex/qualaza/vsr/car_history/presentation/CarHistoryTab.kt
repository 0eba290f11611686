/*
 * Car history tabs, each giving TabItem its label: fixed Now and Future tabs, plus year tabs
 * labelled by their year text.
 */
package com.dorrabex.qualaza.vsr.car_history.presentation

import com.dorrabex.lamborghini_design_system.components.tabs.dsl.TabItem

sealed class CarHistoryTab(
    override val label: String,
) : TabItem {
    data object NOW : CarHistoryTab("Now")
    data object FUTURE : CarHistoryTab("Future")
    data class YEAR(
        val year: String,
    ) : CarHistoryTab(year)
}
