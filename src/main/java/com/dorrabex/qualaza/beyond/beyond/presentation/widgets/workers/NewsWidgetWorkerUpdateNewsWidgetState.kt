package com.dorrabex.qualaza.beyond.beyond.presentation.widgets.workers

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

import com.dorrabex.qualaza.beyond.beyond.presentation.widgets.utils.NewsWidgetStateKeys

/**
 * Updates the specified [preferences] with the provided values.
 *
 * This function sets the value for the certain keys from [NewsWidgetStateKeys].
 *
 * @param shouldShowLoginLayout indicates if the login layout should be shown or not.
 * @param backgroundImage0Path the background image's path of the first article.
 * @param title0 the title of the first article.
 * @param date0 the date of the first article.
 * @param newsId0 the id of the first article.
 * @param backgroundImage1Path the background image's path of the second article.
 * @param title1 the title of the second article.
 * @param date1 the date of the second article.
 * @param newsId1 the id of the second article.
 * @param backgroundImage2Path the background image's path of the third article.
 * @param title2 the title of the third article.
 * @param date2 the date of the third article.
 * @param newsId2 the id of the third article.
 * @param backgroundImage3Path the background image's path of the fourth article.
 * @param title3 the title of the fourth article.
 * @param date3 the date of the fourth article.
 * @param newsId3 the id of the fourth article.
 *
 * @return a [MutablePreferences] object containing the updated values.
 */
internal fun updateNewsWidgetStatePreferences(
    preferences: Preferences,
    shouldShowLoginLayout: Boolean,
    backgroundImage0Path: String,
    title0: String,
    date0: String,
    newsId0: String,
    backgroundImage1Path: String,
    title1: String,
    date1: String,
    newsId1: String,
    backgroundImage2Path: String,
    title2: String,
    date2: String,
    newsId2: String,
    backgroundImage3Path: String,
    title3: String,
    date3: String,
    newsId3: String,
) = preferences.toMutablePreferences().also { mutablePreferences ->
    mutablePreferences[NewsWidgetStateKeys.shouldShowLoginLayout] = shouldShowLoginLayout
    // All four article slots are written on every call, so a slot left over from an earlier state
    // is always overwritten. Pass a value for every slot even when fewer articles exist. Empty
    // strings are stored as they are.
    mutablePreferences[NewsWidgetStateKeys.backgroundImagePath0] = backgroundImage0Path
    mutablePreferences[NewsWidgetStateKeys.title0] = title0
    mutablePreferences[NewsWidgetStateKeys.date0] = date0
    // Each slot is title, date and id plus an image path under the same index. Mixing indices
    // shows one article's title with another's image.
    mutablePreferences[NewsWidgetStateKeys.newsId0] = newsId0
    mutablePreferences[NewsWidgetStateKeys.backgroundImagePath1] = backgroundImage1Path
    mutablePreferences[NewsWidgetStateKeys.title1] = title1
    mutablePreferences[NewsWidgetStateKeys.date1] = date1
    mutablePreferences[NewsWidgetStateKeys.newsId1] = newsId1
    mutablePreferences[NewsWidgetStateKeys.backgroundImagePath2] = backgroundImage2Path
    mutablePreferences[NewsWidgetStateKeys.title2] = title2
    mutablePreferences[NewsWidgetStateKeys.date2] = date2
    mutablePreferences[NewsWidgetStateKeys.newsId2] = newsId2
    mutablePreferences[NewsWidgetStateKeys.backgroundImagePath3] = backgroundImage3Path
    mutablePreferences[NewsWidgetStateKeys.title3] = title3
    mutablePreferences[NewsWidgetStateKeys.date3] = date3
    // The changes land only in the returned MutablePreferences, so the caller has to store that
    // value. Keys not set here keep their values from the source preferences.
    mutablePreferences[NewsWidgetStateKeys.newsId3] = newsId3
}
