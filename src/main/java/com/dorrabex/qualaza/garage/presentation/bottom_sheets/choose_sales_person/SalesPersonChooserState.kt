/*
 * Holds the chooser's sales persons, filter text and selected dealer id, which default to empty or
 * null.
 */
package com.dorrabex.qualaza.garage.presentation.bottom_sheets.choose_sales_person

import com.dorrabex.qualaza.garage.domain.models.SalesPerson

data class SalesPersonChooserState(
    val salesPersons: List<SalesPerson> = emptyList(),
    val filterWord: String = "",
    val currentSelectedDealerId: String? = null
)
