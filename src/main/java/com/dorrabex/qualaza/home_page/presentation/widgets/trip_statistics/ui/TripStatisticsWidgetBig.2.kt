/*
 * Builds the body of the large trip-statistics widget from a Glance Preferences snapshot. It reads
 * the car label, trip totals, average speed, energy, week dates and a serialized daily trip list.
 * It then lays these out inside CommonWidgetBigUI as a title, a tab row, a divider and a footer.
 * Only the car label has a fallback value, so the other values can reach the footer as null.
 */
package com.dorrabex.qualaza.home_page.presentation.widgets.trip_statistics.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.datastore.preferences.core.Preferences
import androidx.glance.GlanceModifier
import androidx.glance.action.Action
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.padding
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens

/**
 * The common wrapper carries onClickAction for the widget. Every value shown comes from
 * preferences, so each redraw reflects whatever was last stored there.
 */
@Composable
private fun TripStatisticsWidgetBigUI(
    preferences: Preferences,
    onClickAction: Action
    ) {
    val carModel = preferences[carName] ?: carNameDefaultStringKey

    val totalTrips = preferences[totalTripWidgetKey]
    val speed = preferences[averageSpeedWidgetKey]
    val energy = preferences[totalEnergyWidgetKey]

    val weekDates = preferences[weekDatesWidgetKey]

    // This value stays serialized here and is decoded by deserializedDaily only when the footer is
    // built.
    val serializedTrips = preferences[tripsDetailsDaily]

    // The result can be null. In that case the tab row falls back to LAMBDA_20_DP below.
    val days = isCompactDevice()

    // ==================== Common Widget Big UI ==================
    CommonWidgetBigUI(
        tag = carModel,
        isPreviewPinOverlaySupported = false,
        onClickAction = onClickAction,
    ) {
        val cornerRadius = Tokens.borderRadiusClPill.dp

        // The title and divider take their natural height. The tab Box and the footer both use
        // defaultWeight, so they split the remaining height equally.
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

                // The value is converted to dp only after the fallback, so both branches yield the
                // same unit.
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
