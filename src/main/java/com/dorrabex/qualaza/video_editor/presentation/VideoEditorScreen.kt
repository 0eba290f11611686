/*
 * Builds the video editor screen. The root composable collects the view model state, creates a
 * bottom sheet that opens partially expanded and can never be hidden, and reacts to one-off
 * events: a save navigates back and a placed widget opens the sheet again. It sends every user
 * interaction to one view model call and pairs it with an optional analytics event through
 * InteractionsHandler. ClipLayout picks a layout for the LayoutType, draws the clip images and
 * lays a widget grid over them. Drag-to-reorder on the images reports OnVideoSwiped, and only on
 * the LAYOUT tab in edit mode. State flows down from uiState and interactions flow back up to the
 * view model.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package com.dorrabex.qualaza.video_editor.presentation

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Text
import androidx.compose.material3.rememberBottomSheetScaffoldState
import androidx.compose.material3.rememberStandardBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.dorrabex.lamborghini_design_system.components.buttons.LamboLoaderCar
import com.dorrabex.lamborghini_design_system.components.common.SpacerP4
import com.dorrabex.lamborghini_design_system.extensions.clickableRippleEffects
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.utils.InteractionsHandler
import com.dorrabex.qualaza.core.presentation.utils.ObserveAsEvents
import com.dorrabex.qualaza.home_page.rts.presentation.models.TripExperienceLavuServiceType
import com.dorrabex.qualaza.video_editor.data.ClipItem
import com.dorrabex.qualaza.video_editor.data.LayoutType
import com.dorrabex.qualaza.video_editor.data.VideoEditorScreenLayout
import com.dorrabex.qualaza.video_editor.data.WidgetTypes
import com.dorrabex.qualaza.video_editor.data.WidgetsPosition
import com.dorrabex.qualaza.video_editor.domain.WidgetDefinitionFactory
import com.dorrabex.qualaza.video_editor.presentation.grid_layout.H1WidgetGrid
import com.dorrabex.qualaza.video_editor.presentation.grid_layout.WidgetGrid
import com.dorrabex.qualaza.video_editor.presentation.grid_layout.V2Layout
import com.dorrabex.qualaza.video_editor.presentation.grid_layout.V3Layout
import com.dorrabex.qualaza.video_editor.presentation.widgets.DottedLoadingText
import com.dorrabex.qualaza.video_editor.presentation.widgets.DragDirection
import com.dorrabex.qualaza.video_editor.presentation.widgets.reorderableItemOnRelease
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Root composable of the video editor: collects the view model state, sets up the bottom sheet,
 * and wires events and interactions to the view model and navigation.
 */
