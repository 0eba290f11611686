@file:Suppress("DEPRECATION_ERROR")

package qualaza.lamborghini.widgets.composables

import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material.ripple.RippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import qualaza.lamborghini.widgets.composables.utils.LamboColors

/**
 * RippleTheme object used for Lamborghini buttons.
 */
internal object LamboButtonRippleTheme: RippleTheme {

    /**
     * With the light-theme flag true, the ripple color is always LamboColors.LightGrey.
     */
    @Composable
    // Override the defaultColor function to set the default ripple color
    override fun defaultColor(): Color = RippleTheme.defaultRippleColor(LamboColors.LightGrey, true)

    /**
     * White is bright, so this picks the high-contrast light-theme alpha set. White only chooses
     * the alpha; it is not the ripple color.
     */
    @Composable
    // Override the rippleAlpha function to set the ripple alpha
    override fun rippleAlpha(): RippleAlpha = RippleTheme.defaultRippleAlpha(LamboColors.White, true)
}
