/*
 * Sealed actions for the HTML screen; Navigation holds only OnGoBack.
 */
package com.dorrabex.qualaza.profile.presentation.html_screen

sealed interface HtmlActions {
    sealed interface Navigation : HtmlActions {
        data object OnGoBack : Navigation
    }
}
