/*
 * Stores a column-scoped composable that shows a terms notice as centred rich text. Two phrases of
 * the notice are marked as clickable spans through a RichTextScope builder that is handed to
 * LamboRichText.
 */
package com.dorrabex.lamborghini_design_system.components.modals.outcome

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign

import com.dorrabex.lamborghini_design_system.components.rich_text.LamboRichText
import com.dorrabex.lamborghini_design_system.components.rich_text.dsl.RichTextScope
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

public object `ComposableSingletons$CustomOutcomeBottomSheetKt` {
  /**
   * The style is body3 regular from the typography tokens and the colour is label2 from the LIGHT
   * scheme, so neither comes from the caller.
   */
  internal val lambda_1: @Composable ColumnScope.() -> Unit = {
          val text: String =
              "By pressing 'Continue', you agree to our Terms & Conditions and Privacy Policy."
          val typography: TextStyle = Tokens.typography.body3.regular
          val color: Color =
              Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2
          // Both spans are clickable but have no action attached
          val richText: Function1<RichTextScope, Unit> = remember {
              // Because remember holds this builder across recompositions, LamboRichText gets the
              // same function instance each time instead of a new one.
              fun RichTextScope.() {
                  // The phrases here are copied from the text string above, where both 'Continue'
                  // and 'Privacy Policy' occur, so keep the two in step when editing either.
                  this.clickableSpan("Continue") {}
                  this.clickableSpan("Privacy Policy") {}
              }
          }
          LamboRichText(text = text, textAlign = TextAlign.Center, modifier = Modifier, style = typography, contentColor = color, builder = richText)
  }
}
