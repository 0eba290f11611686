/*
 * Shows the trip statistics screen with a short-term and a long-term tab, backed by a view model.
 * TripStatisticsScreenRoot collects the view model's two state flows and passes them to the
 * stateless TripStatistics, along with two callbacks. User actions come back as
 * TripStatisticsAction values: navigation goes to onBack, and interactions go to view model calls,
 * analytics and a reset confirmation sheet. TripStatistics picks which short-term trips feed the
 * graph and draws the tab chosen in the state. TripStatisticsPreview renders the same layout with
 * default states and no-op callbacks.
 */
package com.dorrabex.qualaza.home_page.rts.presentation.trip_statistics

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.connectivity.services.RtsServiceState
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider.translateString
import com.dorrabex.qualaza.core.data.unit_measure.MeasurementSystem
import com.dorrabex.qualaza.core.presentation.utils.genericErrorBottomSheet
import com.dorrabex.qualaza.core.presentation.utils.InteractionsHandler
import com.dorrabex.qualaza.home_page.rts.data.mapper.filterFrom
import com.dorrabex.qualaza.home_page.rts.data.mapper.maxElement
import com.dorrabex.qualaza.home_page.rts.domain.RtsSelectedInfo
import com.dorrabex.qualaza.home_page.rts.domain.TripStatisticsTab
import com.dorrabex.qualaza.home_page.rts.domain.TripStatisticsTab.LONG_TERM
import com.dorrabex.qualaza.home_page.rts.domain.TripStatisticsTab.SHORT_TERM
import com.dorrabex.qualaza.home_page.rts.presentation.trip_statistics.widgets.LongTermTripStatistics
import com.dorrabex.qualaza.home_page.rts.presentation.trip_statistics.widgets.ShortTermTripStatistics
import com.dorrabex.lamborghini_design_system.components.badge.defaults.BadgeSemanticStatus
import com.dorrabex.lamborghini_design_system.components.common.Spacer24
import com.dorrabex.lamborghini_design_system.components.common.Spacer32
import com.dorrabex.lamborghini_design_system.components.modals.genericBottomSheet
import com.dorrabex.lamborghini_design_system.components.navigation_bar.LamboNavBar
import com.dorrabex.lamborghini_design_system.components.tabs.TabBar
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import org.koin.androidx.compose.koinViewModel
import technology.cariad.cat.mbb.remotetripstatistics.TripType

/**
 * Wires TripStatistics to the view model that Koin supplies by default, and to the caller's back
 * action. It also owns the analytics screen views, the events and the reset confirmation flow.
 */
