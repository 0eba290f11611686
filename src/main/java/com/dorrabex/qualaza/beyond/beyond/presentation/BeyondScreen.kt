/*
 * Builds a four-tab content screen (For You, News, Events, Your Next) with a menu icon, a
 * scrollable tab bar and pull-to-refresh across every tab. BeyondScreenRoot owns the side effects:
 * it opens a news item passed in from a widget at most once per id, and it builds onAction, which
 * updates the model-detail and web-view view models before asking for navigation. BeyondScreen
 * keeps the selected tab and one saveable state slot per tab. It turns each tab's own navigation
 * events into BeyondScreenActions, sending some straight to onNavigation and routing others back
 * through onAction so those view model updates run first.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.saveable.rememberSaveableStateHolder
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.beyond.beyond.presentation.events_section.events.EventsActions
import com.dorrabex.qualaza.beyond.beyond.presentation.events_section.events.EventsScreenRoot
import com.dorrabex.qualaza.beyond.beyond.presentation.events_section.events.EventsViewModel
import com.dorrabex.qualaza.beyond.beyond.presentation.for_you_section.for_you.ForYouActions
import com.dorrabex.qualaza.beyond.beyond.presentation.for_you_section.for_you.ForYouScreenRoot
import com.dorrabex.qualaza.beyond.beyond.presentation.for_you_section.for_you.ForYouViewModel
import com.dorrabex.qualaza.beyond.beyond.presentation.generic_cms.GenericCmsViewModel
import com.dorrabex.qualaza.beyond.beyond.presentation.generic_opportunity.GenericOpportunityViewModel
import com.dorrabex.qualaza.beyond.beyond.presentation.news_section.news.NewsActions
import com.dorrabex.qualaza.beyond.beyond.presentation.news_section.news.NewsScreenRoot
import com.dorrabex.qualaza.beyond.beyond.presentation.news_section.news.NewsViewModel
import com.dorrabex.qualaza.beyond.beyond.presentation.sheets.beyondMoreActionSheet
import com.dorrabex.qualaza.beyond.beyond.presentation.sheets.BeyondMoreActionSheetOptions
import com.dorrabex.qualaza.beyond.beyond.presentation.utils.BeyondTabBarElements
import com.dorrabex.qualaza.beyond.beyond.presentation.your_next_section.model_detail.ModelDetailViewModel
import com.dorrabex.qualaza.beyond.beyond.presentation.your_next_section.your_next.YourNextActions
import com.dorrabex.qualaza.beyond.beyond.presentation.your_next_section.your_next.YourNextScreenRoot
import com.dorrabex.qualaza.beyond.beyond.presentation.your_next_section.your_next.YourNextViewModel
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.navigation.globalViewModel
import com.dorrabex.qualaza.telemetries.presentation.telemetry_web_view.WebViewViewModel
import com.dorrabex.lamborghini_design_system.components.common.SpacerP2
import com.dorrabex.lamborghini_design_system.components.navigation_bar.LamboNavBar
import com.dorrabex.lamborghini_design_system.components.pull_to_refresh_box.LamboPullToRefreshBox
import com.dorrabex.lamborghini_design_system.components.tabs.ScrollableTabBar
import com.dorrabex.lamborghini_design_system.extensions.clickableNoEffect
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Entry point for the screen. The widget news id, the news view model and the onAction lambda are
 * handled here; everything visual is passed on to BeyondScreen.
 */
