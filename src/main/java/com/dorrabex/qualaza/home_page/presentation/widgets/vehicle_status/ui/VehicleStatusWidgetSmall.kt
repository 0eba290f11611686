package com.dorrabex.qualaza.home_page.presentation.widgets.vehicle_status.ui

import android.content.Context
import android.content.Intent
import androidx.datastore.preferences.core.Preferences
import androidx.glance.GlanceId
import androidx.glance.LocalState
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.SizeMode
import androidx.glance.appwidget.action.actionStartActivity
import androidx.glance.appwidget.provideContent
import androidx.glance.appwidget.state.getAppWidgetState
import androidx.glance.state.PreferencesGlanceStateDefinition
import com.dorrabex.qualaza.MainActivity
import com.dorrabex.qualaza.core.presentation.widgets.LoginToUnicaGenericWidgetUISmall
import com.dorrabex.qualaza.home_page.presentation.widgets.vehicle_status.utils.VehicleStatusWidgetStateKeys
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class VehicleStatusWidgetSmall : GlanceAppWidget() {

    override val stateDefinition: PreferencesGlanceStateDefinition = PreferencesGlanceStateDefinition

    override val sizeMode: SizeMode = SizeMode.Exact

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        // Provide the Glance content
        provideContent {
            // The cast holds because stateDefinition is PreferencesGlanceStateDefinition.
            val preferences = LocalState.current as Preferences

            val intent = Intent(context, MainActivity::class.java).apply {
                // NEW_TASK is needed to start an activity from a widget's non-activity context;
                // CLEAR_TOP clears any activities above an existing MainActivity.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
            // A missing key reads as null and compares unequal to true, so the status layout is
            // the default until the login flag is explicitly set.
            val shouldShowLoginLayout =
                preferences[VehicleStatusWidgetStateKeys.shouldShowLoginLayout] == true

            if (shouldShowLoginLayout) {
                LoginToUnicaGenericWidgetUISmall(
                    clickAction = actionStartActivity(
                        intent = intent
                    )
                )
            } else {
                VehicleStatusWidgetSmallUI(
                    preferences = preferences,
                    clickAction = actionStartActivity(
                        intent = intent
                    )
                )
            }
        }
    }

    override suspend fun onDelete(context: Context, glanceId: GlanceId) {
        super.onDelete(context, glanceId)
        val preferences = getAppWidgetState(
            context = context,
            definition = PreferencesGlanceStateDefinition,
            glanceId = glanceId
        )
        // The cached car image is removed with its widget; a null or blank path skips deletion.
        val carImagePath = preferences[VehicleStatusWidgetStateKeys.carImagePath]
        // File checks and deletion block, so they run on the IO dispatcher.
        withContext(Dispatchers.IO) {
            carImagePath?.takeIf { it.isNotBlank() }?.let { imagePath ->
                val imageFile = File(imagePath)
                if (imageFile.exists()) {
                    imageFile.delete()
                }
            }
        }
    }

}
