/*
 * Defines the one outcome the modal emits: success, carrying the selected Country.
 */
package com.dorrabex.qualaza.auth.registration.presentation.confirm_data.composables

import com.dorrabex.qualaza.core.domain.country.Country

sealed interface PrefixSelectionModalEvents {
    data class OnSuccess(val country: Country) : PrefixSelectionModalEvents
}
