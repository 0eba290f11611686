/*
 * Holds shared composable lambdas for the share bottom sheet: a close icon, and a sample render
 * that builds a new state and passes two strings looked up by key through TranslationProvider.
 */
package com.dorrabex.qualaza.media_player.presentation.media_share_bottom_sheet

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

internal object `ComposableSingletons$MediaShareBottomSheetKt` {
  /**
   * The drawable comes from the app's own R rather than the design system's, and the tint is fixed
   * to the light theme.
   */
  internal val `lambda$1319400582`: @Composable () -> Unit = {
    Icon(painterResource(R.drawable.ic_close), "Close",
    tint = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2, )
  }

  internal val `lambda$1124737916`: @Composable () -> Unit = {
    val state = MediaShareBottomSheetState()
    MediaShareBottomSheet(state, TranslationProvider.translateString("telemetry_share_telemetry"),
    TranslationProvider.translateString("telemetry_share_options"),
    false, { }, { })
  }
}
