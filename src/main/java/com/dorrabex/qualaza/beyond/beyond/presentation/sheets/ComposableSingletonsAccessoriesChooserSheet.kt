/*
 * Holds one composable lambda that draws the close drawable, tinted with the light theme's active
 * interactive colour whatever theme the sheet is shown in.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.sheets

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

import com.dorrabex.qualaza.R
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

/**
 * The lambda is created once when this object is initialized, and every caller reuses that same
 * instance instead of building it again.
 */
object `ComposableSingletons$AccessoriesChooserSheetKt` {

  // Close icon shown in the accessories chooser sheet
  internal val `lambda$1069505442`: @Composable () -> Unit = {
    Icon(
      painter = painterResource(R.drawable.ic_close),
      contentDescription = "close",
      tint = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).interactive.base.active2
    )
  }
}
