/*
 * Sends a widget target to widget navigation only after the auth check has finished.
 */
package com.dorrabex.qualaza

import android.content.Context

import androidx.compose.runtime.State

internal suspend fun MainActivity.handleWidgetTarget(
    widgetTarget: String?,
    context: Context,
    stateDelegate: State<MainActivityState>
) {
    // The state is read once here, so a call made during the auth check is dropped rather than
    // deferred.
    if (stateDelegate.value.isCheckingAuth) return

    if (!widgetTarget.isNullOrBlank()) {
        handleWidgetNavigations(
            widgetTarget = widgetTarget,
            context = context,
            onShouldChangeVin = viewModel::changeDashboardCar,
            onEnsureCarFinderVehicle = viewModel::ensureCarFinderConnectedVehicle,
            navController = navController
        )
    }
}
