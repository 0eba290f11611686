/*
 * Helpers that change an OtpState flow through update, which retries its copy on concurrent writes
 * so no change is lost.
 */
@file:JvmName("OtpStateKt")

package com.dorrabex.qualaza.auth.otp.presentation.states

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * A null argument keeps the current countdown, so calling with no arguments leaves the state as it
 * was.
 */
fun MutableStateFlow<OtpState>.update(
    requestNewOtpTimeLeft: Int? = null,
) = update {
    it.copy(
        requestNewOtpTimeLeft = requestNewOtpTimeLeft ?: it.requestNewOtpTimeLeft
    )
}

fun MutableStateFlow<OtpState>.decreaseRequestNewOtpTimeLeft() = update {
    // Clamped at zero: from 1 it becomes 0, and later calls keep 0.
    it.copy(
        requestNewOtpTimeLeft = (it.requestNewOtpTimeLeft - 1).coerceAtLeast(0)
    )
}

fun MutableStateFlow<OtpState>.startLoading() {
    update {
        it.copy(isLoading = true)
    }
}

fun MutableStateFlow<OtpState>.stopLoading() {
    update {
        it.copy(isLoading = false)
    }
}

fun MutableStateFlow<OtpState>.resetState() {
    update {
        // Drops every field back to its default, so the countdown restarts at
        // REQUEST_NEW_OTP_DEBOUNCE_TIME.
        OtpState()
    }
}
