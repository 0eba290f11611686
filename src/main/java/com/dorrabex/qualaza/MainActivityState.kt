/*
 * Immutable snapshot of the main activity's UI flags; defaults start with auth checking in
 * progress, no route, and every label and bar hidden.
 */
package com.dorrabex.qualaza

data class MainActivityState(
    val isWorldLabelVisible: Boolean = false,
    val isProfileLabelVisible: Boolean = false,
    val currentGraphRoute: String? = null,
    val shouldShowBottomBar: Boolean = false,
    val shouldRemoveTopPadding: Boolean = false,
    val isAlreadyLoggedIn: Boolean = false,
    val isCheckingAuth: Boolean = true,
    val isDemoExperienceActive: Boolean = false
)
