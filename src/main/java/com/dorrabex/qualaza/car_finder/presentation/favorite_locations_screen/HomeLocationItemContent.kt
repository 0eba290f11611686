/*
 * Draws one home location row of a lazy list, taking it by index from the list captured at
 * construction. Each row shows the title, the home icon and a subtitle made of the details plus an
 * optional distance, followed by a 16 dp gap. All three row callbacks send the same
 * OnTypSpecificLocationUpdate action with this location to onAction. They differ only in the home
 * quick-action type: edit for the trailing click, delete for dismiss and home for a plain click.
 */
package com.dorrabex.qualaza.car_finder.presentation.favorite_locations_screen

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp

import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.car_finder.domain.models.RecentLocationsCommon
import com.dorrabex.lamborghini_design_system.components.quick_actions.LamboQuickActionsList
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

class HomeLocationItemContent(
    private val items: List<RecentLocationsCommon>,
    private val onAction: (FavoriteLocationsScreenAction) -> Unit
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // index must lie within items, otherwise this lookup throws.
        val location = items[index]
        LamboQuickActionsList(
            title = location.title,
            leadingIcon = R.drawable.ic_home,
            subtitle = buildAnnotatedString {
                append(location.details)
                // With details "Main St 1" and distance "2 km", the subtitle reads "Main St 1\n2
                // km" and only the second line is styled; with a null distance it is the details
                // alone.
                location.distance?.let {
                    // The distance line uses the light-theme text3 color and the label1 bold font
                    // family.
                    withStyle(SpanStyle(color = Tokens.colorSchemeThemed(
                        ComponentTheme.LIGHT).typography.text3,
                        fontFamily = Tokens.typography.label1.bold.fontFamily)) {
                        append("\n$it")
                    }
                }
            },
            trailingIcon = R.drawable.ic_edit,
            onTrailingClick = remember(onAction, location) {
                {
                    // Because remember is keyed on onAction and location, this lambda stays the
                    // same instance across recompositions until either key changes.
                    onAction.invoke(
                        FavoriteLocationsScreenAction.OnTypSpecificLocationUpdate
                            (
                            action = HomeQuickActionItemType.EDIT,
                            location = location
                        )
                    )
                }
            },
            onDismiss = remember(onAction, location) {
                {
                    onAction.invoke(
                        FavoriteLocationsScreenAction.OnTypSpecificLocationUpdate
                            (
                            action = HomeQuickActionItemType.DELETE,
                            location = location
                        )
                    )
                }
            },
            onClick = remember(onAction, location) {
                {
                    onAction.invoke(
                        FavoriteLocationsScreenAction.OnTypSpecificLocationUpdate
                            (
                            action = HomeQuickActionItemType.HOME,
                            location = location
                        )
                    )
                }
            }
        )
        // Adds 16 dp below every row so that consecutive rows stay apart.
        Spacer(modifier = Modifier.height(16.dp))
    }
}
