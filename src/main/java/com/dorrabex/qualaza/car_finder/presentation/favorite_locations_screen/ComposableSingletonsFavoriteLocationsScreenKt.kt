/*
 * Holds fixed composable blocks for the favorite-locations list and a preview of
 * FavoriteLocationsScreen filled with three sample entries. The list blocks are a description with
 * spacing, uppercase headers for home, work and other places, and plain 8 dp spacers. Each block
 * is a val on a singleton object, so the same lambda instance is reused on every composition. All
 * texts come from TranslationProvider and use the dark component theme, and no state is shared
 * between the blocks.
 */
package com.dorrabex.qualaza.car_finder.presentation.favorite_locations_screen

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.dorrabex.qualaza.car_finder.data.mappers.toUnicaLatLong
import com.dorrabex.qualaza.car_finder.domain.models.RecentLocationsCommon
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.data.utils.defaultMapPosition
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.TokensColorPalette

import java.util.Locale

import technology.cariad.cat.hereconnector.Tag

/**
 * Silences the naming inspection that the backtick property names below would trigger.
 */
@Suppress("ObjectPropertyName")
internal object `ComposableSingletons$FavoriteLocationsScreenKt` {

  /**
   * The LazyItemScope receiver lets this run as lazy list item content; it places the translated
   * description 32 dp below the item above and 48 dp above the next one.
   */
  val `lambda$1135863558`: @Composable LazyItemScope.() -> Unit = @Composable {
    Spacer(modifier = Modifier.height(32.dp))
    Text(
      text = TranslationProvider.translateString(id = "favorite_place_android_description"),
      color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text1,
      style = Tokens.typography.body3.regular,
    )
    Spacer(modifier = Modifier.height(48.dp))
  }

  val `lambda$_2039321653`: @Composable LazyItemScope.() -> Unit = @Composable {
    // Uppercasing with Locale.ROOT keeps the header casing the same whatever the device locale is,
    // for example in Turkish, where the dotted and dotless i would differ.
    Text(
      text = TranslationProvider.translateString(
        id = "favorite_place_home",
      ).uppercase(locale = Locale.ROOT),
      color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
      style = Tokens.typography.h6,
    )
    // The 16 dp gap separates this header from whatever item follows it.
    Spacer(modifier = Modifier.height(16.dp))
  }

  val `lambda$_1960182284`: @Composable LazyItemScope.() -> Unit = @Composable {
    // The content is an 8 dp gap, identical to the other two spacer blocks, but each one is a
    // separate instance.
    Spacer(modifier = Modifier.height(8.dp))
  }

  /**
   * Same layout as the home header, using the work translation key.
   */
  val `lambda$1450954740`: @Composable LazyItemScope.() -> Unit = @Composable {
    Text(
      text = TranslationProvider.translateString(
        id = "favorite_place_work",
      ).uppercase(locale = Locale.ROOT),
      color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
      style = Tokens.typography.h6,
    )
    Spacer(modifier = Modifier.height(16.dp))
  }

  val `lambda$194477021`: @Composable LazyItemScope.() -> Unit = @Composable {
    Spacer(modifier = Modifier.height(8.dp))
  }

  /**
   * Same layout as the home header, using the other-places translation key.
   */
  val `lambda$_362959464`: @Composable LazyItemScope.() -> Unit = @Composable {
    Text(
      text = TranslationProvider.translateString(
        id = "favorite_place_other",
      ).uppercase(locale = Locale.ROOT),
      color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
      style = Tokens.typography.h6,
    )
    Spacer(modifier = Modifier.height(16.dp))
  }

  val `lambda$_1166989229`: @Composable LazyItemScope.() -> Unit = @Composable {
    Spacer(modifier = Modifier.height(8.dp))
  }

  // Preview content with sample favorite locations and a no-op action handler.
  val `lambda$1128368732`: @Composable () -> Unit = @Composable {
    // All three samples share defaultMapPosition, so only their ids, texts and tags differ.
    // Setting shouldShowBottomSheet to false keeps the sheet closed, and remember keeps the
    // handler's identity stable across recompositions.
    FavoriteLocationsScreen(state = FavoriteLocationsScreenState(favoriteLocations = listOf(
        RecentLocationsCommon(
          id = "1",
          location = toUnicaLatLong(defaultMapPosition),
          resourceId = "Home",
          addressLine = "123 Main St, City, Country",
          tags = listOf(Tag.Type.homePlaces.rawValue),
          isFavorite = true,
          distance = "5 km",
        ),
        RecentLocationsCommon(
          id = "2",
          location = toUnicaLatLong(defaultMapPosition),
          resourceId = "Work",
          addressLine = "456 Office Rd, City, Country",
          tags = listOf(Tag.Type.workPlaces.rawValue),
          isFavorite = true,
          distance = "15 km",
        ),
        RecentLocationsCommon(
          id = "3",
          location = toUnicaLatLong(defaultMapPosition),
          resourceId = "Gym",
          addressLine = "789 Fitness Ave, City, Country",
          tags = listOf(Tag.Type.favoritePlaces.rawValue),
          isFavorite = true,
          distance = "8 km",
        ),
      ), shouldShowBottomSheet = false), onAction = remember { { _ -> } })
  }
}
