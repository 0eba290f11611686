/*
 * Mutation helpers for the send-request state flow: one broad merge update, plus loading toggles
 * built on it. Callers pass only the fields they change. Each call is one atomic read-modify-write
 * through the flow's update, so concurrent calls do not lose each other's changes.
 */
package com.dorrabex.qualaza.contact_and_help.presentation.states

import com.dorrabex.qualaza.contact_and_help.presentation.models.SupportCaseDataForReopen
import com.dorrabex.qualaza.garage.domain.models.DealerDetails
import com.dorrabex.qualaza.garage.domain.models.GarageVehicle
import com.dorrabex.qualaza.profile.domain.models.User
import com.dorrabex.lamborghini_design_system.file_selection.RichFile
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * A null argument means keep the current value, so this cannot clear selectedDealer, user,
 * supportCaseDataForReopen or garageList. Strings and lists can only be reset by passing "" or an
 * empty list.
 */
internal fun MutableStateFlow<SendRequestScreenState>.update(
    typeValue: String? = null,
    topicValue: String? = null,
    carValue: String? = null,
    descriptionValue: String? = null,
    preferredContactMethodValue: String? = null,
    selectedDealer: DealerDetails? = null,
    isCheckboxChecked: Boolean? = null,
    user: User? = null,
    selectedFiles: List<RichFile>? = null,
    isLoading: Boolean? = null,
    supportCaseDataForReopen: SupportCaseDataForReopen? = null,
    garageList: List<GarageVehicle>? = null,
) {
    // The lambda may run again if another update wins the compare-and-set, so it rereads the
    // current state each time and must stay free of side effects.
    update {
        it.copy(
            typeValue = typeValue ?: it.typeValue,
            topicValue = topicValue ?: it.topicValue,
            carValue = carValue ?: it.carValue,
            descriptionValue = descriptionValue ?: it.descriptionValue,
            preferredContactMethodValue = preferredContactMethodValue
                ?: it.preferredContactMethodValue,
            selectedDealer = selectedDealer ?: it.selectedDealer,
            isCheckboxChecked = isCheckboxChecked ?: it.isCheckboxChecked,
            user = user ?: it.user,
            selectedFiles = selectedFiles ?: it.selectedFiles,
            isLoading = isLoading ?: it.isLoading,
            supportCaseDataForReopen = supportCaseDataForReopen ?: it.supportCaseDataForReopen,
            garageList = garageList ?: it.garageList,
        )
    }
}

/**
 * startLoading and stopLoading differ only in the flag value and leave every other field as it is.
 */
internal fun MutableStateFlow<SendRequestScreenState>.stopLoading() =
    update(isLoading = false)

internal fun MutableStateFlow<SendRequestScreenState>.startLoading() =
    update(isLoading = true)
