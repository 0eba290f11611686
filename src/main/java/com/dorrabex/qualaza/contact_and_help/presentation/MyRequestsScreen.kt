/*
 * Shows the user's requests (sell requests, support cases and opportunity requests) in a list with
 * status tabs, a search field, a filter sheet, pull-to-refresh and a button to create a new
 * request. MyRequestsScreenRoot connects two view models: it collects the screen state, copies
 * queries confirmed on the search screen into the list's filter, fetches the data once and turns
 * every interaction into view model calls, analytics events or navigation. MyRequestsScreen draws
 * only from the state it is given and reports taps back as interactions. Each request becomes a
 * RequestCard, whose tag, title and footer rows depend on the request's concrete type and on
 * CHMapper's result.
 */
package com.dorrabex.qualaza.contact_and_help.presentation

import androidx.activity.ComponentActivity
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.background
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.PreviewDynamicColors
import androidx.compose.ui.tooling.preview.PreviewFontScale
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.tooling.preview.PreviewScreenSizes
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.contact_and_help.data.models.DisplayableRequest
import com.dorrabex.qualaza.contact_and_help.domain.models.OpportunityRequest
import com.dorrabex.qualaza.contact_and_help.domain.models.SupportCase
import com.dorrabex.qualaza.contact_and_help.presentation.actions.MyRequestsActions
import com.dorrabex.qualaza.contact_and_help.presentation.composables.bottom_sheets.requests_filters_bottom_sheet.requestsFiltersBottomSheet
import com.dorrabex.qualaza.contact_and_help.presentation.events.RequestsSearchEvents
import com.dorrabex.qualaza.contact_and_help.presentation.states.MyRequestsScreenState
import com.dorrabex.qualaza.contact_and_help.presentation.utils.RequestStatusFilterTab
import com.dorrabex.qualaza.contact_and_help.presentation.view_models.MyRequestsViewModel
import com.dorrabex.qualaza.contact_and_help.presentation.view_models.RequestsSearchScreenViewModel
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues.Request
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.shimmer.LamboShimmerMedium
import com.dorrabex.qualaza.core.presentation.shimmer.LamboShimmerSmall
import com.dorrabex.qualaza.core.presentation.utils.DateUtils
import com.dorrabex.qualaza.core.presentation.utils.ObserveAsEvents
import com.dorrabex.qualaza.value_your_lambo.domain.models.SellRequest
import com.dorrabex.lamborghini_design_system.R as DesignSystemR
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonSize
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonAccent
import com.dorrabex.lamborghini_design_system.components.clear_focus_on_tap_outside.ClearFocusOnTapOutside
import com.dorrabex.lamborghini_design_system.components.common.SpacerMax
import com.dorrabex.lamborghini_design_system.components.common.SpacerP2
import com.dorrabex.lamborghini_design_system.components.common.SpacerP3
import com.dorrabex.lamborghini_design_system.components.navigation_bar.LamboNavBar
import com.dorrabex.lamborghini_design_system.components.pull_to_refresh_box.LamboPullToRefreshBox
import com.dorrabex.lamborghini_design_system.components.quick_actions.QuickActionBig
import com.dorrabex.lamborghini_design_system.components.tabs.TabBar
import com.dorrabex.lamborghini_design_system.components.tags.LamboTagBig
import com.dorrabex.lamborghini_design_system.components.text_field.LamboTextField
import com.dorrabex.lamborghini_design_system.extensions.clickableRippleEffects
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import org.koin.compose.viewmodel.koinViewModel

/**
 * Passed to every RequestCard as showTestingInfo; when true, each card shows the testingMetadata
 * text under its title.
 */
private const val ENABLE_REQUESTS_TESTING_INFO = false

/**
 * Root composable that owns the view models and routes interactions. The search view model
 * defaults to one scoped to the hosting activity, so it can be shared with any screen that takes
 * it from the same activity. The cast throws if the current activity is missing or is not a
 * ComponentActivity.
 */
