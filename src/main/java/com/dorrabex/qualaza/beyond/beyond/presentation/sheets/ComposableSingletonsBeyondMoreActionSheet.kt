/*
 * Holds one composable lambda that draws the close drawable, with its tint fixed to the light
 * theme's active interactive colour.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.sheets

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

import com.dorrabex.qualaza.R
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

/**
 * Screen readers announce the icon as "Close", and every sheet that uses this lambda shares one
 * instance of it.
 */
object `ComposableSingletons$BeyondMoreActionSheetKt` {

  // Close icon shown in the "more actions" sheet
  internal val `lambda$-1235316340`: @Composable () -> Unit = {
    Icon(
      painter = painterResource(R.drawable.ic_close),
      contentDescription = "Close",
      tint = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).interactive.base.active2
    )
  }
}
