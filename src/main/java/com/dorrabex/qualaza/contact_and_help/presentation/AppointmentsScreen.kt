/*
 * Shows the appointments list screen: a root composable collects the view model's state, listens
 * for a refresh request on the back stack entry, sends analytics and turns user actions into view
 * model calls. A stateless composable draws everything from an AppointmentsScreenState: the title
 * block, the tab and search filters, and the list or its placeholders. User input flows from
 * Filters up through onInteraction to the root, which updates the view model, and the resulting
 * state flows back down. Navigation actions are handed straight to the caller's onNavigation
 * without being handled here.
 */
package com.dorrabex.qualaza.contact_and_help.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.contact_and_help.presentation.actions.AppointmentsActions
import com.dorrabex.qualaza.contact_and_help.presentation.composables.AppointmentCard
import com.dorrabex.qualaza.contact_and_help.presentation.states.AppointmentsScreenState
import com.dorrabex.qualaza.contact_and_help.presentation.utils.AppointmentsFilterTab
import com.dorrabex.qualaza.contact_and_help.presentation.view_models.AppointmentsViewModel
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.shimmer.LamboShimmerBig
import com.dorrabex.qualaza.core.presentation.utils.DatePattern
import com.dorrabex.qualaza.core.presentation.utils.DateUtils
import com.dorrabex.qualaza.filters.presentation.filterBottomSheet
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonAccent
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonSize
import com.dorrabex.lamborghini_design_system.components.cards.LamboCardInfo
import com.dorrabex.lamborghini_design_system.components.common.SpacerP2
import com.dorrabex.lamborghini_design_system.components.common.SpacerP3
import com.dorrabex.lamborghini_design_system.components.quick_actions.QuickActionBig
import com.dorrabex.lamborghini_design_system.components.scaffold.PageScaffold
import com.dorrabex.lamborghini_design_system.components.scaffold.ScaffoldNavbarIconType
import com.dorrabex.lamborghini_design_system.components.tabs.TabBar
import com.dorrabex.lamborghini_design_system.components.text_field.LamboTextField
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import org.koin.compose.viewmodel.koinViewModel

/**
 * Connects the view model to the stateless screen and decides which view model call and analytics
 * event each interaction triggers. When navBackStackEntry is null, no refresh requests are
 * listened for.
 */
@Composable
internal fun AppointmentsScreenRoot(
    viewModel: AppointmentsViewModel = koinViewModel(),
    navBackStackEntry: NavBackStackEntry? = null,
    onNavigation: (AppointmentsActions.OnNavigation) -> Unit
) {
    // The state is collected only while the lifecycle is at least started, so the list is not
    // updated in the background.
    val state = viewModel.appointmentsState.collectAsStateWithLifecycle()

    // This scope outlives single recompositions and is handed to filterBottomSheet when the filter
    // button is tapped.
    val scope = rememberCoroutineScope()
    // The screen view must be sent before the collect below, because collecting a StateFlow never
    // completes and would block any later statement in this block for as long as the screen stays
    // composed.
    LaunchedEffect(Unit) {
        AnalyticsHelper.sendScreenView(AnalyticsValues.Appointments.Screen.MainPage)
        // A screen further down the stack can request a reload through the saved state flag
        navBackStackEntry?.savedStateHandle?.let { savedStateHandle ->
            savedStateHandle.getStateFlow("shouldRefresh", false).collect { needRefresh ->
                if (needRefresh) {
                    // The flag is reset before refreshing because getStateFlow re-emits its
                    // current value to each new collector; left at true, every return to
                    // composition would trigger another refresh.
                    savedStateHandle["shouldRefresh"] = false
                    viewModel.refresh()
                }
            }
        }
    }

    AppointmentsScreen(
        state = state.value,
        onInteraction = { action ->
            when (action) {
                is AppointmentsActions.OnInteraction.OnFilterTabSelected -> {
                    // Each tab value maps to its own analytics event, so adding a tab value means
                    // adding a branch and an event here.
                    when (action.tab) {
                        AppointmentsFilterTab.ALL ->
                            AnalyticsHelper.sendEvent(AnalyticsValues.Appointments.Event.AllFilter)
                        AppointmentsFilterTab.PAST ->
                            AnalyticsHelper.sendEvent(AnalyticsValues.Appointments.Event.PastFilter)
                        AppointmentsFilterTab.FUTURE ->
                            AnalyticsHelper.sendEvent(AnalyticsValues.Appointments.Event.FutureFilter)
                    }
                    // The event is logged before the tab changes, so it records the tab the user
                    // picked even if the view model ignores the change.
                    viewModel.changeSelectedTab(action.tab)
                }
                is AppointmentsActions.OnInteraction.OnFilterValueChange -> viewModel.setFilterQuery(action.newValue)
                // On continue, the sheet returns a pair whose first value is passed as the start
                // date and second as the end date; on cancel, any date filter is removed.
                AppointmentsActions.OnInteraction.OnFiltersButtonClick -> {
                    AnalyticsHelper.sendEvent(AnalyticsValues.Appointments.Event.FilterIcon)
                    scope.filterBottomSheet(
                        firstSectionTitle = "",
                        onContinueClick = {
                            viewModel.filterAppointmentsListByDate(
                                startDate = it.first,
                                endDate = it.second
                            )
                        },
                        onCancelClick = {
                            viewModel.removeDateFilters()
                        }
                    )
                }
            }
        },
        onNavigation = onNavigation
    )
}

