/*
 * Keeps two composable lambdas in nested singleton objects, so each is built once and the same
 * instance is reused on every recomposition: one draws a close icon tinted from the light
 * component theme, the other renders the bottom sheet.
 */
package com.dorrabex.qualaza.car_finder.presentation.favorite_locations_screen.add_favorite_location_bottom_sheet

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

@Suppress("ktlint:standard:function-naming")
internal object ComposableSingletons {
    internal object AddFavoriteLocationBottomSheetKt {
        internal val lambda2028568352: @Composable () -> Unit =
            @Composable {
                Icon(
                    painter = painterResource(id = R.drawable.ic_close),
                    contentDescription = null,
                    tint = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).interactive.base.active2,
                )
            }

        internal val lambda652701762: @Composable () -> Unit =
            @Composable {
                // Arguments go by position: a default empty state, the "add_favorite" translation
                // upper-cased without regard to locale, the "where_are_your_going" translation,
                // and an empty lambda, so anything passed to that lambda is ignored.
                AddFavoriteLocationBottomSheet(
                    AddFavoriteLocationBottomSheetState(),
                    TranslationProvider.translateString("add_favorite").uppercase(),
                    TranslationProvider.translateString("where_are_your_going"),
                    {},
                )
            }
    }
}
