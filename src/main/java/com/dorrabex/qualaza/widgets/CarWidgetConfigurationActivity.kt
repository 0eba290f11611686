/*
 * Lets the user pick a car for a widget being configured and stores that choice in the widget's
 * own saved state. onCreate reads the widget id from the launching intent and shows a car list.
 * Picking a car starts a coroutine that writes the VIN under the key set that matches the widget's
 * provider class, then schedules that widget family's updates. The host gets RESULT_OK with the
 * widget id only after that write ends. A missing id, closing the list or a failed save returns
 * RESULT_CANCELED instead.
 */
package com.dorrabex.qualaza.widgets

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Bundle

import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.fragment.app.FragmentActivity
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.state.updateAppWidgetState
import androidx.glance.state.PreferencesGlanceStateDefinition
import androidx.lifecycle.lifecycleScope

import com.dorrabex.qualaza.car_finder.presentation.widgets.receivers.CarFinderWidgetBigReceiver
import com.dorrabex.qualaza.car_finder.presentation.widgets.receivers.CarFinderWidgetSmallReceiver
import com.dorrabex.qualaza.car_finder.presentation.widgets.utils.CarFinderWidgetStateKeys
import com.dorrabex.qualaza.car_finder.presentation.widgets.utils.scheduleWidgetUpdates as scheduleCarFinderWidgetUpdates
import com.dorrabex.qualaza.core.data.analytics.SentryLog
import com.dorrabex.qualaza.core.data.analytics.SentryLogCategory
import com.dorrabex.qualaza.home_page.presentation.widgets.trip_statistics.receivers.TripStatisticsWidgetBigReceiver
import com.dorrabex.qualaza.home_page.presentation.widgets.trip_statistics.utils.TripStatisticsWidgetStateKeys
import com.dorrabex.qualaza.home_page.presentation.widgets.trip_statistics.utils.scheduleWidgetUpdates as scheduleTripStatisticsWidgetUpdates
import com.dorrabex.qualaza.home_page.presentation.widgets.vehicle_image.receivers.VehicleImageWidgetBigReceiver
import com.dorrabex.qualaza.home_page.presentation.widgets.vehicle_image.receivers.VehicleImageWidgetSmallReceiver
import com.dorrabex.qualaza.home_page.presentation.widgets.vehicle_image.utils.VehicleImageWidgetStateKeys
import com.dorrabex.qualaza.home_page.presentation.widgets.vehicle_image.utils.scheduleWidgetUpdates as scheduleVehicleImageWidgetUpdates
import com.dorrabex.qualaza.home_page.presentation.widgets.vehicle_status.receivers.VehicleStatusWidgetBigReceiver
import com.dorrabex.qualaza.home_page.presentation.widgets.vehicle_status.receivers.VehicleStatusWidgetSmallReceiver
import com.dorrabex.qualaza.home_page.presentation.widgets.vehicle_status.utils.VehicleStatusWidgetStateKeys
import com.dorrabex.qualaza.home_page.presentation.widgets.vehicle_status.utils.scheduleWidgetUpdates as scheduleVehicleStatusWidgetUpdates
import com.dorrabex.qualaza.widgets.presentation.CarListPageScreenRoot

import java.util.concurrent.CancellationException

import kotlinx.coroutines.launch

class CarWidgetConfigurationActivity : FragmentActivity() {

