/*
 * Shows a paged list of telemetry sessions with a race-track filter, a period/driver filter and a
 * settings sheet, and routes every user action to view models or bottom sheets.
 * TelemetriesScreenRoot collects screen state, builds one lambda that turns each Interaction into
 * view model calls or sheets and another that maps it to an optional analytics event, and wraps
 * both in an InteractionsHandler. TelemetriesScreen only renders that state and reports actions
 * back through its two callbacks. It shows a header, a filter row, one card per telemetry and
 * shimmer placeholders while loading, and it asks for the next page when the last item scrolls
 * into view. getTrackNames reduces a telemetry list to sorted, distinct, non-blank track names,
 * which are used to reset the track search.
 */
package com.dorrabex.qualaza.telemetries.presentation.telemetries_screen

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil.compose.rememberAsyncImagePainter
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.shimmer.LamboShimmerBig
import com.dorrabex.qualaza.core.presentation.utils.DatePattern
import com.dorrabex.qualaza.core.presentation.utils.DateUtils
import com.dorrabex.qualaza.core.presentation.utils.InteractionsHandler
import com.dorrabex.qualaza.dashcam.presentation.composables.bottom_sheets.dashcam_settings.dashcamSettingsBottomSheet
import com.dorrabex.qualaza.filters.presentation.FilterBottomSheetViewModel
import com.dorrabex.qualaza.filters.presentation.filterBottomSheet
import com.dorrabex.qualaza.home_page.rts.presentation.models.TripExperienceLavuServiceType
import com.dorrabex.qualaza.telemetries.domain.models.Telemetry
import com.dorrabex.qualaza.telemetries.presentation.telemetriesUserGuideBottomSheet
import com.dorrabex.qualaza.telemetries.presentation.TelemetriesViewModel
import com.dorrabex.qualaza.telemetries.presentation.choose_driver_bottom_sheet.chooseDriverBottomSheet
import com.dorrabex.qualaza.telemetries.presentation.choose_track_bottom_sheet.chooseTrackBottomSheet
import com.dorrabex.qualaza.telemetries.presentation.choose_track_bottom_sheet.ChooseTrackViewModel
import com.dorrabex.qualaza.video_editor.presentation.VideoEditorViewModel
import com.dorrabex.lamborghini_design_system.components.cards.CardImageExtraSmall
import com.dorrabex.lamborghini_design_system.components.common.Spacer16
import com.dorrabex.lamborghini_design_system.components.common.Spacer24
import com.dorrabex.lamborghini_design_system.components.common.Spacer32
import com.dorrabex.lamborghini_design_system.components.navigation_bar.LamboNavBar
import com.dorrabex.lamborghini_design_system.components.quick_actions.QuickActionBig
import com.dorrabex.lamborghini_design_system.components.text_field.LamboTextField
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import org.koin.androidx.compose.koinViewModel

/**
 * Stateful entry point: telemetriesViewModel and editorVideoViewModel come from the caller, while
 * the screen, filter and track view models are resolved through Koin.
 */
