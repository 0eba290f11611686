/*
 * Defines one shared lazy-list item lambda that draws a large shimmer placeholder with horizontal
 * p3 padding.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.your_next_section.model_detail

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.dorrabex.qualaza.core.presentation.shimmer.LamboShimmerBig
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens

/**
 * Kept as a top-level value so every use passes the same lambda instance.
 */
internal val loadingShimmerItem: @Composable LazyItemScope.() -> Unit = {
    LamboShimmerBig(
        modifier = Modifier
            .padding(horizontal = Tokens.paddings.p3)
    )
}
