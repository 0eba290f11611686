/*
 * Holds the filter sheet's immutable state and derives its display strings and button enablement
 * from it. Every change goes through the MutableStateFlow extensions below, each replacing the
 * value with a copy.
 */
package com.dorrabex.qualaza.filters.presentation

import com.dorrabex.qualaza.core.presentation.utils.DatePattern
import com.dorrabex.qualaza.core.presentation.utils.DateUtils
import java.util.Date
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

data class FilterBottomSheetState(
    val fromDate: Date? = null,
    val toDate: Date? = null,
    val driverNameText: String = "",
    val isCancelButtonEnabled: Boolean = false
) {
    /**
     * Empty string when no date is set, otherwise the date formatted with
     * DatePattern.EEE_MMM_dd_yyyy.
     */
    val fromDateFormatted: String
        get() = fromDate?.let {
            DateUtils.format(it, DatePattern.EEE_MMM_dd_yyyy)
        }.orEmpty()

    val toDateFormatted: String
        get() = toDate?.let {
            DateUtils.format(it, DatePattern.EEE_MMM_dd_yyyy)
        }.orEmpty()

    /**
     * Enabled when a valid date range (from before to) is selected,
     * otherwise when a driver name has been entered.
     */
    val isContinueButtonEnabled
        get() = if (fromDate != null && toDate != null && fromDate.before(toDate)) true
        else driverNameText.isNotBlank()

    /**
     * Unlike isContinueButtonEnabled, this accepts equal dates and ignores the driver name. With
     * from and to set to the same instant, this is true, while isContinueButtonEnabled is false
     * unless a driver name is entered.
     */
    val isContinueButtonEnabledForPrefillDateWithTodayFlow
        get() = if (fromDate != null && toDate != null && !fromDate.after(toDate)) true
        else false

}

/**
 * Null arguments mean keep the current value, so this can set fields but never clear them;
 * resetFromDate and resetToDate exist for that.
 */
fun MutableStateFlow<FilterBottomSheetState>.update(
    fromDate: Date? = null,
    toDate: Date? = null,
    driverNameText: String? = null,
    isCancelButtonEnabled: Boolean? = null
) {
    update { state ->
        state.copy(
            fromDate = fromDate ?: state.fromDate,
            toDate = toDate ?: state.toDate,
            driverNameText = driverNameText ?: state.driverNameText,
            isCancelButtonEnabled = isCancelButtonEnabled ?: state.isCancelButtonEnabled
        )
    }
}

fun MutableStateFlow<FilterBottomSheetState>.resetFromDate() {
    update { state ->
        state.copy(
            fromDate = null
        )
    }
}

fun MutableStateFlow<FilterBottomSheetState>.resetToDate() {
    update { state ->
        state.copy(
            toDate = null
        )
    }
}

fun MutableStateFlow<FilterBottomSheetState>.reset() {
    update {
        FilterBottomSheetState()
    }
}
