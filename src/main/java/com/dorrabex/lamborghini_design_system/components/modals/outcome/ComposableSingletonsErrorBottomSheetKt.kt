/*
 * Stores a column-scoped composable that shows one fixed, centred message saying the maximum
 * number of attempts has been reached.
 */
package com.dorrabex.lamborghini_design_system.components.modals.outcome

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextAlign

import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

public object `ComposableSingletons$ErrorBottomSheetKt` {
  /**
   * The style (body3 regular) and colour (LIGHT scheme text1) are both fixed by tokens rather than
   * supplied by the caller.
   */
  internal val lambda_1: @Composable ColumnScope.() -> Unit = {
          Text(text = "You have reached the maximum number of attempts.", style = Tokens.typography.body3.regular, textAlign = TextAlign.Center, color = Tokens
            .colorSchemeThemed(ComponentTheme.LIGHT).typography.text1)
  }
}
