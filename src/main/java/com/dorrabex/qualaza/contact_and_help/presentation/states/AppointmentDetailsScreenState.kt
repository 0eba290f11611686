/*
 * Holds the immutable UI state for the appointment details screen: the loaded appointment, its
 * vehicle image, the chosen dealer and the contact method text, plus a loading flag that starts
 * true. Two computed properties derive display values from the appointment on each read.
 */
package com.dorrabex.qualaza.contact_and_help.presentation.states

import com.dorrabex.qualaza.contact_and_help.domain.models.AftersalesServiceSubValues
import com.dorrabex.qualaza.contact_and_help.domain.models.Opportunity
import com.dorrabex.qualaza.garage.domain.models.DealerDetails
import com.dorrabex.qualaza.home_page.domain.models.CarModel

data class AppointmentDetailsScreenState(
    val appointment: Opportunity? = null,
    val vehicleImage: String? = null,
    val selectedDealer: DealerDetails? = null,
    val displayableContactMethod: String?= null,
    val isLoading: Boolean = true
) {
    /**
     * Picks the model by case-insensitive substring in modelTypeName, checking "urus" before
     * "temerario"; a null appointment, a null name or no match falls back to REVUELTO.
     */
    val carModel
        get() = if (appointment?.modelTypeName?.contains("urus", ignoreCase = true) == true) {
            CarModel.URUS
        } else if (appointment?.modelTypeName?.contains("temerario", ignoreCase = true) == true) {
            CarModel.TEMERARIO
        } else {
            CarModel.REVUELTO
        }

    // Joins the labels of all sub-values of all sub-typologies, separated by "; "
    val getFormattedSubTypologyString
        get() = buildString {
            // A null appointment or sub-typology list leaves the result empty, and entries with
            // null subValues add nothing.
            val allSubValues = appointment?.subTypologyList?.flatMap { it.subValues ?: emptyList() }
            allSubValues?.forEachIndexed { index: Int, it: AftersalesServiceSubValues ->
                if (index != allSubValues.lastIndex) {
                    append(it.label + "; ")
                } else {
                    append(it.label)
                }
            }
        }
}
