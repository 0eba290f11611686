/*
 * Shows the dealerships screen: a root composable reads the view model's state, sends analytics,
 * and turns user actions into view model calls or system intents for dialing and maps. The
 * stateless screen draws a pull-to-refresh column with a nav bar, a scrolling header, a search
 * field and filter tabs, followed by either three shimmer placeholders or the dealer cards. Every
 * interaction travels upward as an OnInteraction value to the root's single handler. Navigation
 * goes straight to the caller's onNavigation callback. The preview renders the stateless screen
 * with a default state and no-op callbacks.
 */
package com.dorrabex.qualaza.contact_and_help.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.compose.viewmodel.koinViewModel

import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.contact_and_help.presentation.actions.DealershipsActions
import com.dorrabex.qualaza.contact_and_help.presentation.actions.DealershipsActions.OnInteraction
import com.dorrabex.qualaza.contact_and_help.presentation.actions.DealershipsActions.OnNavigation
import com.dorrabex.qualaza.contact_and_help.presentation.composables.DealerCard
import com.dorrabex.qualaza.contact_and_help.presentation.states.DealershipsScreenState
import com.dorrabex.qualaza.contact_and_help.presentation.utils.DealershipsFilterTab
import com.dorrabex.qualaza.contact_and_help.presentation.view_models.DealershipsViewModel
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.intent_actions.commonStartCall
import com.dorrabex.qualaza.core.intent_actions.constructIntentForGoogleMapsApp
import com.dorrabex.qualaza.core.intent_actions.constructIntentForGoogleMapsWeb
import com.dorrabex.qualaza.core.presentation.shimmer.LamboShimmerBig
import com.dorrabex.qualaza.core.presentation.shimmer.LamboShimmerSmall
import com.dorrabex.qualaza.garage.data.mappers.toLatLng
import com.dorrabex.lamborghini_design_system.components.clear_focus_on_tap_outside.ClearFocusOnTapOutside
import com.dorrabex.lamborghini_design_system.components.common.SpacerP3
import com.dorrabex.lamborghini_design_system.components.navigation_bar.LamboNavBar
import com.dorrabex.lamborghini_design_system.components.pull_to_refresh_box.LamboPullToRefreshBox
import com.dorrabex.lamborghini_design_system.components.tabs.TabBar
import com.dorrabex.lamborghini_design_system.components.text_field.LamboTextField
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

/**
 * This is the only layer with side effects. It gets its view model from Koin unless one is passed
 * in, and the stateless screen below only emits events.
 */
