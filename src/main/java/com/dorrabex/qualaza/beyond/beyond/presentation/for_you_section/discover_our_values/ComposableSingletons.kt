/*
 * Holds one reusable composable lambda for lazy list items that draws a large shimmer placeholder,
 * padded horizontally by a design token.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.for_you_section.discover_our_values

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.dorrabex.qualaza.core.presentation.shimmer.LamboShimmerBig
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens

object ComposableSingletons {
  // Loading placeholder item shown while the values content is fetched
  internal val shimmerItemLambda: @Composable (LazyItemScope.() -> Unit) = @Composable {
    LamboShimmerBig(Modifier.padding(horizontal = Tokens.paddings.p3))
  }
}
