/*
 * Opens the phone-prefix picker from this coroutine scope and passes the chosen country's prefix
 * and country to the view model.
 */
package com.dorrabex.qualaza.auth.credentials_recovery.presentation

import com.dorrabex.qualaza.auth.credentials_recovery.presentation.view_models.CredentialsRecoveryViewModel
import com.dorrabex.qualaza.auth.registration.presentation.confirm_data.composables.prefixSelectionModal

import kotlinx.coroutines.CoroutineScope

/**
 * Gestisce la selezione del prefisso telefonico
 */
internal fun CoroutineScope.selectPrefix(viewModel: CredentialsRecoveryViewModel) {
    prefixSelectionModal { country ->
        val prefixValue = country.prefix ?: ""
        // A country without a prefix reaches the view model as an empty string.
        viewModel.updatePrefix(prefixValue, country.country)
    }
}
