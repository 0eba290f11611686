/*
 * Holds the event pass screen's data and filters, and derives from them the tag choices and the
 * upcoming and past lists. Both lists go through getFilteredPasses, which splits passes around a
 * cutoff three days back and applies all filters. They then drop passes without a start date and
 * sort by it.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.event_pass

import com.dorrabex.qualaza.beyond.beyond.domain.models.PassScreenData
import com.dorrabex.qualaza.beyond.beyond.domain.models.Tag
import com.dorrabex.qualaza.core.presentation.utils.DateUtils
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.Date

data class EventPassState(
    val isLoading: Boolean = false,
    val searchText: String = "",
    val filterFromDate: Date? = null,
    val filterToDate: Date? = null,
    val filterTags: List<Tag>? = null,
    val passScreenData: List<PassScreenData>? = null
) {
    /**
     * Keeps the first tag seen per key, and is fixed when the state is built, unlike the lists
     * below, which recompute on each read.
     */
    val tagList: List<Tag> = passScreenData?.flatMap { it.tag ?: emptyList() }?.distinctBy { it.key } ?: emptyList()

    val upcomingPasses: List<PassScreenData>
        get() {
            return getFilteredPasses(isUpcoming = true)
                .filter { it.startDate != null }
                .sortedBy { it.startDate }
        }

    val pastPasses: List<PassScreenData>
        get() {
            return getFilteredPasses(isUpcoming = false)
                .filter { it.startDate != null }
                .sortedByDescending { it.startDate }
        }

    private fun getFilteredPasses(isUpcoming: Boolean): List<PassScreenData> {
        val currentData = passScreenData ?: return emptyList()
        val currentDateTime = Date()

        // 3 days earlier
        val todayDateTime = LocalDateTime.now()
        val threeDaysEarlierDateTime = todayDateTime.minusDays(3)

        val threeDaysEarlier = DateUtils.toDate(threeDaysEarlierDateTime.atZone(ZoneId.systemDefault()).toLocalDate())

        return currentData.filter { pass ->
            val startNullable = pass.startDate
            val finishNullable = pass.finishDate

            // Either date after the cutoff is enough, so a pass that began a week ago but ends
            // tomorrow still counts as upcoming.
            val isUpcomingPass =
                (startNullable?.after(threeDaysEarlier) == true || startNullable == currentDateTime) ||
                    (finishNullable?.after(threeDaysEarlier) == true || finishNullable == currentDateTime)
            // Both dates must precede the cutoff, and a missing date counts as preceding it.
            val isPastPass =
                (startNullable?.before(threeDaysEarlier) ?: true) &&
                    (finishNullable?.before(threeDaysEarlier) ?: true)

            val periodCondition = if (isUpcoming) isUpcomingPass else isPastPass
            val searchCondition = searchText.isEmpty() || pass.title?.contains(searchText, ignoreCase = true) == true
            // A null start date gives null, which is not false, so undated passes get through both
            // exclusive bounds.
            val fromCondition = filterFromDate == null || pass.startDate?.after(filterFromDate) != false
            val toCondition = filterToDate == null || pass.startDate?.before(filterToDate) != false
            // Compares whole Tag values, and passes without tags drop out once any tag filter is
            // set.
            val tagCondition = filterTags.isNullOrEmpty() ||
                pass.tag?.any { it in (filterTags?.toSet() ?: emptySet()) } == true

            periodCondition && searchCondition && fromCondition && toCondition && tagCondition
        }
    }
}
