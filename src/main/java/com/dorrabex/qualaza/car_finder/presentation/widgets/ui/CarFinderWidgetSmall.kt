package com.dorrabex.qualaza.car_finder.presentation.widgets.ui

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
import com.dorrabex.qualaza.car_finder.presentation.widgets.utils.CarFinderWidgetStateKeys
import com.dorrabex.qualaza.core.presentation.widgets.LoginToUnicaGenericWidgetUISmall
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

class CarFinderWidgetSmall : GlanceAppWidget() {

    override val stateDefinition = PreferencesGlanceStateDefinition
    override val sizeMode = SizeMode.Exact

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        provideContent {
            val currentState = currentState<Preferences>()
            val selectedVin: String = currentState[CarFinderWidgetStateKeys.chosenVin] ?: ""
            val carMainActivityIntent = Intent(context, MainActivity::class.java).apply {
                // NEW_TASK is needed to start an activity from a widget context. CLEAR_TOP brings
                // back an existing MainActivity and drops the activities above it.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            }

            // The map target needs both flags set, and the login flag must be stored as false. A
            // missing key on either falls back to the extra target.
            if (
                currentState[CarFinderWidgetStateKeys.isCarPositionAvailable] == true &&
                currentState[CarFinderWidgetStateKeys.shouldShowLoginLayout]?.not() == true
            ) {
                if(currentState[CarFinderWidgetStateKeys.isSearchPoiEnabled] == true) {
                    carMainActivityIntent.putExtra("extraWidgetTarget", "carFinderExtraWidgetTarget/$selectedVin")
                } else {
                    carMainActivityIntent.putExtra("extraWidgetTarget", "carFinderGoogleMapsWidgetTarget/$selectedVin")
                }
            } else {
                carMainActivityIntent.putExtra("extraWidgetTarget", "carFinderExtraWidgetTarget/$selectedVin")
            }

            // Only an explicit true shows the login layout. A missing flag renders the car UI.
            if(currentState[CarFinderWidgetStateKeys.shouldShowLoginLayout] == true) {
                LoginToUnicaGenericWidgetUISmall(openMainActivityAction = actionStartActivity(carMainActivityIntent))
            } else {
                CarFinderWidgetSmallUI(
                    currentState = currentState,
                    openMainActivityAction = actionStartActivity(carMainActivityIntent))
            }
        }
    }

    override suspend fun onDelete(context: Context, glanceId: GlanceId) {
        super.onDelete(context, glanceId)
        val state = getAppWidgetState(context, PreferencesGlanceStateDefinition, glanceId)

        // Missing keys are dropped, so a widget that never stored images deletes nothing.
        val filePathsToRemove = listOf(
            state[CarFinderWidgetStateKeys.mapImagePath],
            state[CarFinderWidgetStateKeys.carImagePath]
        ).filterNotNull()

        // File deletion runs on the IO dispatcher, off the caller's thread.
        withContext(Dispatchers.IO) {
            filePathsToRemove
                .filter { it.isNotBlank() }
                .forEach { path ->
                    val file = File(path)
                    // Deleting a file that is already gone is skipped rather than treated as an
                    // error.
                    if (file.exists()) {
                        file.delete()
                    }
                }
        }
    }
}
