/*
 * Draws one row of a lazy list from items[index]: a quick-actions entry with a bookmark icon, the
 * title, a subtitle of details plus an optional styled distance line, and an edit icon, then a 16
 * dp gap. Its three callbacks are click objects that send FavoriteLocationsActions carrying the
 * location's id to onActionInlined. The trailing icon click and the row click both send the edit
 * action, and onDismiss sends delete.
 */
package com.dorrabex.qualaza.car_finder.presentation.favorite_locations_screen

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp

import com.dorrabex.qualaza.car_finder.domain.models.RecentLocationsCommon
import com.dorrabex.lamborghini_design_system.components.quick_actions.LamboQuickActionsList
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

import androidx.compose.foundation.layout.Spacer

// One favorite location row: quick actions list (edit, edit, delete) followed by a spacer.
internal class LocationItemContent(
    private val items: List<RecentLocationsCommon>,
    private val onActionInlined: (FavoriteLocationsActions) -> Unit
) {

    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // items[index] throws IndexOutOfBoundsException when index falls outside the list.
        val location = items[index]
        // The leading icon is always the selected bookmark, even though the type allows null.
        val lambdaIcon: Int? = com.dorrabex.qualaza.R.drawable.ic_bookmark_selected
        val locationName = location.title
        val subtitle = buildAnnotatedString {
            append(location.details)

            // With details "Main St" and distance "2 km" the text becomes "Main St\n2 km", and
            // only the second line takes the bold label font and the light-theme text3 color. A
            // null distance leaves only the details.
            location.distance?.let { distance ->
                withStyle(
                    SpanStyle(
                        fontFamily = Tokens.typography.label1.bold.fontFamily,
                        color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text3
                    )
                ) {
                    append("\n$distance")
                }
            }
        }
        // The edit icon is the row's trailing icon, and its click starts an edit; a click on the
        // row edits too, and swiping it away deletes.
        val tertiaryButtonLeadingIcon: Int? = com.dorrabex.qualaza.R.drawable.ic_edit
        // remember keeps the same instance across recompositions until onActionInlined or location
        // changes, so the list receives an unchanged callback object.
        val quaternaryButtonOnClick = remember(onActionInlined, location) {
            EditLocationClickE(onActionInlined, location)
        }
        val specialButtonAOnClick = remember(onActionInlined, location) {
            EditLocationClickF(onActionInlined, location)
        }
        val specialButtonBOnClick = remember(onActionInlined, location) {
            DeleteLocationClickC(onActionInlined, location)
        }

        LamboQuickActionsList(
            leadingIcon = lambdaIcon,
            title = locationName,
            subtitle = subtitle,
            trailingIcon = tertiaryButtonLeadingIcon,
            onTrailingClick = quaternaryButtonOnClick,
            onClick = specialButtonAOnClick,
            onDismiss = specialButtonBOnClick,
        )
        // The gap follows every row, the last one included.
        Spacer(Modifier.height(16.dp))
    }
}
