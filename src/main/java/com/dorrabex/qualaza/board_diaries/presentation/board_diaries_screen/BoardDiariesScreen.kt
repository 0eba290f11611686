/*
 * Builds the board diaries screen in Compose. A root composable collects the view model's state,
 * reloads whenever a new navigation entry arrives, answers one-off failure events with an error
 * bottom sheet, and maps every user action to analytics, view-model calls, navigation callbacks or
 * bottom sheets. The stateless screen gets that state and a hoisted LazyListState, and only emits
 * BoardDiariesScreenActions. It removes duplicate diaries by id, then shows either a paged list or
 * a clustered map, depending on the selected tab. Paging is driven by the scroll position: when
 * the end of the list comes near, the screen sends a load-next-page action back to the root, and
 * the root calls fetchBoardDiaries.
 */
package com.dorrabex.qualaza.board_diaries.presentation.board_diaries_screen

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry
import com.google.android.gms.maps.model.LatLng
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.board_diaries.presentation.board_diaries_screen.composables.BoardDiariesCard
import com.dorrabex.qualaza.board_diaries.presentation.board_diaries_screen.composables.BoardDiariesClusteredGoogleMap
import com.dorrabex.qualaza.board_diaries.presentation.board_diaries_screen.composables.bottom_sheets.fetch_generic_error.fetchBoardDiariesGenericErrorBottomSheet
import com.dorrabex.qualaza.board_diaries.presentation.board_diaries_screen.composables.bottom_sheets.new_board_diary_bottom_sheet.newBoardDiaryBottomSheet
import com.dorrabex.qualaza.board_diaries.presentation.board_diaries_screen.composables.bottom_sheets.user_guide.boardDiariesUserGuideBottomSheet
import com.dorrabex.qualaza.board_diaries.presentation.models.BoardDiaryGoogleMapClusterItem
import com.dorrabex.qualaza.board_diaries.presentation.models.BoardDiaryUI
import com.dorrabex.qualaza.board_diaries.presentation.utils.BoardDiariesTabBarElements
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.utils.ObserveAsEvents
import com.dorrabex.qualaza.core.presentation.utils.preview.PreviewAllDevices
import com.dorrabex.qualaza.dashcam.presentation.composables.bottom_sheets.dashcam_settings.dashcamSettingsBottomSheet
import com.dorrabex.qualaza.home_page.rts.presentation.models.TripExperienceLavuServiceType
import com.dorrabex.qualaza.video_editor.presentation.VideoEditorViewModel
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonAccent
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonSize
import com.dorrabex.lamborghini_design_system.components.common.Spacer
import com.dorrabex.lamborghini_design_system.components.common.Spacer24
import com.dorrabex.lamborghini_design_system.components.common.Spacer32
import com.dorrabex.lamborghini_design_system.components.common.Spacer48
import com.dorrabex.lamborghini_design_system.components.navigation_bar.LamboNavBar
import com.dorrabex.lamborghini_design_system.components.tabs.TabBar
import com.dorrabex.lamborghini_design_system.extensions.clickableOpacityEffect
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import kotlinx.coroutines.launch
import org.koin.compose.viewmodel.koinViewModel

/**
 * Connects the view model, navigation callbacks and bottom sheets to the stateless screen.
 * editorVideoViewModel has no default, so the caller must always supply it. It is used only to
 * load video editor defaults just before the settings sheet opens.
 */
