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
import com.dorrabex.qualaza.core.presentation.widgets.LoginToUnicaGenericWidgetUIBig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

class CarFinderWidgetBig : GlanceAppWidget() {

    override val stateDefinition = PreferencesGlanceStateDefinition

    /**
     * Exact mode recomposes the layout for each size the launcher reports instead of choosing from
     * a fixed list.
     */
    override val sizeMode: SizeMode = SizeMode.Exact

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        provideContent {
            val prefs = currentState<Preferences>()
            // With no chosen VIN, both targets still end in a slash with nothing after it.
            val vin = prefs[CarFinderWidgetStateKeys.chosenVin] ?: ""

            val launchIntent = Intent(context, MainActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP;
                // A missing flag is neither true nor false, so an unset login flag falls through
                // to the car finder target below.
                if (prefs[CarFinderWidgetStateKeys.isCarPositionAvailable] == true && prefs[CarFinderWidgetStateKeys.shouldShowLoginLayout] == false) {
                    // With POI search enabled the car finder screen opens, otherwise Google Maps
                    if (prefs[CarFinderWidgetStateKeys.isSearchPoiEnabled] == true) {
                        putExtra(
                            "extraWidgetTarget",
                            "carFinderExtraWidgetTarget/$vin"
                        )
                    } else {
                        putExtra(
                            "extraWidgetTarget",
                            "carFinderGoogleMapsWidgetTarget/$vin"
                        )
                    }
                } else {
                    // If login is required or no car position is known, reroute to the car finder screen
                    putExtra(
                        "extraWidgetTarget",
                        "carFinderExtraWidgetTarget/$vin"
                    )
                }
            }
            // Only an explicit true shows the login layout; an unset flag renders the car finder
            // UI.
            if (prefs[CarFinderWidgetStateKeys.shouldShowLoginLayout] == true) {
                LoginToUnicaGenericWidgetUIBig(
                    openMainActivityAction = actionStartActivity(launchIntent)
                )
            } else {
                CarFinderWidgetBigUI(
                    prefs,
                    openMainActivityAction = actionStartActivity(launchIntent)
                )
            }
        }
    }

    override suspend fun onDelete(context: Context, glanceId: GlanceId) {
        super.onDelete(context, glanceId)
        // Image files whose paths are kept in this widget's state are removed along with it.
        val state = getAppWidgetState<Preferences>(context, PreferencesGlanceStateDefinition, glanceId)
        val mapPath = state[CarFinderWidgetStateKeys.mapImagePath]
        val carImagePath = state[CarFinderWidgetStateKeys.carImagePath]

        // File checks run on the IO dispatcher; blank or missing paths are skipped and a failed
        // delete is ignored.
        withContext(Dispatchers.IO) {
            listOfNotNull(mapPath, carImagePath)
                .filter { it.isNotBlank() }
                .forEach { path ->
                    File(path).takeIf { it.exists() }?.delete()
                }
        }
    }
}
