/*
 * Builds the dashboard-editing screen, where the user picks a widget colour and a widget size and
 * then saves them. The root composable takes its state from a Koin-provided view model and passes
 * it down to a stateless screen. The screen sends every user action back up as an
 * EditDashboardActions value. The root turns those actions into view-model calls, a colour-picker
 * sheet or analytics events, and it leaves the screen when the view model reports a successful
 * save. Inside the screen, keyed effects move the widget pager and the list scroll whenever state
 * changes. The column's bottom padding follows the measured height of the save bar so the bar does
 * not cover the content.
 */
package com.dorrabex.qualaza.home_page.presentation

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.shape.RoundedCornerShape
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
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.utils.InteractionsHandler
import com.dorrabex.qualaza.core.presentation.utils.ObserveAsEvents
import com.dorrabex.qualaza.core.presentation.utils.preview.PreviewAllDevices
import com.dorrabex.qualaza.core.presentation.utils.toColor
import com.dorrabex.qualaza.home_page.presentation.composables.CustomColorItem
import com.dorrabex.qualaza.home_page.presentation.actions.EditDashboardActions
import com.dorrabex.qualaza.home_page.presentation.composables.bottom_sheets.color_picker_grid_bottom_sheet.colorPickerGridBottomSheet
import com.dorrabex.qualaza.home_page.presentation.composables.cards.VehicleInfoCard
import com.dorrabex.qualaza.home_page.presentation.events.EditDashboardEvents
import com.dorrabex.qualaza.home_page.presentation.states.EditDashboardState
import com.dorrabex.qualaza.home_page.presentation.view_models.EditDashboardViewModel
import com.dorrabex.lamborghini_design_system.components.common.Spacer24
import com.dorrabex.lamborghini_design_system.components.complex_components.bottom_action_bar.LamboBottomActionBar
import com.dorrabex.lamborghini_design_system.components.navigation_bar.LamboNavBar
import com.dorrabex.lamborghini_design_system.components.pager.LamboHorizontalPager
import com.dorrabex.lamborghini_design_system.components.rich_text.LamboRichText
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import kotlinx.coroutines.delay
import org.koin.androidx.compose.koinViewModel

/**
 * Wires the view model to the screen and owns navigation, so the screen below never navigates or
 * calls the view model directly.
 */
@Composable
fun EditDashboardScreenRoot(
    viewModel: EditDashboardViewModel = koinViewModel(),
    onGoBack: () -> Unit
) {
    // Each new state emitted by the view model recomposes the screen; collection pauses while the
    // lifecycle is below STARTED.
    val state by viewModel.editDashboardState.collectAsStateWithLifecycle()
    // This scope is bound to the root's composition and is used only to open the colour-picker
    // bottom sheet; it is cancelled when the root leaves composition.
    val scope = rememberCoroutineScope()

    // One-shot events from the view model are handled here; the only case handled is a successful
    // save, which calls onGoBack, so saving ends on the previous screen.
    ObserveAsEvents(flow = viewModel.events) { event ->
        when (event) {
            EditDashboardEvents.OnUpdateSettingsSuccessfully -> {
                onGoBack()
            }
        }
    }

    // Keyed on Unit, so the screen view is sent once each time the root enters composition, not on
    // every recomposition.
    LaunchedEffect(key1 = Unit) {
        AnalyticsHelper.sendScreenView(AnalyticsValues.EditDashboard.Screen.EditDashboard)
    }

    // Each action is routed through onHandleInteraction to its handler, while eventForInteraction
    // supplies an analytics value only for colour clicks and save clicks.
    EditDashboardScreen(
        state = state,
        onAction = InteractionsHandler<EditDashboardActions>(
            onHandleInteraction = { action ->
                when (action) {
                    // Back navigation goes straight to the caller without touching the view model,
                    // so choices that were not saved are not sent anywhere by this branch.
                    EditDashboardActions.OnGoBackClick -> {
                        onGoBack.invoke()
                    }

                    is EditDashboardActions.OnCustomColorClick -> {
                        viewModel.onCustomColorClick(action.color)
                    }

                    EditDashboardActions.OnSaveButtonClick -> {
                        // The result comes back through the events flow above; only the success
                        // event closes the screen.
                        viewModel.setNewDashboardSettings()
                    }

                    EditDashboardActions.OnInsertNewCustomColor -> {
                        // The sheet is launched in the root's coroutine scope, and the colour the
                        // user confirms there is handed to createNewCustomColor.
                        scope.colorPickerGridBottomSheet(onSaveClick = {
                            viewModel.createNewCustomColor(it)
                        })
                    }
                }
            },
            eventForInteraction = { action ->
                when (action) {
                    is EditDashboardActions.OnCustomColorClick -> AnalyticsValues.EditDashboard.Event.CustomColour
                    // Back clicks and new-colour requests map to null, so no analytics value is
                    // supplied for them.
                    EditDashboardActions.OnSaveButtonClick -> AnalyticsValues.EditDashboard.Event.SaveChanges
                    else -> null
                }
            }
        )
    )
}

