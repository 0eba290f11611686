package com.dorrabex.qualaza.contact_and_help.presentation.states

import com.dorrabex.qualaza.garage.domain.models.DealerDetails
import com.dorrabex.qualaza.profile.domain.models.User
import com.dorrabex.lamborghini_design_system.file_selection.RichFile

/**
 * In edit flow the original* fields hold the values being edited, and hasChanges compares against
 * them. Car model and selected files are never compared.
 */
data class BookAnAppointmentScreenState(
    val isLoading: Boolean = false,
    val isDeleting: Boolean = false,
    val selectedCarModel: String? = null,
    val selectedService: String? = null,
    val preferredDate: String? = null,
    val preferredContactMethod: String? = null,
    val descriptionValue: String = "",
    val user: User? = null,
    val selectedDealer: DealerDetails? = null,
    val isFromEditFlow: Boolean = false,
    val selectedFiles: List<RichFile> = emptyList(),
    val originalSelectedService: String? = null,
    val originalPreferredDate: String? = null,
    val originalPreferredContactMethod: String? = null,
    val originalDescriptionValue: String? = null,
    val originalSelectedDealer: DealerDetails? = null
) {
    /**
     * Per nuovi booking (non edit flow): richiede carModel, service, date e contact method.
     * Per edit flow: richiede solo service, date e contact method (carModel non necessario).
     */
    val isRequestButtonEnabled: Boolean
        get() = (isFromEditFlow || !selectedCarModel.isNullOrBlank()) &&
                !selectedService.isNullOrBlank() &&
                !preferredDate.isNullOrBlank() &&
                !preferredContactMethod.isNullOrBlank() &&
                selectedDealer != null &&
                hasChanges

    /**
     * Verifica se ci sono modifiche rispetto ai valori originali (solo per edit flow).
     * Per nuovi booking, restituisce sempre true.
     */
    val hasChanges: Boolean
        get() = if (!isFromEditFlow) {
            // A new booking always counts as changed, so only the required fields gate the request
            // button.
            true
        } else {
            // A null original description equals "", and dealers match by id alone; the same id
            // with other details is no change.
            selectedService != originalSelectedService ||
                    preferredDate != originalPreferredDate ||
                    preferredContactMethod != originalPreferredContactMethod ||
                    descriptionValue != (originalDescriptionValue ?: "") ||
                    selectedDealer?.id != originalSelectedDealer?.id
        }
}