@Composable
fun BoardDiariesScreenRoot(
    navBackStackEntry: NavBackStackEntry,
    viewModel: BoardDiariesViewModel = koinViewModel(),
    editorVideoViewModel: VideoEditorViewModel,
    onGoBackClick: () -> Unit,
    onGoToBoardDiaryDetailsClick: (String) -> Unit,
    onGoToBoardDiaryEditScreen: (String) -> Unit,
    onGoToVideoEditScreen: () -> Unit,
) {
    // Collection follows the lifecycle: with the default minimum state it pauses below STARTED and
    // resumes later, so the screen can show the last collected state until collection resumes.
    val boardDiariesState = viewModel.boardDiariesState.collectAsStateWithLifecycle()
    // The bottom-sheet helpers are called as extensions on this scope, and next-page fetches are
    // launched in it. All of its coroutines are cancelled when the root leaves composition.
    val coroutineScope = rememberCoroutineScope()
    // The list state is hoisted here, not in BoardDiariesScreen, so the reload effect below can
    // scroll it back to the top.
    val scrollState = rememberLazyListState()

    // Keyed on Unit, so it runs once each time the root enters composition, not on every
    // recomposition or new back stack entry.
    LaunchedEffect(Unit) {
        AnalyticsHelper.sendScreenView(AnalyticsValues.BoardDiaries.Screen.MainPage)
        viewModel.initializeGoogleDriveAuth()
    }

    // Restarts on first composition and whenever a different NavBackStackEntry instance is passed
    // in. scrollToItem(0) runs only after reload() returns, so the list jumps to the top once the
    // reload call has been made.
    LaunchedEffect(navBackStackEntry) {
        viewModel.reload()
        scrollState.scrollToItem(0)
    }

    // Handles one-off events that must not replay on recomposition. Only the fetch failure event
    // exists here; its bottom sheet's callback resets the view model and starts the fetch again.
    ObserveAsEvents(
        flow = viewModel.events,
        onEvent = { event ->
            when (event) {
                BoardDiariesEvents.OnFetchBoardDiariesFailure -> coroutineScope.fetchBoardDiariesGenericErrorBottomSheet {
                    viewModel.resetViewModelAndFetchAgain()
                }
            }
        }
    )

    // Every screen action is handled in this single when. Analytics calls always come before the
    // navigation or view-model call for the same action.
    BoardDiariesScreen(
        state = boardDiariesState.value,
        scrollState = scrollState,
        onAction = { action ->
            when (action) {
                // The new diary sheet gets the edit-screen navigation callback, so any navigation
                // to the edit screen from here goes through that sheet.
                BoardDiariesScreenActions.OnCreateNewBoardDiaryClick -> {
                    AnalyticsHelper.sendEvent(AnalyticsValues.BoardDiaries.Event.NewBdCta)
                    coroutineScope.newBoardDiaryBottomSheet(
                        onGoToBoardDiaryEditScreen = onGoToBoardDiaryEditScreen
                    )
                }

                BoardDiariesScreenActions.OnGoBackClick -> onGoBackClick()

                is BoardDiariesScreenActions.OnGoToBoardDiaryDetailsClick -> {
                    // Navigation is requested before the diary is marked as seen. The same action
                    // comes from both list cards and map cluster items, so both paths send
                    // EpDetail analytics.
                    AnalyticsHelper.sendEvent(AnalyticsValues.BoardDiaries.Event.EpDetail)
                    onGoToBoardDiaryDetailsClick(action.id)
                    viewModel.markBoardDiaryAsSeen(action.id)
                }

                // Each trigger launches a new coroutine. Repeat calls are limited by the screen's
                // shouldLoadNextPage flag, which is false while isLoading is true, not by anything
                // in this branch.
                BoardDiariesScreenActions.OnLoadNextBoardDiariesPage -> coroutineScope.launch {
                    viewModel.fetchBoardDiaries()
                }

                BoardDiariesScreenActions.OnUserGuideClick -> {
                    AnalyticsHelper.sendEvent(AnalyticsValues.BoardDiaries.Event.TutorialIcon)
                    coroutineScope.boardDiariesUserGuideBottomSheet()
                }

                // Editor defaults for BOARD_DIARIES are requested before the sheet opens.
                // disableChangeLayout is read from the state value at click time, so it does not
                // change if isHuracan updates while the sheet is open.
                BoardDiariesScreenActions.OnSettingsClick -> {
                    AnalyticsHelper.sendEvent(AnalyticsValues.BoardDiaries.Event.SettingsIcon)
                    editorVideoViewModel.getVideoEditorDefaults(TripExperienceLavuServiceType.BOARD_DIARIES)
                    coroutineScope.dashcamSettingsBottomSheet(
                        flow = TripExperienceLavuServiceType.BOARD_DIARIES,
                        disableChangeLayout = boardDiariesState.value.isHuracan,
                        onChangeDefaultLayoutClick = { onGoToVideoEditScreen() },
                    )
                }

                is BoardDiariesScreenActions.OnTabSelected -> {
                    // Exhaustive over both tabs. ListMapSelector already drops clicks on the
                    // current tab, so these analytics events fire only on a real tab change.
                    when (action.tab) {
                        BoardDiariesTabBarElements.LIST -> AnalyticsHelper.sendEvent(
                            AnalyticsValues.BoardDiaries.Event.ListCta
                        )
                        BoardDiariesTabBarElements.MAP -> AnalyticsHelper.sendEvent(
                            AnalyticsValues.BoardDiaries.Event.MapCta
                        )
                    }
                    viewModel.onTabSelected(action.tab)
                }
            }
        }
    )
}