@Composable
fun BeyondScreenRoot(
    yourNextViewModel: YourNextViewModel = globalViewModel<YourNextViewModel>(),
    webViewViewModel:WebViewViewModel,
    newsViewModel: NewsViewModel,
    eventsViewModel: EventsViewModel,
    genericOpportunityViewModel: GenericOpportunityViewModel,
    modelDetailViewModel: ModelDetailViewModel,
    newsIdFromWidget: String? = null,
    onNavigation: (BeyondScreenActions.Navigation) -> Unit,
) {
    // A delegated State, so each read of state inside the effect below returns the value current
    // at that moment, not the value when the effect started.
    val state by newsViewModel.state.collectAsStateWithLifecycle()

    // Keyed on the widget id, so it runs on first composition and again only when the id changes.
    // Example: id "42" arrives and the stored id differs, so the flag is set false and, after the
    // delay, the screen navigates to news 42 and stores "42". If the same "42" arrives again
    // later, the ids match, the flag becomes true and no second navigation happens. A null id
    // never navigates because of the null check below.
    LaunchedEffect(newsIdFromWidget) {
        newsViewModel.setNavToNewsDetailsFromWidgetAlreadyPerformed(newsIdFromWidget == state.newsIdFromWidget)
        // Waits 200 ms before the check, so the check reads state as it stands after the pause
        // rather than at the start of the effect.
        delay(200)
        // Open the news selected from the widget unless that navigation was already performed
        if (newsIdFromWidget != null && !state.navToNewsDetailsFromWidgetAlreadyPerformed) {
            onNavigation(BeyondScreenActions.Navigation.GoToNewsDetails(newsIdFromWidget))
            newsViewModel.setNewsIdFromWidget(newsIdFromWidget)
        }
    }

    // Tied to this composition, so the more-actions sheet it launches belongs to this screen's
    // lifetime.
    val scope = rememberCoroutineScope()
    // Remembered on its four captured values, so the same lambda instance is passed down until one
    // of them changes. A caller that passes a new onNavigation lambda on every recomposition
    // causes it to be rebuilt each time.
    val onAction = remember(scope, modelDetailViewModel, onNavigation, webViewViewModel) {
        { action: BeyondScreenActions.Actions ->
            when (action) {
                BeyondScreenActions.Actions.OnOpenMenu -> {
                    AnalyticsHelper.sendEvent(AnalyticsValues.Beyond.Event.MoreActionsCta)
                    // The sheet is launched from the composition scope, and its callback receives
                    // the chosen option. Each branch first sends its own analytics event and then
                    // requests the matching destination.
                    scope.beyondMoreActionSheet { options ->
                        when (options) {
                            BeyondMoreActionSheetOptions.SAVED_CONTENT -> {
                                AnalyticsHelper.sendEvent(AnalyticsValues.Beyond.Event.MoreActionSavedContents)
                                onNavigation(BeyondScreenActions.Navigation.GoToSavedContent)
                            }
                            BeyondMoreActionSheetOptions.EVENT_PASS -> {
                                AnalyticsHelper.sendEvent(AnalyticsValues.Beyond.Event.MoreActionEventPass)
                                onNavigation(BeyondScreenActions.Navigation.GoToEventPass)
                            }
                            BeyondMoreActionSheetOptions.CONTACT_AND_HELP -> {
                                AnalyticsHelper.sendEvent(AnalyticsValues.Beyond.Event.MoreActionContactHelp)
                                onNavigation(BeyondScreenActions.Navigation.GoToContactAndHelp)
                            }
                        }
                    }
                }
                is BeyondScreenActions.Actions.OnModelDetail -> {
                    // Gives the model type to the detail view model before navigating, so the
                    // detail data is requested before the destination is opened.
                    modelDetailViewModel.updateDataAndFetchDetails(action.model.modelType)
                    onNavigation(BeyondScreenActions.Navigation.GoToModelDetail)
                }

                is BeyondScreenActions.Actions.OnConfigureCarLine -> {
                    // The car line code itself is used as the web view navigation argument.
                    onNavigation(BeyondScreenActions.Navigation.GoToWebView(action.carLineCode))
                }

                is BeyondScreenActions.Actions.GoToWebView -> {
                    // Toolbar visibility and title are stored on the shared web view view model,
                    // while only the URL travels with the navigation request. Both steps must
                    // happen for the page to open with the intended toolbar.
                    webViewViewModel.setToolbarVisibility(action.visibility, action.title)
                    onNavigation(BeyondScreenActions.Navigation.GoToWebView(action.url))
                }
            }
        }
    }

    // BeyondScreen does not receive the model-detail or web-view view models. It reaches them only
    // through onAction.
    BeyondScreen(
        newsViewModel = newsViewModel,
        eventsViewModel = eventsViewModel,
        yourNextViewModel = yourNextViewModel,
        genericOpportunityViewModel = genericOpportunityViewModel,
        onAction = onAction,
        onNavigation = onNavigation
    )
}

