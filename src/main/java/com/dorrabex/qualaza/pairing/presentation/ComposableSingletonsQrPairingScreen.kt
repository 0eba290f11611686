/*
 * Provides composable lambdas for the QR pairing screen: a title text and a preview with no-op
 * callbacks.
 */
package com.dorrabex.qualaza.pairing.presentation

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.pairing.presentation.states.QrPairingScreenState
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

/**
 * Looks up the title string by key through TranslationProvider, then styles it with body1 regular
 * and the dark theme's label2 color.
 */
internal val qrPairingTitle: @Composable () -> Unit = {
        Text(text = TranslationProvider.translateString("qr_pairing_title"), style = Tokens.typography.body1.regular,
            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2)
    }

/**
 * Builds the state with false as its argument.
 */
internal val qrPairingScreenPreview: @Composable () -> Unit = { QrPairingScreen(QrPairingScreenState(false), {}, {}) }
