/*
 * Defines the actions this screen can raise, all of them Navigation actions: OnGoBack and
 * OnGoToCms.
 */
package com.dorrabex.qualaza.get_on_track.presentation.cms.squadra_corse_tips_screen

sealed interface SquadraCorseTipsActions {
    sealed interface Navigation : SquadraCorseTipsActions {
        data object OnGoBack : Navigation
        data object OnGoToCms : Navigation
    }
}
