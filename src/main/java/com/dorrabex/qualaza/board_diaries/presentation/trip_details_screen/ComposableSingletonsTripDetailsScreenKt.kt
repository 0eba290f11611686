package com.dorrabex.qualaza.board_diaries.presentation.trip_details_screen

import androidx.compose.runtime.Composable

/**
 * Holds one shared preview lambda, created once on first access to the object.
 */
internal object `ComposableSingletons$TripDetailsScreenKt` {
  // Preview content: the screen with a default state and a no-op action handler
  internal val `lambda$669742532`: @Composable () -> Unit = {
    TripDetailsScreen(TripDetailsScreenState(), {})
  }
}
