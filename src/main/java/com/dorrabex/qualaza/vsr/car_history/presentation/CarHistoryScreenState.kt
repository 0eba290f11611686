package com.dorrabex.qualaza.vsr.car_history.presentation

import androidx.compose.ui.graphics.Color
import com.dorrabex.qualaza.vsr.car_history.domain.models.TimelineNode

/**
 * Every field has a default, so a bare instance shows the single NOW tab, selected, with empty
 * timelines and all flags false.
 */
data class CarHistoryScreenState(
    val hexColor: Color = Color.Transparent,
    val carImage: String = "",
    var nameLogo: String = "",
    val carName: String = "",
    val tabs: List<CarHistoryTab> = listOf(CarHistoryTab.NOW),
    val selectedTab: CarHistoryTab = CarHistoryTab.NOW,
    val todo: List<TimelineNode> = emptyList(),
    val done: List<TimelineNode> = emptyList(),
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val isInErrorState: Boolean = false,
)