@Composable
fun TelemetriesScreenRoot(
    telemetriesViewModel: TelemetriesViewModel,
    editorVideoViewModel:VideoEditorViewModel,
    telemetriesScreenViewModel: TelemetriesScreenViewModel = koinViewModel(),
    onNavigation: (TelemetriesScreenActions.Navigation) -> Unit,
) {
    // Because state is a delegated local, the lambdas below read it when they are invoked, so
    // isHuracan, driverFilterList and telemetries reflect the latest collected value.
    val state by telemetriesScreenViewModel.state.collectAsStateWithLifecycle()
    // The bottom sheet helpers below are called as extensions on this scope, so the sheets live
    // only as long as this composition.
    val scope = rememberCoroutineScope()
    // Held at this level so the filter sheet, its cancel callback and the back handler all act on
    // the same filter and track view model instances.
    val filterViewModel = koinViewModel<FilterBottomSheetViewModel>()
    val chooseTrackViewModel = koinViewModel<ChooseTrackViewModel>()

    // Keyed on Unit, so the screen view is sent once when the screen enters composition and not
    // again on recomposition.
    LaunchedEffect(Unit) {
        AnalyticsHelper.sendScreenView(
            AnalyticsValues.Telemetry.Screen.MainPage,
        )
    }

    // This lambda does the work for each interaction; onAnalytics below only picks the event, and
    // the InteractionsHandler is built from both.
    val onInteraction: (TelemetriesScreenActions.Interaction) -> Unit = {
        when (it) {
            is TelemetriesScreenActions.Interaction.OnTelemetryClick -> {
                // TelemetriesScreen calls this before onNavigation, so the shared
                // telemetriesViewModel already holds the Huracan flag and the chosen telemetry
                // when navigation happens.
                telemetriesViewModel.isHuracan(state.isHuracan)
                telemetriesViewModel.updateTelemetry(it.telemetry)
                // Marks the telemetry seen by its id; the "new" tag on a card depends on
                // telemetry.isNew.
                telemetriesScreenViewModel.markTelemetryAsSeen(
                    it.telemetry.id
                )
            }

            // Fired only by the scroll-end check in TelemetriesScreen; the isLoading and hasMore
            // guards are applied there, not here.
            TelemetriesScreenActions.Interaction.OnLoadMoreTelemetries -> {
                telemetriesScreenViewModel.getTelemetries()
            }

            TelemetriesScreenActions.Interaction.OnRaceTrackFilterClick -> {
                // The selected track name goes straight to applyTrackNameFilter.
                scope.chooseTrackBottomSheet(
                    viewModel = chooseTrackViewModel,
                    onSelect = { trackName ->
                       telemetriesScreenViewModel.applyTrackNameFilter(trackName)
                    }
                )
            }

            TelemetriesScreenActions.Interaction.OnMainFilterClick -> {
                // preselectedDriverName is the first entry of driverFilterList, or null when that
                // list is empty. Cancel removes all filters and resets the track search to the
                // track names of the telemetries loaded right now.
                scope.filterBottomSheet(
                    viewModel = filterViewModel,
                    subtitle = TranslationProvider.translateString("telemetry_filter_modal_descr"),
                    firstSectionTitle = TranslationProvider.translateString("select_period"),
                    preselectedDriverName = state.driverFilterList.firstOrNull()?.name,
                    flow = "telemetry",
                    onContinueClick = { dates ->
                        telemetriesScreenViewModel.applyFilters(dates)

                        if (dates.first == null || dates.second == null) {
                            // applyFilters has already received the pair as chosen; the sheet's
                            // dates are cleared only when either end of the period is null.
                            filterViewModel.resetDates()
                        }
                    },
                    onCancelClick = {
                        telemetriesScreenViewModel.removeFilters()
                        chooseTrackViewModel.resetTrackSearch(state.telemetries.getTrackNames())
                    },
                    onDriverNameUpdate = { driverName ->
                        telemetriesScreenViewModel.updateDriverName(driverName)
                    }
                )
            }

            TelemetriesScreenActions.Interaction.OnSettingsClick -> {
                // Editor defaults for the telemetries service are requested before the settings
                // sheet opens; the layout change is disabled when state.isHuracan is true.
                editorVideoViewModel.getVideoEditorDefaults(
                    serviceId = TripExperienceLavuServiceType.TELEMETRIES
                )
                // Driver choice works as a toggle. With driverName "A", picking "A" calls
                // applyDriverFilter(""), picking "B" calls applyDriverFilter("B"), and a driver
                // with a null name also maps to "".
                scope.dashcamSettingsBottomSheet(
                    flow = TripExperienceLavuServiceType.TELEMETRIES,
                    disableChangeLayout = state.isHuracan,
                    onChangeDefaultLayoutClick = {
                        onNavigation(TelemetriesScreenActions.Navigation.OnVideoEditClick)
                    },
                    onDriversClick = {
                        scope.chooseDriverBottomSheet(
                            onSelectDrivers = state.driverFilterList,
                            onSelect = {selectedDriverName->
                                val isSame = state.driverName == selectedDriverName.name

                                if (isSame)
                                    telemetriesScreenViewModel.applyDriverFilter("")
                                else
                                    telemetriesScreenViewModel.applyDriverFilter(selectedDriverName.name?:"")
                            }
                        )
                    }
                )
            }

            // Unlike the system back handler below, the nav bar back only navigates and does not
            // reset the filter or track search view models.
            TelemetriesScreenActions.Interaction.OnBack -> {
                onNavigation(TelemetriesScreenActions.Navigation.OnBack)
            }
        }
    }

    // Returns the analytics event for each interaction; load-more is the only case that returns
    // null.
    val onAnalytics: (TelemetriesScreenActions.Interaction) -> AnalyticsValues.Event? = {
        when (it) {
            is TelemetriesScreenActions.Interaction.OnTelemetryClick -> {
                AnalyticsValues.Telemetry.Event.EpTelemetry
            }

            TelemetriesScreenActions.Interaction.OnLoadMoreTelemetries -> {
                null
            }

            TelemetriesScreenActions.Interaction.OnRaceTrackFilterClick -> {
                AnalyticsValues.Telemetry.Event.CircuitFilter
            }

            TelemetriesScreenActions.Interaction.OnMainFilterClick -> {
                AnalyticsValues.Telemetry.Event.FilterIcon
            }

            TelemetriesScreenActions.Interaction.OnBack -> {
                AnalyticsValues.Telemetry.Event.BackCta
            }

            TelemetriesScreenActions.Interaction.OnSettingsClick -> {
                AnalyticsValues.Telemetry.Event.SettingsIcon
            }
        }
    }

    // Passed to TelemetriesScreen in place of a plain callback, so the screen can stay unaware of
    // analytics and view models.
    val interactionsHandler = InteractionsHandler(
        onHandleInteraction = onInteraction,
        eventForInteraction = onAnalytics
    )

    // System back first clears the filter view model and resets the track search to the current
    // list's track names, then navigates back.
    BackHandler {
        filterViewModel.resetValues()
        chooseTrackViewModel.resetTrackSearch(state.telemetries.getTrackNames())
        onNavigation(TelemetriesScreenActions.Navigation.OnBack)
    }

    TelemetriesScreen(state, onNavigation, interactionsHandler)
}