@Composable
fun VideoEditorScreenRoot(
    viewModel: VideoEditorViewModel,
    onNavigation: (VideoEditorActions.Navigation) -> Unit,
) {
    // collectAsState recomposes the screen on each new state. Because uiState is a delegated
    // local, the lambdas below read the current value each time they run, not a copy taken when
    // they were built.
    val uiState by viewModel.state.collectAsState()
    // This scope belongs to this composition, so a running sheet animation is cancelled when the
    // screen leaves.
    val scope = rememberCoroutineScope()

    // With skipHiddenState = true the sheet only moves between PartiallyExpanded and Expanded.
    val sheetState = rememberStandardBottomSheetState(
        initialValue = SheetValue.PartiallyExpanded,
        skipHiddenState = true,
    )
    // The same scaffold state goes to VideoEditorScreen and to widgetPlacedBlock, so the event
    // handler drives the sheet the user sees.
    val bottomSheetState = rememberBottomSheetScaffoldState(sheetState)

    // Keyed on Unit, this runs once when the screen enters composition. The screen view is
    // therefore sent only if serviceId is TELEMETRIES at that moment, and a later change does not
    // resend it.
    LaunchedEffect(Unit) {
        val isTelemetryService = uiState.serviceId == TripExperienceLavuServiceType.TELEMETRIES
        if (isTelemetryService) {
            AnalyticsHelper.sendScreenView(AnalyticsValues.Telemetry.Screen.EditCamera)
        }
    }

    // Events from the view model's channel are handled here. OnWidgetPlaced starts a coroutine
    // because expanding the sheet is a suspend call that animates.
    ObserveAsEvents(flow = viewModel.channelEvents, onEvent = { event ->
        when (event) {
            VideoEditorEvent.OnSaved -> onNavigation(VideoEditorActions.Navigation.GoBack)
            VideoEditorEvent.OnWidgetPlaced -> scope.launch {
                bottomSheetState.widgetPlacedBlock()
            }
        }
    })


    // Each interaction maps to exactly one view model call. Note the split between a tab change
    // (updateLayout with the tab) and a layout pick (setLayout with the LayoutType).
    val onInteraction = { interaction: VideoEditorActions.Interaction ->
        when (interaction) {
            VideoEditorActions.Interaction.OnEdit -> {
                viewModel.toggleEditMode()
            }

            is VideoEditorActions.Interaction.OnTabChanged -> {
                viewModel.updateLayout(interaction.tabLayout)
            }

            is VideoEditorActions.Interaction.OnLayoutChanged -> {
                viewModel.setLayout(interaction.layout)

            }

            is VideoEditorActions.Interaction.OnVideoSwiped -> {
                viewModel.swapClip(interaction.from, interaction.to)

            }

            is VideoEditorActions.Interaction.OnWidgetSelected -> {
                viewModel.addSelectedWidget(interaction.widget)
            }

            is VideoEditorActions.Interaction.OnWidgetAdd -> {
                viewModel.addWidget(interaction.widget, interaction.position)
            }

            is VideoEditorActions.Interaction.OnWidgetRemove -> {
                viewModel.removeWidget(interaction.widget)
            }

            VideoEditorActions.Interaction.OnSavedSuccessfully -> {

                viewModel.onSavedSuccessfully()
            }
        }
    }

    // Gives the analytics event for an interaction, or null when nothing is logged. Because its
    // when produces a value, every Interaction type needs a branch here, so a new interaction will
    // not compile until it is added.
    val onAnalytics = { interaction: VideoEditorActions.Interaction ->
        when (interaction) {
            VideoEditorActions.Interaction.OnEdit -> {
                // The event depends on isInEditMode when the mapper runs. For DASHCAM, OnEdit
                // outside edit mode gives EditVideo and inside it gives SaveEditedVideo.
                // TELEMETRIES logs only entering edit mode, and any other service logs nothing.
                when {
                    uiState.serviceId == TripExperienceLavuServiceType.DASHCAM ->
                        if (!uiState.isInEditMode) AnalyticsValues.Dashcam.Event.EditVideo else AnalyticsValues.Dashcam.Event.SaveEditedVideo

                    uiState.serviceId == TripExperienceLavuServiceType.TELEMETRIES ->
                        if (!uiState.isInEditMode) AnalyticsValues.Telemetry.Event.SettingsEditCamera else null

                    else -> null
                }
            }

            is VideoEditorActions.Interaction.OnTabChanged -> {
                // Only DASHCAM logs tab changes, one event per tab. The inner when lists all three
                // tab values with no else.
                when {
                    uiState.serviceId == TripExperienceLavuServiceType.DASHCAM -> {
                        when (interaction.tabLayout) {
                            VideoEditorScreenLayout.ORIENTATION -> AnalyticsValues.Dashcam.Event.EditOrientation
                            VideoEditorScreenLayout.LAYOUT -> AnalyticsValues.Dashcam.Event.EditLayout
                            VideoEditorScreenLayout.WIDGET -> AnalyticsValues.Dashcam.Event.EditWidget
                        }
                    }

                    else -> null
                }
            }

            is VideoEditorActions.Interaction.OnLayoutChanged -> null
            is VideoEditorActions.Interaction.OnVideoSwiped -> null
            is VideoEditorActions.Interaction.OnWidgetAdd -> null
            is VideoEditorActions.Interaction.OnWidgetRemove -> null
            is VideoEditorActions.Interaction.OnWidgetSelected -> null
            VideoEditorActions.Interaction.OnSavedSuccessfully -> null
        }
    }

    // The two lambdas travel together, so the screen sees one handler for both the view model call
    // and the analytics lookup.
    val handlers = InteractionsHandler(
        onHandleInteraction = onInteraction,
        eventForInteraction = onAnalytics
    )

    VideoEditorScreen(
        uiState = uiState,
        scaffoldState = bottomSheetState,
        onInteraction = handlers,
        onNavigation = onNavigation,
    )
}


