/*
 * Renders the memories list screen and routes each user action from it to the view model,
 * analytics and navigation callbacks. MemoriesScreenRoot collects the view model's state, listens
 * for its one-off events and turns each MemoriesScreenActions value into a call. MemoriesScreen is
 * a stateless layout that only reads MemoriesScreenState and emits actions. Inside the lazy list,
 * one header item holds the title, description and search row. It is followed by shimmer
 * placeholders while loading, or by the memory cards plus an optional page loader. Suspending page
 * loads and resets run in a coroutine scope remembered by the root, so they share its lifetime.
 */
package com.dorrabex.qualaza.memories.presentation.memories_screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.androidx.compose.koinViewModel

import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.utils.ObserveAsEvents
import com.dorrabex.qualaza.core.presentation.shimmer.LamboShimmerBig
import com.dorrabex.qualaza.core.presentation.utils.preview.PreviewAllDevices
import com.dorrabex.qualaza.filters.presentation.filterBottomSheet
import com.dorrabex.qualaza.memories.presentation.composables.MemoriesCard
import com.dorrabex.qualaza.memories.presentation.memories_screen.composables.bottom_sheets.memories_generic_error.memoriesGenericErrorBottomSheet
import com.dorrabex.qualaza.memories.presentation.memories_screen.composables.bottom_sheets.user_guide.memoriesUserGuideBottomSheet
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonAccent
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonSize
import com.dorrabex.lamborghini_design_system.components.buttons.LamboLoaderCar
import com.dorrabex.lamborghini_design_system.components.clear_focus_on_tap_outside.ClearFocusOnTapOutside
import com.dorrabex.lamborghini_design_system.components.common.Spacer16
import com.dorrabex.lamborghini_design_system.components.common.Spacer24
import com.dorrabex.lamborghini_design_system.components.common.Spacer32
import com.dorrabex.lamborghini_design_system.components.common.Spacer48
import com.dorrabex.lamborghini_design_system.components.navigation_bar.LamboNavBar
import com.dorrabex.lamborghini_design_system.components.pull_to_refresh_box.LamboPullToRefreshBox
import com.dorrabex.lamborghini_design_system.components.quick_actions.QuickActionBig
import com.dorrabex.lamborghini_design_system.components.text_field.LamboTextField
import com.dorrabex.lamborghini_design_system.extensions.clickableNoEffect
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

import kotlinx.coroutines.launch

/**
 * Entry point wired to the view model, which Koin resolves by default. The three callbacks hand
 * navigation to the caller, and the edit callback receives the memory id.
 */
