/*
 * Adds a named-argument partial update for the screen state flow, so callers change a few fields
 * without writing a full copy. The inner update call takes only a lambda, so it resolves to the
 * kotlinx function, which retries the lambda if the value changed concurrently.
 */
package com.dorrabex.qualaza.vsr.car_history.presentation

import androidx.compose.ui.graphics.Color
import com.dorrabex.qualaza.vsr.car_history.domain.models.TimelineNode
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

// Atomically replaces only the given fields; null arguments keep the current values.
fun MutableStateFlow<CarHistoryScreenState>.update(
    hexColor: Color? = null,
    carImage: String? = null,
    nameLogo: String? = null,
    carName: String? = null,
    tabs: List<CarHistoryTab>? = null,
    selectedTab: CarHistoryTab? = null,
    todo: List<TimelineNode>? = null,
    done: List<TimelineNode>? = null,
    isLoading: Boolean? = null,
    isRefreshing: Boolean? = null,
    isInErrorState: Boolean? = null,
) = update {
    // Fallbacks read from the current value inside the lambda, so a retry merges against the
    // latest state; for example update(isLoading = true) keeps an existing carName and tabs and
    // changes only isLoading.
    it.copy(
        hexColor = hexColor ?: it.hexColor,
        carImage = carImage ?: it.carImage,
        nameLogo = nameLogo ?: it.nameLogo,
        carName = carName ?: it.carName,
        tabs = tabs ?: it.tabs,
        selectedTab = selectedTab ?: it.selectedTab,
        todo = todo ?: it.todo,
        done = done ?: it.done,
        isLoading = isLoading ?: it.isLoading,
        isRefreshing = isRefreshing ?: it.isRefreshing,
        isInErrorState = isInErrorState ?: it.isInErrorState,
    )
}
