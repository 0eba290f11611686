/*
 * Exposes typography tokens through a static CompositionLocal that falls back to tokensTypography
 * when no value is provided.
 */
package com.dorrabex.lamborghini_design_system.ui.theme.typography

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

val localTokensTypography: ProvidableCompositionLocal<TokensTypography> = staticCompositionLocalOf { tokensTypography }
