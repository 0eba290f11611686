/*
 * Merges a new contact map into the sheet's state flow atomically.
 */
package com.dorrabex.qualaza.garage.presentation.bottom_sheets.preferred_contact_method

import com.dorrabex.qualaza.garage.domain.models.ContactMethodType

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * A null argument keeps the current map, so this cannot clear it back to null.
 */
internal fun MutableStateFlow<PreferredContactMethodState>.update(
    contactMethodList: Map<ContactMethodType, String>? =
        null,
) {
    update { currentState ->
        currentState.copy(
            contactMethodList =
                contactMethodList ?: currentState.contactMethodList,
        )
    }
}
