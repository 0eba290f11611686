/*
 * Gives the contact-and-help state flow a partial update in which any argument left null keeps the
 * current value, so null can never clear a field.
 */
package com.dorrabex.qualaza.contact_and_help.presentation.states

import com.dorrabex.qualaza.contact_and_help.domain.models.Opportunity
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

fun MutableStateFlow<ContactAndHelpScreenState>.update(
    isLoading: Boolean? = null,
    appointments: List<Opportunity>? = null
) {
    // The library's update reruns this lambda if another writer changes the state first.
    update { state ->
        state.copy(
            isLoading = isLoading ?: state.isLoading,
            appointments = appointments ?: state.appointments
        )
    }
}
