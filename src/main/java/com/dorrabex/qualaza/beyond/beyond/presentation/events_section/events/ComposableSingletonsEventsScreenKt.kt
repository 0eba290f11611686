/*
 * Three fixed composable lambdas for lazy-list item content: a centred loader, a large shimmer
 * placeholder and an uppercase translated heading. Each draws its content and then an empty Box of
 * height Tokens.paddings.p4 as vertical spacing. They capture no state, and as vals of an object
 * each exists once.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.events_section.events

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

@Suppress("ktlint:standard:property-naming")
object
`ComposableSingletons$EventsScreenKt` {
    // The full-width Box gives the loader room to be centred horizontally. align is only available
    // inside a Box scope.
    internal val `lambda$-520378909`: @Composable LazyItemScope.() -> Unit =
        {
            Box(Modifier.fillMaxWidth()) {
                LamboLoaderCar(Modifier.align(Alignment.Center).padding(horizontal = Tokens.paddings.p3))
            }

            Box(
                modifier = Modifier.height(Tokens.paddings.p4),
            )
        }

    // The Int is the item index and is ignored, so every placeholder row looks the same. The
    // signature fits Compose's items(count) item content.
    internal val `lambda$2128658459`: @Composable LazyItemScope.(Int) -> Unit =
        {
            LamboShimmerBig(
                Modifier.padding(horizontal = Tokens.paddings.p3),
                false,
            )
            Box(
                modifier = Modifier.height(Tokens.paddings.p4),
            )
        }

    // The title is looked up by key on each composition, so it follows the current translation.
    internal val `lambda$598681435`: @Composable LazyItemScope.() -> Unit =
        {
            Text(
                text =
                    TranslationProvider.translateString("beyond_for_you_title").uppercase(),
                modifier = Modifier.padding(horizontal = Tokens.paddings.p3),
                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
                style = Tokens.typography.h6,
            )
            Box(
                modifier = Modifier.height(Tokens.paddings.p4),
            )
        }
}