/**
 * Stateless layout. It reads BoardDiariesScreenState and the passed LazyListState, and reports
 * every interaction through onAction. A header stays fixed on top, and below it the selected tab's
 * content fills the rest of the height, with the create button floating over it.
 */
@Composable
private fun BoardDiariesScreen(
    state: BoardDiariesScreenState,
    scrollState: LazyListState,
    onAction: (BoardDiariesScreenActions) -> Unit
) {
    // distinctBy keeps the first diary for each id and keeps the order, e.g. ids [a, b, a, c]
    // become [a, b, c]. It is recomputed only when the list key changes. This deduplicated list
    // feeds the list, the map and the paging check.
    val distinctBoardDiariesList = remember(state.boardDiariesList) {
        state.boardDiariesList.distinctBy { it.id }
    }

    // The remember keys recreate the derivedStateOf whenever the tab, the loading flag or the list
    // changes. Without them the lambda would keep stale captured values, because derivedStateOf
    // only tracks snapshot reads such as layoutInfo.
    val shouldLoadNextPage = remember(scrollState, distinctBoardDiariesList, state.isLoading, state.selectedTabBarItem) {
        derivedStateOf {
            if (state.selectedTabBarItem != BoardDiariesTabBarElements.LIST) return@derivedStateOf false
            if (state.isLoading) return@derivedStateOf false
            if (distinctBoardDiariesList.isEmpty()) return@derivedStateOf false

            // With nothing laid out yet, the index falls back to -1, so the check below is false
            // unless the threshold is itself -1 or lower.
            val lastVisibleItem = scrollState.layoutInfo.visibleItemsInfo.lastOrNull()
            val lastVisibleItemIndex = lastVisibleItem?.index ?: -1

            // totalItemsCount includes the header item, one item per diary, the spinner item while
            // loading and the footer item. Example: 10 diaries, not loading gives 12 items and a
            // threshold of 8. Index 8 is the eighth diary, so loading starts when the eighth diary
            // scrolls into view. If the whole list fits on screen the last index is always past
            // the threshold, so a page is requested right away.
            lastVisibleItemIndex >= scrollState.layoutInfo.totalItemsCount - 4
        }
    }

    // Keyed on the Boolean, so the action is sent only when the flag becomes true, not on every
    // recomposition while it stays true. A fetch sets isLoading, which turns the flag false. When
    // loading ends with the end still in view, the flag turns true again and the next page is
    // requested.
    LaunchedEffect(shouldLoadNextPage.value) {
        if (shouldLoadNextPage.value) {
            onAction(BoardDiariesScreenActions.OnLoadNextBoardDiariesPage)
        }
    }

    Column(
        modifier = Modifier
            .background(color = Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base11)
            .fillMaxSize()
    ) {
        Header(
            onSettingsClick = { onAction(BoardDiariesScreenActions.OnSettingsClick) },
            onUserGuideClick = { onAction(BoardDiariesScreenActions.OnUserGuideClick) },
            onGoBackClick = { onAction(BoardDiariesScreenActions.OnGoBackClick) },
        )

        // weight(1f) gives this Box all the height below the header. BottomEnd places the create
        // button in the lower right corner, above whichever tab content is drawn.
        Box(
            contentAlignment = Alignment.BottomEnd,
            modifier = Modifier.weight(1f)
        ) {
            // Each tab builds its own ListMapSelector. In the list it is the first lazy item and
            // scrolls away with the content; on the map it stays fixed above the map.
            when (state.selectedTabBarItem) {
                BoardDiariesTabBarElements.LIST -> {
                    LazyColumn(
                        state = scrollState,
                        modifier = Modifier
                            .fillMaxSize(),
                        verticalArrangement = Arrangement.Top,
                    ) {
                        // This header item is index 0, which shifts every diary's index by one in
                        // the paging threshold above.
                        item {
                            Column {
                                Spacer24()
                                ListMapSelector(
                                    currentSelectedTab = state.selectedTabBarItem,
                                    onTabSelected = { tab -> onAction(BoardDiariesScreenActions.OnTabSelected(tab)) }
                                )

                                // True only when there are no diaries and no load is running, so
                                // the message does not appear during the first fetch.
                                val isEmptyStateVisible by remember(
                                    distinctBoardDiariesList,
                                    state.isLoading
                                ) {
                                    derivedStateOf { distinctBoardDiariesList.isEmpty() && !state.isLoading }
                                }

                                // Both fading in and fading out wait 1350 ms and then take 500 ms.
                                // The empty message therefore appears 1.35 s after the list is
                                // found empty, and lasts up to 1.85 s after diaries arrive.
                                val emptyStateAlpha by animateFloatAsState(
                                    targetValue = if (isEmptyStateVisible) 1f else 0f,
                                    animationSpec = tween(
                                        durationMillis = 500,
                                        delayMillis = 1350
                                    ),
                                    label = "emptyStateFade"
                                )

                                // The text stays composed while it is fading out: once diaries
                                // arrive, isEmptyStateVisible is false but emptyStateAlpha is
                                // still above 0 until the delayed fade ends.
                                if (isEmptyStateVisible || emptyStateAlpha > 0f) {
                                    Spacer48()
                                    Text(
                                        text = TranslationProvider.translateString("board_diaries_no_data_msg"),
                                        style = Tokens.typography.body2.regular,
                                        color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text4,
                                        modifier = Modifier
                                            .padding(horizontal = Tokens.paddings.p3)
                                            .graphicsLayer { alpha = emptyStateAlpha }
                                    )
                                }


                                Spacer32()
                            }
                        }
                        if (distinctBoardDiariesList.isNotEmpty()) {
                            boardDiariesList(
                                boardDiaries = distinctBoardDiariesList,
                                onGoToBoardDiaryDetailsClick = { id ->
                                    onAction(
                                        BoardDiariesScreenActions.OnGoToBoardDiaryDetailsClick(
                                            id
                                        )
                                    )
                                }
                            )
                        }
                        // The spinner is its own lazy item after the diaries, so while it is shown
                        // it adds one to totalItemsCount in the paging check.
                        if (state.isLoading) {
                            boardDiariesLoading()
                        }

                        // Trailing spacer item. It counts in totalItemsCount too, so removing it
                        // would move the paging threshold by one.
                        item {
                            Column {
                                Spacer24()
                            }
                        }
                    }
                }

                BoardDiariesTabBarElements.MAP -> {
                    Column(
                        modifier = Modifier.fillMaxSize()
                    ) {
                        Spacer24()
                        ListMapSelector(
                            currentSelectedTab = state.selectedTabBarItem,
                            onTabSelected = { tab -> onAction(BoardDiariesScreenActions.OnTabSelected(tab)) }
                        )
                        Spacer32()
                        Box(contentAlignment = Alignment.TopStart, modifier = Modifier.weight(1f)) {
                            // Only diaries that have both a first latitude and a first longitude
                            // become cluster items. A click passes the item's id through the same
                            // details action the list uses.
                            BoardDiariesClusteredGoogleMap(
                                modifier = Modifier.fillMaxSize(),
                                clusterCoordinates = distinctBoardDiariesList.filter { it.firstDiaryLatitude != null && it.firstDiaryLongitude != null }
                                    .map {
                                        // The filter above has already removed null coordinates;
                                        // the ?: 0.0 fallbacks only convert the nullable types to
                                        // the non-null values LatLng expects.
                                        BoardDiaryGoogleMapClusterItem(
                                            id = it.id,
                                            itemPosition = LatLng(
                                                it.firstDiaryLatitude ?: 0.0,
                                                it.firstDiaryLongitude ?: 0.0
                                            )
                                        )
                                    },
                                onClusterItemClick = { id -> onAction(BoardDiariesScreenActions.OnGoToBoardDiaryDetailsClick(id)) }
                            )
                        }
                    }
                }
            }

            // The create button is hidden only while the raw list is empty and a load is running,
            // which is the initial fetch. With diaries present it stays visible during later page
            // loads, and it shows again once an empty fetch ends.
            if (!(state.boardDiariesList.isEmpty() && state.isLoading)) {
                ButtonAccent(
                    modifier = Modifier.padding(
                        end = Tokens.paddings.p3,
                        bottom = Tokens.paddings.p2
                    ),
                    size = ButtonSize.Big,
                    leadingIcon = com.dorrabex.lamborghini_design_system.R.drawable.ic_plus,
                    onClick = { onAction(BoardDiariesScreenActions.OnCreateNewBoardDiaryClick) }
                )
            }
        }
    }
}

