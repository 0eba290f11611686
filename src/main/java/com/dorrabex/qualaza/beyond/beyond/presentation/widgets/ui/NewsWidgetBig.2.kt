package com.dorrabex.qualaza.beyond.beyond.presentation.widgets.ui

import android.graphics.Bitmap

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.datastore.preferences.core.Preferences
import androidx.glance.GlanceModifier
import androidx.glance.LocalSize
import androidx.glance.action.Action
import androidx.glance.layout.fillMaxSize

import com.dorrabex.qualaza.beyond.beyond.presentation.widgets.ui.composables.NewsWidgetCommonUI
import com.dorrabex.qualaza.beyond.beyond.presentation.widgets.utils.NewsWidgetStateKeys
import com.dorrabex.qualaza.core.presentation.widgets.rememberBitmapFromFile

@Composable
fun NewsWidgetSmallBig(prefs: Preferences, onClick: Action?) {
    val size = LocalSize.current
    val bitmap: State<Bitmap?> = rememberBitmapFromFile(
        prefs.get(NewsWidgetStateKeys.backgroundImagePath0)
    )
    val date = prefs.get(NewsWidgetStateKeys.date0) ?: "--"
    val title = prefs.get(NewsWidgetStateKeys.title0) ?: "--"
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
