/*
 * Splits the screen's actions into navigation requests and in-screen interactions, so a handler
 * can match each branch exhaustively.
 */
package com.dorrabex.qualaza.profile.presentation.about_unica_screen

sealed interface AboutUnicaActions {

  sealed interface Navigation: AboutUnicaActions {

    data class OnGoToAccessibility(val url: String): Navigation
    data object OnGoToLegalTerms : Navigation

    data object OnGoToAppUpdates : Navigation

    data object OnGoToDebug : Navigation

    data object OnGoBack : Navigation

  }

  sealed interface Interaction: AboutUnicaActions {
    /**
     * This has the same name and url as the Navigation variant, and only the sealed parent tells
     * the two apart.
     */
    data class OnGoToAccessibility(val url: String): Interaction

    data object OnSurveyClick: Interaction

  }

}
