package com.dorrabex.qualaza.home_page.presentation.widgets.vehicle_image.ui

import android.content.Context
import android.content.Intent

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
import com.dorrabex.qualaza.core.presentation.widgets.LoginToUnicaGenericWidgetUISmall
import com.dorrabex.qualaza.home_page.presentation.widgets.vehicle_image.utils.VehicleImageWidgetStateKeys

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class VehicleImageWidgetSmall : GlanceAppWidget() {
    override val stateDefinition = PreferencesGlanceStateDefinition

    override val sizeMode: SizeMode = SizeMode.Exact

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        provideContent {
            val prefs = currentState<Preferences>()
            val mainActivityIntent = Intent(context, MainActivity::class.java).apply {
                // NEW_TASK is needed to start an activity from a widget click. CLEAR_TOP brings an
                // existing MainActivity forward instead of stacking another one.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
            // Only an explicit true shows the login layout. A missing key or false falls through
            // to the vehicle UI.
            if (prefs[VehicleImageWidgetStateKeys.shouldShowLoginLayout] == true) {
                LoginToUnicaGenericWidgetUISmall(onClick = actionStartActivity(mainActivityIntent))
            } else {
                VehicleImageWidgetSmallUI(prefs, onClick = actionStartActivity(mainActivityIntent))
            }
        }
    }

    override suspend fun onDelete(context: Context, glanceId: GlanceId) {
        super.onDelete(context, glanceId)

        val prefs = getAppWidgetState<Preferences>(
            context = context,
            definition = PreferencesGlanceStateDefinition,
            glanceId = glanceId
        )

        val carImagePath = prefs[VehicleImageWidgetStateKeys.carImagePath]
        val carLogoPath = prefs[VehicleImageWidgetStateKeys.carLogoPath]

        // Remove the cached image files that belonged to this widget instance
        withContext(Dispatchers.IO) {
            // Null or blank paths are skipped and files that no longer exist are ignored. A failed
            // delete is not reported, so removing the widget never fails because of the cached
            // files.
            listOfNotNull(carImagePath, carLogoPath)
                .filter { it.isNotBlank() }
                .forEach { path ->
                    File(path).takeIf { it.exists() }?.delete()
                }
        }
    }
}