@Composable
fun MemoriesScreenRoot(
    viewModel: MemoriesViewModel = koinViewModel(),
    onBackClick: () -> Unit,
    onCreateNewMemoryClick: () -> Unit,
    onGoToEditMemoryScreen: (String) -> Unit
) {
    // State collection pauses while the lifecycle is below STARTED, so the screen stops receiving
    // updates in the background and catches up when it returns.
    val state by viewModel.memoriesState.collectAsStateWithLifecycle()
    // This scope is tied to the root's place in composition. Bottom sheets and launched page loads
    // use it, and its coroutines are cancelled when the root leaves composition.
    val coroutineScope = rememberCoroutineScope()

    // send the screen view event to the analytics
    LaunchedEffect(Unit) {
        AnalyticsHelper.sendScreenView(AnalyticsValues.Memories.Screen.Memories)
    }

    // used to check if the search text field was already focused and the analytics event was already sent
    var firstTimeSearchFieldFocused by remember { mutableStateOf(false) }

    // Reacts to the view model's events flow, a stream kept separate from the screen state
    // collected above.
    ObserveAsEvents(
        flow = viewModel.events
    ) { event ->
        when (event) {
            MemoriesEvents.OnLoadMemoriesPageFail -> {
                // A failed page load opens the generic error sheet. The lambda it receives
                // launches a new coroutine that builds ResetPaginatedMemories with the view model
                // and invokes it with that coroutine's scope.
                coroutineScope.memoriesGenericErrorBottomSheet {
                    coroutineScope.launch {
                        ResetPaginatedMemories(viewModel)(this)
                    }
                }
            }
        }
    }

    // Actions are interpreted only here; MemoriesScreen never touches the view model directly,
    // which is why the preview can pass an empty onAction.
    MemoriesScreen(
        state = state,
        onAction = { actions ->
            when (actions) {
                // Analytics is sent before the navigation callback, the same order used in the
                // back and edit branches.
                MemoriesScreenActions.OnCreateNewMemoryClick -> {
                    AnalyticsHelper.sendEvent(AnalyticsValues.Memories.Event.NewMemoryCta)
                    onCreateNewMemoryClick()
                }

                // The sheet opens in the root's scope, and both of its outcomes call back into the
                // view model, which owns the date filter.
                MemoriesScreenActions.OnFilterClick -> {
                    AnalyticsHelper.sendEvent(AnalyticsValues.Memories.Event.FilterCta)

                    // flow = "memories" tells the filter sheet which screen opened it. Choosing a
                    // date applies the filter, and cancelling removes it.
                    coroutineScope.filterBottomSheet(
                        onContinueClick = { date ->
                            viewModel.applyDateFilterInMemoriesList(date)
                        },
                        onCancelClick = {
                            viewModel.removeDateFilterInMemoriesList()
                        },
                        flow = "memories"
                    )
                }

                MemoriesScreenActions.OnGoBackClick -> {
                    AnalyticsHelper.sendEvent(AnalyticsValues.Memories.Event.MainPageBack)
                    onBackClick()
                }

                is MemoriesScreenActions.OnSearchQueryChange -> {
                    // Every keystroke is forwarded unchanged. The empty string sent by the search
                    // field's clear icon also arrives through this branch.
                    viewModel.updateSearchText(actions.newQuery)
                }

                MemoriesScreenActions.OnLoadNextMemoriesPage -> {
                    // The page load is suspending and runs in the screen's composition scope, so it
                    // is cancelled if the screen leaves composition mid-load.
                    coroutineScope.launch { LoadNextPaginatedMemories(viewModel)(this) }
                }

                // Starts a refresh in the view model; the pull indicator follows
                // state.isRefreshing rather than this call.
                MemoriesScreenActions.OnRefresh -> viewModel.refresh()

                MemoriesScreenActions.OnUserGuideClick -> {
                    AnalyticsHelper.sendEvent(AnalyticsValues.Memories.Event.TutorialCta)
                    // Opens the guide sheet in the root's scope, with no view model call involved.
                    coroutineScope.memoriesUserGuideBottomSheet()
                }

                is MemoriesScreenActions.OnGoToEditMemoryScreen -> {
                    AnalyticsHelper.sendEvent(AnalyticsValues.Memories.Event.EpMemory)
                    // The id is first used to clear the memory's new marker in the view model, and
                    // only then passed to the edit screen callback.
                    viewModel.removeNewTagFromMemory(actions.memoryId)
                    onGoToEditMemoryScreen(actions.memoryId)
                }

                is MemoriesScreenActions.OnSearchTextFieldFocusChange -> {
                    // Focus changes arrive for both gains and losses, but only the first gain
                    // sends the event. Example: focus, blur and focus again sends one event,
                    // because the flag stays true after the first.
                    if (!firstTimeSearchFieldFocused && actions.isFocused) {
                        AnalyticsHelper.sendEvent(AnalyticsValues.Memories.Event.FilterCircuit)
                        firstTimeSearchFieldFocused = true
                    }
                }
            }
        }
    )
}

/**
 * Everything this layout shows comes from state, and every interaction leaves it as an action.
 */