// Runs [block] against the bottom sheet state in a new coroutine.
@OptIn(ExperimentalMaterial3Api::class)
private fun CoroutineScope.launchWithSheetState(
    sheetState: BottomSheetScaffoldState,
    block: suspend BottomSheetScaffoldState.() -> Unit
) {
    // The coroutine is a child of the receiver scope, so it is cancelled along with that scope.
    launch { sheetState.block() }
}

/**
 * Full-screen overlay at half-transparent black. The empty click handler takes the taps, so
 * nothing under the overlay reacts while saving. The loader and the dotted text sit together in
 * the centre.
 */
@Composable
internal fun SavingScreen() {
    Box(modifier = Modifier.fillMaxSize()
        .background(Color.Black.copy(0.5f))
        .clickableRippleEffects {}
    ) {
        Column(
            modifier = Modifier.align(Alignment.Center),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            LamboLoaderCar(modifier = Modifier.size(Tokens.paddings.p6))
            DottedLoadingText(
                text = TranslationProvider.translateString("video_editor_apply_changes"),
                style = Tokens.typography.body2.regular,
                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text1,
            )
        }
    }
}


/**
 * The widget picker row. State comes through a provider lambda, which is called inside the LazyRow
 * content, so the list is read while that content is built. The nullable callbacks are wrapped
 * below so that a missing one becomes a no-op.
 */
@Composable
internal fun WidgetBottomSheet(
    onDismiss: (() -> Unit)? = null,
    uiStateProvider: () -> VideoEditorState,
    onWidgetRemove: ((WidgetTypes) -> Unit)? = null,
    onWidgetClick: ((WidgetTypes) -> Unit)? = null,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Tokens.colorSchemeThemed(ComponentTheme.LIGHT).onSurface.base1)
            .padding(
                top = Tokens.paddings.p0,
                bottom = Tokens.paddings.p5
            ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = TranslationProvider.translateString(
                "edit_default_layout_widget_modal_title"
            ),
            color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label1,
            style = Tokens.typography.body3.regular
        )
        SpacerP4()
        // The filter compares the lowercased type, so "StreetView" and "streetview" are both
        // dropped. sortedBy uses String order, which is case-sensitive, so for example "Speed"
        // comes before "altitude".
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(horizontal = Tokens.paddings.p3),
            horizontalArrangement = Arrangement.spacedBy(Tokens.paddings.p2),
        ) {
            // Camera views are not offered as selectable widgets
            val widgets = uiStateProvider().widgetList
                .filter {!listOf<String>(
                    "cabinview",
                    "pilotview",
                    "streetview"
                ).contains(it.type.lowercase())
                }
                .sortedBy { it.type }
            // Items have no key, so each one is identified by its position in the sorted list.
            items(widgets.size) { index ->
                WidgetItemContent(widgets, index, uiStateProvider, { onWidgetClick?.invoke(it) }, { onDismiss?.invoke() }, { onWidgetRemove?.invoke(it) })
            }
        }
    }
}

/**
 * Gives the translated description for the selected tab. Since this when is an expression over the
 * enum, a new VideoEditorScreenLayout value must get a branch here.
 */