/**
 * Draws state only and reports user input through onAction, which lets the preview below run it
 * with a default state and a no-op handler.
 */
@Composable
private fun EditDashboardScreen(
    state: EditDashboardState,
    onAction: (EditDashboardActions) -> Unit
) {
    // Read once here, outside the pager's content lambda, so every page reuses the same style and
    // colour.
    val body3 = Tokens.typography.body3
    val textColor = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text1
    val lazyListState = rememberLazyListState()
    // Captured in composition because the onGloballyPositioned callback is not composable and
    // cannot read LocalDensity itself.
    val density = LocalDensity.current

    /**
     * Scrolls the pager to the widget matching the configured widget size.
     */
    LaunchedEffect(key1 = state.widgetConfiguration?.widgetSize) {
        // Keyed on the size alone, so swiping the pager does not trigger this effect; a null
        // configuration or size skips the scroll.
        state.widgetConfiguration?.widgetSize?.let { size ->
            state.pagerState.scrollToPage(state.widgetsPlaceholdersList.indexOfFirst { it.size == size })
        }
    }

    /**
     * Scrolls down to the end of the list once the "Save" button is shown,
     * e.g. after the widget size changes.
     */
    LaunchedEffect(key1 = state.widgetConfiguration?.widgetSize, key2 = state.shouldShowSaveButton) {
        if (state.shouldShowSaveButton) {
            // Waits 300 ms before scrolling; if either key changes during the wait, the effect is
            // cancelled and restarts from the beginning.
            delay(300)
            lazyListState.animateScrollToItem(lazyListState.layoutInfo.totalItemsCount)
        }
    }

    // Holds the save bar's last measured height and stays at 0 dp until the bar has been laid out
    // once.
    var bottomSpace by remember { mutableStateOf(0.dp) }
    // Animates between 0 and the bar's height, for example 180 px at density 2 gives 90 dp of
    // padding while the bar is shown, then animates back to 0 when it hides.
    val bottomPadding by animateDpAsState(if (state.shouldShowSaveButton) bottomSpace else 0.dp, label = "bottom padding animation")

    // The Box lets the save bar be drawn on top of the column instead of taking a place in its
    // layout.
    Box(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Tokens.colorSchemeSystem.onSurface.base11)
                .padding(bottom = bottomPadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            LamboNavBar {
                startItems {
                    backIcon(onClick = { onAction(EditDashboardActions.OnGoBackClick) })
                    custom {
                        LamboNavBarLogo()
                    }
                }
            }

            // weight(1F) gives the list all the height left below the nav bar, minus the animated
            // bottom padding.
            LazyColumn(
                modifier = Modifier
                    .weight(1F)
                    .background(Tokens.colorSchemeSystem.onSurface.base11),
                state = lazyListState
            ) {
                item {
                    val titleStyle = Tokens.typography.h1
                    val accentColor = Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.default
                    LamboRichText(
                        text = TranslationProvider.translateString("edit_dashboard_screen_title"),
                        modifier = Modifier.padding(horizontal = Tokens.paddings.p6),
                        color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text1,
                        style = Tokens.typography.h1.copy(textAlign = TextAlign.Center),
                    ) {
                        // Highlights the second space-separated word of the title. A translation
                        // with no space highlights nothing.
                        clickableSpan(
                            text = TranslationProvider.translateString("edit_dashboard_screen_title")
                                .split(" ").getOrElse(1) { "" },
                            style = titleStyle, color = accentColor
                        ) { }
                    }
                }

                item {
                    // Uses the configured background colour when a configuration exists, otherwise
                    // a fixed dark-theme base7 colour.
                    VehicleInfoCard(
                        carImage = state.carImageUrl,
                        carModel = state.carModel,
                        hexColor = state.widgetConfiguration?.let {
                            it.backgroundColor.toColor()
                        } ?: Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base7
                    )
                }

                item {
                    Spacer(modifier = Modifier.height(24.dp))
                    Text(
                        text = TranslationProvider.translateString("edit_dashboard_color_options"),
                        modifier = Modifier.padding(horizontal = Tokens.paddings.p3),
                        color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text1,
                        style = Tokens.typography.body3.regular,
                        textAlign = TextAlign.Center
                    )

                    Spacer(modifier = Modifier.height(24.dp))
                    LazyRow(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = Tokens.paddings.p3),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically,
                        content = {
                            itemsIndexed(items = state.customColorsList) { index, color ->
                                // The last entry is the "add a custom colour" item; the first two
                                // are the car's own colour and gold.
                                val title = when (index) {
                                    // The size-1 branch is checked first, so in short lists it
                                    // wins over the fixed indices; with two entries, index 1 is
                                    // labelled as the custom-value item, not gold.
                                    state.customColorsList.size - 1 -> TranslationProvider.translateString("remote_alert_modal_custom_value_title")
                                    0 -> TranslationProvider.translateString("car")
                                    1 -> TranslationProvider.translateString("vts_colors_gold")
                                    else -> TranslationProvider.translateString("your")
                                }
                                // The add entry is never shown as selected, even if its colour
                                // equals the configured background.
                                val isPlusIcon = index == state.customColorsList.size - 1
                                CustomColorItem(
                                    description = title,
                                    isSelected = !isPlusIcon && state.widgetConfiguration?.backgroundColor == color,
                                    isForAddCustomColor = isPlusIcon,
                                    color = color,
                                    onClick = remember(index, state, onAction, color) {
                                        // The handler is rebuilt whenever any key changes, and
                                        // because the whole state is a key, every new state object
                                        // gives every item a new handler.
                                        CustomColorClickHandler(index, state, onAction, color)
                                    }
                                )
                                // Added after every item, including the last, so the row also ends
                                // with a gap of this width.
                                Spacer(Modifier.width(Tokens.paddings.p4))
                            }
                        }
                    )
                }

                item {
                    Spacer(modifier = Modifier.height(64.dp))
                    Text(
                        text = TranslationProvider.translateString("edit_dashboard_widget_title").uppercase(),
                        modifier = Modifier.fillMaxWidth(),
                        color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).surface0,
                        style = Tokens.typography.h6,
                        textAlign = TextAlign.Center,
                    )

                    Spacer(modifier = Modifier.height(24.dp))
                    // The pager shares pagerState with the size effect above, so a configured size
                    // change and the swipe position both drive the same page.
                    LamboHorizontalPager(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = Tokens.paddings.p3),
                        pagerState = state.pagerState,
                        contentPadding = PaddingValues(horizontal = Tokens.paddings.p6),
                        pageSize = PageSize.Fill,
                        pageSpacing = Tokens.paddings.p1,
                        listToPage = state.widgetsPlaceholdersList,
                        dotSpacing = 24.dp,
                        content = { widgetUI ->
                            Column(
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start
                            ) {
                                // Only the page whose position equals the current page gets the
                                // border; indexOf finds the first entry equal to widgetUI.
                                val modifier = if (state.pagerState.currentPage == state.widgetsPlaceholdersList.indexOf(widgetUI)) {
                                    Modifier
                                        .border(
                                            1.dp,
                                            Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.default,
                                            RoundedCornerShape(Tokens.borders.radius1)
                                        )
                                } else Modifier

                                // The padding comes after the border in the chain, so there is an
                                // 8 dp gap between the outline and the image.
                                Image(
                                    painter = painterResource(widgetUI.image),
                                    contentDescription = null,
                                    modifier = Modifier
                                        .then(modifier)
                                        .padding(8.dp)
                                        .fillMaxWidth()
                                )

                                Spacer24()
                                LamboRichText(
                                    text = widgetUI.description,
                                    modifier = Modifier.fillMaxWidth(),
                                    align = TextAlign.Center,
                                    style = body3.regular,
                                    color = textColor
                                ) {
                                    // Bolds the text before the first colon; substringBefore
                                    // returns the whole description when there is no colon, so the
                                    // whole text is bold.
                                    clickableSpan(
                                        text = widgetUI.description.substringBefore(":"),
                                        style = body3.bold,
                                        color = textColor
                                    ) { }
                                }
                            }
                        }
                    )
                }

                item {
                    // Leaves a small gap after the pager at the end of the list.
                    Spacer(modifier = Modifier.height(Tokens.paddings.p2))
                }
            }
        }

        // The bar slides in and out by its own full height while fading, and each global layout
        // writes its height into bottomSpace, which drives the column's padding.
        AnimatedVisibility(
            visible = state.shouldShowSaveButton,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .onGloballyPositioned { layoutCoordinates ->
                    bottomSpace = layoutCoordinates.size.height.toDp(density)
                },
            enter = slideInVertically(
                initialOffsetY = { it }
            ) + fadeIn(),
            exit = slideOutVertically(
                targetOffsetY = { it }
            ) + fadeOut()
        ) {
            // isLoading is passed straight from state, so the bar shows loading for as long as the
            // view model keeps that flag set.
            LamboBottomActionBar(
                primaryText = TranslationProvider.translateString("edit_dashboard_save_button"),
                isLoading = state.isLoading,
                primaryOnClick = {
                    onAction(EditDashboardActions.OnSaveButtonClick)
                }
            )
        }
    }
}

/**
 * Non-composable conversion that uses the density passed in, for callbacks such as
 * onGloballyPositioned that run outside composition.
 */
private fun Int.toDp(density: Density): Dp = with(density) { this@toDp.toDp() }

/**
 * Composable variant that reads the density from LocalDensity at the call site.
 */
@Composable
private fun Int.toDp(): Dp = with(LocalDensity.current) { this@toDp.toDp() }

/**
 * Renders the screen with a default EditDashboardState and an action handler that does nothing.
 */
@PreviewAllDevices
@Composable
private fun EditDashboardScreenPreview() {
    LamborghiniTheme(true) {
        EditDashboardScreen(
            state = EditDashboardState(),
            onAction = {}
        )
    }
}
