/*
 * Waits 50 seconds and then treats deep-link QR pairing as failed. It clears the view model's
 * handled flag and sends DeepLinkQrPairingFailed to the manual pairing event channel.
 */
package com.dorrabex.qualaza.pairing.presentation.view_models

import com.dorrabex.qualaza.pairing.presentation.events.ManualPairingEvents

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Helpers for PairingViewModel.
 */
internal class PairingDeepLinkTimeout(
    private val viewModel: PairingViewModel
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // If the calling coroutine is cancelled during this delay, both steps below are skipped.
        delay(50000L)
        println("LamboUnica3 | [QR_DEBUG] deep-link pairing timeout after 50000ms")
        viewModel.deepLinkPairingHandled = false
        viewModel._manualPairingEventChannel.send(ManualPairingEvents.DeepLinkQrPairingFailed)
    }
}
