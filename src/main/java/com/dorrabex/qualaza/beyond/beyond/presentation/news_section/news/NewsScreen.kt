/*
 * Shows the news tab as one scrolling list: a header with search and filter, an optional "for you"
 * pager, a section title, an empty-state card, loading shimmers and the paged news cards.
 * NewsScreenRoot connects NewsScreen to NewsViewModel: it collects the view model's state, turns
 * each NewsActions.Actions into a view model call, a filter sheet or a navigation, and forwards
 * search text that the shared search view model emits for the NEWS caller. NewsScreen holds no
 * data of its own beyond list and pager scroll state; it renders the NewsState it receives and
 * reports user intent through onActions and onNavigation. Both kinds of paging start in the UI:
 * reaching the last list row asks for more news, and reaching the last pager page asks for more
 * "for you" items.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.news_section.news

import androidx.activity.ComponentActivity
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dorrabex.qualaza.beyond.beyond.presentation.composables.BeyondScreenHeader
import com.dorrabex.qualaza.beyond.beyond.presentation.events_section.events.CardTicket
import com.dorrabex.qualaza.beyond.beyond.presentation.search_screen.BeyondSearchCaller
import com.dorrabex.qualaza.beyond.beyond.presentation.search_screen.BeyondSearchEvents
import com.dorrabex.qualaza.beyond.beyond.presentation.search_screen.BeyondSearchScreenData
import com.dorrabex.qualaza.beyond.beyond.presentation.search_screen.BeyondSearchScreenViewModel
import com.dorrabex.qualaza.beyond.beyond.presentation.sheets.beyondFiltersBottomSheet
import com.dorrabex.qualaza.beyond.beyond.presentation.utils.BeyondTabBarElements
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.shimmer.LamboShimmerBig
import com.dorrabex.qualaza.core.presentation.utils.ObserveAsEvents
import com.dorrabex.lamborghini_design_system.components.cards.CardImage
import com.dorrabex.lamborghini_design_system.components.common.SpacerP2
import com.dorrabex.lamborghini_design_system.components.pager.LamboHorizontalPager
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import org.koin.androidx.compose.koinViewModel

/**
 * Entry point for News screen view integration
 */
@Composable
fun NewsScreenRoot(
    viewModel: NewsViewModel = koinViewModel(),
    searchViewModel: BeyondSearchScreenViewModel = koinViewModel(
        viewModelStoreOwner = LocalActivity.current as ComponentActivity
    ),
    onTabSelected: (BeyondTabBarElements) -> Unit,
    onNavigation: (NewsActions.Navigation) -> Unit
) {

    // Because state is a delegated local, the action lambdas below read the latest collected value
    // when an action fires, not a copy taken when the lambda was built.
    val state by viewModel.state.collectAsState()

    // The filter sheet is launched as an extension on this scope, which is bound to
    // NewsScreenRoot's place in composition.
    val scope = rememberCoroutineScope()

    // With a Unit key the screen view is sent once each time the root enters composition, not on
    // every recomposition.
    LaunchedEffect(key1 = Unit) {
        AnalyticsHelper.sendScreenView(AnalyticsValues.News.Screen.MainPage)
    }

    ObserveAsEvents(
        flow = searchViewModel.events,
    ) { event ->
        when (event) {
            is BeyondSearchEvents.onTextSearchChanged -> {
                // The search view model belongs to the activity, so its events can be meant for
                // other sections; only texts tagged with the NEWS caller update this screen's
                // search.
                if (event.caller == BeyondSearchCaller.NEWS) {
                    viewModel.updateSearchText(event.text)
                }
            }
        }
    }
    NewsScreen(
        uiState = state,
        onTabSelected = onTabSelected,
        onActions = { actions ->
            when (actions) {
                // Fired by NewsScreen's scroll watcher when the last list row becomes visible.
                NewsActions.Actions.OnLoadMore -> {
                    viewModel.loadNewsNextPage()
                }

                // Fired by the pager's onLastPageReached callback.
                NewsActions.Actions.OnLoadMoreForYou -> {
                    viewModel.loadNextPageForYou()
                }

                is NewsActions.Actions.OnTextChange -> {
                    viewModel.updateSearchText(actions.text)
                }

                // The filter event is logged before the sheet opens, so it is counted even if the
                // user closes the sheet without applying anything.
                NewsActions.Actions.OnFilterOpen -> {
                    AnalyticsHelper.sendEvent(
                        AnalyticsValues.News.Event.FilterCta
                    )
                    // The sheet receives the current filter values so it opens with them
                    // preselected; a null tag list becomes empty, and applying passes the tags and
                    // both dates together to updateAndSearchFilter.
                    scope.beyondFiltersBottomSheet(
                        flow = "news",
                        tagList = state.tagsList ?: emptyList(),
                        filteredTagList = state.filterTags,
                        selectedDateFrom = state.filterFromDate,
                        selectedDateTo = state.filterToDate,
                        onApplyFilter = { tags, dateFrom, dateTo ->
                            viewModel.updateAndSearchFilter(
                                filterFromDate = dateFrom,
                                filterToDate = dateTo,
                                filterTags = tags
                            )
                        }
                    )
                }

                // The search view model is filled before navigating, so the search screen opens
                // with the current query (null becomes an empty string) and reports its text back
                // under the NEWS caller.
                NewsActions.Actions.OnTextSearchClick -> {
                    searchViewModel.setData(
                        data = BeyondSearchScreenData(
                            searchQuery = state.searchText ?: "",
                            caller = BeyondSearchCaller.NEWS
                        )
                    )
                    // Navigation happens only after setData, so the search screen finds its data
                    // already set when it opens.
                    onNavigation(
                        NewsActions.Navigation.GoToSearchScreen
                    )
                }
            }
        },
        onNavigation = onNavigation
    )
}

