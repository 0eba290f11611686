/*
 * Keeps two composable lambdas in an object so each is created once and shared. One shows the
 * translated "your diary" label in body1 regular type and the dark theme's label2 colour. The
 * other renders the details screen with default state.
 */
package com.dorrabex.qualaza.board_diaries.presentation.board_diary_details

import androidx.compose.runtime.Composable
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

internal object ComposableSingletonsBoardDiaryDetailsScreenKt {
  /**
   * The phrase key is resolved through TranslationProvider each time this lambda composes.
   */
  @JvmField
  val lambda339212361: @Composable () -> Unit = {
        androidx.compose.material3.Text(
            text =
                TranslationProvider.translateString(
                    phraseKey = "board_diary_your_diary",
                ),
            style = Tokens.typography.body1.regular,
            color =
                Tokens.colorSchemeThemed(
                    ComponentTheme.DARK,
                ).typography.label2,
        )
    }

  /**
   * Every state field takes its default here, so the diary is null and all flags are false.
   */
  @JvmField
  val lambda_1142578690: @Composable () -> Unit = {
        // Screen with a default state and no-op actions
        BoardDiaryDetailsScreen(
            state = BoardDiaryDetailsScreenState(),
            actions = {},
        )
    }
}
