package com.dorrabex.qualaza

import kotlinx.coroutines.flow.first

internal suspend fun MainActivity.handleLaunchIntent() {
    println("LamboUnica3 | MainActivityIntent - onCreate")
    // Passes the intent the activity currently holds to handleIntent.
    handleIntent(intent)
}

/**
 * Waits until the auth check is over and the NavHost has set its graph, then handles the intent the
 * activity was started with (deep link, push notification, shortcut).
 */
internal suspend fun MainActivity.observeAuthCheck() {
    viewModel.mainActivityState.first { !it.isCheckingAuth }
    navController.currentBackStackEntryFlow.first()
    handleLaunchIntent()
}
