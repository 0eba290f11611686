/*
 * Renders one favourite entry of a lazy list as a small light-themed quick action, with an icon
 * chosen from the location's flags and an upper-cased title. A tap reports the entry's index, not
 * the item, to the caller.
 */
package com.dorrabex.qualaza.car_finder.presentation.plan_a_trip_bottom_sheet

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.car_finder.domain.models.RecentLocationsCommon
import com.dorrabex.lamborghini_design_system.components.quick_actions.LamboQuickActionSmall
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

@Composable
fun LazyItemScope.FavouritesItemContent(
    index: Int,
    items: List<RecentLocationsCommon>,
    onFavouriteClick: (Int) -> Unit
) {
    // The index must be within items, or this lookup throws.
    val item = items[index]
    // Flags are checked in order, so a location marked both home and work shows the home icon. One
    // with no flag set falls back to the not-saved icon.
    val icon = when {
        item.isHome -> R.drawable.ic_home
        item.isWork -> R.drawable.ic_work
        item.isOtherFavourite -> R.drawable.ic_bookmark_selected
        else -> R.drawable.ic_recent_not_saved
    }
    LamboQuickActionSmall(
        leadingIcon = icon,
        title = item.title.uppercase(),
        theme = ComponentTheme.LIGHT,
        onClick = {
            onFavouriteClick(index)
        }
    )
}
