/*
 * Holds two composable lambdas as fixed object properties, so the same instances can be shared
 * rather than rebuilt: one draws the translated profile title, the other renders ProfileScreen
 * with filled-in state for preview.
 */
package com.dorrabex.qualaza.profile.presentation.profile_screen

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.profile.domain.models.User
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

internal object `ComposableSingletons$ProfileScreenKt` {
  // Profile title text in the dark component theme.
  val `lambda$365971058`: @Composable () -> Unit = {
    val text: String = TranslationProvider.translateString("profile_title")
    val style: TextStyle = Tokens.typography.label1.regular
    val color: Color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text1
    Text(
      text = text,
      color = color,
      style = style,
    )
  }

  // Preview content of the profile screen with a sample user.
  val `lambda$-1448369790`: @Composable () -> Unit = {
    ProfileScreen(
      state =ProfileState(
        user =
        User(
          nickName = "Alex",
          familyName = "Sample",
          mail = "alex.sample@mail.example"
        )
      ),
      isUserGuest = false,
      onAction = {},
    )
  }
}
