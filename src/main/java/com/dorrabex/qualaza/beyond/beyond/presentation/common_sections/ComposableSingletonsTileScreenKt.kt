/*
 * A shared lazy-item composable lambda that draws a blank Spacer whose height is the design-token
 * p3 padding, giving a fixed vertical gap between list items.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.common_sections

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens

@Suppress("ktlint:standard:class-naming")
internal object ComposableSingletonsTileScreenKt {
    val lambda1670469455: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(Tokens.paddings.p3))
    }
}
