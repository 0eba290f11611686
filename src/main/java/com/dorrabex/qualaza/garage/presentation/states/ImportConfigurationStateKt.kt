/*
 * Adds a partial-update helper to the import state flow, applied atomically through the coroutines
 * library's update.
 */
package com.dorrabex.qualaza.garage.presentation.states

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

fun MutableStateFlow<ImportConfigurationState>.update(
    configurationCode: String? = null,
    isButtonEnabled: Boolean? = null,
    isButtonLoading: Boolean? = null
) {
    this.update {
        it.copy(
            configurationCode = configurationCode ?: it.configurationCode,
            isButtonEnabled = isButtonEnabled ?: it.isButtonEnabled,
            isButtonLoading = isButtonLoading ?: it.isButtonLoading
        )
    }
}