internal fun getTitleBasedOnSelectedTab(selectedTab: VideoEditorScreenLayout): String = when(selectedTab) {
    VideoEditorScreenLayout.ORIENTATION -> TranslationProvider.translateString(
        "edit_default_layout_orientation_descr"
    )
    VideoEditorScreenLayout.LAYOUT -> TranslationProvider.translateString(
        "edit_default_layout_layout_descr"
    )
    VideoEditorScreenLayout.WIDGET -> TranslationProvider.translateString(
        "edit_default_layout_widget_descr"
    )
}


@Composable
fun ClipLayout(
    clips: List<ClipItem>,
    layoutType: LayoutType,
    modifier: Modifier = Modifier,
    uiState: VideoEditorState,
    onAction: (VideoEditorActions.Interaction) -> Unit
) {
    // Picks the layout for the LayoutType. Each branch except H1_FULL passes canReorder, which is
    // true only on the LAYOUT tab while in edit mode.
    when (layoutType) {
        // take(clipCount) passes at most clipCount clips and fewer if the list is shorter.
        LayoutType.V2_STACK, LayoutType.V3_STACK -> StackLayout(
            clips.take(layoutType.clipCount),
            modifier,
            uiState.isInEditMode,
            onAction,
            uiState.selectedTab == VideoEditorScreenLayout.LAYOUT && uiState.isInEditMode,
            uiState
        )

        // Full-width single clip. It needs at least one clip, because first() throws on an empty
        // list.
        LayoutType.H1_FULL -> {

            // wrapContentHeight lets the image set the height. matchParentSize then makes the grid
            // exactly as large as the image.
            Box(modifier = modifier.wrapContentHeight()) {
                // FillWidth scales the image to the full width, so its height follows its aspect
                // ratio.
                Image(
                    painter = painterResource(clips.first().source),
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth(),
                    contentScale = ContentScale.FillWidth
                )
                Box(modifier = Modifier.matchParentSize()) {
                    H1WidgetGrid(
                        layout = uiState.layoutType,
                        placements = uiState.widgetDefinition.getPlacements(),
                        currentSelectedWidget = uiState.selectedWidget,
                        onAddWidget = { widget, position ->
                            onAction(
                                VideoEditorActions.Interaction.OnWidgetAdd(
                                    widget,
                                    position
                                )
                            )
                        }
                    )
                }
            }

        }

        // Only the first two clips are shown, side by side.
        LayoutType.H2_SIDE_BY_SIDE -> SideBySideLayout(
            clips.take(2),
            uiState,
            modifier,
            onAction,
            uiState.selectedTab == VideoEditorScreenLayout.LAYOUT && uiState.isInEditMode
        )

        // Gets the whole list: the first clip goes left and the rest go in the right column.
        LayoutType.H1_LEFT_2_RIGHT_COLUMN -> LeftOneRightColumnLayout(
            clips,
            modifier,
            uiState,
            onAction,
            uiState.selectedTab == VideoEditorScreenLayout.LAYOUT && uiState.isInEditMode
        )
    }
}


// Returns a copy with the two elements exchanged; out-of-range indices leave the list as it is.
fun <T> List<T>.swap(index1: Int, index2: Int): List<T> {

    // Indices outside the list, or two equal indices, return the same instance unchanged.
    if (index1 !in indices || index2 !in indices) return this

    if (index1 == index2) return this

    val list = this.toMutableList()
    // The also block runs after the old value at index2 is read. So index2 receives the value from
    // index1, and the old index2 value lands at index1. For example, listOf(a, b, c).swap(0, 2)
    // gives [c, b, a].
    list[index1] = list[index2].also { list[index2] = list[index1] }

    // toList gives a fresh read-only list, and the receiver is left untouched.
    return list.toList()

}


