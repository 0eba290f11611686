package com.dorrabex.lamborghini_design_system.components.buttons

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens

/**
 * The size of the button.
 */
enum class ButtonSize {
    Small,
    Big;

    /**
     * The height of a button in dp with corresponding height
     *
     * @return A Dp representing the height
     */
    @get:Composable
    val height: Dp
        get() {
            // Heights reuse padding tokens, so changing p5 or p7 also resizes buttons.
            return when (this@ButtonSize) {
                Small -> Tokens.paddings.p5
                Big -> Tokens.paddings.p7
            }
        }
}
