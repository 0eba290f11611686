/*
 * Replaces the customer-care list in the flow's state only when a non-null list is passed, so a
 * call with no argument leaves the state unchanged.
 */
package com.dorrabex.qualaza.contact_and_help.presentation.states

import com.dorrabex.qualaza.auth.registration.domain.models.CustomerCare
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

fun MutableStateFlow<CustomerCareScreenState>.update(
    customerCareList: List<CustomerCare>? = null
) {
    // Since null keeps the old value, the list cannot be reset to null here.
    update { state ->
        state.copy(
            customerCareList = customerCareList ?: state.customerCareList
        )
    }
}
