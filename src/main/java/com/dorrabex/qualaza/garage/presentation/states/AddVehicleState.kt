/*
 * Holds the add-vehicle form's input: VIN, ownership start date, ownership document, and flags for
 * loading and an invalid VIN.
 */
package com.dorrabex.qualaza.garage.presentation.states

import com.dorrabex.qualaza.core.presentation.utils.DatePattern
import com.dorrabex.qualaza.core.presentation.utils.DateUtils
import com.dorrabex.lamborghini_design_system.file_selection.RichFile
import java.util.Date

data class AddVehicleState(
    val isLoading: Boolean = false,
    val vin: String? = null,
    val ownershipStartDate: Date? = null,
    val ownershipDocument: RichFile? = null,
    val isVinInvalid: Boolean = false
){
    /**
     * A getter, so it reformats on every read; no date gives an empty string rather than a
     * placeholder.
     */
    val ownershipStartDateFormatted: String
        get() = ownershipStartDate
            ?.let { DateUtils.format(it, DatePattern.dd_MM_yyyy) }
            ?: ""
}