@Composable
fun DealershipsScreenRoot(
    viewModel: DealershipsViewModel = koinViewModel(),
    onNavigation: (DealershipsActions.OnNavigation) -> Unit
) {

    // Collection pauses while the lifecycle is below STARTED. Each new state value recomposes the
    // screen.
    val state by viewModel.dealershipsState.collectAsStateWithLifecycle()
    // The context is read from composition so the call and map handlers below can start activities
    // with it.
    val context = LocalContext.current

    // Keyed on Unit, so the screen view is sent once each time this composable enters composition,
    // not on every recomposition.
    LaunchedEffect(Unit) {
        AnalyticsHelper.sendScreenView(AnalyticsValues.Dealership.Screen.MainPage)
    }

    DealershipsScreen(
        state = state,
        onInteraction = {
            when (it) {

                is OnInteraction.OnFilterTabClick -> {
                    // Each tab sends its own analytics event before the view model applies the
                    // filter.
                    when (it.tab) {
                        DealershipsFilterTab.YOURS              -> AnalyticsHelper.sendEvent(AnalyticsValues.Dealership.Event.YoursFilter)
                        DealershipsFilterTab.SERVICE            -> AnalyticsHelper.sendEvent(AnalyticsValues.Dealership.Event.ServiceFilter)
                        DealershipsFilterTab.SALES              -> AnalyticsHelper.sendEvent(AnalyticsValues.Dealership.Event.SalesFilter)
                        DealershipsFilterTab.COLLISION_CENTER   -> AnalyticsHelper.sendEvent(AnalyticsValues.Dealership.Event.CollisionCenterFilter)
                    }
                    viewModel.onTabFilterClick(it.tab)
                }

                is OnInteraction.OnFavouriteClick -> {
                    AnalyticsHelper.sendEvent(AnalyticsValues.Dealership.Event.SaveFavourite)
                    // The same SaveFavourite event is sent whether this call sets or unsets the
                    // favourite.
                    viewModel.setOrUnsetFavouriteDealer(dealerId = it.dealerId)
                }

                is OnInteraction.OnCallDealerClick -> {
                    AnalyticsHelper.sendEvent(AnalyticsValues.Dealership.Event.CallDealership)
                    // Only dashes and spaces are removed, and any other characters are kept. For
                    // example, "+39 051-617 7111" becomes "+390516177111".
                    val sanitizedNumber = it.phone.filterNot { ch -> ch == '-' || ch == ' ' }
                    val intent = commonStartCall(sanitizedNumber)
                    context.startActivity(intent)
                }

                is OnInteraction.OnOpenDealerLocationToMapClick -> {
                    AnalyticsHelper.sendEvent(AnalyticsValues.Dealership.Event.OpenMap)
                    // The maps app intent is tried first. Any exception thrown while starting it
                    // falls through to the web intent for the same coordinates, and the location
                    // is converted to LatLng again for that attempt.
                    try {
                        context.startActivity(constructIntentForGoogleMapsApp(it.location.toLatLng()))
                    } catch (e: Exception) {
                        e.printStackTrace()
                        context.startActivity(constructIntentForGoogleMapsWeb(it.location.toLatLng()))
                    }
                }

                is OnInteraction.OnSearchQueryChange -> {
                    // The query is forwarded unchanged. This includes the empty string sent by the
                    // clear icon.
                    viewModel.onSearchQueryChange(it.query)
                }

                // OnRefresh has no payload and only asks the view model to reload.
                OnInteraction.OnRefresh -> viewModel.refresh()
            }
        },
        onNavigation = onNavigation
    )
}

/**
 * This composable is stateless: it reads only the given state and reports events through the two
 * callbacks, which lets the preview render it without a view model.
 */
