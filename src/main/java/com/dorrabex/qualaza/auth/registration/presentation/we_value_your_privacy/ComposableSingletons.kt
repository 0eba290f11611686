package com.dorrabex.qualaza.auth.registration.presentation.we_value_your_privacy

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign

import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.components.rich_text.LamboRichText
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

/**
 * Shared composable contents used by the "we value your privacy" screen.
 */
internal object `ComposableSingletons$WeValueYourPrivacyScreenKt` {
  /**
   * Bottom sheet content showing the event invitation description.
   */
  internal val `lambda$61904985`: @Composable ColumnScope.((Boolean, () -> Unit) -> Unit) -> Unit =
    { dismiss ->
        LamboRichText(
            text = TranslationProvider.translateString("event_invitation_descr"),
            textAlign = TextAlign.Center,
            color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text1
        ) {}
    }

  /**
   * Bottom sheet content showing the consent description.
   */
  internal val `lambda$-722383071`: @Composable ColumnScope.((Boolean, () -> Unit) -> Unit) -> Unit =
    { dismiss ->
        LamboRichText(
            text = TranslationProvider.translateString("consent_desc"),
            textAlign = TextAlign.Center,
            color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text1
        ) {}
    }

  /**
   * Bottom sheet content showing the consent description.
   */
  internal val `lambda$-1142502016`: @Composable ColumnScope.((Boolean, () -> Unit) -> Unit) -> Unit =
    { dismiss ->
        LamboRichText(
            text = TranslationProvider.translateString("consent_desc"),
            textAlign = TextAlign.Center,
            color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text1
        ) {}
    }

  /**
   * Bottom sheet content showing the consent description.
   */
  internal val `lambda$-1562620961`: @Composable ColumnScope.((Boolean, () -> Unit) -> Unit) -> Unit =
    { dismiss ->
        LamboRichText(
            text = TranslationProvider.translateString("consent_desc"),
            textAlign = TextAlign.Center,
            color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text1
        ) {}
    }

  /**
   * Customer care icon.
   */
  internal val `lambda$-1589322039`: @Composable () -> Unit = {
    Icon(
      painter = painterResource(id = R.drawable.ic_contact_customer_care),
      contentDescription = null,
      tint = Tokens.colorSchemeSystem.interactive.base.default
    )
  }

  /**
   * Preview of the screen with the default state and no-op actions.
   */
  internal val `lambda$-167652943`: @Composable () -> Unit = {
    WeValueYourPrivacyScreen(WeValueYourPrivacyScreenState()) {}
  }
}
