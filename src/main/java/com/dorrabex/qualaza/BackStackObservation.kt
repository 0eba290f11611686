/*
 * Forwards each back stack entry the nav controller emits to the view model as a change action.
 */
package com.dorrabex.qualaza

import androidx.navigation.NavBackStackEntry

internal suspend fun MainActivity.observeBackStack() {
    navController.currentBackStackEntryFlow.collect { backStackEntry: NavBackStackEntry ->
        viewModel.onAction(MainActivityActions.OnBackStackEntryChange(backStackEntry))
    }
}
