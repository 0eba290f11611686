/*
 * Sheet state mapping each contact method to its display text, null when no user is loaded.
 */
package com.dorrabex.qualaza.garage.presentation.bottom_sheets.preferred_contact_method

import com.dorrabex.qualaza.garage.domain.models.ContactMethodType

data class PreferredContactMethodState(
    val contactMethodList: Map<ContactMethodType, String>? = null,
)
