/*
 * Immutable screen state for entering a configuration code, with the button's enabled and loading
 * flags.
 */
package com.dorrabex.qualaza.garage.presentation.states

data class ImportConfigurationState(
    val configurationCode: String = "",
    val isButtonEnabled: Boolean = false,
    val isButtonLoading: Boolean = false
)
