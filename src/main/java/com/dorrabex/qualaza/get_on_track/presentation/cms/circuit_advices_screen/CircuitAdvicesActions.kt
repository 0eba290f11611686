/*
 * Defines the actions this screen can raise, all of them Navigation actions: OnGoBack and
 * OnGoToCms.
 */
package com.dorrabex.qualaza.get_on_track.presentation.cms.circuit_advices_screen

sealed interface CircuitAdvicesActions {
    sealed interface Navigation : CircuitAdvicesActions {
        data object OnGoBack : Navigation
        data object OnGoToCms : Navigation
    }
}
