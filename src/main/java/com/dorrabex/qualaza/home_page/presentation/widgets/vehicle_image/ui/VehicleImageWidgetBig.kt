package com.dorrabex.qualaza.home_page.presentation.widgets.vehicle_image.ui

import android.content.Context
import android.content.Intent
import androidx.datastore.preferences.core.Preferences
import androidx.glance.GlanceId
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.SizeMode
import androidx.glance.appwidget.action.actionStartActivity
import androidx.glance.appwidget.provideContent
import androidx.glance.appwidget.state.getAppWidgetState
import androidx.glance.currentState
import androidx.glance.state.PreferencesGlanceStateDefinition
import com.dorrabex.qualaza.MainActivity
import com.dorrabex.qualaza.core.presentation.widgets.LoginToUnicaGenericWidgetUIBig
import com.dorrabex.qualaza.home_page.presentation.widgets.vehicle_image.utils.VehicleImageWidgetStateKeys
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

class VehicleImageWidgetBig : GlanceAppWidget() {

    /**
     * Preferences-backed state lets both rendering and onDelete read the same stored keys.
     */
    override val stateDefinition = PreferencesGlanceStateDefinition

    /**
     * Exact mode recomposes for each size the host reports.
     */
    override val sizeMode: SizeMode = SizeMode.Exact

    /**
     * Renders the widget’s content based on its current saved state.
     *
     * @param context The context used to build the launch intent.
     * @param id The unique identifier of this widget instance.
     */
    override suspend fun provideGlance(context: Context, id: GlanceId) {
        provideContent {

            val preferences = currentState<Preferences>()
            // Intent to launch the host MainActivity
            val intent = Intent(context, MainActivity::class.java).apply {
                // NEW_TASK is needed to start an activity from a widget's non-activity context;
                // CLEAR_TOP brings an existing MainActivity forward instead of stacking another.
                addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                )
            }

            // The key may be unset, so comparing with true treats a missing flag as false and
            // shows the vehicle layout.
            if (preferences[VehicleImageWidgetStateKeys.shouldShowLoginLayout] == true) {
                // Render login state
                LoginToUnicaGenericWidgetUIBig(
                    actionStartActivity(intent),
                )
            } else {
                VehicleImageWidgetBigUI(
                    preferences = preferences,
                    addEnabledClickAction =
                    actionStartActivity(intent),
                )
            }
        }
    }

    override suspend fun onDelete(
        context: Context,
        glanceId: GlanceId,
    ) {
        super.onDelete(context, glanceId)
        // Load the stored widget state to get the local file paths
        val preferences = getAppWidgetState(context, PreferencesGlanceStateDefinition, glanceId)
        val carImagePath = preferences[VehicleImageWidgetStateKeys.carImagePath]
        val carLogoPath = preferences[VehicleImageWidgetStateKeys.carLogoPath]

        // File checks and deletes run off the main thread.
        withContext(Dispatchers.IO) {
            // Null or blank paths are skipped, and files already gone are left alone.
            listOfNotNull(carImagePath, carLogoPath)
                .filter { it.isNotBlank() }
                .forEach { path ->
                    // Delete each image file that still exists
                    File(path).takeIf { it.exists() }?.delete()
                }
        }
    }
}
