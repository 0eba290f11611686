package com.dorrabex.qualaza.home_page.presentation.widgets.vehicle_status.ui

import android.content.Context
import android.content.Intent

import androidx.compose.runtime.remember
import androidx.datastore.preferences.core.Preferences
import androidx.glance.GlanceId
import androidx.glance.currentState
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.SizeMode
import androidx.glance.appwidget.action.actionStartActivity
import androidx.glance.appwidget.provideContent
import androidx.glance.appwidget.state.getAppWidgetState
import androidx.glance.state.PreferencesGlanceStateDefinition

import com.dorrabex.qualaza.MainActivity
import com.dorrabex.qualaza.core.presentation.widgets.LoginToUnicaGenericWidgetUIBig
import com.dorrabex.qualaza.home_page.presentation.widgets.vehicle_status.utils.VehicleStatusWidgetQuickActionTypes
import com.dorrabex.qualaza.home_page.presentation.widgets.vehicle_status.utils.VehicleStatusWidgetStateKeys

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import java.io.File

class VehicleStatusWidgetBig: GlanceAppWidget() {

    override val stateDefinition = PreferencesGlanceStateDefinition
    override val sizeMode: SizeMode = SizeMode.Exact

    override suspend fun provideGlance(context: Context, glanceId: GlanceId) {
        provideContent {
            val preferences = currentState<Preferences>()
            val clickIntent = Intent(context, MainActivity::class.java).apply {
                // NEW_TASK is required to launch from the widget's context; CLEAR_TOP brings back
                // an existing MainActivity instead of stacking a new one.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
            // A missing VIN becomes "" so every target string can still be built.
            val chosenVin = preferences[VehicleStatusWidgetStateKeys.chosenVin] ?: ""

            // Only an explicit true shows the login layout; a missing key falls through to the
            // status UI.
            if(preferences[VehicleStatusWidgetStateKeys.shouldShowLoginLayout] == true){
                LoginToUnicaGenericWidgetUIBig(
                    globalClickBinding = actionStartActivity(clickIntent)
                )
            }else{
                // The click handler is remembered per context and chosenVin, so a new VIN rebuilds
                // it instead of keeping the old one.
                VehicleStatusWidgetBigUI(
                    preferences,
                    actionStartActivity(clickIntent),
                    remember(context, chosenVin){
                        {
                            clickId ->
                            val innerIntent = Intent(context, MainActivity::class.java).apply {
                                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                // Click ids not listed here get no extra, so they just open
                                // MainActivity.
                                when(clickId){
                                    VehicleStatusWidgetQuickActionTypes.FLASH_AND_HORN -> putExtra("extraWidgetTarget", "vehicleStatusFlashAndHornExtra/$chosenVin")
                                    VehicleStatusWidgetQuickActionTypes.LOCK -> putExtra("extraWidgetTarget", "vehicleStatusLockExtra/$chosenVin")
                                    VehicleStatusWidgetQuickActionTypes.UNLOCK -> putExtra("extraWidgetTarget", "vehicleStatusUnlockExtra/$chosenVin")
                                    VehicleStatusWidgetQuickActionTypes.REMOTE_HEATING -> putExtra("extraWidgetTarget", "vehicleStatusRemoteHeatingExtra/$chosenVin")
                                    VehicleStatusWidgetQuickActionTypes.REMOTE_CLIMA -> putExtra("extraWidgetTarget", "vehicleStatusRemoteClimaExtra/$chosenVin")
                                }
                            }
                            // Starting from a non-activity context needs FLAG_ACTIVITY_NEW_TASK,
                            // which is set above.
                            context.startActivity(innerIntent)
                        }
                    }
                )
            }
        }
    }

    override suspend fun onDelete(context: Context, glanceId: GlanceId) {
        super.onDelete(context, glanceId)
        val oldState = getAppWidgetState(context, PreferencesGlanceStateDefinition, glanceId)
        val imgPath: String? = oldState[VehicleStatusWidgetStateKeys.carImagePath]
        // Disk access runs on the IO dispatcher to keep blocking calls off the caller's thread.
        withContext(Dispatchers.IO) {
            // A missing or blank path means there is no image to remove.
            if(!imgPath.isNullOrBlank()){
                val imgFile = File(imgPath)
                if(imgFile.exists()){
                    imgFile.delete()
                }
            }
        }
    }
}
