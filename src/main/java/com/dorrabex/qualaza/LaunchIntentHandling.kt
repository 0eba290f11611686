package com.dorrabex.qualaza

internal suspend fun MainActivity.handleLaunchIntent() {
    println("LamboUnica3 | MainActivityIntent - onCreate")
    // Passes the intent the activity currently holds to handleIntent.
    handleIntent(intent)
}
