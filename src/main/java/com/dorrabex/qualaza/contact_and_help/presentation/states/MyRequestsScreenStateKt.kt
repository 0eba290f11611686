/*
 * Supplies the sort keys and comparators behind MyRequestsScreenState's ordering, plus helpers
 * that change a MutableStateFlow holding that state. Each request type is reduced to a day value
 * and, where one exists, an exact time. The comparators put null keys last and larger values
 * first. The flow helpers copy the current state, so each change replaces the whole snapshot in
 * one atomic update.
 */
@file:JvmName("MyRequestsScreenStateKt")

package com.dorrabex.qualaza.contact_and_help.presentation.states

import com.dorrabex.qualaza.contact_and_help.data.models.DisplayableRequest
import com.dorrabex.qualaza.contact_and_help.domain.models.OpportunityRequest
import com.dorrabex.qualaza.contact_and_help.domain.models.SupportCase
import com.dorrabex.qualaza.contact_and_help.presentation.utils.RequestStatusFilterTab
import com.dorrabex.qualaza.core.presentation.utils.DatePattern
import com.dorrabex.qualaza.core.presentation.utils.DateUtils
import com.dorrabex.qualaza.value_your_lambo.domain.models.SellRequest
import java.util.Date
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * Each request type exposes its date differently, and the fallback parses a formatted text date. A
 * missing or unparsable date ends as null, which sorts last.
 */
@Suppress("DEPRECATION")
internal fun DisplayableRequest.dayOnlyTimestamp(): Long? = when (this) {
    is SellRequest -> requestCreationDate.dayOnlyTimestamp()
    is OpportunityRequest -> createdDate?.let(DateUtils::parseFromIsoToDate).dayOnlyTimestamp()
    is SupportCase -> openDate.dayOnlyTimestamp()
    else -> requestCreationDateFormatted
        ?.let { DateUtils.parse(it, DatePattern.MMM_dd_yyyy) }
        .dayOnlyTimestamp()
}

/**
 * Only sell and opportunity requests carry an exact time. Every other type returns null, so it
 * ranks after timed requests from the same day.
 */
internal fun DisplayableRequest.timestamp(): Long? = when (this) {
    is SellRequest -> requestCreationDate?.time
    is OpportunityRequest -> createdDate?.let(DateUtils::parseFromIsoToDate)?.time
    else -> null
}

internal fun DisplayableRequest.supportCaseNumber(): String? = (this as? SupportCase)?.caseNumber

/**
 * Truncates to the day by formatting as year-month-day and parsing back, so 09:00 and 14:30 on the
 * same date give the same value.
 */
private fun Date?.dayOnlyTimestamp(): Long? {
    val day = this?.let { DateUtils.format(it, DatePattern.yyyy_MM_dd) } ?: return null
    return DateUtils.parse(day, DatePattern.yyyy_MM_dd)?.time
}

/**
 * Puts nulls last and sorts the rest in descending order: for 5 and 3 it returns 3.compareTo(5) =
 * -1, which puts 5 first.
 */
internal fun compareNullableLongDesc(left: Long?, right: Long?): Int = when {
    left == null && right == null -> 0
    left == null -> 1
    right == null -> -1
    else -> right.compareTo(left)
}

/**
 * Gives the same ordering as compareNullableLongDesc: present values come before null, and later
 * times come first.
 */
internal fun compareTimestampPriority(left: Long?, right: Long?): Int = when {
    left == null && right == null -> 0
    left != null && right == null -> -1
    left == null && right != null -> 1
    else -> right!!.compareTo(left!!)
}

internal fun compareCaseNumberDesc(left: String?, right: String?): Int {
    if (left == null && right == null) return 0
    if (left == null) return 1
    if (right == null) return -1

    // Compares by the digits alone, so CS-0100 (100) sorts before CS-0042 (42). If either side has
    // no digits, or too many for a Long, it falls back to reverse case-insensitive text order.
    val leftDigits = left.filter { it.isDigit() }.toLongOrNull()
    val rightDigits = right.filter { it.isDigit() }.toLongOrNull()

    return if (leftDigits != null && rightDigits != null) {
        rightDigits.compareTo(leftDigits)
    } else {
        right.compareTo(left, ignoreCase = true)
    }
}

/**
 * A null argument means keep the current value, so this cannot set any field to null. isLoading
 * and isRefreshing are left untouched.
 */
internal fun MutableStateFlow<MyRequestsScreenState>.update(
    requests: List<DisplayableRequest>? = null,
    filterQuery: String? = null,
    isCaringAvailable: Boolean? = null,
    selectedRequestsStatusTab: RequestStatusFilterTab? = null,
    shouldShowEmptyListMsg: Boolean? = null,
    areFiltersApplied: Boolean? = null
) {
    update { state ->
        state.copy(
            requests = requests ?: state.requests,
            filterQuery = filterQuery ?: state.filterQuery,
            isCaringAvailable = isCaringAvailable ?: state.isCaringAvailable,
            selectedRequestsStatusTab = selectedRequestsStatusTab ?: state.selectedRequestsStatusTab,
            shouldShowEmptyListMsg = shouldShowEmptyListMsg ?: state.shouldShowEmptyListMsg,
            areFiltersApplied = areFiltersApplied ?: state.areFiltersApplied
        )
    }
}

internal fun MutableStateFlow<MyRequestsScreenState>.startLoading() {
    update { state ->
        state.copy(isLoading = true)
    }
}

internal fun MutableStateFlow<MyRequestsScreenState>.stopLoading() {
    update { state ->
        state.copy(isLoading = false)
    }
}

internal fun MutableStateFlow<MyRequestsScreenState>.startRefreshing() {
    update { state ->
        state.copy(isRefreshing = true)
    }
}

internal fun MutableStateFlow<MyRequestsScreenState>.stopRefreshing() {
    update { state ->
        state.copy(isRefreshing = false)
    }
}

/**
 * Uses an empty query rather than null because update ignores null, and the empty string matches
 * every title. areFiltersApplied and the loading flags keep their values.
 */
internal fun MutableStateFlow<MyRequestsScreenState>.resetState() {
    update(
        requests = emptyList(),
        filterQuery = "",
        isCaringAvailable = false,
        selectedRequestsStatusTab = RequestStatusFilterTab.ALL,
        shouldShowEmptyListMsg = false
    )
}