@Composable
fun MyRequestsScreenRoot(
    viewModel: MyRequestsViewModel,
    searchRequestsViewModel: RequestsSearchScreenViewModel = koinViewModel(
        viewModelStoreOwner = LocalActivity.current as ComponentActivity
    ),
    onNavigation: (MyRequestsActions.Navigation) -> Unit
) {
    // Collected with the lifecycle, so state updates are only gathered while the lifecycle is at
    // least STARTED.
    val state by viewModel.myRequestsScreenState.collectAsStateWithLifecycle()
    val coroutineScope = rememberCoroutineScope()

    // The only event handled comes after a successful search history update. The query confirmed
    // on the search screen is then copied into this screen's filter.
    ObserveAsEvents(searchRequestsViewModel.events) { event ->
        when (event) {
            RequestsSearchEvents.OnSuccessfulSearchHistoryUpdate -> {
                viewModel.setFilterQuery(searchRequestsViewModel.getCurrentSearchQueryFromSearchScreen())
            }
        }
    }

    // Keyed on Unit, so it runs once each time the root enters the composition: it logs the screen
    // view, then asks the view model to load the list.
    LaunchedEffect(key1 = Unit) {
        AnalyticsHelper.sendScreenView(screen = Request.Screen.MainPage)
        viewModel.fetchScreenData()
    }

    MyRequestsScreen(
        uiState = state,
        onInteraction = { interaction ->
            when (interaction) {
                is MyRequestsActions.Interaction.OnFilterValueChange -> {
                    // The query goes to both view models so both hold the same text. Clearing the
                    // field sends an empty string through this same path.
                    viewModel.setFilterQuery(interaction.query)
                    searchRequestsViewModel.updateSearchQuery(interaction.query)
                }

                is MyRequestsActions.Interaction.OnRequestSelected -> {
                    // Logged for every selected request, before the type-specific handling below.
                    AnalyticsHelper.sendEvent(event = Request.Event.OpenRequest)

                    // Dispatches on the request's concrete type; a type not listed here is not
                    // handled.
                    when (val request = interaction.request) {
                        is SellRequest -> {
                            // The selection is stored in the view model before navigating because
                            // GoToSellRequestDetails takes no argument.
                            viewModel.onSellRequestSelected(request)
                            onNavigation(MyRequestsActions.Navigation.GoToSellRequestDetails)
                        }

                        is SupportCase -> {
                            // A null caseId becomes an empty string, so navigation still happens.
                            onNavigation(
                                MyRequestsActions.Navigation.OnGoToSupportCaseDetails(
                                    request.caseId ?: ""
                                )
                            )
                        }

                        is OpportunityRequest -> {
                            // Opportunities go to the same details destination as support cases,
                            // with the extra flag set to true and an empty string when
                            // opportunityId is null.
                            onNavigation(
                                MyRequestsActions.Navigation.OnGoToSupportCaseDetails(
                                    request.opportunityId ?: "",
                                    true
                                )
                            )
                        }
                    }
                }

                is MyRequestsActions.Interaction.OnFiltersClick -> {
                    AnalyticsHelper.sendEvent(event = Request.Event.FilterIcon)

                    // Whether the sheet should start from a reset state is decided by the view
                    // model when the sheet is opened.
                    val shouldResetFilters = viewModel.shouldResetFiltersBottomSheetData()
                    val allowedTypes = viewModel.getAllowedTypes()
                    // Tags are built from initialRequestsList rather than the filtered list, so
                    // the sheet offers every tag the loaded data has. Null topics and business
                    // lines are dropped.
                    val supportCaseTopics = viewModel.initialRequestsList
                        .filterIsInstance<SupportCase>()
                        .mapNotNull { it.topic }
                    val opportunityBusinessLines = viewModel.initialRequestsList
                        .filterIsInstance<OpportunityRequest>()
                        .mapNotNull { it.businessLine }
                    val sellRequests = viewModel.initialRequestsList
                        .filterIsInstance<SellRequest>()
                        .map { it }
                    // Sell requests are grouped under a single "value" tag
                    val allTags = (supportCaseTopics + opportunityBusinessLines +
                        (if (sellRequests.isNotEmpty()) listOf("value") else emptyList())).distinct()

                    // Opens the filter sheet from the remembered coroutine scope; the lambda
                    // passes the filters chosen there to the view model.
                    coroutineScope.requestsFiltersBottomSheet(
                        shouldResetFilters,
                        allowedTypes,
                        allTags
                    ) {
                        viewModel.onApplyFiltersToRequests(it)
                    }
                }

                is MyRequestsActions.Interaction.OnRequestStatusTabSelected -> {
                    // Each tab logs its own analytics event before the view model applies the
                    // selection.
                    when (interaction.tab) {
                        RequestStatusFilterTab.ALL -> AnalyticsHelper.sendEvent(
                            Request.Event.AllFilter
                        )

                        RequestStatusFilterTab.OPEN -> AnalyticsHelper.sendEvent(
                            Request.Event.OpenFilter
                        )

                        RequestStatusFilterTab.CLOSED -> AnalyticsHelper.sendEvent(
                            Request.Event.ClosedFilter
                        )
                    }

                    viewModel.handleRequestStatusTabSelection(interaction.tab)
                }

                is MyRequestsActions.Interaction.OnResetScreenData -> {
                    // Clears the view model's screen data; the back icon and the create button
                    // send this before leaving.
                    viewModel.resetScreenData()
                }

                is MyRequestsActions.Interaction.OnRefresh -> {
                    // Started by the pull-to-refresh gesture; the box's spinner follows
                    // uiState.isRefreshing.
                    viewModel.refresh()
                }
            }
        },
        onNavigation = onNavigation
    )
}