/**
 * News screen content
 */
@Composable
fun NewsScreen(
    uiState: NewsState,
    onTabSelected: (BeyondTabBarElements) -> Unit,
    onActions: (NewsActions.Actions) -> Unit,
    onNavigation: (NewsActions.Navigation) -> Unit
) {

    // This state is the key of the effect below, so the scroll watcher restarts only if a new list
    // state object is created.
    val listState = rememberLazyListState()

    // snapshotFlow emits only when the computed Boolean changes, so OnLoadMore fires on each
    // change from not-at-end to at-end, not on every scroll frame.
    LaunchedEffect(key1 = listState) {
        snapshotFlow {
            // Counts every row, including header, spacers and shimmers; for example with 10 rows
            // in total, the flag turns true once the row at index 9 is visible.
            val lastVisibleItem = listState.layoutInfo.visibleItemsInfo.lastOrNull()
            lastVisibleItem?.let {
                // A list short enough to fit on screen makes this true at once, which asks for the
                // next page without any scrolling; no visible rows yields false.
                it.index >= listState.layoutInfo.totalItemsCount - 1
            } ?: false
        }.collect {
            if (it) onActions(NewsActions.Actions.OnLoadMore)
        }
    }

    // Scrolling is turned off during a full load, while the three shimmer placeholders are shown.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base11),
        state = listState,
        contentPadding = PaddingValues(top = Tokens.paddings.p2),
        userScrollEnabled = !uiState.isLoading
    ) {
        // Header
        item {
            // The string passed after the modifier is given by position, not by name.
            BeyondScreenHeader(
                modifier = Modifier.padding(horizontal = Tokens.paddings.p3),
                "news",
                currentTabSelected = BeyondTabBarElements.NEWS,
                textForSearch = uiState.searchText ?: "",
                isFilterApplied = uiState.isFilterApplied,
                onFilterClick = {
                    onActions(NewsActions.Actions.OnFilterOpen)
                },
                onSearchText = { text ->
                    onActions(NewsActions.Actions.OnTextChange(text))
                },
                onTextFieldClick = {
                    onActions(NewsActions.Actions.OnTextSearchClick)
                }
            )
        }
        // The pager section appears while "for you" items load or once any exist, and is left out
        // otherwise.
        if (uiState.listOfBeyondElementForYou.isNotEmpty() || uiState.isLoadingNewsForYou) {
            item {
                Box(
                    modifier = Modifier
                        .height(Tokens.paddings.p4)
                )
            }
            item {
                // A single big shimmer takes the pager's place while "for you" items load.
                if (uiState.isLoadingNewsForYou) {
                    LamboShimmerBig(
                        modifier = Modifier
                            .padding(horizontal = Tokens.paddings.p3)
                    )
                } else {
                    // pageCount is a lambda, so the page count follows the list size as more pages
                    // arrive. Because the state is remembered inside this else branch, a shimmer
                    // phase discards it and the pager starts again at page 0.
                    val pagerState = rememberPagerState(
                        initialPage = 0,
                        pageCount = { uiState.listOfBeyondElementForYou.size }
                    )
                    // Pages fill the width minus the horizontal padding, with 24 dp between them;
                    // reaching the last page requests more "for you" items.
                    LamboHorizontalPager(
                        modifier = Modifier
                            .fillMaxWidth(),
                        pagerState = pagerState,
                        pageSize = PageSize.Fill,
                        listToPage = uiState.listOfBeyondElementForYou,
                        contentPadding = PaddingValues(horizontal = Tokens.paddings.p3),
                        pageSpacing = 24.dp,
                        dotHorizontalArrangement = Alignment.Start,
                        dotSpacing = Tokens.paddings.p3,
                        onLastPageReached = {
                            onActions(NewsActions.Actions.OnLoadMoreForYou)
                        }
                    ) { item ->
                        CardImage(
                            modifier = Modifier
                                .height(562.dp),
                            title = item.title ?: "",
                            titleMaxLines = 2,
                            subtitleMaxLines = 3,
                            subtitle = item.subtitle ?: "",
                            primaryLabel = TranslationProvider.translateString("beyond_discover_more"),
                            tag = item.tags?.firstNotNullOfOrNull {
                                // firstNotNullOfOrNull skips tags whose defaultText is null and
                                // uses the first tag that has text.
                                it.defaultText
                            },
                            overline = item.getDataFormatted(),
                            imageUrl = item.image ?: "",
                            imageHeight = 278.dp,
                            onClick = {
                                onNavigation(
                                    NewsActions.Navigation.GoToNewsDetails(item.id ?: "")
                                )
                            },
                            onPrimaryClick = {
                                onNavigation(
                                    NewsActions.Navigation.GoToNewsDetails(item.id ?: "")
                                )
                            }
                        )
                    }
                }
                // The gap below the section is drawn both under the shimmer and under the pager.
                Box(
                    modifier = Modifier
                        .height(Tokens.paddings.p5)
                )
            }
        }
        item {
            // The title appears only when there are news items; with no search text (null or
            // empty) it shows the other-news heading, otherwise the best-results heading, both
            // upper-cased.
            if (uiState.listOfNews.isNotEmpty()) {
                Text(
                    text =
                        if (uiState.searchText.isNullOrEmpty()) {
                            TranslationProvider.translateString("beyond_other_news_title")
                                .uppercase()
                        } else {
                            TranslationProvider.translateString("best_results").uppercase()
                        },
                    modifier = Modifier
                        .padding(horizontal = Tokens.paddings.p3),
                    color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
                    style = Tokens.typography.h6
                )
                Box(
                    modifier = Modifier
                        .height(Tokens.paddings.p4)
                )
            }
        }
        item {
            // The empty-state card needs the full load to be over and both lists to be empty; the
            // "for you" loading flag is not part of this condition.
            if (!uiState.isLoading && uiState.listOfNews.isEmpty() && uiState.listOfBeyondElementForYou.isEmpty()) {
                Column {
                    // The card uses the events screen's texts.
                    CardTicket(
                        modifier = Modifier.padding(horizontal = Tokens.paddings.p3),
                        title = TranslationProvider.translateString("events_screen_no_events_title"),
                        subtitle = TranslationProvider.translateString("events_screen_no_events_subtitle")
                    )
                    SpacerP2()
                }
            }
        }
        // Shimmer
        if (uiState.isLoading) {
            // Three placeholder cards stand in for the first page during a full load.
            items(3) {
                LamboShimmerBig(
                    modifier = Modifier
                        .padding(horizontal = Tokens.paddings.p3)
                )
                Box(
                    modifier = Modifier
                        .height(Tokens.paddings.p4)
                )
            }
        }
        // Each news item becomes a card; a null id is passed to the details route as an empty
        // string. Unlike the pager, the tag is the first tag's defaultText even when that text is
        // null.
        items(uiState.listOfNews) { item ->
            CardImage(
                modifier = Modifier
                    .padding(horizontal = Tokens.paddings.p3),
                title = item.title ?: "",
                subtitle = item.subtitle ?: "",
                primaryLabel = TranslationProvider.translateString("beyond_discover_more"),
                tag = item.tags?.firstOrNull()?.defaultText,
                overline = item.getDataFormatted(),
                imageUrl = item.image ?: "",
                onClick = {
                    onNavigation(
                        NewsActions.Navigation.GoToNewsDetails(item.id ?: "")
                    )
                },
                onPrimaryClick = {
                    onNavigation(
                        NewsActions.Navigation.GoToNewsDetails(item.id ?: "")
                    )
                }
            )
            Box(
                modifier = Modifier
                    .height(Tokens.paddings.p4)
            )
        }
        // While the next page loads, this shimmer becomes the last row of the list.
        if (uiState.isLoadingMore) {
            item {
                LamboShimmerBig(
                    modifier = Modifier
                        .padding(horizontal = Tokens.paddings.p3)
                )
            }
        }
    }

}

/**
 * Renders the screen with a default NewsState and no-op callbacks, without any view model.
 */
@Preview
@Composable
fun NewsScreenPreview() {
    Column {
        NewsScreen(
            uiState = NewsState(),
            onActions = {},
            onNavigation = {},
            onTabSelected = {}
        )
    }
}
