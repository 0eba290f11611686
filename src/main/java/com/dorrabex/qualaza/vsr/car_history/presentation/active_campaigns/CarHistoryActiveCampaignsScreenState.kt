/*
 * Holds the timeline nodes the screen lists; the list starts empty by default.
 */
package com.dorrabex.qualaza.vsr.car_history.presentation.active_campaigns

import com.dorrabex.qualaza.vsr.car_history.domain.models.TimelineNode

data class CarHistoryActiveCampaignsScreenState(
    val items: List<TimelineNode> = emptyList(),
)