/**
 * Stateless screen: everything shown comes from uiState, and every tap is reported through
 * onInteraction or onNavigation. Its list area picks one of four bodies: the empty-list message,
 * three loading placeholders, the no-results message or the request cards.
 */
@Composable
fun MyRequestsScreen(
    uiState: MyRequestsScreenState,
    onInteraction: (MyRequestsActions.Interaction) -> Unit,
    onNavigation: (MyRequestsActions.Navigation) -> Unit
) {
    // A ScrollState for the outer Column's verticalScroll, despite its name.
    val lazyListState = rememberScrollState()
    // Starts at 20 and goes up by 20 each time loadMore finds fewer requests kept than the state
    // holds.
    val maxItemsToDisplay = remember { mutableIntStateOf(20) }
    // Keyed on the state's list, so the remembered value is replaced whenever the state supplies a
    // list that is not equal to the previous one.
    val filteredRequests = remember(uiState.filteredRequests) {
        uiState.filteredRequests
    }

    // Raises the display limit while fewer requests are shown than available
    fun loadMore() {
        if (filteredRequests.size < uiState.filteredRequests.size) {
            maxItemsToDisplay.intValue += 20
        }
    }

    // Wraps the whole screen, so the refresh gesture works from anywhere, including the empty and
    // no-results states.
    LamboPullToRefreshBox(
        isRefreshing = uiState.isRefreshing,
        onRefresh = { onInteraction(MyRequestsActions.Interaction.OnRefresh) },
        modifier = Modifier.fillMaxSize()
    ) {
        ClearFocusOnTapOutside {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(state = lazyListState)
                    .background(Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base11)
            ) {
                // Navigation Bar
                LamboNavBar {
                    startItems {
                        // Screen data is reset before navigating back, so the next visit starts
                        // from a fresh fetch.
                        backIcon(onClick = {
                            onInteraction(MyRequestsActions.Interaction.OnResetScreenData)
                            onNavigation(MyRequestsActions.Navigation.GoBack)
                        })

                        defaultTitle(TranslationProvider.translateString("requests_title"))
                    }
                }

                // LazyColumn
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Fills the weighted Box, which takes the height left under the navigation
                    // bar.
                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        contentPadding = PaddingValues(
                            start = Tokens.paddings.p3,
                            top = Tokens.paddings.p4,
                            end = Tokens.paddings.p3,
                            bottom = Tokens.paddings.p3
                        ),
                        verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p3),
                    ) {
                        // Header
                        item {
                            header()
                        }

                        // Content
                        if (uiState.shouldShowEmptyListMsg && !uiState.isLoading) {
                            // The empty message replaces the filters and the list only when not
                            // loading. While loading, the filters and placeholders are shown even
                            // if the flag is set.
                            item {
                                emptyListMessage()
                            }
                        } else {
                            // Filters Row
                            item {
                                Filters(
                                    filterQuery = uiState.filterQuery,
                                    selectedTab = uiState.selectedRequestsStatusTab,
                                    areFiltersApplied = uiState.areFiltersApplied,
                                    isLoading = uiState.isLoading,
                                    onInteraction = onInteraction,
                                    onNavigation = onNavigation
                                )
                            }

                            // Three shimmer cards stand in for the list while loading.
                            if (uiState.isLoading) {
                                items(3) {
                                    loadingPlaceholder()
                                }
                            } else {
                                // No Results Card
                                if ((!uiState.filterQuery.isNullOrEmpty() || !uiState.shouldShowEmptyListMsg) &&
                                    uiState.filteredRequests.isEmpty()
                                ) {
                                    // At this point loading is false, and so is
                                    // shouldShowEmptyListMsg. The card therefore appears whenever
                                    // the filtered list is empty, whatever the query.
                                    item {
                                        noResultsMessage()
                                    }
                                } else {
                                    // Request items
                                    itemsIndexed(
                                        filteredRequests,
                                        key = { index, item -> item.id + index }
                                    ) { index, request ->
                                        if (index == filteredRequests.lastIndex) {
                                            // Keyed on Unit inside the last item, so loadMore runs
                                            // once each time the last card enters the composition.
                                            LaunchedEffect(Unit) {
                                                loadMore()
                                            }
                                        }

                                        // Each tap sends the request itself, and the root
                                        // dispatches on its type.
                                        RequestCard(
                                            request = request,
                                            showTestingInfo = ENABLE_REQUESTS_TESTING_INFO,
                                            onClick = {
                                                onInteraction(
                                                    MyRequestsActions.Interaction.OnRequestSelected(request)
                                                )
                                            }
                                        )
                                    }
                                }
                            }
                        }
                    }

                    // CTA Button
                    if (uiState.isCaringAvailable) {
                        // Only shown when uiState.isCaringAvailable. It is drawn after the
                        // LazyColumn in the same Box, so it floats above the list at the
                        // bottom-end corner.
                        ButtonAccent(
                            modifier = Modifier
                                .align(Alignment.BottomEnd)
                                .padding(
                                    all = Tokens.paddings.p2
                                ),
                            size = ButtonSize.Big,
                            leadingIcon = DesignSystemR.drawable.ic_plus,
                            onClick = {
                                AnalyticsHelper.sendEvent(event = Request.Event.CreateNewRequest)
                                // Screen data is reset before leaving, as the back icon does, so the
                                // list is fetched again with the new request once back here.
                                onInteraction(MyRequestsActions.Interaction.OnResetScreenData)
                                onNavigation(MyRequestsActions.Navigation.GoToCreateNewRequest)
                            }
                        )
                    }
                }
            }
        }
    }
}

