/*
 * Holds the DataStore Preferences keys for Glance widget state. They cover four news slots,
 * numbered 0 to 3, each with a title, date, background image path and id, plus one Boolean flag.
 * Code that writes widget state and code that reads it both use these shared key objects.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.widgets.utils

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

/**
 * The name string is what identifies each stored value. Renaming a key leaves values saved under
 * the old name out of reach.
 */
object NewsWidgetStateKeys {
    /**
     * Keys used for storing and retrieving news data from Glance widget state.
     */

    val title0: Preferences.Key<String> = stringPreferencesKey(
        "news_title_0"
    )
    val date0: Preferences.Key<String> = stringPreferencesKey(
        "news_date_0"
    )
    /**
     * Only a path string is stored here, not image data.
     */
    val backgroundImagePath0: Preferences.Key<String> = stringPreferencesKey(
        "news_background_image_path_0"
    )
    val newsId0: Preferences.Key<String> = stringPreferencesKey(
        "news_id_0"
    )

    val title1: Preferences.Key<String> = stringPreferencesKey(
        "news_title_1"
    )
    val date1: Preferences.Key<String> = stringPreferencesKey(
        "news_date_1"
    )
    val backgroundImagePath1: Preferences.Key<String> = stringPreferencesKey(
        "news_background_image_path_1"
    )
    val newsId1: Preferences.Key<String> = stringPreferencesKey(
        "news_id_1"
    )

    val title2: Preferences.Key<String> = stringPreferencesKey(
        "news_title_2"
    )
    val date2: Preferences.Key<String> = stringPreferencesKey(
        "news_date_2"
    )
    val backgroundImagePath2: Preferences.Key<String> = stringPreferencesKey(
        "news_background_image_path_2"
    )
    val newsId2: Preferences.Key<String> = stringPreferencesKey(
        "news_id_2"
    )

    val title3: Preferences.Key<String> = stringPreferencesKey(
        "news_title_3"
    )
    val date3: Preferences.Key<String> = stringPreferencesKey(
        "news_date_3"
    )
    val backgroundImagePath3: Preferences.Key<String> = stringPreferencesKey(
        "news_background_image_path_3"
    )


    /**
     * The only Boolean key, and the only one with no slot index in its name.
     */
    val shouldShowLoginLayout: Preferences.Key<Boolean> = booleanPreferencesKey(
        "news_should_show_login_layout"
    )

    /**
     * Placed after the flag, but it completes slot 3 and follows the same naming pattern as the
     * other slots.
     */
    val newsId3: Preferences.Key<String> = stringPreferencesKey(
        "news_id_3"
    )
}
