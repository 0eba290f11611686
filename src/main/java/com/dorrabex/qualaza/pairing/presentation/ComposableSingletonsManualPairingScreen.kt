/*
 * Provides a preview lambda that renders the manual pairing screen with a default state and no-op
 * callbacks.
 */
package com.dorrabex.qualaza.pairing.presentation

import androidx.compose.runtime.Composable

import com.dorrabex.qualaza.pairing.presentation.states.ManualPairingScreenState

internal val manualPairingScreenPreview: @Composable () -> Unit = { ManualPairingScreen(ManualPairingScreenState(), {}, {}) }