/**
 * Draws from state alone and sends everything out through onNavigation and onInteraction, which is
 * why the preview can pass empty lambdas.
 */
@Composable
fun TelemetriesScreen(
    telemetriesScreenState: TelemetriesScreenState,
    onNavigation: (TelemetriesScreenActions.Navigation) -> Unit,
    onInteraction: (TelemetriesScreenActions.Interaction) -> Unit
) {
    val listState = rememberLazyListState()
    val scope = rememberCoroutineScope()
    // derivedStateOf captures isLoading and hasMore from the state object at creation, so they are
    // remember keys to rebuild it when they change; the listState reads inside are tracked on
    // their own as the list scrolls.
    val shouldLoadMore by remember(telemetriesScreenState.isLoading, telemetriesScreenState.hasMore) {
        derivedStateOf {
            // Get total number of items in scrollable layout and the
            // index of the last visible item
            val lastItem = (listState.layoutInfo.totalItemsCount)
            // Returns -1 when nothing is visible. Example: header plus 10 cards gives a
            // totalItemsCount of 11; when the last visible index is 10, then 10 >= 11 - 1 and the
            // result is true if not loading and hasMore.
            val lastDisplayedItem = listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1

            // Load the next page once the last item is visible
            lastItem > 0 && lastDisplayedItem >= lastItem - 1 &&
                    !telemetriesScreenState.isLoading &&
                    telemetriesScreenState.hasMore
        }
    }

    // The effect restarts only when shouldLoadMore changes, so one request fires on each
    // false-to-true change; a value that stays true does not fire again until isLoading or hasMore
    // flips and it turns true once more.
    LaunchedEffect(shouldLoadMore) {
        if (shouldLoadMore)
            onInteraction(TelemetriesScreenActions.Interaction.OnLoadMoreTelemetries)
    }

    // Full-screen dark background, with the nav bar fixed above the scrolling list.
    Column(
        modifier = Modifier
            .background(
                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base11,
            )
            .fillMaxSize(), verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        LamboNavBar {
            startItems {
                backIcon(
                    onClick = {
                        onInteraction(TelemetriesScreenActions.Interaction.OnBack)
                    }
                )
                custom {
                    // Header text and badge are both translated at composition time through
                    // TranslationProvider.
                    headerItem(
                        text = TranslationProvider.translateString("cars"),
                        badge = Badge(text = TranslationProvider.translateString("my_garage"))
                    )
                }
            }
            endItems {
                settingsIcon(
                    onClick = {
                        onInteraction(TelemetriesScreenActions.Interaction.OnSettingsClick)
                    }
                )

                // The info icon sends its analytics event directly and opens the user guide sheet,
                // bypassing onInteraction.
                infoIcon(
                    onClick = {
                        AnalyticsHelper.sendEvent(AnalyticsValues.Telemetry.Event.TutorialIcon)
                        scope.telemetriesUserGuideBottomSheet()
                    }
                )
            }
        }

        LazyColumn(
            state = listState
        ) {
            // Title, description and filter row form one lazy item, so they scroll with the list
            // and count as index 0 in layoutInfo.
            item {
                Spacer32()
                Text(
                    modifier = Modifier
                        .padding(
                            horizontal = Tokens.paddings.p3
                        ),
                    text = TranslationProvider.translateString("telemetry_screen_title"),
                    style = Tokens.typography.h3,
                    color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2
                )
                Spacer24()
                Text(
                    modifier = Modifier
                        .padding(
                            horizontal = Tokens.paddings.p3
                        ),
                    text = TranslationProvider.translateString("telemetry_screen_desc"),
                    color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text1,
                    style = Tokens.typography.body3.regular
                )
                Spacer24()
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            horizontal = Tokens.paddings.p3
                        )
                        .height(IntrinsicSize.Min),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Shows the current trackName; tapping the field or its chevron sends the same
                    // track filter interaction.
                    LamboTextField(
                        modifier = Modifier.weight(1f),
                        value = telemetriesScreenState.trackName,
                        label = TranslationProvider.translateString("choose_race_track_modal_label"),
                        trailingIcon = R.drawable.ic_chevron_down,
                        onClick = {
                            onInteraction(TelemetriesScreenActions.Interaction.OnRaceTrackFilterClick)
                        },
                        onTrailingIconClick = {
                            onInteraction(TelemetriesScreenActions.Interaction.OnRaceTrackFilterClick)
                        }
                    )
                    Spacer16()
                    QuickActionBig(
                        iconRes = R.drawable.ic_filter,
                        theme = ComponentTheme.DARK,
                        onClick = {
                            onInteraction(TelemetriesScreenActions.Interaction.OnMainFilterClick)
                        }
                    )
                }
                Spacer24()
            }
            // Keys by telemetry id so cards keep their identity when pages are appended;
            // LazyColumn rejects duplicate keys, so ids must be unique within the list.
            itemsIndexed(
                telemetriesScreenState.telemetries,
                key = { _, item -> item.id }
            ) { _, telemetry ->

                CardImageExtraSmall(
                    modifier = Modifier.padding(
                        horizontal = Tokens.paddings.p3
                    ),
                    painter = telemetry.imageUrl?.let { rememberAsyncImagePainter(it) },
                    tag1 = telemetry.sessionsNumber?.let {
                        // Exactly 1 session uses the single-lap label, any other count uses the
                        // laps label, e.g. 3 becomes "3 " plus the laps text in uppercase; a null
                        // sessionsNumber gives no tag.
                        if (it == 1) "$it ${
                            TranslationProvider.translateString("telemetry_details_lap_title")
                        }".uppercase() else "$it ${
                            TranslationProvider.translateString(
                                "track_stats_laps"
                            )
                        }".uppercase()
                    },
                    title = telemetry.trackName ?: "",
                    subtitle = telemetry.date?.let {
                        // The subtitle is null when the date is null, fails to parse or fails to
                        // format; otherwise it is the MMM_dd_yyyy form in uppercase.
                        DateUtils.parseFromIsoToDate(it)?.let { date ->
                            DateUtils.format(
                                date,
                                DatePattern.MMM_dd_yyyy
                            )?.uppercase()
                        }
                    },
                    tag4 = if (telemetry.isNew) TranslationProvider.translateString("new") else null,
                    tagTextColor4 = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label1,
                    tagBackground4 = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.accent1,
                    description = telemetry.driverName,
                ) {
                    // Interaction before navigation, so the shared view model is updated before
                    // the destination is shown.
                    onInteraction(TelemetriesScreenActions.Interaction.OnTelemetryClick(telemetry))
                    onNavigation(TelemetriesScreenActions.Navigation.OnTelemetryClick)
                }
                Spacer24()
            }
            // Three shimmer rows are appended while loading; they also add to totalItemsCount, but
            // shouldLoadMore is false during loading anyway.
            if (telemetriesScreenState.isLoading) {
                items(3) {
                    LamboShimmerBig(
                        modifier = Modifier.padding(
                            horizontal = Tokens.paddings.p3
                        )
                    )
                    Spacer24()
                }
            }
        }
    }
}

/**
 * Drops null and blank names, removes duplicates and sorts in natural, case-sensitive String
 * order, e.g. ["Monza", null, " ", "Imola", "Monza"] becomes ["Imola", "Monza"].
 */
fun List<Telemetry>.getTrackNames(): List<String> = mapNotNull { it.trackName }
    .filter { it.isNotBlank() }
    .distinct()
    .sorted()

/**
 * Renders the screen with a default TelemetriesScreenState and no-op callbacks.
 */
@Preview
@Composable
private fun TelemetriesScreenPreview() {
    TelemetriesScreen(
        telemetriesScreenState = TelemetriesScreenState(),
        onNavigation = {},
        onInteraction = {}
    )
}