@Composable
private fun DealershipsScreen(
    state: DealershipsScreenState,
    onInteraction: (OnInteraction) -> Unit,
    onNavigation: (OnNavigation) -> Unit,
) {

    // The background always uses the DARK component theme, whatever the system setting. It is
    // computed once and shared by the column and the list.
    val backgroundColor = Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base11

    // The refresh indicator follows state.isRefreshing, which is separate from the isLoading flag
    // that drives the shimmers.
    LamboPullToRefreshBox(
        isRefreshing = state.isRefreshing,
        onRefresh = { onInteraction(OnInteraction.OnRefresh) },
        modifier = Modifier.fillMaxSize()
    ) {

        // Tapping outside the search field clears its focus, which also reaches the field's
        // onFocusChanged with false.
        ClearFocusOnTapOutside {

            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(backgroundColor)
            ) {

                LamboNavBar {
                    startItems {
                        backIcon(onClick = {
                            onNavigation(OnNavigation.OnGoBackClick)
                        })

                        defaultTitle(
                            text = TranslationProvider.translateString("dealerships_screen_title")
                        )
                    }
                }

                // weight(1f) gives the list all the height left under the nav bar inside the
                // parent Column.
                LazyColumn(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .background(backgroundColor),
                    contentPadding = PaddingValues(
                        start = Tokens.paddings.p3,
                        top = Tokens.paddings.p4,
                        end = Tokens.paddings.p3,
                        bottom = Tokens.paddings.p3
                    ),
                    verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p3)
                ) {

                    // The title, description and filters sit in one list item, so they scroll away
                    // together with the cards.
                    item {

                        Column(
                            verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p3)
                        ) {

                            Text(
                                text = TranslationProvider.translateString("dealerships_screen_title"),
                                style = Tokens.typography.h3,
                                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).global.brand1
                            )

                            Text(
                                text = TranslationProvider.translateString("dealerships_screen_desc"),
                                style = Tokens.typography.body3.regular,
                                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text4
                            )

                            FiltersSection(
                                filterQuery = state.filterQuery,
                                selectedTab = state.selectedFilterTab,
                                isLoading = state.isLoading,
                                onInteraction = onInteraction
                            )

                        }

                    }

                    // While loading, exactly three placeholders are drawn, and state.dealers is
                    // not read.
                    if (state.isLoading) {
                        items(count = 3) {
                            LamboDealerCardShimmer()
                        }
                    } else {

                        // Keying by dealer id keeps each card's item state with its dealer when
                        // filtering or favouriting changes the list. Ids must be unique, because a
                        // lazy list rejects duplicate keys.
                        items(
                            items = state.dealers,
                            key = { dealer -> dealer.id }
                        ) { dealer ->

                            DealerCard(
                                dealer = dealer,

                                onCallDealerClick = { phone ->
                                    onInteraction(OnInteraction.OnCallDealerClick(phone))
                                },

                                onOpenDealerLocationToMapClick = { location ->
                                    onInteraction(OnInteraction.OnOpenDealerLocationToMapClick(location))
                                },

                                onFavouriteClick = { dealerId ->
                                    onInteraction(OnInteraction.OnFavouriteClick(dealerId))
                                }
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * A null query and a blank query are treated the same here: both show the search icon, and the
 * clear action does nothing for either.
 */
@Composable
private fun FiltersSection(
    filterQuery: String?,
    selectedTab: DealershipsFilterTab,
    isLoading: Boolean,
    onInteraction: (OnInteraction) -> Unit
) {

    Column(
        modifier = Modifier
            .fillMaxWidth()
    ) {

        // During loading, a shimmer replaces only the search field. The tab bar below stays
        // visible and clickable.
        if (isLoading) {
            LamboShimmerSmall()
        } else {

            // A null query is shown as an empty field.
            LamboTextField(

                value = filterQuery.orEmpty(),
                label = TranslationProvider.translateString("dealer_searchbar_hint"),

                onTrailingIconClick = {
                    if (!filterQuery.isNullOrBlank()) {
                        // Clearing sends an empty query. With a whitespace-only query the search
                        // icon shows, and tapping it sends nothing.
                        onInteraction(OnInteraction.OnSearchQueryChange(""))
                    }
                },

                trailingIcon = if (!filterQuery.isNullOrBlank()) R.drawable.ic_close else R.drawable.ic_search,

                onFocusChanged = { state ->
                    // Analytics
                    if (state) {
                        // The event fires only when the field gains focus, so losing focus, for
                        // example through ClearFocusOnTapOutside, sends nothing.
                        AnalyticsHelper.sendEvent(AnalyticsValues.Dealership.Event.SearchBar)
                    }
                },

                onValueChange = { query ->
                    onInteraction(OnInteraction.OnSearchQueryChange(query))
                }

            )
        }

        SpacerP3()

        // The bar's highlight comes only from selectedTab, so it changes only after the view model
        // updates state.
        TabBar(
            selectedTab = selectedTab
        ) {

            // A click on the tab that is already selected is dropped, so it sends no duplicate
            // analytics event and starts no repeated filter call.
            val onTabClick: (DealershipsFilterTab) -> Unit = { newTab ->
                if (selectedTab != newTab) {
                    onInteraction(OnInteraction.OnFilterTabClick(newTab))
                }
            }

            // The order of these tab calls sets the order in which the tabs appear on screen.
            tab(DealershipsFilterTab.YOURS, onTabClick)

            tab(DealershipsFilterTab.SERVICE, onTabClick)

            tab(DealershipsFilterTab.SALES, onTabClick)

            tab(DealershipsFilterTab.COLLISION_CENTER, onTabClick)

        }

    }

}

/**
 * Placeholder drawn in place of a dealer card while the dealers load.
 */
@Composable
private fun LamboDealerCardShimmer() {
    // The arrow is turned off because dealer cards are not drawn with one.
    LamboShimmerBig(showArrow = false)
}

/**
 * The preview uses the stateless screen, so no view model, analytics or intents are involved, and
 * every callback is a no-op.
 */
@Preview
@Composable
private fun DealershipsScreenPreview() {
    LamborghiniTheme(true) {
        DealershipsScreen(
            state = DealershipsScreenState(),
            onInteraction = {},
            onNavigation = {}
        )
    }
}
