/*
 * Holds ready-made composable lambdas as fields of one internal object, so each lambda is built
 * once when the object loads and the same instance is passed on every recomposition. Two lambdas
 * take no receiver and can be used anywhere a plain composable slot is expected. The other two
 * have a LazyItemScope receiver, so they only fit an item block of a lazy list. Every colour is
 * read from Tokens.colorSchemeThemed with ComponentTheme.LIGHT, so these pieces keep light-theme
 * colours whatever the system theme is. Text is looked up through TranslationProvider each time a
 * lambda composes.
 */
package com.dorrabex.qualaza.car_finder.presentation.plan_a_trip_bottom_sheet

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource

import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.car_finder.domain.models.RecentLocationsCommon
import com.dorrabex.qualaza.car_finder.domain.models.UnicaLatLng
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.components.cards.LamboCardInfo
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

import technology.cariad.cat.hereconnector.Tag

/**
 * Shared composable lambdas used by the plan-a-trip bottom sheet: the close icon, the recents
 * header, the route error card and the screen preview.
 */
internal object ComposableSingletonsPlanATripBottomSheet {
  /**
   * The icon has no content description, so accessibility services skip it. A label for the close
   * action has to come from the clickable element that hosts this icon.
   */
  val lambda1301813716: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.ic_close),
        contentDescription = null,
        tint =
            Tokens.colorSchemeThemed
                .invoke(ComponentTheme.LIGHT)
                .interactive
                .base
                .active2,
    )
  }
  /**
   * The translated "recents" label is uppercased by Kotlin's uppercase(), which uses invariant
   * rules rather than the device locale.
   */
  val lambdaMinus1749265865: @Composable LazyItemScope.() -> Unit = {
    Text(
        text = TranslationProvider.translateString("recents").uppercase(),
        color =
            Tokens.colorSchemeThemed.invoke(ComponentTheme.LIGHT).typography.label2,
        style = Tokens.typography.h6,
    )
  }
  /**
   * The card fills the row width and uses the alert1 background. The title and subtitle are looked
   * up by the "route_error_title" and "try_again_later" keys.
   */
  val lambda200011007: @Composable LazyItemScope.() -> Unit = {
    LamboCardInfo(
        modifier = Modifier.fillMaxWidth(),
        title = TranslationProvider.translateString("route_error_title"),
        subtitle = TranslationProvider.translateString("try_again_later"),
        backgroundColor =
            Tokens.colorSchemeThemed.invoke(ComponentTheme.LIGHT).global.alert1,
        theme = ComponentTheme.LIGHT,
    )
  }
  /**
   * Renders PlanATripScreen with fixed sample state and a no-op onActions, so taps in this
   * rendering dispatch nothing. The favourites and recents reuse the same three location ids and
   * coordinates (0, 1 and 2). Only the favourites set travelDistance. The entries mix isFavorite
   * true and false, and home and work tags, so both states appear on screen.
   */
  val lambdaMinus2115746999: @Composable () -> Unit = {
    PlanATripScreen(
        stateApp =
            PlanATripScreenState(
                favoriteLocations =
                    listOf(
                        RecentLocationsCommon(
                            locationId = "sginjfSN98sdf",
                            googlePlace =
                                UnicaLatLng(
                                    latitude = 0.0,
                                    longitude = 0.0,
                                ),
                            placeType = "New",
                            homeOrWork = "test details",
                            poiTypes = listOf(Tag.Type.homePlaces.rawValue),
                            isFavorite = true,
                            travelDistance = "230 km",
                        ),
                        RecentLocationsCommon(
                            locationId = "sginjfSN98sdf2",
                            googlePlace =
                                UnicaLatLng(
                                    latitude = 1.0,
                                    longitude = 1.0,
                                ),
                            placeType = "Old",
                            homeOrWork = "test details 2",
                            poiTypes = listOf(Tag.Type.homePlaces.rawValue),
                            isFavorite = false,
                            travelDistance = "630 km",
                        ),
                        RecentLocationsCommon(
                            locationId = "sginjfSN98sdf3",
                            googlePlace =
                                UnicaLatLng(
                                    latitude = 2.0,
                                    longitude = 2.0,
                                ),
                            placeType = "Work",
                            homeOrWork = "test details 3",
                            poiTypes = listOf(Tag.Type.workPlaces.rawValue),
                            isFavorite = true,
                            travelDistance = "1440 km",
                        ),
                    ),
                recentLocations =
                    listOf(
                        RecentLocationsCommon(
                            locationId = "sginjfSN98sdf",
                            googlePlace =
                                UnicaLatLng(
                                    latitude = 0.0,
                                    longitude = 0.0,
                                ),
                            placeType = "New",
                            homeOrWork = "test details",
                            poiTypes = listOf(Tag.Type.homePlaces.rawValue),
                            isFavorite = true,
                        ),
                        RecentLocationsCommon(
                            locationId = "sginjfSN98sdf2",
                            googlePlace =
                                UnicaLatLng(
                                    latitude = 1.0,
                                    longitude = 1.0,
                                ),
                            placeType = "Old",
                            homeOrWork = "test details 2",
                            poiTypes = listOf(Tag.Type.homePlaces.rawValue),
                            isFavorite = false,
                        ),
                        RecentLocationsCommon(
                            locationId = "sginjfSN98sdf3",
                            googlePlace =
                                UnicaLatLng(
                                    latitude = 2.0,
                                    longitude = 2.0,
                                ),
                            placeType = "Work",
                            homeOrWork = "test details 3",
                            poiTypes = listOf(Tag.Type.workPlaces.rawValue),
                            isFavorite = true,
                        ),
                    ),
                isSearching = false,
            ),
        onActions = {},
    )
  }
}