@Composable
fun TripStatisticsScreenRoot(
    viewModel: TripStatisticsViewModel = koinViewModel(),
    onBack: () -> Unit
) {
    // collectAsState recomposes the screen on each new emission of either flow, so the UI always
    // draws the latest view model state.
    val tripStatisticsState by viewModel.tripStatisticsState.collectAsState()
    val rtsState by viewModel.rtsState.collectAsState()
    // This scope is kept across recompositions and is used to show the reset sheet and the error
    // sheet from inside click callbacks.
    val scope = rememberCoroutineScope()

    // Track the initially shown tab once
    LaunchedEffect(Unit) {
        // This reads the state once, at first composition. Later tab changes are reported from
        // OnTabSelected instead, so re-entering composition does not send a second view for the
        // same tab.
        when (tripStatisticsState.selectedTab) {
            SHORT_TERM -> AnalyticsHelper.sendScreenView(
                AnalyticsValues.RTS.Screen.ShortTerm
            )

            LONG_TERM -> AnalyticsHelper.sendScreenView(
                    AnalyticsValues.RTS.Screen.LongTerm
            )
        }
    }

    // The measurement system is taken from the state and passed on its own, even though
    // TripStatistics also receives the whole state.
    TripStatistics(tripStatisticsState = tripStatisticsState,
                   unitMeasure = tripStatisticsState.lengthMeasurementSystem,
                   rtsState = rtsState,
                   onNavigation = {
                       when (it) {
                           // Back is the only navigation action handled here.
                           TripStatisticsAction.Navigation.OnBack -> onBack()
                       }
                   },
                   onInteraction = InteractionsHandler<TripStatisticsAction.Interaction>(
                   onHandleInteraction = {
                       when (it) {
                           is TripStatisticsAction.Interaction.OnTabSelected -> {
                               // The screen view for the new tab is sent before the view model
                               // switches tabs. The tab value comes from the action, not from the
                               // current state.
                               when (it.tab) {
                                   SHORT_TERM -> AnalyticsHelper.sendScreenView(
                                       AnalyticsValues.RTS.Screen.ShortTerm
                                   )

                                   LONG_TERM -> AnalyticsHelper.sendScreenView(
                                           AnalyticsValues.RTS.Screen.LongTerm
                                   )
                               }
                               // TripStatistics only sends OnTabSelected for a tab other than the
                               // current one, so this is not reached for repeated taps on the same
                               // tab.
                               viewModel.setSelectedTab(it.tab)
                           }

                           is TripStatisticsAction.Interaction.OnSingleDateSelected -> {
                               // A single chosen date is handed unchanged to the view model, which
                               // owns the filter state.
                               viewModel.onSingleFilterDateSelected(it.singleDateSelected)
                           }

                           is TripStatisticsAction.Interaction.OnIntervalDateSelected -> {
                               // An interval date is forwarded the same way. TripStatistics reads
                               // the resulting intervalDateFilter to narrow the short-term graph.
                               viewModel.onIntervalFilterDateSelected(it.intervalDateSelected)
                           }

                           is TripStatisticsAction.Interaction.OnInfoSelected -> {
                               // Records which info item the user picked.
                               viewModel.setSelectedInfo(it.infoSelected)
                           }

                           is TripStatisticsAction.Interaction.OnResetTripSelected -> {
                               // The popup's screen view is sent as soon as the sheet is
                               // requested, before the user confirms or cancels.
                               AnalyticsHelper.sendScreenView(
                                       AnalyticsValues.RTS.Screen.PopupResetData
                               )
                               // This confirmation sheet is the only path to resetTrip. The first
                               // button confirms the reset and the second only closes the sheet.
                               // The trip type of the action decides which trips are reset.
                               scope.genericBottomSheet(
                                   badgeStatus = BadgeSemanticStatus.Alert,
                                   badgeIcon = R.drawable.ic_close,
                                   title = translateString("reset_data_confirmation_modal_title")
                                       .uppercase(),
                                   subtitle = translateString("reset_data_confirmation_modal_desc"),
                                   firstButtonText = translateString("reset_data")
                                       .uppercase(),
                                   secondButtonText = translateString("cancel"),
                                   onSecondButtonClick = { dismiss -> dismiss(false) {} },
                                   onFirstButtonClick = { dismiss ->
                                       AnalyticsHelper.sendEvent(
                                               AnalyticsValues.RTS.Event.PopupDeleteDataOk
                                       )
                                       viewModel.resetTrip(it.tripType,
                                                       onSuccess = {
                                                           println("Trip reset successfully")
                                                           dismiss(false) {}
                                                       },
                                                       onError = { error ->
                                                           println("Error resetting trip: $error")
                                                           dismiss(false) {
                                                               // The error sheet is passed as the trailing block of
                                                               // dismiss, while the success path passes an empty
                                                               // block.
                                                               scope.genericErrorBottomSheet()
                                                           }
                                                       })
                                   })
                           }


                       }
                   },
                   eventForInteraction = {
                       return@InteractionsHandler when (it) {
                           is TripStatisticsAction.Interaction.OnInfoSelected -> {
                               // Each of the three listed info values maps to its own analytics
                               // event. Any other RtsSelectedInfo value yields null.
                               when (it.infoSelected) {
                                   RtsSelectedInfo.TRAVEL_TIME -> AnalyticsValues.RTS.Event.TravelTime
                                   RtsSelectedInfo.AVERAGE_SPEED -> AnalyticsValues.RTS.Event.AverageSpeed
                                   RtsSelectedInfo.TRAVEL_DISTANCE -> AnalyticsValues.RTS.Event.TravelDistance
                                   else -> null
                               }
                           }
                           is TripStatisticsAction.Interaction.OnResetTripSelected -> {
                               // Only short-term and long-term reset requests have events. Other
                               // TripType values, and all interactions not matched above, give
                               // null.
                               when (it.tripType) {
                                   TripType.SHORT_TERM -> AnalyticsValues.RTS.Event.ResetDataShort
                                   TripType.LONG_TERM -> AnalyticsValues.RTS.Event.ResetDataLong
                                   else -> null
                               }
                           }
                           else -> null
                       }
                   })
    )
}


