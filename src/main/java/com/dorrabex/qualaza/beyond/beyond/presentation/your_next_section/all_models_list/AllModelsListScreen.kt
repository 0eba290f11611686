/*
 * Shows a tabbed list of models with a search field, a filter button and per-model cards, and
 * turns taps into view model updates or navigation requests. AllModelListScreenRoot collects
 * AllModelsListViewModel state and listens to the activity-scoped search view model so text typed
 * on the search screen comes back here. It then passes that state and a single action handler to
 * the stateless AllModelsListScreen. The screen only emits interactions, so it can run with
 * default values in a preview. Where two calls go together, the view model update is made before
 * navigation is requested.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.your_next_section.all_models_list

import androidx.activity.ComponentActivity
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.tooling.preview.Preview
import coil.compose.rememberAsyncImagePainter
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.beyond.beyond.presentation.events_section.crew.screenBackground
import com.dorrabex.qualaza.beyond.beyond.presentation.events_section.events.CardTicket
import com.dorrabex.qualaza.beyond.beyond.presentation.search_screen.BeyondSearchCaller
import com.dorrabex.qualaza.beyond.beyond.presentation.search_screen.BeyondSearchEvents
import com.dorrabex.qualaza.beyond.beyond.presentation.search_screen.BeyondSearchScreenData
import com.dorrabex.qualaza.beyond.beyond.presentation.search_screen.BeyondSearchScreenViewModel
import com.dorrabex.qualaza.beyond.beyond.presentation.sheets.beyondFiltersBottomSheet
import com.dorrabex.qualaza.beyond.beyond.presentation.your_next_section.all_models_list.AllModelsListActions.AllModelsListInteraction
import com.dorrabex.qualaza.beyond.beyond.presentation.your_next_section.all_models_list.AllModelsListActions.AllModelsListInteraction.OnSelectModel
import com.dorrabex.qualaza.beyond.beyond.presentation.your_next_section.all_models_list.AllModelsListActions.AllModelsListInteraction.OnSelectedConfigure
import com.dorrabex.qualaza.beyond.beyond.presentation.your_next_section.all_models_list.AllModelsListActions.AllModelsListInteraction.OnTextSearchClick
import com.dorrabex.qualaza.beyond.beyond.presentation.your_next_section.all_models_list.AllModelsListActions.AllModelsListInteraction.OnUpdateSearchText
import com.dorrabex.qualaza.beyond.beyond.presentation.your_next_section.all_models_list.AllModelsListActions.AllModelsListInteraction.OpenFilters
import com.dorrabex.qualaza.beyond.beyond.presentation.your_next_section.all_models_list.AllModelsListActions.AllModelsListNavigation
import com.dorrabex.qualaza.beyond.beyond.presentation.your_next_section.all_models_list.AllModelsListActions.AllModelsListNavigation.GoToSearchScreen
import com.dorrabex.qualaza.beyond.beyond.presentation.your_next_section.all_models_list.AllModelsListActions.AllModelsListNavigation.GoToWebView
import com.dorrabex.qualaza.beyond.beyond.presentation.your_next_section.all_models_list.AllModelsListActions.AllModelsListNavigation.NavigateToModelDetails
import com.dorrabex.qualaza.beyond.beyond.presentation.your_next_section.all_models_list.AllModelsListActions.AllModelsListNavigation.OnBack
import com.dorrabex.qualaza.beyond.beyond.presentation.your_next_section.model_detail.ModelDetailViewModel
import com.dorrabex.qualaza.beyond.beyond.presentation.saved_content.ImageList
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.utils.DatePrecision
import com.dorrabex.qualaza.core.presentation.utils.ObserveAsEvents
import com.dorrabex.qualaza.telemetries.presentation.telemetry_web_view.WebViewViewModel
import com.dorrabex.lamborghini_design_system.components.common.Spacer32
import com.dorrabex.lamborghini_design_system.components.common.SpacerP2
import com.dorrabex.lamborghini_design_system.components.common.SpacerP3
import com.dorrabex.lamborghini_design_system.components.common.SpacerP5
import com.dorrabex.lamborghini_design_system.components.navigation_bar.LamboNavBar
import com.dorrabex.lamborghini_design_system.components.quick_actions.QuickActionBig
import com.dorrabex.lamborghini_design_system.components.tabs.ScrollableTabBar
import com.dorrabex.lamborghini_design_system.components.text_field.LamboTextField
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import kotlinx.coroutines.launch
import org.koin.compose.viewmodel.koinViewModel

/**
 * Wires the shared view models to the stateless screen; the web view and model detail view models
 * come from the caller, while the other two are resolved through Koin.
 */