// Lays out the stacked clip list and the widget grid shown over it.
@Composable
private fun StackLayout(
    clips: List<ClipItem>,
    modifier: Modifier = Modifier,
    isInEditMode: Boolean,
    onAction: (VideoEditorActions.Interaction) -> Unit,
    canReorder: Boolean,
    uiState: VideoEditorState
) {
    // One scope is shared by every clip's reorder modifier in this stack.
    val scope = rememberCoroutineScope()

    Box(
        modifier = modifier
            .wrapContentSize()
    ) {
        // Layer 1: Column of images for drag-to-reorder
        Column(
            modifier = Modifier.wrapContentSize(),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Every clip gets weight(1f), so the clips share the column's height equally, with
            // 4.dp between them.
            clips.forEachIndexed { index, clip ->
                val painter = painterResource(clip.source)
                Image(
                    painter = painter,
                    contentDescription = null,
                    modifier = Modifier
                        .then(
                            if (canReorder) Modifier.reorderableItemOnRelease(
                                index,
                                clips.size + 1,
                                scope,
                                remember(onAction) {
                                    { i: Int, j: Int ->
                                        onAction(VideoEditorActions.Interaction.OnVideoSwiped(i,j))
                                    }
                                }
                            )
                            else
                                Modifier
                        )
                        .weight(1f),
                    contentScale = ContentScale.FillHeight
                )
            }
        }

        // Layer 2: Grid overlay (fills the entire Box)
        Box(
            modifier = Modifier.matchParentSize()
        ) {
            // Exactly two clips use the V2 grid. Any other count, one or three for example, uses
            // the V3 grid.
            if (clips.size == 2) {
                // The callback is remembered with onAction as its key, so the grid gets the same
                // lambda across recompositions until onAction changes.
                V2StackWidgetGrid(uiState, remember(onAction) { { widget: WidgetTypes, position: WidgetsPosition ->
                    onAction(
                        VideoEditorActions.Interaction.OnWidgetAdd(
                            widget,
                            position
                        )
                    )
                } }
                )
            } else {
                V3StackWidgetGrid(uiState, remember(onAction) { { widget: WidgetTypes, position: WidgetsPosition ->
                    onAction(
                        VideoEditorActions.Interaction.OnWidgetAdd(
                            widget,
                            position
                        )
                    )
                } }
                )
            }
        }
    }
}

/**
 * Widget placements and selection come from uiState on each recomposition; only the grid config is
 * fixed to V3Layout.
 */
@Composable
private fun V3StackWidgetGrid(
    uiState: VideoEditorState,
    addWidget: (WidgetTypes, WidgetsPosition) -> Unit,
) {
    // layout fixes the grid rows, while layoutType, placements and the selected widget come from
    // the current state.
    WidgetGrid(
        layout = V3Layout,
        layoutType = uiState.layoutType,
        placements = uiState.widgetDefinition.getPlacements(),
        currentSelectedWidget = uiState.selectedWidget,
        onAddWidget = addWidget,
    )
}

/**
 * The two-clip stack: same as V3StackWidgetGrid on the V2Layout rows.
 */
@Composable
private fun V2StackWidgetGrid(
    uiState: VideoEditorState,
    addWidget: (WidgetTypes, WidgetsPosition) -> Unit,
) {
    // The only difference from the three-clip grid is the V2Layout row configuration.
    WidgetGrid(
        layout = V2Layout,
        layoutType = uiState.layoutType,
        placements = uiState.widgetDefinition.getPlacements(),
        currentSelectedWidget = uiState.selectedWidget,
        onAddWidget = addWidget,
    )
}

