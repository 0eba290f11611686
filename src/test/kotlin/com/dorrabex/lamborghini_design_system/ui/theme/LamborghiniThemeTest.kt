/*
 * Composes a Text inside the theme with darkTheme set to false and captures the palettes the
 * Tokens accessors return there. The system palette must be the very light palette object, while
 * the themed palette asked for with ComponentTheme.DARK must still be the dark one, whatever the
 * app's setting. The Text, styled from the token typography and colours, must be displayed.
 */
package com.dorrabex.lamborghini_design_system.ui.theme

import androidx.compose.material3.Text
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.TokensColorPalette
import com.dorrabex.lamborghini_design_system.ui.theme.colors.darkTokensColorPalette
import com.dorrabex.lamborghini_design_system.ui.theme.colors.lightTokensColorPalette
import org.junit.Assert.assertSame
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LamborghiniThemeTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun lightThemeGivesTheLightPaletteAndTextUsesTheTokenFonts() {
        // These are filled during composition, which onNodeWithText has waited for before the
        // assertSame calls read them.
        lateinit var system: TokensColorPalette
        lateinit var themedDark: TokensColorPalette
        compose.setContent {
            LamborghiniTheme(darkTheme = false) {
                system = Tokens.colorSchemeSystem
                themedDark = Tokens.colorSchemeThemed(ComponentTheme.DARK)
                Text("Garage", style = Tokens.typography.h5, color = Tokens.colorSchemeSystem.typography.text1)
            }
        }
        compose.onNodeWithText("Garage").assertIsDisplayed()
        assertSame(lightTokensColorPalette, system)
        assertSame(darkTokensColorPalette, themedDark)
    }
}
