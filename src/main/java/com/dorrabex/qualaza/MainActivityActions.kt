/*
 * Carries navigation back stack changes, possibly null, as the main activity's only action.
 */
package com.dorrabex.qualaza

import androidx.navigation.NavBackStackEntry

sealed interface MainActivityActions {
    data class OnBackStackEntryChange(
        val navBackStackEntry: NavBackStackEntry?
    ) : MainActivityActions
}
