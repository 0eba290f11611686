/*
 * Draws a small Glance home-screen news widget from the widget's Preferences state and removes its
 * cached background image when the widget is deleted. provideGlance builds an intent that opens
 * MainActivity and adds the first news id to it when the login flag is false. It then shows either
 * the login layout or NewsWidgetSmallUI. NewsWidgetSmallUI loads the stored background path as a
 * bitmap and draws a square whose side is the widget's shorter edge. onDelete reads the same state
 * to find the image file to remove.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.widgets.ui

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.datastore.preferences.core.Preferences
import androidx.glance.GlanceId
import androidx.glance.GlanceModifier
import androidx.glance.LocalSize
import androidx.glance.action.Action
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.SizeMode
import androidx.glance.appwidget.action.actionStartActivity
import androidx.glance.appwidget.provideContent
import androidx.glance.appwidget.state.getAppWidgetState
import androidx.glance.currentState
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.size
import androidx.glance.state.PreferencesGlanceStateDefinition

import com.dorrabex.qualaza.MainActivity
import com.dorrabex.qualaza.beyond.beyond.presentation.widgets.ui.composables.NewsWidgetCommonUI
import com.dorrabex.qualaza.beyond.beyond.presentation.widgets.utils.NewsWidgetStateKeys
import com.dorrabex.qualaza.core.presentation.widgets.LoginToUnicaGenericWidgetUISmall
import com.dorrabex.qualaza.core.presentation.widgets.rememberBitmapFromFile

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import java.io.File

class NewsWidgetSmall : GlanceAppWidget() {
    override val stateDefinition = PreferencesGlanceStateDefinition
    /**
     * Exact mode makes LocalSize report the widget's real current size, which NewsWidgetSmallUI
     * uses to size its square.
     */
    override val sizeMode: SizeMode = SizeMode.Exact

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        provideContent {
            val state = currentState<Preferences>()
            val intent = Intent(context, MainActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
            // This compares with false, so the extra is added only when the flag is explicitly
            // false; a missing flag adds no extra but still falls through to the news layout
            // below.
            if (state[NewsWidgetStateKeys.shouldShowLoginLayout] == true.not()) {
                val id = state[NewsWidgetStateKeys.newsId0]
                intent.putExtra(
                    "extraWidgetTarget",
                    "news_widget_extra_${id}"
                )
            }

            if (state[NewsWidgetStateKeys.shouldShowLoginLayout] == true) {
                LoginToUnicaGenericWidgetUISmall(actionStartActivity(intent))
            } else {
                NewsWidgetSmallUI(state, actionStartActivity(intent))
            }
        }
    }

    override suspend fun onDelete(context: Context, glanceId: GlanceId) {
        super.onDelete(context, glanceId)
        // The background path is read from the deleted widget's own state, so only that widget's
        // file is removed.
        val currentState = getAppWidgetState(context, PreferencesGlanceStateDefinition, glanceId)
        val bgPath0 = currentState[NewsWidgetStateKeys.backgroundImagePath0]

        // Remove the cached background image of the deleted widget
        withContext(Dispatchers.IO) {
            // A null or blank path skips deletion, and a file already gone is ignored.
            if (!bgPath0.isNullOrBlank()) {
                val file = File(bgPath0)
                if (file.exists()) {
                    file.delete()
                }
            }
        }
    }
}

@Composable
fun NewsWidgetSmallUI(prefs: Preferences, onClick: Action) {
    val size = LocalSize.current
    val width = size.width
    val height = size.height

    // For a 200×120 dp widget the side is 120 dp, so the square fits inside in both directions.
    val smallestEdge = minOf(width, height)

    val bitmap: State<Bitmap?> = rememberBitmapFromFile(
        prefs.get(NewsWidgetStateKeys.backgroundImagePath0)
    )
    Box(
        modifier = GlanceModifier
            .fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // Missing date or title shows "--" instead of empty text.
        val date = prefs.get(NewsWidgetStateKeys.date0) ?: "--"
        val title = prefs.get(NewsWidgetStateKeys.title0) ?: "--"
        NewsWidgetCommonUI(
            GlanceModifier.size(smallestEdge),
            bitmap.value,
            date,
            title,
            smallestEdge,
            true,
            onClick
        )
    }
}