/**
 * Card for one request. The request's title, type tag and OpportunityRequest check go through
 * CHMapper, which returns the tag, the title and an isMapped flag. When isMapped is true, the
 * subtitle is replaced by a fixed translated string and the customer-care footer row is always
 * added.
 */
@Composable
private fun RequestCard(request: DisplayableRequest, showTestingInfo: Boolean, onClick: () -> Unit) {
    // Cards always use the light theme, while the screen background uses the dark one.
    val theme = ComponentTheme.LIGHT

    // Mapping
    val state = CHMapper.mapRequestUi(
        rawTitle = request.title,
        defaultTag = request.type?.tagText,
        isOpportunityRequest = request is OpportunityRequest,
    )

    // Card container
    Column(
        modifier = Modifier
            .clickableRippleEffects(onClick = { onClick() })
            .clip(Tokens.shapes.radius2)
            .background(Tokens.colorSchemeThemed(theme).onSurface.base10)
            .padding(Tokens.paddings.p3)
    ) {
        // Badges row
        Row(
            horizontalArrangement = Arrangement.spacedBy(Tokens.paddings.p1),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Type badge
            LamboTagBig(
                text = state.tag,
            )

            // Support Case Flag
            request.status?.Tag(theme = theme)

            // Request creation date
            request.requestCreationDateFormatted?.let {
                // Pushes the date to the row's end; when there is no formatted date, the badges
                // alone fill the row.
                SpacerMax()

                Text(
                    text = it.uppercase(),
                    color = Tokens.colorSchemeThemed(theme).typography.text3,
                    style = Tokens.typography.label3.bold
                )
            }
        }

        // Separates the badges row from the title.
        SpacerP3()

        // Title row
        Text(
            text = state.title.uppercase(),
            color = Tokens.colorSchemeThemed(theme).typography.text1,
            style = Tokens.typography.h6
        )

        // Testing metadata
        if (showTestingInfo) {
            // The metadata text is skipped when testingMetadata returns null, which happens only
            // for types other than the three known ones.
            testingMetadata(request)?.let { metadata ->
                SpacerP2()

                Text(
                    text = metadata,
                    color = Tokens.colorSchemeThemed(theme).typography.text3,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = Tokens.typography.label3.regular
                )
            }
        }

        // Separates the title, or the testing metadata when shown, from the subtitle.
        SpacerP2()

        // Subtitle
        Text(
            text = if (!state.isMapped) {
                // Support cases keep at most three subtitle lines with an ellipsis; the other
                // types are never cut.
                request.subtitle
            } else {
                TranslationProvider.translateString("my_requests_from_lambo_subtitle")
            },
            color = Tokens.colorSchemeThemed(theme).typography.text2,
            overflow = TextOverflow.Ellipsis,
            maxLines = if (request is SupportCase) 3 else Int.MAX_VALUE,
            style = Tokens.typography.body3.regular,
        )

        // Separates the subtitle from the footer rows.
        SpacerP2()

        // Footer with dealer info
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p1)
        ) {
            // Model name
            if (!request.modelTypeName.isNullOrBlank()) {
                // Only for a non-blank model name, which is title-cased: "RED SPORT" becomes "Red
                // Sport".
                RequestCardDate(
                    icon = R.drawable.ic_car_general_front,
                    title = request.modelTypeName?.toCamelCase(),
                    theme = theme,
                )
            }
            // Never for support cases, and only when the dealer name is not blank.
            if (!needToHideDealer(request) && !request.dealer?.name.isNullOrBlank()) {
                // takeIf repeats the blank check above, so the title here is never null.
                RequestCardDate(
                    icon = R.drawable.ic_dealer_after_sale,
                    title = request.dealer?.name?.takeIf { it.isNotBlank() },
                    theme = theme
                )
            }
            // The customer-care row appears for mapped requests, for requests without a dealer and
            // for every support case. A support case with a dealer therefore shows this row
            // instead of the dealer row.
            if (state.isMapped || request.dealer == null || needToHideDealer(request)) {
                RequestCardDate(
                    icon = R.drawable.ic_contact_customer_care,
                    title = TranslationProvider.translateString("lamborghini"),
                    theme = theme,
                )
            }
        }
    }
}

