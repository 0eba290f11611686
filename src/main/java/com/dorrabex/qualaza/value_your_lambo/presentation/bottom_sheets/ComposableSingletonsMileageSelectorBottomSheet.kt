package com.dorrabex.qualaza.value_your_lambo.presentation.bottom_sheets

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

import com.dorrabex.qualaza.R
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

/**
 * Static singletons holding default Composable content for some MileageSelectorBottomSheet's
 * parameters.
 */
object `ComposableSingletons$MileageSelectorBottomSheetKt` {
  // Close icon tinted with the light theme's active interactive colour
  internal val `lambda$-982763914`: @Composable () -> Unit = {
Icon(painterResource(R.drawable.ic_close), "close",
    tint = Tokens.colorSchemeThemed(
  ComponentTheme.LIGHT
).interactive.base.active2) }
}