@Composable
fun AllModelListScreenRoot(
    viewModel: AllModelsListViewModel = koinViewModel(),
    // Shared with the search screen, scoped to the activity
    searchViewModel:BeyondSearchScreenViewModel = koinViewModel(viewModelStoreOwner = LocalActivity.current as ComponentActivity),
    webViewViewModel: WebViewViewModel,
    modelDetailViewModel: ModelDetailViewModel,
    onNavigation: (AllModelsListNavigation) -> Unit
){
    // Tied to this composition, so a configuration lookup still running when the screen leaves
    // composition is cancelled and never navigates.
    val scope = rememberCoroutineScope()
    // Because modelState is a delegated State read, the lambdas below read the latest value each
    // time they run, not the value from when they were created.
    val modelState by viewModel.state.collectAsState()

    // The search view model is shared across the activity, so its events can come from other
    // screens; only events tagged for this list are applied.
    ObserveAsEvents(searchViewModel.events) { event ->
        when(event){
            is BeyondSearchEvents.onTextSearchChanged ->{
                // An event from any other caller is ignored, which keeps another section's query
                // out of this list.
                if(event.caller == BeyondSearchCaller.ALL_MODELS) {
                    viewModel.updateSearchText(event.text)
                }
            }
        }
    }

    // Handles every interaction except tab selection, which goes straight to the view model
    // through onTabSelected.
    val onAction: (AllModelsListInteraction) -> Unit = {
        action ->
        when(action){
            is OnSelectModel -> {
                // The detail view model receives the model type before navigation is requested.
                modelDetailViewModel.updateDataAndFetchDetails(action.modelType)
                onNavigation(NavigateToModelDetails)
            }


            is OnSelectedConfigure -> {
                // Launched in the composition scope because the URL has to be resolved before the
                // web view can open.
                scope.launch {
                    // A null uri means the error sheet is already shown; nothing opens.
                    val uri = viewModel.getConfigurationUrl(action.configurationInfo) ?: return@launch

                    // The toolbar is set up before GoToWebView, so the web view opens with a
                    // visible, translated configurator title.
                    webViewViewModel.setToolbarVisibility(
                        true,
                        TranslationProvider.translateString("beyond_vehicle_configurator")
                    )
                    onNavigation(GoToWebView(uri))
                }
            }

            is OnUpdateSearchText -> {
                viewModel.updateSearchText(action.text)
            }

            // Seeds the search screen with the current query and tags it with ALL_MODELS, so the
            // text events it sends back pass the caller check above.
            OnTextSearchClick -> {
                searchViewModel.setData(
                    BeyondSearchScreenData(
                        caller = BeyondSearchCaller.ALL_MODELS,
                        searchQuery = modelState.searchText
                    )
                )
                onNavigation(GoToSearchScreen)
            }
            AllModelsListInteraction.OpenFilters -> {
                // Tags are sorted by defaultText before the sheet opens, and dates use year
                // precision. Applying updates the tag filter first and the date range second.
                scope.beyondFiltersBottomSheet(
                    tagList = modelState.getTagListForCurrentTab().sortedBy { it.defaultText },
                    filteredTagList = modelState.currentFilteredTag,
                    precision = DatePrecision.YEAR,
                    selectedDateFrom = modelState.modelDateFromFilter,
                    selectedDateTo = modelState.modelDateToFilter,
                    onApplyFilter = { categoryList, dateFrom, dateTo ->
                        viewModel.updateCurrentFilteredTag(categoryList)
                        viewModel.updateModelDateFilter(dateFrom, dateTo)
                    }
                )
            }
        }
    }

    // Tab changes skip onAction and call the view model method directly.
    AllModelsListScreen(
        state = modelState,
        actions = onAction,
        onTabSelected = viewModel::updateCurrentTabSelected,
        navigation = onNavigation,
    )

}

/**
 * Stateless rendering of the list; every parameter has a default, so the preview can call it with
 * no arguments.
 */