/**
 * Footer row with a 16 dp icon and a text line, both tinted with the theme's first text color. The
 * icon has no content description, so accessibility services read only the text.
 */
@Composable
private fun RequestCardDate(icon: Int, title: String?, theme: ComponentTheme) {
    // Row with icon and title
    Row(
        horizontalArrangement = Arrangement.spacedBy(Tokens.paddings.p1),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Icon
        Icon(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = Tokens.colorSchemeThemed(theme).typography.text1
        )

        // Title, with a placeholder when missing
        Text(
            text = title ?: "--",
            color = Tokens.colorSchemeThemed(theme).typography.text1,
            style = Tokens.typography.body3.regular
        )
    }
}

@Composable
private fun Filters(
    filterQuery: String?,
    selectedTab: RequestStatusFilterTab,
    areFiltersApplied: Boolean,
    isLoading: Boolean,
    onInteraction: (MyRequestsActions.Interaction) -> Unit,
    onNavigation: (MyRequestsActions.Navigation) -> Unit
) {
    // Holds the status tabs above the search field and the filter button, or above a shimmer while
    // loading.
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        // The lambda only forwards a tab that differs from the selected one, so tapping the active
        // tab sends no analytics event and no view model call.
        TabBar(selectedTab = selectedTab) {
            val onTabClicked: (RequestStatusFilterTab) -> Unit = { tab ->
                if (selectedTab != tab) {
                    onInteraction(MyRequestsActions.Interaction.OnRequestStatusTabSelected(tab))
                }
            }

            // The three tabs are added in this order: ALL, OPEN, CLOSED.
            tab(RequestStatusFilterTab.ALL, onTabClicked)
            tab(RequestStatusFilterTab.OPEN, onTabClicked)
            tab(RequestStatusFilterTab.CLOSED, onTabClicked)
        }

        SpacerP3()

        // While loading, a small shimmer takes the place of the search field and the filter
        // button.
        if (isLoading) {
            LamboShimmerSmall(Modifier, false)
        } else {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(IntrinsicSize.Min),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Checked with isNullOrBlank, so a query of only spaces still shows the search
                // icon.
                val hasQuery = !filterQuery.isNullOrBlank()

                // Tapping the field opens the search screen instead of editing here. The text
                // shown comes back through the search view model's event in the root.
                LamboTextField(
                    modifier = Modifier.weight(1f),
                    value = filterQuery ?: "",
                    label = TranslationProvider.translateString(
                        "search_for_name"
                    ),
                    trailingIcon = if (hasQuery) R.drawable.ic_close else R.drawable.ic_search,
                    onClick = {
                        AnalyticsHelper.sendEvent(Request.Event.SearchBar)
                        onNavigation(MyRequestsActions.Navigation.OnGoToRequestsSearchScreen)
                    },
                    onTrailingIconClick = {
                        if (!filterQuery.isNullOrBlank()) {
                            // Clears the query in both view models through the root. With no
                            // query, the search icon ignores taps.
                            onInteraction(MyRequestsActions.Interaction.OnFilterValueChange(""))
                        }
                    }
                )

                SpacerP2()

                // The filter button switches to the light theme while any filter is applied.
                QuickActionBig(
                    iconRes = R.drawable.ic_filter,
                    theme = if (areFiltersApplied) {
                        // Light while any filter is applied, dark otherwise.
                        ComponentTheme.LIGHT
                    } else {
                        ComponentTheme.DARK
                    },
                    onClick = {
                        onInteraction(MyRequestsActions.Interaction.OnFiltersClick)
                    }
                )
            }
        }
    }
}

