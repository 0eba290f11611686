/*
 * Changes a chooser state flow atomically, field by field. Passing null to a field means keep its
 * current value, which is why clearing the filter needs its own helper.
 */
package com.dorrabex.qualaza.garage.presentation.bottom_sheets.choose_sales_person

import com.dorrabex.qualaza.garage.domain.models.SalesPerson
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

fun MutableStateFlow<SalesPersonChooserState>.update(
    salesPersons: List<SalesPerson>? = null,
    filterWord: String? = null,
    currentSelectedDealerId: String? = null
) {
    this.update {
        // Because null means keep, this function can never reset currentSelectedDealerId to null.
        // An empty filterWord does clear the filter.
        it.copy(
            salesPersons = salesPersons ?: it.salesPersons,
            filterWord = filterWord ?: it.filterWord,
            currentSelectedDealerId = currentSelectedDealerId ?: it.currentSelectedDealerId
        )
    }
}

fun MutableStateFlow<SalesPersonChooserState>.clearFilter() {
    // Empties only the filter and keeps the list and the selection.
    this.update { it.copy(filterWord = "") }
}