// Side-by-side layout: two clips of equal width in a row, the widget grid over both, and
// optional drag-to-reorder along the row.
@Composable
private fun SideBySideLayout(
    clips: List<ClipItem>,
    state: VideoEditorState,
    modifier: Modifier = Modifier,
    onAction: (VideoEditorActions.Interaction) -> Unit,
    canReorder: Boolean
) {
    // TopStart alignment together with matchParentSize on the overlay puts the grid exactly over
    // the row of images.
    Box(modifier = modifier.wrapContentSize(), contentAlignment = Alignment.TopStart) {
        Row(
            modifier = Modifier.wrapContentSize(),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Both images have weight 1f, so they split the row width equally after the 4.dp gap.
            // Here reorder counts totalItems as clips.size and drags only horizontally.
            clips.forEachIndexed { index, clip ->
                Image(
                    painter = painterResource(id = clip.source),
                    contentDescription = null,
                    modifier = Modifier
                        .weight(1f)
                        .then(
                            if (canReorder) Modifier.reorderableItemOnRelease(
                                index = index,
                                totalItems = clips.size,
                                scope = rememberCoroutineScope(),
                                onMove = { from, to -> onAction(VideoEditorActions.Interaction.OnVideoSwiped(from, to)) },
                                dragDirection = DragDirection.HORIZONTAL
                            ) else Modifier
                        ),
                    contentScale = ContentScale.FillWidth
                )
            }
        }
        // The side-by-side layout reuses the H1 grid and passes the current layoutType, so the
        // grid can tell the layouts apart.
        Box(modifier = Modifier.matchParentSize()) {
            H1WidgetGrid(
                layout = state.layoutType,
                placements = state.widgetDefinition.getPlacements(),
                currentSelectedWidget = state.selectedWidget,
                onAddWidget = { widget, position -> onAction(VideoEditorActions.Interaction.OnWidgetAdd(widget, position)) }
            )
        }
    }
}

/**
 * Once a widget stands on the grid, the widget sheet opens again for the next choice.
 */
private suspend fun BottomSheetScaffoldState.widgetPlacedBlock() = expandBottomSheet(this)


// Left-one, right-column layout: a wide first clip beside a column of the other
// clips, with a widget grid laid over both and optional drag-to-reorder.
@Composable
private fun LeftOneRightColumnLayout(
    clips: List<ClipItem>,
    modifier: Modifier = Modifier,
    state: VideoEditorState,
    onAction: (VideoEditorActions.Interaction) -> Unit,
    canReorder: Boolean
) {
    // Height of the right column, used so the first clip matches it
    var firstItemHeightPx by remember {
        // Holds the right column's measured height in pixels. It is 0 until the column is first
        // positioned, so the left image starts at zero height and takes the column's height after
        // the next recomposition.
        mutableIntStateOf(0)
    }

    Box(
        modifier = modifier.wrapContentSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // The left image has weight 2 and the column weight 1. For example, a 304.dp row minus the
        // 4.dp gap leaves 300.dp: 200.dp for the left image and 100.dp for the column.
        Row(
            modifier = Modifier.wrapContentSize(),
            horizontalArrangement = Arrangement.spacedBy(
                space = 4.dp
            ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(id = clips.first().source),
                contentDescription = null,
                modifier = Modifier
                    .weight(weight = 2f)
                    .height(
                        height = with(
                            receiver = LocalDensity.current
                        ) {
                            // Converts the stored pixels to Dp. For example, 300 px at density 2.0
                            // becomes 150.dp.
                            firstItemHeightPx.toDp()
                        }
                    )
                    .let { baseModifier ->
                        if (canReorder) {
                            // The left clip is position 0 and can be dragged in both directions,
                            // so it can move into the column.
                            baseModifier.reorderableItemOnRelease(
                                index = 0,
                                totalItems = clips.size + 1,
                                scope = rememberCoroutineScope(),
                                onMove = { from, to ->
                                    onAction(
                                        VideoEditorActions
                                            .Interaction
                                            .OnVideoSwiped(
                                                from = from,
                                                to = to
                                            )
                                    )
                                },
                                dragDirection = DragDirection.BOTH
                            )
                        } else baseModifier
                    },
                contentScale = ContentScale.FillWidth
            )

            // onGloballyPositioned reports the laid-out size in pixels. Writing it into state
            // recomposes the left image with the matching height.
            Column(
                modifier = Modifier
                    .weight(
                        weight = 1f
                    )
                    .onGloballyPositioned { coordinates ->
                        firstItemHeightPx = coordinates.size.height
                    },
                verticalArrangement = Arrangement.spacedBy(
                    space = 4.dp
                ),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // drop(1) restarts the index at 0, so index + 1 gives each item its position in
                // the full list. With clips [a, b, c], b is reported as 1 and c as 2.
                clips.drop(1).forEachIndexed { index, item ->
                    Image(
                        painter = painterResource(id = item.source),
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight()
                            .let { baseModifier ->
                                if (canReorder) {
                                    baseModifier.reorderableItemOnRelease(
                                        index = index + 1,
                                        totalItems = clips.size + 1,
                                        scope = rememberCoroutineScope(),
                                        onMove = { from, to ->
                                            onAction(
                                                VideoEditorActions
                                                    .Interaction
                                                    .OnVideoSwiped(
                                                        from = from,
                                                        to = to
                                                    )
                                            )
                                        },
                                        dragDirection = DragDirection.BOTH
                                    )
                                } else baseModifier
                            },
                        contentScale = ContentScale.FillWidth
                    )
                }
            }
        }

        // The overlay covers both the left image and the column, and every drop becomes
        // OnWidgetAdd.
        Box(modifier = Modifier.matchParentSize()) {
            H1WidgetGrid(
                layout = state.layoutType,
                placements = state.widgetDefinition.getPlacements(),
                currentSelectedWidget = state.selectedWidget,
                onAddWidget = { widgetType, position ->
                    onAction(VideoEditorActions.Interaction.OnWidgetAdd(widget = widgetType, position = position))
                }
            )
        }
    }
}


