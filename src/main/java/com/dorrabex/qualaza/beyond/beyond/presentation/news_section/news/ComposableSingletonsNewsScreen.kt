/*
 * Holds three composable lambdas typed as LazyItemScope extensions, so they can be handed directly
 * to a lazy list as item content. Each lambda draws its content with a p3 horizontal inset, then
 * adds a Box of height p4. That Box keeps the same vertical gap below every item.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.news_section.news

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.shimmer.LamboShimmerBig
import com.dorrabex.lamborghini_design_system.components.buttons.LamboLoaderCar
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

/**
 * Takes an Int so it fits the index-taking content of items(count). The index is ignored, so each
 * placeholder is identical.
 */
internal val shimmerItem: @Composable LazyItemScope.(Int) -> Unit = {
    LamboShimmerBig(
        modifier = Modifier.padding(horizontal = Tokens.paddings.p3),
        isLoading = false,
    )
    Box(modifier = Modifier.height(Tokens.paddings.p4))
}

/**
 * Shows the translated "for_you" string in uppercase. Its colour always comes from the DARK
 * component theme, whatever the surrounding theme is.
 */
internal val forYouHeaderItem: @Composable LazyItemScope.() -> Unit = {
    Text(
        text = TranslationProvider.translateString("for_you").uppercase(),
        modifier = Modifier.padding(horizontal = Tokens.paddings.p3),
        color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
        style = Tokens.typography.h6,
    )
    Box(modifier = Modifier.height(Tokens.paddings.p4))
}

/**
 * The outer Box fills the width, so Alignment.Center places the loader in the horizontal middle of
 * the list.
 */
internal val loaderItem: @Composable LazyItemScope.() -> Unit = {
    Box(
        modifier = Modifier.fillMaxWidth(),
        content = {
            LamboLoaderCar(
                modifier = Modifier.align(Alignment.Center).padding(horizontal = Tokens.paddings.p3),
            )
        },
    )
    Box(modifier = Modifier.height(Tokens.paddings.p4))
}
