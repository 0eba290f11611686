/*
 * Offers two ways to change the event pass state atomically: update merges only the non-null
 * arguments, while updateFilters overwrites the three filter fields.
 */
@file:JvmName("EventPassViewModelKt")

package com.dorrabex.qualaza.beyond.beyond.presentation.event_pass

import com.dorrabex.qualaza.beyond.beyond.domain.models.PassScreenData
import com.dorrabex.qualaza.beyond.beyond.domain.models.Tag
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import java.util.Date

/**
 * Null means keep the current value, so this helper can never clear a field, and clearing filters
 * goes through updateFilters.
 */
fun MutableStateFlow<EventPassState>.update(
    isLoading: Boolean? = null,
    searchText: String? = null,
    filterFromDate: Date? = null,
    filterToDate: Date? = null,
    filterTags: List<Tag>? = null,
    passScreenData: List<PassScreenData>? = null
) {
    // Resolves to the kotlinx update, which reruns the copy if another writer changes the value in
    // the meantime.
    update { state ->
        state.copy(
            isLoading = isLoading ?: state.isLoading,
            searchText = searchText ?: state.searchText,
            filterFromDate = filterFromDate ?: state.filterFromDate,
            filterToDate = filterToDate ?: state.filterToDate,
            filterTags = filterTags ?: state.filterTags,
            passScreenData = passScreenData ?: state.passScreenData
        )
    }
}

fun MutableStateFlow<EventPassState>.updateFilters(
    filterFromDate: Date?,
    filterToDate: Date?,
    filterTags: List<Tag>?
) {
    update { state ->
        state.copy(
            filterFromDate = filterFromDate,
            filterToDate = filterToDate,
            filterTags = filterTags
        )
    }
}
