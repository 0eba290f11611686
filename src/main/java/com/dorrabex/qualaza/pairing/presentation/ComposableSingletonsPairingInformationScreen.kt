/*
 * Provides a preview lambda that shows the pairing information screen with no-op callbacks.
 */
package com.dorrabex.qualaza.pairing.presentation

import androidx.compose.runtime.Composable

import com.dorrabex.qualaza.pairing.presentation.states.PairingInformationScreenState

/**
 * canStartScanning is set to true so the preview shows the scanning-enabled state.
 */
internal val pairingInformationScreenPreview: @Composable () -> Unit = { PairingInformationScreen(
    PairingInformationScreenState(
        canStartScanning = true
    ),
    {},
    {}
) }
