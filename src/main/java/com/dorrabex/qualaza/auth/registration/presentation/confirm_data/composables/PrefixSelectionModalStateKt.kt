/*
 * Puts a modal state flow back to its default state in one atomic update.
 */
package com.dorrabex.qualaza.auth.registration.presentation.confirm_data.composables

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

internal fun MutableStateFlow<PrefixSelectionModalState>.resetState() = update {
    PrefixSelectionModalState()
}