/**
 * Renders only from state and reports everything through the two callbacks, which keeps it usable
 * in the preview with a hand-built state.
 */
@Composable
private fun AppointmentsScreen(
    state: AppointmentsScreenState,
    onInteraction: (AppointmentsActions.OnInteraction) -> Unit,
    onNavigation: (AppointmentsActions.OnNavigation) -> Unit
) {
    // The Box takes the remaining scaffold height through weight(1F) so the add button can be
    // overlaid at its bottom-end corner.
    PageScaffold(
        pageTitle = TranslationProvider.translateString("appointments_screen_title"),
        navbarEndIconType = ScaffoldNavbarIconType.NONE,
        padding = PaddingValues(start = Tokens.paddings.p3, end = Tokens.paddings.p3),
        onBack = { onNavigation(AppointmentsActions.OnNavigation.OnBackClick) },
        pageContent = {
            Box(modifier = Modifier.weight(1F)) {
                // The whole content scrolls as one column, including the header and filters; the
                // add button stays fixed because it sits outside this column.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState())
                ) {
                    SpacerP3()
                    Text(
                        text = TranslationProvider.translateString("appointments_screen_title"),
                        color = Tokens.colorSchemeThemed(ComponentTheme.DARK).global.brand1,
                        style = Tokens.typography.h3
                    )
                    SpacerP3()
                    Text(
                        text = TranslationProvider.translateString("appointments_screen_subtitle"),
                        color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text4,
                        style = Tokens.typography.body3.regular
                    )
                    SpacerP3()
                    Filters(
                        searchQuery = state.filterQuery,
                        areFiltersEnabled = state.areFiltersEnabled,
                        tab = state.selectedAppointmentsFilterTab,
                        onInteraction = onInteraction,
                    )
                    SpacerP3()

                    // The no-result card wins over both loading and the list: with query "abc" and
                    // no matches it shows, while a null or empty query with an empty list falls
                    // through to an empty column, or to shimmers while loading.
                    if ((state.filterQuery?.length ?: 0) > 0 && state.filteredAppointments.isEmpty()) {
                        LamboCardInfo(
                            modifier = Modifier.fillMaxWidth(),
                            title = TranslationProvider.translateString("appointments_no_search_result_title"),
                            description = TranslationProvider.translateString("requests_no_search_result_desc")
                        )
                    } else {
                        Column(
                            modifier = Modifier,
                            verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p3)
                        ) {
                            if (state.isLoading) {
                                // The range 0..2 is inclusive, so three placeholder cards are
                                // shown.
                                for (r in 0..2) LamboShimmerBig()
                            } else {
                                // Newest first: the key is appointmentDate parsed as ISO, else
                                // startDate parsed as yyyy-MM-dd; an appointment with neither has
                                // a null key, which sorts as smallest and so lands at the end. The
                                // sort runs again on every recomposition.
                                for (appointment in state.filteredAppointments.sortedByDescending {
                                    it.appointmentDate?.let { date -> DateUtils.parseFromIsoToDate(date) }
                                        ?: it.startDate?.let { date -> DateUtils.parse(date, DatePattern.yyyy_MM_dd) }
                                }) {
                                    // A tap logs the event and then navigates, passing an empty id
                                    // when opportunityId is null.
                                    AppointmentCard(appointment) {
                                        AnalyticsHelper.sendEvent(AnalyticsValues.Appointments.Event.ShowAppointment)
                                        onNavigation(
                                            AppointmentsActions.OnNavigation.OnGoToAppointmentDetails(
                                                appointmentId = appointment.opportunityId ?: ""
                                            ))
                                    }
                                }
                            }
                        }
                    }
                }

                // Declared after the scrolling column inside the Box, so it is drawn on top of the
                // list at the bottom-end corner.
                ButtonAccent(
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .padding(bottom = Tokens.paddings.p2),
                    leadingIcon = com.dorrabex.lamborghini_design_system.R.drawable.ic_plus,
                    size = ButtonSize.Big,
                    onClick = {
                        AnalyticsHelper.sendEvent(AnalyticsValues.Appointments.Event.CreateNewAppointment)
                        onNavigation(AppointmentsActions.OnNavigation.OnGoToCreateNewAppointment)
                    }
                )
            }
        },
    )
}