/**
 * Stateless apart from UI state: it reads four view models' loading flags, shows the tab bar and
 * the selected tab's content, and maps child navigation into BeyondScreenActions. The For You and
 * CMS view models default to globally scoped instances.
 */
@Composable
fun BeyondScreen(
    newsViewModel: NewsViewModel,
    eventsViewModel: EventsViewModel,
    yourNextViewModel: YourNextViewModel,
    genericOpportunityViewModel: GenericOpportunityViewModel,
    forYouViewModel: ForYouViewModel = globalViewModel<ForYouViewModel>(),
    genericCmsViewModel: GenericCmsViewModel = globalViewModel<GenericCmsViewModel>(),
    onAction: (BeyondScreenActions.Actions) -> Unit,
    onNavigation: (BeyondScreenActions.Navigation) -> Unit
) {
    // True in preview tooling, where the tab content below is skipped entirely.
    val isInspectionMode = LocalInspectionMode.current
    // Survives configuration changes and process recreation, and starts on For You.
    var selectedTab by rememberSaveable{mutableStateOf(BeyondTabBarElements.FOR_YOU)}

    // Keeps rememberSaveable state separately for each tab key. Switching away disposes a tab's
    // content, and its saved state is restored when the same tab is selected again.
    val holder = rememberSaveableStateHolder()
    val scope = rememberCoroutineScope()

    val newsState by newsViewModel.state.collectAsStateWithLifecycle()
    val eventsState by eventsViewModel.state.collectAsStateWithLifecycle()
    val forYouState by forYouViewModel.uiState.collectAsStateWithLifecycle()
    val yourNextState by yourNextViewModel.state.collectAsStateWithLifecycle()
    // Saveable, so a refresh indicator that is showing stays showing across recreation until
    // loading ends.
    var isRefreshing by rememberSaveable { mutableStateOf(false) }
    // True while any of the four tabs is loading, even tabs that are not currently visible.
    val isAnyTabLoading =
        forYouState.isLoading ||
        newsState.isLoading   ||
        eventsState.isLoading ||
        yourNextState.isLoading

    // Reacts only when the combined flag changes. Once the last loading tab finishes, the flag
    // turns false and the refresh indicator is cleared.
    LaunchedEffect(isAnyTabLoading) {
        if(!isAnyTabLoading) isRefreshing = false
    }

    // A single pull sets the indicator and refreshes all four view models, whichever tab is
    // selected.
    LamboPullToRefreshBox(
        isRefreshing    = isRefreshing,
        onRefresh       = {
            isRefreshing = true
            forYouViewModel.refresh()
            newsViewModel.refresh()
            eventsViewModel.refresh()
            yourNextViewModel.refresh()
        }
    ) {
        // Uses the dark-theme surface colour from the design tokens as the background for the
        // whole column.
        Column(
            modifier = Modifier
                .background(Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base11)
        ) {
            LamboNavBar {
                // The start slot is provided but left empty.
                startItems {
                    custom {

                    }
                }

                endItems {
                    custom {
                        // The only menu entry point. A tap sends OnOpenMenu through onAction,
                        // which logs analytics and opens the more-actions sheet. It has no content
                        // description.
                        Icon(
                            painter = painterResource(R.drawable.ic_menu),
                            contentDescription = null,
                            modifier = Modifier
                                .size(18.dp)
                                .clickableNoEffect { onAction(BeyondScreenActions.Actions.OnOpenMenu) },
                            tint = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2
                        )
                    }
                }
            }


            // Each tab callback writes selectedTab, which recomposes the content branch below.
            ScrollableTabBar(
                modifier = Modifier.padding(horizontal = Tokens.paddings.p3),
                selectedTab = selectedTab,
            ) {
                tab(BeyondTabBarElements.FOR_YOU, { selectedTab = BeyondTabBarElements.FOR_YOU })
                tab(BeyondTabBarElements.NEWS, { selectedTab = BeyondTabBarElements.NEWS })
                tab(BeyondTabBarElements.EVENTS, { selectedTab = BeyondTabBarElements.EVENTS })
                tab(BeyondTabBarElements.YOUR_NEXT, { selectedTab = BeyondTabBarElements.YOUR_NEXT })
            }

            SpacerP2()

            // The tab roots are not composed in previews; only the nav bar and tab bar are shown.
            if (!isInspectionMode) {
                when (selectedTab) {
                    BeyondTabBarElements.FOR_YOU -> {
                        // Each branch is wrapped in its own SaveableStateProvider keyed by its
                        // tab, so For You's saved state does not mix with the other tabs'.
                        holder.SaveableStateProvider(BeyondTabBarElements.FOR_YOU) {
                            // onTabSelected lets the child switch tabs by writing the same
                            // selectedTab state the tab bar uses.
                            ForYouScreenRoot(
                                viewModel = forYouViewModel,
                                onTabSelected = { selectedTab = it },
                                onNavigation = { navigation ->
                                    when (navigation) {
                                        is ForYouActions.OnNavigation.GoToEventDetail -> {
                                            onNavigation(BeyondScreenActions.Navigation.GoToEventsDetails(navigation.contentId))
                                        }
                                        is ForYouActions.OnNavigation.GoToNewsDetail -> {
                                            onNavigation(BeyondScreenActions.Navigation.GoToNewsDetails(navigation.contentId))
                                        }
                                        is ForYouActions.OnNavigation.goToCarCatalouge -> {
                                            // Routed through onAction instead of onNavigation, so
                                            // the model-detail view model is updated before the
                                            // detail screen opens.
                                            onAction(BeyondScreenActions.Actions.OnModelDetail(navigation.item))}
                                        ForYouActions.OnNavigation.GoToOurValues -> {
                                            onNavigation(BeyondScreenActions.Navigation.GoToOurValues)
                                        }
                                        is ForYouActions.OnNavigation.GoToWebView -> {
                                            onNavigation(BeyondScreenActions.Navigation.GoToWebView(navigation.url))
                                        }
                                        ForYouActions.OnNavigation.GoToAboutYout -> {
                                            onNavigation(BeyondScreenActions.Navigation.GoToAboutYou)
                                        }
                                        is ForYouActions.OnNavigation.GoToAdHocContent -> {
                                            // Runs in the composition-bound scope, so the work is
                                            // cancelled if this screen leaves composition before
                                            // it finishes.
                                            scope.launch {
                                                loadAdHocContent(
                                                    forYouViewModel = forYouViewModel,
                                                    navigation = navigation,
                                                    genericCmsViewModel = genericCmsViewModel,
                                                    onNavigation = onNavigation
                                                )
                                            }
                                        }
                                        // The three consent and invitation entries pass through to
                                        // their matching navigation actions unchanged.
                                        ForYouActions.OnNavigation.OnMarketingPurposesClick -> onNavigation(BeyondScreenActions.Navigation.OnMarketingPurposesClick)
                                        ForYouActions.OnNavigation.OnMyExperienceClick -> onNavigation(BeyondScreenActions.Navigation.OnMyExperienceClick)
                                        ForYouActions.OnNavigation.OnEventInvitationClick -> onNavigation(BeyondScreenActions.Navigation.OnEventInvitationClick)
                                    }
                                }
                            )
                        }
                    }

                    BeyondTabBarElements.NEWS -> {
                        holder.SaveableStateProvider(BeyondTabBarElements.NEWS) {
                            // News navigation maps one-to-one onto screen-level navigation and
                            // carries the news id through unchanged.
                            NewsScreenRoot(
                                viewModel = newsViewModel,
                                onTabSelected = { selectedTab = it },
                                onNavigation = { navigation ->
                                    when (navigation) {
                                        NewsActions.Navigation.GoBack -> {
                                            onNavigation(BeyondScreenActions.Navigation.GoBack)
                                        }
                                        is NewsActions.Navigation.GoToNewsDetails -> {
                                            onNavigation(BeyondScreenActions.Navigation.GoToNewsDetails(navigation.newsId))
                                        }
                                        NewsActions.Navigation.GoToSearchScreen -> {
                                            onNavigation(BeyondScreenActions.Navigation.GoToSearchScreen)
                                        }
                                    }
                                }
                            )
                        }
                    }

                    BeyondTabBarElements.EVENTS -> {
                        holder.SaveableStateProvider(BeyondTabBarElements.EVENTS) {
                            // Events navigation maps one-to-one in the same way, carrying the
                            // event id.
                            EventsScreenRoot(
                                viewModel = eventsViewModel,
                                onTabSelected = { selectedTab = it },
                                onNavigation = { navigation ->
                                    when (navigation) {
                                        EventsActions.Navigation.GoBack -> {
                                            onNavigation(BeyondScreenActions.Navigation.GoBack)
                                        }
                                        is EventsActions.Navigation.GoToEventsDetails -> {
                                            onNavigation(BeyondScreenActions.Navigation.GoToEventsDetails(navigation.eventId))
                                        }
                                        EventsActions.Navigation.GoToSearchScreen -> {
                                            onNavigation(BeyondScreenActions.Navigation.GoToSearchScreen)
                                        }
                                    }
                                }
                            )
                        }
                    }

                    BeyondTabBarElements.YOUR_NEXT -> {
                        holder.SaveableStateProvider(BeyondTabBarElements.YOUR_NEXT) {
                            // Model detail, car line configuration and both web view events go
                            // through onAction, so their view model updates run before navigating.
                            // Discover more and contact now go straight to onNavigation.
                            YourNextScreenRoot(
                                viewModel = yourNextViewModel,
                                genericOpportunityViewModel = genericOpportunityViewModel,
                                onTabSelected = { selectedTab = it },
                                onNavigation = { nav ->
                                    when (nav) {
                                        YourNextActions.YourNextNavigation.OnDiscoverMoreClick -> onNavigation(BeyondScreenActions.Navigation.OnDiscoverMore)
                                        is YourNextActions.YourNextNavigation.OnModelDetailClick -> onAction(
                                            BeyondScreenActions.Actions.OnModelDetail(nav.model))

                                        is YourNextActions.YourNextNavigation.OnConfigureCarLine -> onAction(
                                            BeyondScreenActions.Actions.OnConfigureCarLine(nav.carLineCode))

                                        is YourNextActions.YourNextNavigation.OnPreOwnedViewDetailClick -> onAction(
                                            BeyondScreenActions.Actions.GoToWebView(nav.url, true))

                                        is YourNextActions.YourNextNavigation.OnWebView -> onAction(
                                            BeyondScreenActions.Actions.GoToWebView(nav.url, nav.visibility, nav.title))

                                        YourNextActions.YourNextNavigation.OnYourNextContactNow -> onNavigation(BeyondScreenActions.Navigation.OnYourNextContactNow)
                                    }
                                }
                            )
                        }
                    }
                }

            }
        }

    }
}

@Composable
@Preview(showBackground = true, showSystemUi = true)
fun BeyondScreenPreview() {

}
