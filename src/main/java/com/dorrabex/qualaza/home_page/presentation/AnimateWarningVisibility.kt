/*
 * Clears the animate-in flag at once when the warning is hidden, but sets it only after a 300 ms
 * delay when shown.
 */
package com.dorrabex.qualaza.home_page.presentation

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.delay

internal suspend fun animateWarningVisibility(
    isWarningVisible: Boolean,
    shouldAnimateIn: MutableState<Boolean>
) {
    if (!isWarningVisible) {
        shouldAnimateIn.value = false
    } else {
        delay(300L)
        shouldAnimateIn.value = true
    }
}