/**
 * Draws the tab bar and the search row purely from its parameters; every change goes out through
 * onInteraction.
 */
@Composable
private fun Filters(
    searchQuery: String?,
    areFiltersEnabled: Boolean,
    tab: AppointmentsFilterTab,
    onInteraction: (AppointmentsActions.OnInteraction) -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        // The onTabClick lambda compares against the tab parameter, the current selection, so
        // tapping the already selected tab sends no action and logs no event.
        TabBar(
            selectedTab = tab,
            tabs = {
                val onTabClick = { tabInput: AppointmentsFilterTab ->
                    if (tab != tabInput) onInteraction(AppointmentsActions.OnInteraction.OnFilterTabSelected(tabInput))
                }
                tab(item = AppointmentsFilterTab.ALL, onTabClick)
                tab(item = AppointmentsFilterTab.PAST, onTabClick)
                tab(item = AppointmentsFilterTab.FUTURE, onTabClick)
            }
        )

        SpacerP3()

        // IntrinsicSize.Min gives the row the text field's height, which the filter action fills
        // through fillHeight so both are the same height.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(IntrinsicSize.Min),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A null query is shown as an empty field.
            LamboTextField(
                modifier = Modifier.weight(1F),
                value = searchQuery ?: "",
                label = TranslationProvider.translateString("search_for_name"),
                trailingIcon = if (!searchQuery.isNullOrBlank()) R.drawable.ic_close else R.drawable.ic_search,
                onTrailingIconClick = {
                    if (!searchQuery.isNullOrBlank()) {
                        onInteraction(AppointmentsActions.OnInteraction.OnFilterValueChange(newValue = ""))
                    }
                },
                onFocusChanged = { isFocused ->
                    if (isFocused) {
                        // Logged on gaining focus only, so losing focus sends no event.
                        AnalyticsHelper.sendEvent(AnalyticsValues.Appointments.Event.SearchBar)
                    }
                },
                onValueChange = { newValue ->
                    onInteraction(AppointmentsActions.OnInteraction.OnFilterValueChange(newValue = newValue))
                }
            )

            SpacerP2()

            // The action switches to the light theme while areFiltersEnabled is true.
            QuickActionBig(
                theme = if (areFiltersEnabled) ComponentTheme.LIGHT else ComponentTheme.DARK,
                iconRes = R.drawable.ic_filter,
                fillHeight = true,
                onClick = { onInteraction(AppointmentsActions.OnInteraction.OnFiltersButtonClick) },
            )
        }

    }
}

/**
 * Previews the dark theme with an empty query on the FUTURE tab; every other state field keeps its
 * default from AppointmentsScreenState.
 */
@Preview(
    name = "AppointmentsScreen",
    group = "Night1",
    device = "spec:id=google_pixel_4a_5g,shape=Normal,width=1080,height=2340,unit=px,dpi=450,orientation=portrait,navigation=gesture"
)
@Composable
private fun AppointmentsScreenPreview() {
    LamborghiniTheme(darkTheme = true) {
        AppointmentsScreen(
            state = AppointmentsScreenState(
                filterQuery = "",
                selectedAppointmentsFilterTab = AppointmentsFilterTab.FUTURE,
            ),
            onInteraction = {},
            onNavigation = {}
        )
    }
}
