/*
 * Renders an extra-large home screen widget that shows either a login prompt or up to four news
 * items, all read from the widget's Preferences state. The widget class reads that state inside
 * provideContent and passes it, with a click callback, to NewsWidgetXLUI. NewsWidgetXLUI stacks
 * the items in a column and scales every size from the widget's exact size. Tapping an item starts
 * MainActivity with an extra built from that item's id. Deleting the widget removes the background
 * image files whose paths the state holds.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.widgets.ui

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.datastore.preferences.core.Preferences
import androidx.glance.GlanceId
import androidx.glance.GlanceModifier
import androidx.glance.LocalContext
import androidx.glance.LocalSize
import androidx.glance.action.clickable
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.SizeMode
import androidx.glance.appwidget.action.actionStartActivity
import androidx.glance.appwidget.provideContent
import androidx.glance.appwidget.state.getAppWidgetState
import androidx.glance.background
import androidx.glance.currentState
import androidx.glance.layout.Column
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.state.PreferencesGlanceStateDefinition
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import com.dorrabex.qualaza.MainActivity
import com.dorrabex.qualaza.beyond.beyond.presentation.widgets.ui.composables.NewsWidgetListItem
import com.dorrabex.qualaza.beyond.beyond.presentation.widgets.utils.NewsWidgetStateKeys
import com.dorrabex.qualaza.core.presentation.widgets.LoginToUnicaGenericWidgetUIBig
import com.dorrabex.qualaza.core.presentation.widgets.rememberBitmapFromFile
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class NewsWidgetXL : GlanceAppWidget() {
    /**
     * Both currentState<Preferences>() in provideGlance and getAppWidgetState in onDelete read the
     * store declared here, so they must use the same definition.
     */
    override val stateDefinition: PreferencesGlanceStateDefinition = PreferencesGlanceStateDefinition

    /**
     * Exact mode makes LocalSize report the widget's real size, which every proportional size in
     * NewsWidgetXLUI depends on.
     */
    override val sizeMode = SizeMode.Exact

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        provideContent {
            // Reading state inside provideContent means a change to the stored preferences
            // recomposes the widget with the new values.
            val preferences = currentState<Preferences>()
            val launchAppIntent = Intent(context, MainActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
            // Comparing with true treats a missing key the same as false, so a widget with no flag
            // set shows the news list.
            if (preferences[NewsWidgetStateKeys.shouldShowLoginLayout] == true) {
                LoginToUnicaGenericWidgetUIBig(
                    actionStartActivity(
                        launchAppIntent
                    )
                )
            } else {
                // Keying remember on context keeps the same lambda instance across recompositions,
                // so the remember calls in NewsWidgetXLUI that are keyed on onClick are not
                // rebuilt each time.
                val onIdClick = remember(context) {
                    { id: String ->
                        val appIntent = Intent(context, MainActivity::class.java).apply {
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            // The target extra joins the prefix and the id, so id "42" gives
                            // "news_widget_extra_42", and a missing id, passed on as "", gives
                            // just the prefix.
                            putExtra("extraWidgetTarget", "news_widget_extra_${id}")
                        }
                        // The activity is started directly from the widget's context rather than
                        // through a Glance action, and FLAG_ACTIVITY_NEW_TASK is what lets a
                        // non-Activity context start it.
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
        // The state is still read after super.onDelete returns, so the stored image paths are
        // available for cleanup.
        val preferences =
            getAppWidgetState(context, PreferencesGlanceStateDefinition, glanceId)
        // listOfNotNull drops slots whose path key was never written, so fewer than four paths is
        // fine.
        val backgroundImagesPaths = listOfNotNull(
            preferences[NewsWidgetStateKeys.backgroundImagePath0],
            preferences[NewsWidgetStateKeys.backgroundImagePath1],
            preferences[NewsWidgetStateKeys.backgroundImagePath2],
            preferences[NewsWidgetStateKeys.backgroundImagePath3],
        )
        // The file checks and deletes run on the IO dispatcher so they do not block the caller's
        // thread.
        withContext(Dispatchers.IO) {
            // Blank paths are skipped, and a path whose file is already gone is passed over by the
            // exists check.
            backgroundImagesPaths.filter { !it.isBlank() }.forEach { path ->
                val file = File(path)
                if (file.exists()) {
                    file.delete()
                }
            }
        }
    }
}


/**
 * Builds the news column from stored preferences, using slot 0 unconditionally and slots 1 to 3
 * only when their date and title are both present.
 */
@Composable
fun NewsWidgetXLUI(
    preferences: Preferences,
    onClick: (String) -> Unit
) {
    val size = LocalSize.current
    val context = LocalContext.current

    // Four fixed slots, numbered 0 to 3, each have their own image path, date, title and id key.
    val backgroundImagePath0 = preferences.get(NewsWidgetStateKeys.backgroundImagePath0)
    val backgroundImagePath1 = preferences.get(NewsWidgetStateKeys.backgroundImagePath1)
    val backgroundImagePath2 = preferences.get(NewsWidgetStateKeys.backgroundImagePath2)
    val backgroundImagePath3 = preferences.get(NewsWidgetStateKeys.backgroundImagePath3)

    // All four images are requested even when their items end up hidden, and each item receives
    // the value of its matching result.
    val bitmap0 = rememberBitmapFromFile(backgroundImagePath0)
    val bitmap1 = rememberBitmapFromFile(backgroundImagePath1)
    val bitmap2 = rememberBitmapFromFile(backgroundImagePath2)
    val bitmap3 = rememberBitmapFromFile(backgroundImagePath3)

    val deviceWidthDp = context.resources.configuration.screenWidthDp.dp
    // This compares widths and does not check device orientation: on a 400dp-wide screen, a widget
    // 340dp or wider counts as landscape and takes its sizes from height, otherwise from width.
    val isLandscape = size.width >= deviceWidthDp * 0.85f

    // The first item always renders, with "--" for a missing date or title; its click lambda is
    // keyed on onClick and preferences and reads newsId0 when tapped, falling back to "". In
    // portrait at 300dp wide, the items get a 42dp image, 10.5sp and 9.6sp text and 6.9dp spacing;
    // in landscape at 250dp high, they get a 40dp image, 10.25sp and 9.5sp text and 6.75dp
    // spacing.
    Column(
        modifier = GlanceModifier
            .fillMaxSize()
            .background(Tokens.colorSchemeThemed(ComponentTheme.DARK).surface0)
            .padding(
                horizontal = Tokens.paddings.p2,
                vertical = Tokens.paddings.p3
            )
    ) {
        // First news item
        NewsWidgetListItem(
            modifier = GlanceModifier
                .defaultWeight()
                .clickable(block = remember<() -> Unit>(onClick, preferences) {
                    { onClick(preferences.get(NewsWidgetStateKeys.newsId0) ?: "") }
                }),
            bitmap = bitmap0.value,
            imageSize = if (isLandscape) size.height * 0.16f else size.width * 0.14f,
            textSize2 = if (isLandscape) (size.height * 0.038f).value.sp else (size.width * 0.032f).value.sp,
            textSize1 = if (isLandscape) (size.height * 0.041f).value.sp else (size.width * 0.035f).value.sp,
            spaceSize = if (isLandscape) size.height * 0.027f else size.width * 0.023f,
            date = preferences.get(NewsWidgetStateKeys.date0) ?: "--",
            title = preferences.get(NewsWidgetStateKeys.title0) ?: "--"
        )

        // Second news item (if available)
        val date1 = preferences.get(NewsWidgetStateKeys.date1)
        val title1 = preferences.get(NewsWidgetStateKeys.title1)
        // An item is shown only when both its date and title are non-blank, so its "--" fallbacks
        // cannot actually appear.
        if (!date1.isNullOrBlank() && !title1.isNullOrBlank()) {
            // The spacer sits inside the condition, so gaps appear only between items that are
            // shown, and its height matches the item spaceSize.
            Spacer(
                modifier = GlanceModifier.height(if (isLandscape) size.height * 0.027f else size.width * 0.023f)
            )
            // defaultWeight shares the column height equally among the visible items, so two items
            // each take half and four take a quarter.
            NewsWidgetListItem(
                modifier = GlanceModifier
                    .defaultWeight()
                    .clickable(block = remember<() -> Unit>(onClick, preferences) {
                        { onClick(preferences.get(NewsWidgetStateKeys.newsId1) ?: "") }
                    }),
                bitmap = bitmap1.value,
                imageSize = if (isLandscape) size.height * 0.16f else size.width * 0.14f,
                textSize2 = if (isLandscape) (size.height * 0.038f).value.sp else (size.width * 0.032f).value.sp,
                textSize1 = if (isLandscape) (size.height * 0.041f).value.sp else (size.width * 0.035f).value.sp,
                spaceSize = if (isLandscape) size.height * 0.027f else size.width * 0.023f,
                date = preferences.get(NewsWidgetStateKeys.date1) ?: "--",
                title = preferences.get(NewsWidgetStateKeys.title1) ?: "--"
            )
        }

        // Third news item (if available)
        val date2 = preferences.get(NewsWidgetStateKeys.date2)
        val title2 = preferences.get(NewsWidgetStateKeys.title2)
        // Each slot is checked on its own, so slot 2 can show while slot 1 is hidden, and no item
        // list is compacted.
        if (!date2.isNullOrBlank() && !title2.isNullOrBlank()) {
            Spacer(
                modifier = GlanceModifier.height(if (isLandscape) size.height * 0.027f else size.width * 0.023f)
            )
            // The click lambda reads newsId2 at tap time, so an item whose id key is missing still
            // opens MainActivity, with only the extra prefix.
            NewsWidgetListItem(
                modifier = GlanceModifier
                    .defaultWeight()
                    .clickable(block = remember<() -> Unit>(onClick, preferences) {
                        { onClick(preferences.get(NewsWidgetStateKeys.newsId2) ?: "") }
                    }),
                bitmap = bitmap2.value,
                imageSize = if (isLandscape) size.height * 0.16f else size.width * 0.14f,
                textSize2 = if (isLandscape) (size.height * 0.038f).value.sp else (size.width * 0.032f).value.sp,
                textSize1 = if (isLandscape) (size.height * 0.041f).value.sp else (size.width * 0.035f).value.sp,
                spaceSize = if (isLandscape) size.height * 0.027f else size.width * 0.023f,
                date = preferences.get(NewsWidgetStateKeys.date2) ?: "--",
                title = preferences.get(NewsWidgetStateKeys.title2) ?: "--"
            )
        }

        // Fourth news item (if available)
        val date3 = preferences.get(NewsWidgetStateKeys.date3)
        val title3 = preferences.get(NewsWidgetStateKeys.title3)
        // Slot 3 follows the same rule, showing only when both date3 and title3 hold text.
        if (!date3.isNullOrBlank() && !title3.isNullOrBlank()) {
            Spacer(
                modifier = GlanceModifier.height(if (isLandscape) size.height * 0.027f else size.width * 0.023f)
            )
            // The same height-or-width scaling applies here as for the other items, so all visible
            // items share identical image, text and spacing sizes.
            NewsWidgetListItem(
                modifier = GlanceModifier
                    .defaultWeight()
                    .clickable(block = remember<() -> Unit>(onClick, preferences) {
                        { onClick(preferences.get(NewsWidgetStateKeys.newsId3) ?: "") }
                    }),
                bitmap = bitmap3.value,
                imageSize = if (isLandscape) size.height * 0.16f else size.width * 0.14f,
                textSize2 = if (isLandscape) (size.height * 0.038f).value.sp else (size.width * 0.032f).value.sp,
                textSize1 = if (isLandscape) (size.height * 0.041f).value.sp else (size.width * 0.035f).value.sp,
                spaceSize = if (isLandscape) size.height * 0.027f else size.width * 0.023f,
                date = preferences.get(NewsWidgetStateKeys.date3) ?: "--",
                title = preferences.get(NewsWidgetStateKeys.title3) ?: "--"
            )
        }
    }
}
