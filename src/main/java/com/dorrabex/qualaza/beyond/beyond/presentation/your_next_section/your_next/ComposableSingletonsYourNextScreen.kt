/*
 * Holds composable lambdas as vals on an object for the YourNextScreen list: a header item, a
 * loading placeholder item and a position icon. The two item lambdas have LazyItemScope as
 * receiver, so they run as lazy-list item content. The icon lambda has no receiver, so it fits any
 * plain composable slot. As object vals, each lambda is created once and reused on every
 * composition.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.your_next_section.your_next

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource

import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.presentation.shimmer.LamboShimmerBig
import com.dorrabex.lamborghini_design_system.components.common.SpacerP3
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

// Composable lambdas shared by YourNextScreen
internal object `ComposableSingletons$YourNextScreenKt` {
    // List header item
    internal val `lambda$-223598309`: @Composable LazyItemScope.() -> Unit = {
        Header()
    }

    // Loading placeholder item: three shimmer blocks
    internal val `lambda$1992470665`: @Composable LazyItemScope.() -> Unit = {
        Column(modifier =
            Modifier.padding(horizontal = Tokens.paddings.p3),
            verticalArrangement = Arrangement.Top, horizontalAlignment =
            Alignment.Start) {
            // Draws three shimmer blocks, each followed by a p3 spacer, so a gap also sits below
            // the last block.
            repeat(3) {
                LamboShimmerBig()
                SpacerP3()
            }
        }
    }

    // Position icon
    internal val `lambda$1139896428`: @Composable () -> Unit = {
        Icon(painterResource(R.drawable.ic_position), contentDescription =
            null, tint = Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.active2)
    }
}