@Composable
fun AllModelsListScreen(
    state: AllModelsListState = AllModelsListState(),
    actions: (AllModelsListInteraction) -> Unit = {},
    navigation: (AllModelsListNavigation) -> Unit = {},
    onTabSelected: (AllModelTabItem) -> Unit = {}
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(screenBackground())
    ) {
        // The back icon sends OnBack through the navigation callback, not through actions.
        LamboNavBar {
            startItems {
                backIcon(onClick = { navigation(OnBack) })
                defaultTitle(
                    TranslationProvider.translateString("all_models_title")
                )
            }
        }

        LazyColumn {
            // The title and tab bar share one lazy item, so they scroll away together.
            item {
                Spacer32()

                Text(
                    modifier = Modifier.padding(horizontal = Tokens.paddings.p3),
                    text = TranslationProvider.translateString("all_models_title"),
                    style = Tokens.typography.h3,
                    color = Tokens.colorSchemeThemed(ComponentTheme.DARK).global.brand1,
                )
                SpacerP3()
                // Lets the tab click lambda compare against the selected tab from the latest
                // composition, not the one captured when the tab was built.
                val currentTabItem by rememberUpdatedState(state.currentTabSelected)
                ScrollableTabBar(
                    selectedTab = currentTabItem,
                    values = PaddingValues(horizontal = Tokens.paddings.p3)
                ) {
                    state.getTabItems().forEach { tabItem ->
                        tab(tabItem) {
                            // Tapping the tab that is already selected does nothing, so the view
                            // model is not asked to reselect it.
                            if (currentTabItem != it) onTabSelected(it)
                        }
                    }
                }
                SpacerP3()
            }

            item {
                FilterHeader(
                    modifier = Modifier.padding(horizontal = Tokens.paddings.p3),
                    state = state,
                    onUpdateSearchText = { text -> actions(OnUpdateSearchText(text)) },
                    onTextFieldClick = { actions(OnTextSearchClick) },
                    onFilterClick = { actions(OpenFilters) }
                )
            }

            item {
                SpacerP5()
            }

            // When the list is empty, the placeholder card appears only after loading ends. While
            // loading, the item is added but shows nothing.
            if (state.getListForCurrentTab().isEmpty()) {
                item {
                    if (!state.isLoading) {
                        CardTicket(
                            Modifier.padding(horizontal = Tokens.paddings.p3),
                            TranslationProvider.translateString("events_screen_no_events_title"),
                            TranslationProvider.translateString("events_screen_no_events_subtitle")
                        )
                    }
                }
            }

            // One card per model. Titles are uppercased, and buttonText is null for models that
            // are not configurable.
            items(state.getListForCurrentTab()) { item ->

                ImageList(modifier = Modifier
                    .padding(horizontal = Tokens.paddings.p3),
                    image = rememberAsyncImagePainter(item.image),
                    imageScaleType = ContentScale.FillWidth,
                    date = formatProductionDate(item.producedSince, item.producedUntil),
                    title = item.modelTitle.uppercase(),
                    buttonText = if (item.isConfigurable) TranslationProvider.translateString("configure") else null,
                    buttonIcon = R.drawable.ic_external_link,
                    onButtonClick = {
                        actions(OnSelectedConfigure(item))
                    },
                    onCardClick = {
                        actions(OnSelectModel(item.modelType))
                    })

                // Spacing follows every card, including the last one.
                SpacerP2()
            }
        }
    }
}

/**
 * Builds the production date label from two strings that are trimmed first. ("1963", " ") gives
 * "1963 - " plus the translated "now"; (" ", "1970") gives "1970"; ("1963", "1966") gives "1963 -
 * 1966"; two blanks give an empty string.
 */
private fun formatProductionDate(
    producedSince: String,
    producedUntil: String,
):String{

    // Trimming makes whitespace-only values count as empty in the checks below.
    val startDate = producedSince.trim()
    val endDate = producedUntil.trim()

    return when {
        startDate.isEmpty() && endDate.isEmpty() -> ""
        startDate.isEmpty() -> endDate
        endDate.isEmpty() -> "$startDate - ${TranslationProvider.translateString("now")}"
        else ->  "$startDate - $endDate"
    }
}

/**
 * Search field and filter button on one row. Text edits, taps on the field and taps on the filter
 * button are each reported through their own callback.
 */
@Composable
private fun FilterHeader(
    modifier : Modifier = Modifier,
    state: AllModelsListState,
    onUpdateSearchText: (String) -> Unit,
    onTextFieldClick: () -> Unit,
    onFilterClick : () -> Unit
){
    // Min intrinsic height keeps the row as tall as its children's minimum intrinsic height.
    Row(
        modifier
            .height(IntrinsicSize.Min),
        horizontalArrangement = Arrangement.spacedBy(Tokens.paddings.p2),
        verticalAlignment = Alignment.CenterVertically
    ){
        // Read once per composition and used below to pick the filter button theme.
        val isFilterApplied = state.isFilterApplied()
        val clearIcon: Int = R.drawable.ic_close
        // Clearing only sends an update when there is text, so an empty field produces no extra
        // event.
        val clearClick: (() -> Unit) = { if (state.searchText.isNotEmpty()) onUpdateSearchText("")}
        // The trailing icon is search while the text is empty and close otherwise, because takeIf
        // yields null for non-empty text and the elvis operator falls back to the clear icon.
        LamboTextField(
            modifier = Modifier
                .weight(1f),
            value = state.searchText,
            onValueChange = onUpdateSearchText,
            label = TranslationProvider.translateString("beyond_search_models"),
            trailingIcon =  R.drawable.ic_search.takeIf { state.searchText.isEmpty() } ?: clearIcon ,
            onClick = onTextFieldClick,
            onTrailingIconClick = clearClick
        )
        // A light theme signals that at least one filter is active, as reported by
        // isFilterApplied.
        QuickActionBig(
            iconRes = R.drawable.ic_filter,
            theme = if (isFilterApplied) ComponentTheme.LIGHT else ComponentTheme.DARK,
            onClick = onFilterClick
        )
    }
}

/**
 * Renders the screen with default state and no-op callbacks.
 */
@Preview
@Composable
fun AllModelsListScreenPreview(){
    AllModelsListScreen()
}
