/*
 * Holds the send-request form's field values, selected dealer, files, loading flag and reopen
 * data, and derives whether the submit button may be enabled.
 */
package com.dorrabex.qualaza.contact_and_help.presentation.states

import com.dorrabex.qualaza.contact_and_help.presentation.models.SupportCaseDataForReopen
import com.dorrabex.qualaza.garage.domain.models.DealerDetails
import com.dorrabex.qualaza.garage.domain.models.GarageVehicle
import com.dorrabex.qualaza.profile.domain.models.User
import com.dorrabex.lamborghini_design_system.file_selection.RichFile

data class SendRequestScreenState(
    val typeValue: String = "",
    val topicValue: String = "",
    val carValue: String = "",
    val descriptionValue: String = "",
    val preferredContactMethodValue: String = "",
    val selectedDealer: DealerDetails? = null,
    val isCheckboxChecked: Boolean = false,
    val user: User? = null,
    val selectedFiles: List<RichFile> = listOf(),
    val isLoading: Boolean = false,
    val supportCaseDataForReopen: SupportCaseDataForReopen? = null,
    val garageList: List<GarageVehicle>? = null,
) {
    /**
     * Computed once when an instance is built, not on each read; it stays current because every
     * change makes a new copy. Whitespace-only text counts as empty. carValue, files, user and
     * loading play no part: all four texts filled and a dealer chosen but the checkbox unchecked
     * still gives false.
     */
    val isButtonEnabled: Boolean =
        typeValue.isNotBlank() && topicValue.isNotBlank() && descriptionValue.isNotBlank()
                && preferredContactMethodValue.isNotBlank()
                && selectedDealer != null && isCheckboxChecked
}
