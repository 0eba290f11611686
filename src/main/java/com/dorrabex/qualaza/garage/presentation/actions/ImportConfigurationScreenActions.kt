/*
 * Models the import configuration screen's actions as a sealed hierarchy: interactions report user
 * clicks and text changes, and navigation actions name where to go next.
 */
package com.dorrabex.qualaza.garage.presentation.actions

import androidx.compose.runtime.Immutable

sealed interface ImportConfigurationScreenActions {
    @Immutable
    sealed interface Navigation : ImportConfigurationScreenActions {
        data object OnBack : Navigation
        data object OnOpenGuide : Navigation
        data object OnOpenContactAndHelp : Navigation
        data object OnGoToQrScan : Navigation
        /**
         * The image is nullable, so any handler must cope with an import that has none.
         */
        data class OnCarImported(val image: String?) : Navigation
    }

    @Immutable
    sealed interface Interaction : ImportConfigurationScreenActions {
        data object OnQrScanClick : Interaction
        data object OnButtonClick : Interaction
        data object OnOpenGuideClick : Interaction
        data object OnCustomerCareClick : Interaction
        data class OnTextChanged(val text: String) : Interaction
    }
}