/**
 * Top navigation bar with a back icon and translated title at the start, and settings and
 * user-guide icons at the end. Both icons have a null contentDescription and respond through
 * clickableOpacityEffect.
 */
@Composable
private fun Header(
    onGoBackClick: () -> Unit,
    onSettingsClick: () -> Unit,
    onUserGuideClick: () -> Unit,
) {
    Column {
        LamboNavBar {
            startItems {
                backIcon { onGoBackClick() }
                custom {
                    Box(
                        modifier = Modifier,
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = TranslationProvider.translateString("board_diary_page_title"),
                            style = Tokens.typography.label1.bold,
                            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.default,
                        )
                    }
                }
            }
            endItems {
                custom {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_settings),
                        contentDescription = null,
                        tint = Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.default,
                        modifier = Modifier.clickableOpacityEffect { onSettingsClick() }
                    )
                }
                custom {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_info),
                        contentDescription = null,
                        tint = Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.default,
                        modifier = Modifier.clickableOpacityEffect { onUserGuideClick() }
                    )
                }
            }
        }
    }
}

/**
 * Title, description and a two-tab bar. The clicks it reports are only changes of tab, never
 * reselection of the tab already shown.
 */
@Composable
private fun ListMapSelector(
    currentSelectedTab: BoardDiariesTabBarElements,
    onTabSelected: (BoardDiariesTabBarElements) -> Unit
) {
    // Wrapped with rememberUpdatedState so the click lambdas compare against the latest selected
    // tab, even when a lambda from an earlier composition is the one called.
    val currentTab by rememberUpdatedState(currentSelectedTab)
    Column {
        Text(
            text = TranslationProvider.translateString("board_diary_title"),
            style = Tokens.typography.h3,
            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
            modifier = Modifier
                .padding(horizontal = Tokens.paddings.p3)
        )

        Spacer24()
        Text(
            text = TranslationProvider.translateString("board_diary_description"),
            style = Tokens.typography.body3.regular,
            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text1,
            modifier = Modifier
                .padding(horizontal = Tokens.paddings.p3)
        )

        Spacer32()
        TabBar(
            modifier = Modifier.padding(start = Tokens.paddings.p3),
            selectedTab = currentSelectedTab,
            tabs = {
                tab(BoardDiariesTabBarElements.LIST) {
                    // A click on the tab already selected does nothing, so reselection sends no
                    // analytics and no view-model call.
                    if (currentTab != it) {
                        onTabSelected(it)
                    }
                }
                tab(BoardDiariesTabBarElements.MAP) {
                    if (currentTab != it) {
                        onTabSelected(it)
                    }
                }
            }
        )
    }
}

