/*
 * Exposes the filter sheet state as a flow that only this view model can replace, and forwards
 * each edit to the matching state extension. Setters change one field and keep the rest. Dates are
 * cleared through the reset helpers, because the setters treat null as "leave unchanged".
 */
package com.dorrabex.qualaza.filters.presentation

import androidx.lifecycle.ViewModel
import java.util.Date
import kotlinx.coroutines.flow.MutableStateFlow

class FilterBottomSheetViewModel : ViewModel() {

    var filterState: MutableStateFlow<FilterBottomSheetState> = MutableStateFlow(FilterBottomSheetState())
        private set

    fun setStartDate(date: Date) {
        filterState.update(fromDate = date)
    }

    fun clearStartDate() {
        filterState.resetFromDate()
    }

    fun clearEndDate() {
        filterState.resetToDate()
    }

    fun setEndDate(date: Date) {
        filterState.update(toDate = date)
    }

    fun resetValues() {
        filterState.reset()
    }

    /**
     * These are two separate updates, so a collector may briefly see the from date cleared while
     * the to date is still set.
     */
    fun resetDates() {
        filterState.resetFromDate()
        filterState.resetToDate()
    }

    fun updateDriverNameText(newText: String) {
        filterState.update(driverNameText = newText)
    }

    fun setIsCancelButtonEnabled(isCancelButtonEnabled: Boolean) {
        filterState.update(isCancelButtonEnabled = isCancelButtonEnabled)
    }
}
