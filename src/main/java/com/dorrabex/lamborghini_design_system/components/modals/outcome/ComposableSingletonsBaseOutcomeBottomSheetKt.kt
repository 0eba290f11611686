/*
 * Keeps one composable lambda, created once with the object, that draws the close drawable with
 * "Close" as its content description.
 */
package com.dorrabex.lamborghini_design_system.components.modals.outcome

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

import com.dorrabex.lamborghini_design_system.R
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

public object `ComposableSingletons$BaseOutcomeBottomSheetKt` {
  /**
   * The tint is fixed to the LIGHT scheme's active base interactive colour rather than passed in
   * by a caller.
   */
  internal val lambda_1: @Composable () -> Unit = {
          Icon(painterResource(R.drawable.ic_close), "Close", tint = Tokens
            .colorSchemeThemed(ComponentTheme.LIGHT)
            .interactive
            .base
            .active)
  }
}
