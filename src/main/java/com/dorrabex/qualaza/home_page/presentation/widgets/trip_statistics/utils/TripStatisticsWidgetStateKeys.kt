/*
 * Holds the typed DataStore preference keys for the trip statistics widget's state, some
 * string-valued and some boolean. Each key name carries the trip_statistics_ prefix.
 */
package com.dorrabex.qualaza.home_page.presentation.widgets.trip_statistics.utils

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

object TripStatisticsWidgetStateKeys {
  val carLogoPath = stringPreferencesKey("trip_statistics_car_logo_path")
  val shouldShowLoginLayout = booleanPreferencesKey("trip_statistics_should_show_login_layout")
  val measurementSystemUnit = stringPreferencesKey("trip_statistics_measurement_system_unit")
  val areDataAvailable = booleanPreferencesKey("trip_statistics_are_data_available")
  /**
   * Trip entries are kept as one string, so callers must serialize and parse them themselves.
   */
  val tripEntries = stringPreferencesKey("trip_statistics_trip_entries")
  val chosenVin = stringPreferencesKey("trip_statistics_chosen_vin")
}
