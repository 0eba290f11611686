/*
 * Provides partial-update helpers for a state flow holding the appointment booking screen state.
 * The update extension merges only the non-null arguments into the current value, and the loading
 * helpers route through it. Since null means "keep", callers cannot reset a field to null here,
 * and the original* fields are never changed by these helpers.
 */
@file:JvmName("BookAnAppointmentScreenStateKt")

package com.dorrabex.qualaza.contact_and_help.presentation.states

import com.dorrabex.qualaza.garage.domain.models.DealerDetails
import com.dorrabex.qualaza.profile.domain.models.User
import com.dorrabex.lamborghini_design_system.file_selection.RichFile
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

fun MutableStateFlow<BookAnAppointmentScreenState>.update(
    isLoading: Boolean? = null,
    isDeleting: Boolean? = null,
    selectedCarModel: String? = null,
    selectedService: String? = null,
    preferredDate: String? = null,
    preferredContactMethod: String? = null,
    descriptionValue: String? = null,
    selectedDealer: DealerDetails? = null,
    user: User? = null,
    isFromEditFlow: Boolean? = null,
    selectedFiles: List<RichFile>? = null
) {
    // This call resolves to the kotlinx.coroutines update, which reruns the block if another
    // writer changes the value first, so the block must stay free of side effects.
    update { currentState ->
        val newIsLoading = isLoading ?: currentState.isLoading
        val newIsDeleting = isDeleting ?: currentState.isDeleting
        // Passing null while the current model is "X" keeps "X". Passing "" replaces it, and
        // isRequestButtonEnabled then treats the model as missing outside the edit flow.
        val newSelectedCarModel = selectedCarModel ?: currentState.selectedCarModel
        val newSelectedService = selectedService ?: currentState.selectedService
        val newPreferredDate = preferredDate ?: currentState.preferredDate
        val newPreferredContactMethod = preferredContactMethod ?: currentState.preferredContactMethod
        val newDescriptionValue = descriptionValue ?: currentState.descriptionValue
        val newSelectedDealer = selectedDealer ?: currentState.selectedDealer
        val newUser = user ?: currentState.user
        val newIsFromEditFlow = isFromEditFlow ?: currentState.isFromEditFlow
        val newSelectedFiles = selectedFiles ?: currentState.selectedFiles
        
        currentState.copy(
            isLoading = newIsLoading,
            isDeleting = newIsDeleting,
            selectedCarModel = newSelectedCarModel,
            selectedService = newSelectedService,
            preferredDate = newPreferredDate,
            preferredContactMethod = newPreferredContactMethod,
            descriptionValue = newDescriptionValue,
            selectedDealer = newSelectedDealer,
            user = newUser,
            isFromEditFlow = newIsFromEditFlow,
            selectedFiles = newSelectedFiles
        )
    }
}

/**
 * Only isLoading changes, and every other field keeps its current value.
 */
fun MutableStateFlow<BookAnAppointmentScreenState>.startLoading() {
    update(isLoading = true)
}

fun MutableStateFlow<BookAnAppointmentScreenState>.stopLoading() {
    update(isLoading = false)
}