/**
 * Adds one lazy item per diary, in list order, after the header item. The keys include the index,
 * e.g. ids [a, b] give "a-0" and "b-1". As a result, inserting a diary ahead of others changes the
 * keys of every later item, and the list then treats those items as new ones.
 */
private fun LazyListScope.boardDiariesList(
    boardDiaries: List<BoardDiaryUI>,
    onGoToBoardDiaryDetailsClick: (String) -> Unit
) {
    items(
        count = boardDiaries.size,
        key = { index ->
            // Combine the id with the index so keys stay unique
            "${boardDiaries[index].id}-$index"
        }
    ) { index ->
        val boardDiary = boardDiaries[index]
        Box(
            contentAlignment = Alignment.TopStart,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Tokens.paddings.p3)
        ) {
            Column {
                // The card only receives display values and a click callback. The id is captured
                // here, so a click always reports the diary this item was built from.
                BoardDiariesCard(
                    tags = boardDiary.tags,
                    date = boardDiary.date,
                    title = boardDiary.title,
                    totalTime = boardDiary.totalTime,
                    totalDistance = boardDiary.totalDistance,
                    avgSpeed = boardDiary.avgSpeed,
                    maxSpeed = boardDiary.maxSpeed,
                    image = boardDiary.image,
                    isNew = boardDiary.isNew,
                    onClick = { onGoToBoardDiaryDetailsClick(boardDiary.id) }
                )
                // Gap below each card, inside the item, so it also scrolls with the card and
                // counts in the item's measured height.
                Spacer(24.dp)
            }
        }
    }
}

