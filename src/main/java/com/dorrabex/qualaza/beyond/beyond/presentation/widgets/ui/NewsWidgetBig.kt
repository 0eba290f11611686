/*
 * Renders the big news widget from its per-widget Glance preferences state. provideGlance reads
 * the login flag and the first news item, then builds a tap intent for MainActivity. It shows
 * either a login prompt or the news card drawn by NewsWidgetSmallBig. Nothing here writes that
 * state; it is only read. When a widget is deleted, the background image file whose path the state
 * holds is removed.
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
import androidx.glance.layout.fillMaxSize
import androidx.glance.state.PreferencesGlanceStateDefinition
import com.dorrabex.qualaza.MainActivity
import com.dorrabex.qualaza.beyond.beyond.presentation.widgets.ui.composables.NewsWidgetCommonUI
import com.dorrabex.qualaza.beyond.beyond.presentation.widgets.utils.NewsWidgetStateKeys
import com.dorrabex.qualaza.core.presentation.widgets.LoginToUnicaGenericWidgetUIBig
import com.dorrabex.qualaza.core.presentation.widgets.rememberBitmapFromFile
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class NewsWidgetBig: GlanceAppWidget() {

    /**
     * PreferencesGlanceStateDefinition makes currentState<Preferences>() and getAppWidgetState
     * below return this widget's Preferences store.
     */
    override val stateDefinition = PreferencesGlanceStateDefinition

    /**
     * Exact mode composes content for the widget's actual size, which NewsWidgetSmallBig reads
     * through LocalSize.
     */
    override val sizeMode: SizeMode = SizeMode.Exact


    override suspend fun provideGlance(context: Context, id: GlanceId) {
        provideContent {

            // Get widget's preference data
            val preferences = currentState<Preferences>()

            // Create launcher app intent
            val launcherIntent = Intent(context, MainActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)

                // Only an explicit false adds the extra. If the flag is missing, the tap opens
                // MainActivity with no target even though the news card is still shown.
                if(preferences[NewsWidgetStateKeys.shouldShowLoginLayout] == false) {
                    // The extra names the first news item; for example, a newsId0 of 42 gives
                    // "news_widget_extra_42".
                    putExtra(
                        "extraWidgetTarget",
                        "news_widget_extra_" + preferences[NewsWidgetStateKeys.newsId0]
                    )
                }
            }

            val showLoginLayout =  preferences[NewsWidgetStateKeys.shouldShowLoginLayout]
            // The flag is compared to true because the key may be absent, so a missing flag falls
            // through to the news layout.
            if(showLoginLayout == true) {
                LoginToUnicaGenericWidgetUIBig(actionStartActivity(launcherIntent))
            } else {
                NewsWidgetSmallBig(preferences, actionStartActivity(launcherIntent))
            }

        }
    }

    /**
     * Reads this widget's stored background image path and deletes that file on the IO dispatcher.
     * A null or blank path, or a file that no longer exists, is skipped, and the result of delete
     * is ignored.
     */
    override suspend fun onDelete(context: Context, glanceId: GlanceId) {
        super.onDelete(context, glanceId)

        val prefs = getAppWidgetState(context, PreferencesGlanceStateDefinition, glanceId)
        val path = prefs[NewsWidgetStateKeys.backgroundImagePath0]

        withContext(Dispatchers.IO) {
            path?.takeIf { it.isNotBlank() }?.let {
                val file = File(it)
                if (file.exists()) file.delete()
            }
        }
    }
}


@Composable
fun NewsWidgetSmallBig(prefs: Preferences, onClick: Action) {
    val size = LocalSize.current
    // The path may be null, and the returned State holds a nullable Bitmap that is passed on as
    // is.
    val bitmap: State<Bitmap?> = rememberBitmapFromFile(
        prefs.get(NewsWidgetStateKeys.backgroundImagePath0)
    )
    // A missing date or title shows "--" in place of an empty field.
    val date = prefs.get(NewsWidgetStateKeys.date0) ?: "--"
    val title = prefs.get(NewsWidgetStateKeys.title0) ?: "--"
    // The width comes from LocalSize, so under SizeMode.Exact it matches the widget's current
    // width.
    NewsWidgetCommonUI(
        GlanceModifier.fillMaxSize(),
        bitmap.value,
        date,
        title,
        size.width,
        false,
        onClick
    )
}
