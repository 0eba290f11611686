/*
 * Names the welcome screen's seven navigation targets as data objects in one sealed interface, so
 * an exhaustive when over them needs no else branch.
 */
package com.dorrabex.qualaza.auth.login.presentation.actions

interface WelcomeScreenActions {
    sealed interface Navigation {
        data object GoToDebugSettingsScreen : Navigation
        data object GoToCreateAccountScreen : Navigation
        data object GoToCredentialsScreen : Navigation
        data object GoToPrivacyPolicyScreen : Navigation
        data object GoToTermsAndConditionsScreen : Navigation
        data object GoToOpenSourceScreen : Navigation
        data object GoToSplashScreen : Navigation
    }
}