/**
 * Adds a single spinner item sized to the big button height. It is called only while
 * state.isLoading is true.
 */
private fun LazyListScope.boardDiariesLoading() {
    item {
        Box(contentAlignment = Alignment.TopStart) {
            CircularProgressIndicator(
                modifier = Modifier
                    .padding(top = Tokens.paddings.p2)
                    .size(ButtonSize.Big.height),
                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base0,
            )
        }
    }
}

/**
 * The preview passes six diaries that share one id. distinctBy reduces them to a single card.
 * isLoading is true, so the spinner is shown under that card, the create button stays visible
 * because the list is not empty, and any paging action goes to the empty onAction.
 */
@PreviewAllDevices
@Composable
private fun BoardDiariesScreenPreview() {
    LamborghiniTheme(true) {
        Column(
            modifier = Modifier
                .padding(Tokens.paddings.p3)
                .background(Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base11),
        ) {
            // weight(1f) gives the screen a bounded height inside the preview Column, which its
            // own weighted Box and fillMaxSize content need.
            Box(modifier = Modifier.weight(1f)) {
                BoardDiariesScreen(
                    state = BoardDiariesScreenState(
                        selectedTabBarItem = BoardDiariesTabBarElements.LIST,
                        boardDiariesList = listOf(
                            BoardDiaryUI(
                                id = "BoardDiaryId",
                                tags = listOf("TAG1", "TAG2", "TAG3", "TAG4"),
                                date = "date",
                                title = "title",
                                totalTime = "1h 02min 20s".replace(" ", ""),
                                totalDistance = "23km".replace(" ", ""),
                                avgSpeed = "56km/h".replace(" ", ""),
                                maxSpeed = "230km/h".replace(" ", ""),
                                image = "https://images.unsplash.com/photo-1610647752706-3bb12232b3ab?q=80&w=464&auto=format&fit=crop&ixlib=rb-4.1.0&ixid=M3wxMjA3fDB8MHxwaG90by1wYWdlfHx8fGVufDB8fHx8fA%3D%3D",
                                isNew = false,
                            ),
                            BoardDiaryUI(
                                id = "BoardDiaryId",
                                tags = listOf("TAG1", "TAG2", "TAG3", "TAG4"),
                                date = "date",
                                title = "title",
                                totalTime = "1h 02min 20s".replace(" ", ""),
                                totalDistance = "23km".replace(" ", ""),
                                avgSpeed = "56km/h".replace(" ", ""),
                                maxSpeed = "230km/h".replace(" ", ""),
                                image = "https://images.unsplash.com/photo-1610647752706-3bb12232b3ab?q=80&w=464&auto=format&fit=crop&ixlib=rb-4.1.0&ixid=M3wxMjA3fDB8MHxwaG90by1wYWdlfHx8fGVufDB8fHx8fA%3D%3D",
                                isNew = false,
                            ),
                            BoardDiaryUI(
                                id = "BoardDiaryId",
                                tags = listOf("TAG1", "TAG2", "TAG3", "TAG4"),
                                date = "date",
                                title = "title",
                                totalTime = "1h 02min 20s".replace(" ", ""),
                                totalDistance = "23km".replace(" ", ""),
                                avgSpeed = "56km/h AVG".replace(" ", ""),
                                maxSpeed = "230km/h MAX".replace(" ", ""),
                                image = "https://images.unsplash.com/photo-1610647752706-3bb12232b3ab?q=80&w=464&auto=format&fit=crop&ixlib=rb-4.1.0&ixid=M3wxMjA3fDB8MHxwaG90by1wYWdlfHx8fGVufDB8fHx8fA%3D%3D",
                                isNew = false,
                            ),
                            BoardDiaryUI(
                                id = "BoardDiaryId",
                                tags = listOf("TAG1", "TAG2", "TAG3", "TAG4"),
                                date = "date",
                                title = "title",
                                totalTime = "1h 02min 20s".replace(" ", ""),
                                totalDistance = "23km".replace(" ", ""),
                                avgSpeed = "56km/h AVG".replace(" ", ""),
                                maxSpeed = "230km/h MAX".replace(" ", ""),
                                image = "https://images.unsplash.com/photo-1610647752706-3bb12232b3ab?q=80&w=464&auto=format&fit=crop&ixlib=rb-4.1.0&ixid=M3wxMjA3fDB8MHxwaG90by1wYWdlfHx8fGVufDB8fHx8fA%3D%3D",
                                isNew = false,
                            ),
                            BoardDiaryUI(
                                id = "BoardDiaryId",
                                tags = listOf("TAG1", "TAG2", "TAG3", "TAG4"),
                                date = "date",
                                title = "title",
                                totalTime = "1h 02min 20s".replace(" ", ""),
                                totalDistance = "23km".replace(" ", ""),
                                avgSpeed = "56km/h AVG".replace(" ", ""),
                                maxSpeed = "230km/h MAX".replace(" ", ""),
                                image = "https://images.unsplash.com/photo-1610647752706-3bb12232b3ab?q=80&w=464&auto=format&fit=crop&ixlib=rb-4.1.0&ixid=M3wxMjA3fDB8MHxwaG90by1wYWdlfHx8fGVufDB8fHx8fA%3D%3D",
                                isNew = false,
                            ),
                            BoardDiaryUI(
                                id = "BoardDiaryId",
                                tags = listOf("TAG1", "TAG2", "TAG3", "TAG4"),
                                date = "date",
                                title = "title",
                                totalTime = "1h 02min 20s".replace(" ", ""),
                                totalDistance = "23km".replace(" ", ""),
                                avgSpeed = "56km/h AVG".replace(" ", ""),
                                maxSpeed = "230km/h MAX".replace(" ", ""),
                                image = "https://images.unsplash.com/photo-1610647752706-3bb12232b3ab?q=80&w=464&auto=format&fit=crop&ixlib=rb-4.1.0&ixid=M3wxMjA3fDB8MHxwaG90by1wYWdlfHx8fGVufDB8fHx8fA%3D%3D",
                                isNew = false,
                            ),
                        ),
                        isLoading = true
                    ),
                    scrollState = rememberLazyListState(),
                    onAction = {},
                )
            }
        }
    }
}