    /**
     * Set once in onCreate and read later by saveSelection, so a car selection always acts on the
     * id this launch received.
     */
    private var appWidgetId = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The dark style on a black scrim draws the status and navigation bar icons light on both
        // bars.
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.dark(android.graphics.Color.BLACK),
            navigationBarStyle = SystemBarStyle.dark(android.graphics.Color.BLACK)
        )
        window.statusBarColor = android.graphics.Color.BLACK

        // A missing intent or missing extras falls back to INVALID_APPWIDGET_ID, so the check
        // below handles an absent id the same way as an explicitly invalid one.
        appWidgetId = intent?.extras?.getInt(
            AppWidgetManager.EXTRA_APPWIDGET_ID,
            AppWidgetManager.INVALID_APPWIDGET_ID
        ) ?: AppWidgetManager.INVALID_APPWIDGET_ID

        // With no usable id there is no widget state to write, so the activity cancels at once and
        // never shows the list.
        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            setResult(RESULT_CANCELED)
            finish()
            return
        }

        // Closing the list cancels the configuration, while picking a car saves it, and only that
        // path can end in RESULT_OK.
        setContent {
            CarListPageScreenRoot(
                onClose = {
                    setResult(RESULT_CANCELED)
                    finish()
                },
                onCarSelected = { vin ->
                    saveSelectionAndFinish(vin)
                }
            )
        }
    }

    private fun saveSelectionAndFinish(vin: String) {
        // The save runs in a coroutine bound to the activity's lifecycle, so destroying the
        // activity cancels any write still in progress.
        lifecycleScope.launch {
            try {
                saveSelection(vin)
            } catch (e: CancellationException) {
                // Cancellation is rethrown, so it is neither logged as a failure nor turned into a
                // RESULT_CANCELED result.
                throw e
            } catch (e: Exception) {
                // Any other failure, for example a provider lookup that throws, is logged and then
                // ends the activity as cancelled.
                SentryLog.error(arrayOf(SentryLogCategory.WIDGET), "saveSelectionAndFinish failed: ${e.message}")
                setResult(RESULT_CANCELED)
                finish()
            }
        }
    }

    private suspend fun saveSelection(vin: String) {
        // Both lookups use the same appWidgetId: the Glance id addresses the widget's preference
        // store, and the provider class name picks the branch below.
        val glanceId = GlanceAppWidgetManager(this).getGlanceIdBy(appWidgetId)
        val providerClass = AppWidgetManager.getInstance(this)
            .getAppWidgetInfo(appWidgetId).provider.className

        // The widget's provider class decides which state keys and update schedule apply
        when (providerClass) {
            // The small and big receivers of one widget family share the same state key and update
            // schedule. For example, picking VIN X on a big car finder widget stores X under
            // CarFinderWidgetStateKeys.chosenVin.
            CarFinderWidgetSmallReceiver::class.java.name,
            CarFinderWidgetBigReceiver::class.java.name -> {
                // The existing preferences are copied into a mutable set and the chosen VIN is
                // written into it, so other keys in that widget's state are kept.
                updateAppWidgetState(
                    context = this,
                    definition = PreferencesGlanceStateDefinition,
                    glanceId = glanceId
                ) { prefs ->
                    prefs.toMutablePreferences().apply {
                        this[CarFinderWidgetStateKeys.chosenVin] = vin
                    }
                }
                // Updates are scheduled only after the VIN is saved, so a refresh from that
                // schedule can read the selection.
                scheduleCarFinderWidgetUpdates(this)
            }
            VehicleStatusWidgetSmallReceiver::class.java.name,
            VehicleStatusWidgetBigReceiver::class.java.name -> {
                updateAppWidgetState(
                    context = this,
                    definition = PreferencesGlanceStateDefinition,
                    glanceId = glanceId
                ) { prefs ->
                    prefs.toMutablePreferences().apply {
                        this[VehicleStatusWidgetStateKeys.chosenVin] = vin
                    }
                }
                scheduleVehicleStatusWidgetUpdates(this)
            }
            VehicleImageWidgetSmallReceiver::class.java.name,
            VehicleImageWidgetBigReceiver::class.java.name -> {
                updateAppWidgetState(
                    context = this,
                    definition = PreferencesGlanceStateDefinition,
                    glanceId = glanceId
                ) { prefs ->
                    prefs.toMutablePreferences().apply {
                        this[VehicleImageWidgetStateKeys.chosenVin] = vin
                    }
                }
                scheduleVehicleImageWidgetUpdates(this)
            }
            // Only the big trip statistics receiver is matched here.
            TripStatisticsWidgetBigReceiver::class.java.name -> {
                updateAppWidgetState(
                    context = this,
                    definition = PreferencesGlanceStateDefinition,
                    glanceId = glanceId
                ) { prefs ->
                    prefs.toMutablePreferences().apply {
                        this[TripStatisticsWidgetStateKeys.chosenVin] = vin
                    }
                }
                scheduleTripStatisticsWidgetUpdates(this)
            }
        }

        // A provider class that matches no branch writes no state, yet still reaches this point
        // and returns RESULT_OK. The result intent carries the same widget id the host sent.
        val resultValue = Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        setResult(RESULT_OK, resultValue)
        finish()
    }
}