/**
 * Renders the screen with V2_STACK, the three default clips, the ORIENTATION tab and a widget
 * definition built from an empty map. The interaction and navigation callbacks do nothing.
 */
@Suppress("TestFunctionName")
@Composable
@Preview
fun VideoEditorScreenPreview() {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        val layoutType = LayoutType.V2_STACK
        val sheetScaffoldState = rememberBottomSheetScaffoldState()
        val listOfClips = getDefaultListOfClips()
        val videoEditorState = VideoEditorState(
            layoutType = layoutType,
            clipItems = listOfClips,
            selectedTab = VideoEditorScreenLayout.ORIENTATION,
            selectedWidget = WidgetTypes.ODOMETER_EXT,
            widgetDefinition = WidgetDefinitionFactory(layoutType, emptyMap())
        )
        VideoEditorScreen(
            videoEditorState,
            sheetScaffoldState,
            {},
            {},
        )

    }

}

/**
 * Three built-in clips, each a name paired with a drawable. Their list order sets their starting
 * positions in the layouts.
 */
fun getDefaultListOfClips() = listOf(
    ClipItem("cabin", R.drawable.cabin),
    ClipItem("pilot", R.drawable.pilot),
    ClipItem(
        "street",
        R.drawable.street
    ),
)

/**
 * Reading State.value inside composition subscribes the caller to later changes.
 */
private fun readRootState(state: State<VideoEditorState>): VideoEditorState =
    state.value

private fun readScreenState(state: State<VideoEditorState>): VideoEditorState =
    state.value

/**
 * Dp.value returns the raw Float in dp units, not pixels.
 */
private fun readDpValue(state: State<Dp>): Float =
    state.value.value

/**
 * Reads the primitive int directly, with no boxing.
 */
private fun readIntValue(state: MutableIntState): Int =
    state.intValue

/**
 * Writing intValue notifies every reader of this state, so compositions that read it are
 * invalidated.
 */
private fun writeIntValue(state: MutableIntState, value: Int) {
    state.intValue = value
}
