/*
 * Extension helpers that change only the loading flag in the screen's state flow. Because update
 * retries its copy when writes race, the option flags set by other writers are kept.
 */
@file:JvmName("WeValueYourPrivacyScreenStateKt")

package com.dorrabex.qualaza.auth.registration.presentation.we_value_your_privacy

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

fun MutableStateFlow<WeValueYourPrivacyScreenState>.startLoading() {
    this.update {
        it.copy(
            isLoading = true
        )
    }
}

fun MutableStateFlow<WeValueYourPrivacyScreenState>.stopLoading() {
    this.update {
        it.copy(
            isLoading = false
        )
    }
}
