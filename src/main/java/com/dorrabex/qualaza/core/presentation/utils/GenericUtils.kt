package com.dorrabex.qualaza.core.presentation.utils

/**
 * Utility function to check if the app is running in debug mode.
 *
 * @return Always false.
 */
fun isDebugModeOn(): Boolean {
    // Returns a constant false; nothing about the build is checked.
    return false
}
