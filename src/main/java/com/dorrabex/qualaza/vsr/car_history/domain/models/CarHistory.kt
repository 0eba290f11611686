package com.dorrabex.qualaza.vsr.car_history.domain.models

import com.dorrabex.qualaza.vsr.car_history.presentation.CarHistoryTab

import kotlinx.serialization.Serializable

@Serializable
data class CarHistory(
    val timelines: Map<TimelineGroup, Timeline> = emptyMap()
) {
    companion object Utils {
        fun CarHistory.getTodo(tab: CarHistoryTab = this.getDefaultTab()) = this.timelines[tab.toTimelineYear()]?.todo.orEmpty()
        fun CarHistory.getDone(tab: CarHistoryTab = this.getDefaultTab()) = this.timelines[tab.toTimelineYear()]?.done.orEmpty()

        fun CarHistory.hasNowTimeline(): Boolean {
            return this.timelines.containsKey(TimelineGroup.Now)
        }

        /**
         * Picks Future first, then Now, then the first year in map order. For example,
         * {Year("2021")} gives YEAR("2021"), and {} gives NOW.
         */
        fun CarHistory.getDefaultTab(): CarHistoryTab {
            return when {
                this.timelines.containsKey(TimelineGroup.Future) -> CarHistoryTab.FUTURE
                this.hasNowTimeline() -> CarHistoryTab.NOW
                this.toTabs().isNotEmpty() -> this.toTabs().first()
                else -> CarHistoryTab.NOW
            }
        }

        fun CarHistory.toTabs(): List<CarHistoryTab> {
            return this.timelines.map {
                when (it.key) {
                    TimelineGroup.Future -> CarHistoryTab.FUTURE
                    TimelineGroup.Now -> CarHistoryTab.NOW
                    is TimelineGroup.Year -> CarHistoryTab.YEAR((it.key as TimelineGroup.Year).value)
                }
            }
        }

        /**
         * Matching is case-sensitive, so "2019" and "now" both become Year with that text.
         */
        fun String.toTimelineYear() = when (this) {
            "Future" -> TimelineGroup.Future
            "Now" -> TimelineGroup.Now
            else -> TimelineGroup.Year(this)
        }

        /**
         * Reverses the mapping in toTabs, so each tab that toTabs returns finds its own map entry.
         */
        fun CarHistoryTab.toTimelineYear() = when (this) {
            CarHistoryTab.FUTURE -> TimelineGroup.Future
            CarHistoryTab.NOW -> TimelineGroup.Now
            is CarHistoryTab.YEAR -> TimelineGroup.Year(this.year)
        }
    }
}