@Composable
private fun MemoriesScreen(
    state: MemoriesScreenState,
    onAction: (MemoriesScreenActions) -> Unit
) {
    ClearFocusOnTapOutside {
        // Pulling the list down emits OnRefresh, and the indicator shows for as long as
        // state.isRefreshing is true.
        LamboPullToRefreshBox(
            isRefreshing = state.isRefreshing, // refresh indicator state
            onRefresh = {
                onAction(MemoriesScreenActions.OnRefresh)
            },
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base11)
            ) {
                Header(
                    onGoBackClick = {
                        onAction(MemoriesScreenActions.OnGoBackClick)
                    },
                    onUserGuideClick = {
                        onAction(MemoriesScreenActions.OnUserGuideClick)
                    }
                )
                // The Box takes the height left below the header, and its BottomEnd alignment lets
                // the create button float over the list's lower corner.
                Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.BottomEnd) {
                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p2),
                    ) {
                        // The title, description, search row and empty message share one lazy
                        // item, so they scroll away together with the cards.
                        item {
                            Column {
                                Spacer32()
                                // screen title
                                Text(
                                    text = TranslationProvider.translateString("memory_screen_title"),
                                    style = Tokens.typography.h3,
                                    color = Tokens.colorSchemeThemed(
                                        ComponentTheme.DARK
                                    ).typography.label2,
                                    modifier = Modifier.padding(horizontal = Tokens.paddings.p3)
                                )
                                Spacer24()
                                Text(
                                    text = TranslationProvider.translateString("memory_screen_desc"),
                                    style = Tokens.typography.body3.regular,
                                    color = Tokens.colorSchemeThemed(
                                        ComponentTheme.DARK
                                    ).typography.text1,
                                    modifier = Modifier.padding(horizontal = Tokens.paddings.p3)
                                )
                                Spacer24()

                                SearchAndFilter(
                                    state = state,
                                    onSearchQueryChange = {
                                        onAction(
                                            MemoriesScreenActions.OnSearchQueryChange(
                                                it
                                            )
                                        )
                                    },
                                    onSearchTextFieldFocusChange = {
                                        onAction(
                                            MemoriesScreenActions.OnSearchTextFieldFocusChange(
                                                it
                                            )
                                        )
                                    },
                                    onFiltersClick = {
                                        onAction(MemoriesScreenActions.OnFilterClick)
                                    }
                                )

                                // The empty message needs both an empty list and no full load in
                                // progress, so it never appears above the shimmer cards.
                                if (state.memories.isEmpty() && !state.isLoading) {
                                    Spacer48()
                                    Text(
                                        text = TranslationProvider.translateString("empty_memories_list_msg"),
                                        style = Tokens.typography.body2.regular,
                                        color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text4,
                                        modifier = Modifier.padding(horizontal = Tokens.paddings.p3)
                                    )
                                }

                                Spacer32()
                            }
                        }

                        // During a full load, the shimmer cards replace the list entirely. The
                        // page loader is different: it is appended below the existing cards while
                        // isLoadingMore is set.
                        if (state.isLoading) {
                            memoriesShimmer()
                        } else {
                            memoriesList(
                                state = state,
                                onLoadNextMemoriesPage = {
                                    onAction(MemoriesScreenActions.OnLoadNextMemoriesPage)
                                },
                                goToEditMemoryScreen = {
                                    onAction(MemoriesScreenActions.OnGoToEditMemoryScreen(it))
                                }
                            )

                            if (state.isLoadingMore) {
                                memoriesLoading()
                            }
                        }

                        // This trailing space lets the last card or loader scroll up from under
                        // the floating create button.
                        item { Spacer(modifier = Modifier.height(Tokens.paddings.p8)) }
                    }

                    // Like the search row, the create button is left out of composition during a
                    // full load.
                    if (!state.isLoading) {
                        ButtonAccent(
                            size = ButtonSize.Big,
                            leadingIcon = com.dorrabex.lamborghini_design_system.R.drawable.ic_plus,
                            modifier = Modifier.padding(
                                end = Tokens.paddings.p3,
                                bottom = Tokens.paddings.p2
                            ),
                            onClick = {
                                onAction(MemoriesScreenActions.OnCreateNewMemoryClick)
                            }
                        )
                    }
                }
            }
        }
    }
}

/**
 * Top bar with a back icon and the user's name at the start, and an info icon that opens the user
 * guide at the end.
 */
@Composable
private fun Header(
    onGoBackClick: () -> Unit,
    onUserGuideClick: () -> Unit
) {
    LamboNavBar {
        startItems {
            // go back button
            backIcon {
                onGoBackClick()
            }
            // user name
            custom {
                // A null first name becomes an empty string, so UserMessage always receives a
                // non-null value.
                val userName = MehCardManager.getInstance().userFirstName ?: ""
                    UserMessage(
                        userName = userName,
                        modifier = Modifier.padding(start = Tokens.paddings.p1)
                    )
            }
        }
        endItems {
            // user guide button
            custom {
                Icon(
                    painter = painterResource(R.drawable.ic_info),
                    contentDescription = null,
                    tint = Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.default,
                    modifier = Modifier.clickableNoEffect(
                        onClick = {
                            onUserGuideClick()
                        }
                    )
                )
            }
        }
    }
}

/**
 * Composes nothing while state.isLoading is true, so the search field and filter button appear
 * only after a full load ends.
 */