/**
 * Draws the fixed nav bar above a scrolling body with a title, a description, the tab bar and the
 * content of the selected tab. It holds no state of its own apart from scroll position, and
 * reports everything through onNavigation and onInteraction.
 */
@Composable
fun TripStatistics(tripStatisticsState: TripStatisticsState,
                   rtsState: RtsServiceState,
                   unitMeasure: MeasurementSystem,
                   onNavigation: (TripStatisticsAction.Navigation) -> Unit,
                   onInteraction: (TripStatisticsAction.Interaction) -> Unit,
) {
    val scrollState = rememberScrollState()

    // This list may be null when the service state has no short-term trips yet.
    val shortTermTrip = rtsState.shortTermTrips

    // Trips from the selected date when a filter is set, otherwise the latest 7
    val shortTermTripForGraph =
        tripStatisticsState.intervalDateFilter?.let { date -> shortTermTrip?.let { it.filterFrom(date) } }
            ?: (shortTermTrip ?: emptyList()).maxElement(7)

    // Only the inner Column scrolls, so the nav bar stays in place while the statistics content
    // moves.
    Column(modifier = Modifier
               .fillMaxSize()
               .background(color = Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base11),
           verticalArrangement = Arrangement.Top,
           horizontalAlignment = Alignment.Start) {
        LamboNavBar {
            startItems {
                backIcon {
                    onNavigation.invoke(TripStatisticsAction.Navigation.OnBack)
                }
                custom {
                    Text(text = translateString("trip_statistics"))
                }
            }
        }

        // The vertical scroll is applied after the paddings, so the padded area scrolls as one
        // block.
        Column(
            modifier = Modifier
                .padding(horizontal = Tokens.paddings.p3)
                .padding(top = Tokens.paddings.p4)
                .verticalScroll(state = scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(text = translateString("trip_statistics_title"),
                 color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
                 style = Tokens.typography.h3)
            Spacer24()
            Text(text = translateString("trip_statistics_desc"),
                 color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text1,
                 style = Tokens.typography.body3.regular)
            Spacer24()

            // rememberUpdatedState lets the click lambda compare against the current tab even if
            // TabBar still holds a lambda created in an earlier composition.
            val selectedTabState = rememberUpdatedState(newValue = tripStatisticsState.selectedTab)

            // Tapping the tab that is already selected sends nothing, which avoids a duplicate
            // screen view and a redundant setSelectedTab.
            val onTabClick = { tab: TripStatisticsTab ->
                if (selectedTabState.value != tab) {
                    onInteraction(TripStatisticsAction.Interaction.OnTabSelected(tab))
                }
            }

            // The highlighted tab comes from the state, so it changes only after the view model
            // updates selectedTab.
            TabBar(selectedTab = tripStatisticsState.selectedTab) {
                tab(item = SHORT_TERM, onClick = onTabClick)
                tab(item = LONG_TERM, onClick = onTabClick)
            }

            Spacer32()

            when (tripStatisticsState.selectedTab) {
                SHORT_TERM -> {
                    // The short-term view gets the graph list computed above, which is filtered by
                    // date or cut to seven trips.
                    ShortTermTripStatistics(rtsState,
                                            onInteraction,
                                            shortTermTripForGraph,
                                            tripStatisticsState,
                                            unitMeasure)
                }

                LONG_TERM -> {
                    // The long-term view gets every long-term trip, or an empty list when there
                    // are none. No date filter or count limit is applied here.
                    LongTermTripStatistics(rtsState,
                                           onInteraction,
                                           rtsState.longTermTrips ?: emptyList(),
                                           tripStatisticsState,
                                           unitMeasure)
                }
            }
        }
    }
}


/**
 * Renders TripStatistics with default state objects and international units. Its callbacks do
 * nothing, so taps have no effect.
 */
@Composable
fun TripStatisticsPreview() {
    val rtsState = RtsServiceState()
    val tripStatisticsState = TripStatisticsState()
    val unitMeasure = MeasurementSystem.INTERNATIONAL
    TripStatistics(tripStatisticsState = tripStatisticsState,
                   rtsState = rtsState,
                   unitMeasure = unitMeasure,
                   onNavigation = {},
                   onInteraction = {})
}
