/*
 * Keeps two composable lambdas as fixed values on one object, so each is built once and reused:
 * one draws the translated scan title, the other draws the QR invitation screen.
 */
package com.dorrabex.qualaza.auth.registration.presentation.qrcode_invitation

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.TokensColorPalette

internal object ComposableSingletonsQRCodeInvitationScreenKt {
  /**
   * The text colour is label2 from the dark themed palette whatever the current theme, with the
   * regular body1 style.
   */
  internal val `lambda$-706230707`: @Composable () -> Unit = {
    Text(TranslationProvider.translateString("scan_qr_code_title"), color = (Tokens.colorSchemeThemed(ComponentTheme.DARK) as TokensColorPalette).typography.label2, style = Tokens.typography.body1.regular)
  }

  // Screen content with no-op interaction and navigation callbacks.
  internal val `lambda$1436460496`: @Composable () -> Unit = {
    QRCodeInvitationScreen({}, {})
  }
}