@Composable
private fun SearchAndFilter(
    state: MemoriesScreenState,
    onSearchQueryChange: (String) -> Unit,
    onSearchTextFieldFocusChange: (Boolean) -> Unit,
    onFiltersClick: () -> Unit
) {
    if (!state.isLoading) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Tokens.paddings.p3)
                .height(IntrinsicSize.Min),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Takes all the width left after the filter button and spacer. Focus changes are
            // reported on every gain and every loss.
            LamboTextField(
                modifier = Modifier
                    .weight(1f)
                    .onFocusChanged { focusState ->
                        onSearchTextFieldFocusChange(focusState.isFocused)
                    },
                value = state.searchQuery,
                onValueChange = {
                    onSearchQueryChange(it)
                },
                label = TranslationProvider.translateString("search_for_name"),
                trailingIcon = if (state.searchQuery.isEmpty()) R.drawable.ic_search else R.drawable.ic_close,
                onTrailingIconClick = if (state.searchQuery.isNotEmpty()) {
                    {
                        // The trailing icon reflects the query. An empty query shows a search icon
                        // with no click handler; once text is typed, a close icon appears that
                        // clears the query through the same search callback.
                        onSearchQueryChange("")
                    }
                } else null
            )
            Spacer16()
            QuickActionBig(
                iconRes = R.drawable.ic_filter,
                onClick = {
                    if (!state.isLoading) {
                        onFiltersClick()
                    }
                }
            )
        }
    }
}

/**
 * Adds one lazy item per memory, keyed by its id, and requests further pages as certain items are
 * composed.
 */
private fun LazyListScope.memoriesList(
    state: MemoriesScreenState,
    onLoadNextMemoriesPage: () -> Unit,
    goToEditMemoryScreen: (String) -> Unit
) {
    // Lazy list keys must be unique, so two memories sharing an id would make the list throw.
    // Stable keys also let Compose keep each item's state when the list changes.
    itemsIndexed(
        items = state.memories,
        key = { _, item -> item.id },
    ) { index, item ->
        Box(
            modifier = Modifier.padding(horizontal = Tokens.paddings.p3),
            contentAlignment = Alignment.TopStart
        ) {
            // Titles are shown in upper case, and an empty tag text is passed as null.
            MemoriesCard(
                onClick = { goToEditMemoryScreen(item.id) },
                title = item.title.uppercase(),
                totalTime = item.totalTime,
                distance = item.distance,
                tagText = item.tagText.ifEmpty { null },
                isNewMemory = item.isNewMemory
            )
        }

        // Only the final card gets an extra 16dp spacer within its item.
        if (index == state.memories.size - 1) {
            androidx.compose.foundation.layout.Spacer(modifier = Modifier.height(16.dp))
        }

        // Pagination: request the next page at every 20th item (20, 40, 60, ...)
        if (index >= 20) {
            // The call runs while the item composes, so it repeats whenever that item is composed
            // again, for example after scrolling away and back. Index 0 is excluded by the outer
            // check. With 45 items, reaching indexes 20 and 40 each requests a page, and index 44
            // does not.
            if (index % 20 == 0) {
                onLoadNextMemoriesPage()
            }
        }
    }
}

/**
 * Placeholder content used while state.isLoading is true: a small spacer, then five 160dp shimmer
 * cards padded like the real ones.
 */
private fun LazyListScope.memoriesShimmer() {
    item {
        Spacer(modifier = Modifier.height(Tokens.paddings.p2))
    }
    items(count = 5) {
        Box(
            modifier = Modifier
                .padding(horizontal = Tokens.paddings.p3),
            contentAlignment = Alignment.TopStart
        ) {
            LamboShimmerBig(modifier = Modifier.height(160.dp))
        }
    }
}

/**
 * A single centred car loader item, appended after the cards while another page is being fetched.
 */
private fun LazyListScope.memoriesLoading() {
    item {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(bottom = Tokens.paddings.p3),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {
            LamboLoaderCar(
                modifier = Modifier
                    .padding(vertical = Tokens.paddings.p3)
                    .size(32.dp)
            )
        }
    }
}

/**
 * Renders with isLoading set to false, so the search row and create button are drawn; all actions
 * are ignored.
 */
@PreviewAllDevices
@Composable
private fun MemoriesScreenPreview() {
    LamborghiniTheme(true) {
        MemoriesScreen(
            state = MemoriesScreenState(isLoading = false),
            onAction = {}
        )
    }
}