/**
 * Short description of the list, shown above the filters.
 */
@Composable
private fun header() {
    // Uses the dark theme's second text color, unlike the card text, which uses the light theme.
    Text(
        text = TranslationProvider.translateString("requests_subtitle"),
        color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text2,
        style = Tokens.typography.body3.regular
    )
}

/**
 * Shown instead of the filters and the list when the user has no request at all.
 */
@Composable
private fun emptyListMessage() {
    // Uses the dark theme's first text color with body2, like noResultsMessage.
    Text(
        text = TranslationProvider.translateString("requests_empty_list_msg"),
        color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text1,
        style = Tokens.typography.body2.regular
    )
}

/**
 * Placeholder card drawn while the requests load.
 */
@Composable
private fun loadingPlaceholder() {
    // Called three times by the list while loading.
    LamboShimmerMedium()
}

/**
 * Shown when a search or the filters leave no request.
 */
@Composable
private fun noResultsMessage() {
    // Same style as emptyListMessage; only the translation key differs.
    Text(
        text = TranslationProvider.translateString("requests_no_results_msg"),
        color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text1,
        style = Tokens.typography.body2.regular
    )
}

/**
 * True only for support cases; RequestCard uses it to swap the dealer row for the customer-care
 * row.
 */
private fun needToHideDealer(request: DisplayableRequest): Boolean {
    return request is SupportCase
}

/**
 * Testing helper exposing the raw creation date of the source entity.
 */
private fun testingMetadata(request: DisplayableRequest): String? {
    // The first three branches always return a string. Only the fallback can return null, which
    // hides the metadata line on the card.
    return when (request) {
        is OpportunityRequest -> {
            // A blank or missing date becomes null, and the template then prints it as text, for
            // example "opportunity null".
            val raw = request.createdDate?.takeIf { it.isNotBlank() }
            "opportunity $raw"
        }

        is SellRequest -> {
            // Dates are formatted with DateUtils.formatToIso; a missing date prints as "sell
            // request null".
            val raw = request.requestCreationDate?.let { DateUtils.formatToIso(it) }
            "sell request $raw"
        }

        is SupportCase -> {
            // Same as the sell request branch, but using openDate.
            val raw = request.openDate?.let { DateUtils.formatToIso(it) }
            "support case $raw"
        }

        else -> request.requestCreationDateFormatted?.takeIf { it.isNotBlank() }
    }
}

/**
 * Title-cases every word: each word split on a single space is lowercased, then its first
 * character is title-cased. Example: "GRAND TOURING" becomes "Grand Touring". Repeated spaces are
 * kept, because the empty pieces between them are joined back with spaces.
 */
fun String.toCamelCase(): String {
    return split(" ")
        .joinToString(" ") { word ->
            word.lowercase()
                .replaceFirstChar {
                    if (it.isLowerCase()) it.titlecase() else it.toString()
                }
        }
}

/**
 * Preview of the stateless screen with an empty query and default state, rendered across screen
 * sizes, light and dark themes, dynamic colors and font scales. The callbacks do nothing.
 */
@PreviewScreenSizes
@PreviewLightDark
@PreviewDynamicColors
@PreviewFontScale
@Composable
fun MyRequestsScreenPreview() {
    MyRequestsScreen(
        uiState = MyRequestsScreenState(filterQuery = ""),
        onInteraction = {},
        onNavigation = {}
    )
}
