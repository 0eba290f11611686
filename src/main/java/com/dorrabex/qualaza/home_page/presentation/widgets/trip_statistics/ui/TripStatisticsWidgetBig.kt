package com.dorrabex.qualaza.home_page.presentation.widgets.trip_statistics.ui

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.datastore.preferences.core.Preferences
import androidx.glance.GlanceId
import androidx.glance.GlanceModifier
import androidx.glance.action.Action
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.SizeMode
import androidx.glance.appwidget.action.actionStartActivity
import androidx.glance.appwidget.provideContent
import androidx.glance.appwidget.state.getAppWidgetState
import androidx.glance.currentState
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.padding
import androidx.glance.state.PreferencesGlanceStateDefinition
import com.dorrabex.qualaza.MainActivity
import com.dorrabex.qualaza.core.presentation.widgets.LoginToUnicaGenericWidgetUIBig
import com.dorrabex.qualaza.home_page.presentation.widgets.trip_statistics.utils.TripStatisticsWidgetStateKeys
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TripStatisticsWidgetBig : GlanceAppWidget() {
    override val stateDefinition: PreferencesGlanceStateDefinition = PreferencesGlanceStateDefinition

    /**
     * Exact mode recomposes the content for each size the host reports.
     */
    override val sizeMode: SizeMode = SizeMode.Exact

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        provideContent {
            val preferences = currentState<Preferences>()

            val intent =
                Intent(context, MainActivity::class.java).apply {
                    // NEW_TASK is required to start an activity from a widget context. CLEAR_TOP
                    // reuses an existing MainActivity and drops the activities above it.
                    addFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP,
                    )
                }

            // This is a nullable flag. True shows the login layout. False or unset (null) shows
            // the statistics.
            val shouldShowLoginLayout =
                preferences[TripStatisticsWidgetStateKeys.shouldShowLoginLayout]

            // The target extra is added only when the flag is explicitly false. An unset flag
            // opens MainActivity with no target.
            if (shouldShowLoginLayout == false) intent.putExtra("extraWidgetTarget", "tripStatisticsExtra")

            if (shouldShowLoginLayout == true) {
                LoginToUnicaGenericWidgetUIBig(
                    actionStartActivity(intent),
                )
            } else {
                TripStatisticsWidgetBigUI(
                    preferences = preferences,
                    onClickAction = actionStartActivity(intent),
                )
            }
        }
    }

    override suspend fun onDelete(context: Context, glanceId: GlanceId) {
        // State is read after the base delete. A missing logo path only skips the cleanup.
        super.onDelete(context, glanceId)

        val preferences =
            getAppWidgetState<Preferences>(
                context,
                PreferencesGlanceStateDefinition,
                glanceId,
            )

        val carLogoPath = preferences[TripStatisticsWidgetStateKeys.carLogoPath]
        // Remove the cached car logo file of the deleted widget
        withContext(Dispatchers.IO) {
            // A null or blank path deletes nothing. The result of delete() is ignored, so a failed
            // delete is silent.
            if (!carLogoPath.isNullOrBlank()) {
                val file = File(carLogoPath)
                if (file.exists()) {
                    file.delete()
                }
            }
        }
    }
}

@Composable
private fun TripStatisticsWidgetBigUI(
    preferences: Preferences,
    onClickAction: Action
    ) {
    // Falls back to carNameDefaultStringKey when no car name is stored.
    val carModel = preferences[carName] ?: carNameDefaultStringKey

    // These values may be null and are passed to the footer unchanged.
    val totalTrips = preferences[totalTripWidgetKey]
    val speed = preferences[averageSpeedWidgetKey]
    val energy = preferences[totalEnergyWidgetKey]

    val weekDates = preferences[weekDatesWidgetKey]

    val serializedTrips = preferences[tripsDetailsDaily]

    // Nullable. A null value falls back to LambdaWidgetDimens.LAMBDA_20_DP below.
    val days = isCompactDevice()

    // ==================== Common Widget Big UI ==================
    CommonWidgetBigUI(
        tag = carModel,
        isPreviewPinOverlaySupported = false,
        onClickAction = onClickAction,
    ) {
        val cornerRadius = Tokens.borderRadiusClPill.dp

        // The tab box and the footer both use defaultWeight. They split the height left after the
        // title and divider equally.
        Column(
            modifier =
            GlanceModifier
                .fillMaxSize()
                .padding(LambdaWidgetDimens.LAMBDA_16_DP),
        ) {
            //================= Widget Title==============
            TripStatisticsWidgetTitle(cornerRadius)

            //================= Tab Widget===============
            Box(
                modifier =
                    GlanceModifier
                        .fillMaxWidth()
                        .defaultWeight()
                        .padding(top = LambdaWidgetDimens.LAMBDA_24_DP.dp),
                contentAlignment = Alignment.CenterStart,
            ) {

                val daysProviderEvaluated = (days ?: LambdaWidgetDimens.LAMBDA_20_DP).dp

                TripStatisticsWidgetTabRow(
                    cornerRadius = cornerRadius,
                    days = daysProviderEvaluated,
                )
            }

            //================ Divider ================
            TripStatisticsWidgetDivider()

            //============== Footer Widget ===========
            TripStatisticsWidgetFooter(
                modifier = GlanceModifier.defaultWeight(),
                weekDates = weekDates,
                trips = totalTrips,
                averageSpeed = speed,
                totalEnergyUsed = energy,
                tripStatisticsWidgetRows = deserializedDaily(serializedTrips),
            )
        }
    }
}
