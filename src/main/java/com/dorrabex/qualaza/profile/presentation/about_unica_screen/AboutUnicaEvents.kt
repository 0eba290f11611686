/*
 * Declares one-off screen events, and a survey failure is the only one.
 */
package com.dorrabex.qualaza.profile.presentation.about_unica_screen

sealed interface AboutUnicaEvents {

  data object OnSurveyError: AboutUnicaEvents
}
