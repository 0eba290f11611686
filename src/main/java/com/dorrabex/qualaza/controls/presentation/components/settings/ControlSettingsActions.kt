package com.dorrabex.qualaza.controls.presentation.components.settings

/**
 * Interface representing actions related to control settings.
 */
interface ControlSettingsActions {
    /**
     * Represents the action triggered when the PIN settings are clicked.
     */
    data object OnPinSettingsClick : ControlSettingsActions

    /**
     * Represents the action triggered when the available services are clicked.
     */
    data object OnAvailableServicesClick : ControlSettingsActions

    /**
     * Represents the action triggered when the disconnect is clicked.
     */
    data object OnDisconnectClick : ControlSettingsActions

    /**
     * Represents the action triggered when the close icon is clicked.
     */
    data object OnCloseIconClick : ControlSettingsActions

    /**
     * Represents the action triggered when the Legal Terms action is clicked.
     */
    data object OnLegalTermsClick : ControlSettingsActions
}
