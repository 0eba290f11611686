package com.dorrabex.qualaza.beyond.beyond.presentation.widgets.ui

import android.content.Context
import android.content.Intent

import androidx.compose.runtime.remember
import androidx.datastore.preferences.core.Preferences
import androidx.glance.GlanceId
import androidx.glance.currentState
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.provideContent
import androidx.glance.appwidget.SizeMode
import androidx.glance.appwidget.action.actionStartActivity
import androidx.glance.appwidget.state.getAppWidgetState
import androidx.glance.state.PreferencesGlanceStateDefinition

import com.dorrabex.qualaza.MainActivity
import com.dorrabex.qualaza.beyond.beyond.presentation.widgets.utils.NewsWidgetStateKeys
import com.dorrabex.qualaza.core.presentation.widgets.LoginToUnicaGenericWidgetUIBig

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class NewsWidgetXL : GlanceAppWidget() {
    override val stateDefinition: PreferencesGlanceStateDefinition = PreferencesGlanceStateDefinition

    override val sizeMode = SizeMode.Exact

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        provideContent {
            val preferences = currentState<Preferences>()
            val launchAppIntent = Intent(context, MainActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
            // Comparing with true makes a missing key count as false, so the news layout shows
            // until the login flag is set.
            if (preferences[NewsWidgetStateKeys.shouldShowLoginLayout] == true) {
                LoginToUnicaGenericWidgetUIBig(
                    actionStartActivity(
                        launchAppIntent
                    )
                )
            } else {
                // Keyed on context so recompositions reuse one click lambda instead of building a
                // new one.
                val onIdClick = remember(context) {
                    { id: String ->
                        val appIntent = Intent(context, MainActivity::class.java).apply {
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            // The target joins a fixed prefix and the item id, so id "42" gives
                            // "news_widget_extra_42".
                            putExtra("extraWidgetTarget", "news_widget_extra_${id}")
                        }
                        // NEW_TASK is needed because this context is not an activity.
                        context.startActivity(appIntent)
                    }
                }
                NewsWidgetXLUI(preferences, onIdClick)
            }
        }
    }

    // Removes the background images stored for this widget instance
    override suspend fun onDelete(context: Context, glanceId: GlanceId) {
        super.onDelete(context, glanceId)
        val preferences =
            getAppWidgetState(context, PreferencesGlanceStateDefinition, glanceId) as Preferences
        // Unset slots are dropped, so up to four paths remain.
        val backgroundImagesPaths = listOfNotNull(
            preferences[NewsWidgetStateKeys.backgroundImagePath0],
            preferences[NewsWidgetStateKeys.backgroundImagePath1],
            preferences[NewsWidgetStateKeys.backgroundImagePath2],
            preferences[NewsWidgetStateKeys.backgroundImagePath3],
        )
        withContext(Dispatchers.IO) {
            // Blank paths are skipped, and missing files are left alone. The result of delete is
            // ignored.
            backgroundImagesPaths.filter { !it.isBlank() }.forEach { path ->
                val file = File(path)
                if (file.exists()) {
                    file.delete()
                }
            }
        }
    }
}
