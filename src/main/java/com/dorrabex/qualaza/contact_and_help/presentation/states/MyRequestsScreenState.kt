/*
 * Holds what the my-requests screen shows and derives the visible list from it. filteredRequests
 * keeps requests whose title contains filterQuery, reduces each id to one entry, and sorts the
 * result with requestComparator. That comparator relies on the date and case-number helpers
 * defined next to this state. The getter recomputes on every read.
 */
package com.dorrabex.qualaza.contact_and_help.presentation.states

import com.dorrabex.qualaza.contact_and_help.data.models.DisplayableRequest
import com.dorrabex.qualaza.contact_and_help.presentation.utils.RequestStatusFilterTab

data class MyRequestsScreenState(
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val requests: List<DisplayableRequest> = emptyList(),
    val filterQuery: String? = null,
    val isCaringAvailable: Boolean = false,
    val selectedRequestsStatusTab: RequestStatusFilterTab = RequestStatusFilterTab.ALL,
    val shouldShowEmptyListMsg: Boolean = false,
    val areFiltersApplied: Boolean = false
) {
    val filteredRequests: List<DisplayableRequest>
        get() {
            // A null query keeps every request. An empty query also keeps every request, since
            // every title contains the empty string.
            val filteredByTitle = requests.filter { request ->
                filterQuery == null || request.title.contains(filterQuery, ignoreCase = true)
            }

            // groupBy never produces an empty group, so each id yields the entry the comparator
            // ranks first, which is the one with the newest day.
            val latestPerId = filteredByTitle.groupBy { it.id }.map { (_, sameIdRequests) ->
                sameIdRequests.sortedWith(requestComparator).firstOrNull() ?: sameIdRequests.first()
            }

            return latestPerId.sortedWith(requestComparator)
        }

    private companion object {
        // Newest day first, then exact timestamp, case number, title and finally id.
        val requestComparator = Comparator<DisplayableRequest> { left, right ->
            val dateCompare = compareNullableLongDesc(left.dayOnlyTimestamp(), right.dayOnlyTimestamp())
            if (dateCompare != 0) return@Comparator dateCompare

            val timestampCompare = compareTimestampPriority(left.timestamp(), right.timestamp())
            if (timestampCompare != 0) return@Comparator timestampCompare

            val caseNumberCompare = compareCaseNumberDesc(left.supportCaseNumber(), right.supportCaseNumber())
            if (caseNumberCompare != 0) return@Comparator caseNumberCompare

            val titleCompare = left.title.compareTo(right.title, ignoreCase = true)
            if (titleCompare != 0) return@Comparator titleCompare

            // The final id tiebreak means two requests only compare equal when every key, id
            // included, matches.
            left.id.compareTo(right.id)
        }
    }
}
