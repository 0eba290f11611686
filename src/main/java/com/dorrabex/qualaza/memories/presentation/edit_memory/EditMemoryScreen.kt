/*
 * Shows one saved drive memory: a toolbar, the title and last-update date, a route map, a
 * performance card with the car pictures and statistics, and a photo gallery, plus save and delete
 * buttons when the state asks for them. EditMemoryScreenRoot links the ViewModel to the stateless
 * EditMemoryScreen. It collects the state, turns each user action into a ViewModel call, analytics
 * event, navigation callback or bottom sheet, and reacts to one-off save events. The private
 * sections below receive only plain values and callbacks, so none of them touches the ViewModel.
 * Sharing runs as a loop: a share click raises a snapshot flag in the ViewModel, the map section
 * captures a bitmap when the flag reaches it through state, and the root lowers the flag before it
 * opens the share sheet.
 */
package com.dorrabex.qualaza.memories.presentation.edit_memory

import android.graphics.Bitmap
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil.compose.rememberAsyncImagePainter
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.MapEffect
import com.google.maps.android.compose.MapsComposeExperimentalApi
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.components.LamboMap
import com.dorrabex.qualaza.core.presentation.components.LavuStatisticsRow
import com.dorrabex.qualaza.core.presentation.components.MapConfiguration
import com.dorrabex.qualaza.core.presentation.components.MarkerConfiguration
import com.dorrabex.qualaza.core.presentation.components.TwoPointsRouteConfiguration
import com.dorrabex.qualaza.core.presentation.utils.ObserveAsEvents
import com.dorrabex.qualaza.core.presentation.utils.genericErrorBottomSheet
import com.dorrabex.qualaza.core.presentation.utils.preview.PreviewAllDevices
import com.dorrabex.qualaza.media_player.presentation.media_share_bottom_sheet.ShareMediaType
import com.dorrabex.qualaza.media_player.presentation.media_share_bottom_sheet.mediaShareBottomSheet
import com.dorrabex.qualaza.memories.presentation.edit_memory.composables.MemoryActionsSection
import com.dorrabex.qualaza.memories.presentation.edit_memory.composables.bottom_sheets.deleteMemoryConfirmationBottomSheet
import com.dorrabex.qualaza.memories.presentation.models.ExpandedMapData
import com.dorrabex.qualaza.memories.presentation.models.MemoryUI
import com.dorrabex.lamborghini_design_system.components.badge.defaults.BadgeSemanticStatus
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonSize
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonPrimary
import com.dorrabex.lamborghini_design_system.components.cards.LamboCardImageGrid
import com.dorrabex.lamborghini_design_system.components.common.Spacer16
import com.dorrabex.lamborghini_design_system.components.common.Spacer24
import com.dorrabex.lamborghini_design_system.components.common.Spacer32
import com.dorrabex.lamborghini_design_system.components.modals.outcome.customOutcomeBottomSheet
import com.dorrabex.lamborghini_design_system.components.navigation_bar.LamboNavBar
import com.dorrabex.lamborghini_design_system.components.text_field.LamboTextField
import com.dorrabex.lamborghini_design_system.extensions.clickableNoEffect
import com.dorrabex.lamborghini_design_system.extensions.clickableOpacityEffect
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import org.koin.androidx.compose.koinViewModel

/**
 * Stateful wrapper. The ViewModel comes from Koin by default, and the three navigation targets are
 * callbacks supplied by the caller, so this screen leaves only through them.
 */
@Composable
fun EditMemoryScreenRoot(
    viewModel: EditMemoryViewModel = koinViewModel(),
    onGoBackClick: () -> Unit,
    onGoToPhotoPreview: (photoDetails: String) -> Unit,
    onGoToExpandedMapScreen: (expandedMapData: ExpandedMapData) -> Unit
) {
    // Collected with lifecycle awareness, so the flow is read only while the lifecycle is at least
    // STARTED. Every later read of state in the lambdas below sees the latest collected value.
    val state by viewModel.editMemoryState.collectAsStateWithLifecycle()
    // The bottom-sheet helpers below are extension functions on this scope. The scope is cancelled
    // when the root leaves the composition.
    val scope = rememberCoroutineScope()

    // The system picker may return several images, or an empty list when the user picks nothing.
    // Either way the list goes to the ViewModel unchanged.
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.PickMultipleVisualMedia()
    ) { uris ->
        viewModel.onPhotosSelected(uris)
    }

    // Keyed on Unit, so the screen view is sent once each time the root enters the composition,
    // not on every recomposition.
    LaunchedEffect(Unit) {
        AnalyticsHelper.sendScreenView(screen = AnalyticsValues.Memories.Screen.DetailView)
    }

    // ViewModel events are handled here as they arrive, separately from the state. The only two
    // cases are the outcomes of a save.
    ObserveAsEvents(flow = viewModel.events) { event ->
        when (event) {
            EditMemoryScreenEvents.OnSaveMemoryError -> {
                // A failed save only opens the shared generic error sheet. The screen state is
                // left as it was.
                scope.genericErrorBottomSheet()
            }

            EditMemoryScreenEvents.OnSaveMemorySuccess -> {
                // The success popup records its own screen view before the sheet opens. The
                // sheet's button callback does nothing except record another analytics event.
                AnalyticsHelper.sendScreenView(screen = AnalyticsValues.Memories.Screen.PopupSaveMemory)
                scope.customOutcomeBottomSheet(
                    title = TranslationProvider.translateString("memories_success_save_modal_title"),
                    subtitle = TranslationProvider.translateString("memories_success_save_modal_subtitle"),
                    firstButtonText = TranslationProvider.translateString("memories_success_save_modal_btn_txt"),
                    badgeIcon = R.drawable.ic_info,
                    badgeStatus = BadgeSemanticStatus.Warning,
                    onFirstButtonClick = {
                        AnalyticsHelper.sendEvent(event = AnalyticsValues.Memories.Event.ViewSavedMemory)
                    },
                )
            }
        }
    }

    EditMemoryScreen(
        state = state,
        onAction = { action ->
            when (action) {
                EditMemoryScreenActions.OnDeleteMemoryClick -> {
                    AnalyticsHelper.sendEvent(event = AnalyticsValues.Memories.Event.DeleteButton)
                    // Both ids fall back to empty strings when no memory is loaded. The sheet
                    // receives onGoBackClick, so a successful deletion leaves the screen the same
                    // way the back button does.
                    scope.deleteMemoryConfirmationBottomSheet(
                        driveId = state.memory?.id.orEmpty(),
                        herokuId = state.memory?.herokuId.orEmpty(),
                        onSuccessfulMemoryDeletion = onGoBackClick
                    )
                }

                EditMemoryScreenActions.OnGoBackClick -> {
                    AnalyticsHelper.sendEvent(event = AnalyticsValues.Memories.Event.BackCta)
                    onGoBackClick()
                }

                EditMemoryScreenActions.OnShareMemoryClick -> {
                    AnalyticsHelper.sendEvent(event = AnalyticsValues.Memories.Event.ShareIcon)
                    // This only raises the flag, and no snapshot is taken here. The map section
                    // sees the flag through state and answers with OnMapSnapshotReady, which is
                    // where the share sheet opens.
                    viewModel.updateShouldTakeMapSnapshot(true)
                }

                EditMemoryScreenActions.OnDisableEditModeClick -> {
                    viewModel.disableEditMode()
                }

                is EditMemoryScreenActions.OnTitleChange -> {
                    viewModel.onTitleChange(action.title)
                }

                EditMemoryScreenActions.OnAddPhotoClick -> {
                    // The picker request is limited to images. The chosen URIs come back through
                    // the launcher callback above, not here.
                    launcher.launch(PickVisualMediaRequest(mediaType = ActivityResultContracts.PickVisualMedia.ImageOnly))
                }

                EditMemoryScreenActions.OnSaveMemoryClick -> {
                    AnalyticsHelper.sendEvent(event = AnalyticsValues.Memories.Event.SaveButton)
                    viewModel.saveMemory()
                }

                is EditMemoryScreenActions.OnGoToPhotoPreviewClick -> {
                    // The index counts positions in the gallery's shown list, which holds at most
                    // three images. The ViewModel turns that index into the string the preview
                    // route expects.
                    onGoToPhotoPreview(viewModel.createPhotoDetailsForPreview(imageIndex = action.index))
                }

                EditMemoryScreenActions.OnToggleEditMode -> {
                    AnalyticsHelper.sendEvent(event = AnalyticsValues.Memories.Event.EditIcon)
                    viewModel.enableEditModeAndShowActions()
                }

                is EditMemoryScreenActions.OnMapSnapshotReady -> {
                    // The flag is lowered first so that the next share click changes MapEffect's
                    // key again and starts a fresh snapshot. If the flag stayed true, a second
                    // click would not restart the effect.
                    viewModel.updateShouldTakeMapSnapshot(shouldTakeMapSnapshot = false)
                    val mediaTitle = TranslationProvider.translateString("memory_share_title")
                    val mediaDescription = TranslationProvider.translateString("memory_share_desc")

                    // The share sheet receives the map bitmap, the whole memory (which may be
                    // null) and the memory id, or an empty string when there is no memory.
                    scope.mediaShareBottomSheet(
                        title = mediaTitle,
                        subtitle = mediaDescription,
                        memoryUI = state.memory,
                        idMedia = state.memory?.id.orEmpty(),
                        imageBitmap = action.snapshot,
                        mediaType = ShareMediaType.IMAGE
                    )
                }

                // The ViewModel builds the expanded map data at click time, from whatever it holds
                // at that moment.
                EditMemoryScreenActions.OnGoToExpandedMapScreen -> onGoToExpandedMapScreen(
                    viewModel.constructExpandedMapData()
                )
            }
        }
    )
}

/**
 * Stateless layout. All its data comes from state, and every user input leaves as one
 * EditMemoryScreenActions value through onAction, so the preview below can run with a no-op
 * handler.
 */
@Composable
private fun EditMemoryScreen(state: EditMemoryScreenState, onAction: (EditMemoryScreenActions) -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Tokens.colorSchemeThemed(ComponentTheme.DARK).surface0)
    ) {
        // Each toolbar callback maps one-to-one onto an action. The toolbar itself decides which
        // of the callbacks are reachable in the current mode.
        EditMemoryToolBar(
            isEditModeEnabled = state.isEditModeEnabled,
            onGoBackClick = {
                onAction(EditMemoryScreenActions.OnGoBackClick)
            },
            onShareMemoryClick = {
                onAction(EditMemoryScreenActions.OnShareMemoryClick)
            },
            onEditMemoryClick = {
                onAction(EditMemoryScreenActions.OnToggleEditMode)
            },
            onDisableEditModeClick = {
                onAction(EditMemoryScreenActions.OnDisableEditModeClick)
            }
        )

        // weight(1f) gives the list all the height left over by the toolbar and the optional
        // action buttons. The buttons therefore stay at the bottom while the content scrolls.
        LazyColumn(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = Tokens.paddings.p3),
        ) {
            item {
                Spacer(modifier = Modifier.height(40.dp))
                // The title becomes an editable field only in edit mode. Outside edit mode it is
                // plain text.
                EditMemoryTitleSection(
                    isEditModeEnabled = state.isEditModeEnabled,
                    title = state.memory?.title,
                    onTitleChange = { onAction(EditMemoryScreenActions.OnTitleChange(it)) },
                )
                Spacer(modifier = Modifier.height(24.dp))
                // Shows an empty string when no memory is loaded, so the header keeps the same
                // layout.
                Text(
                    text = state.memory?.formattedLastUpdateDate.orEmpty(),
                    style = Tokens.typography.body3.regular,
                    color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text4,
                )
                Spacer(modifier = Modifier.height(24.dp))
            }

            // Kept in a local val so that the null-or-empty check below smart-casts it, handing
            // the map section a non-null list.
            val routes = state.memory?.routes

            // With no routes, the map section is not composed. That section is the only place a
            // snapshot is ever taken.
            if (!routes.isNullOrEmpty()) {
                item {
                    // An empty vehicle top image string is passed as null. Null bitmaps from the
                    // snapshot callback are dropped here, so only a real bitmap starts the share
                    // flow.
                    EditMemoryMapSection(
                        rotation = state.memory?.vehicleRotation,
                        routes = routes,
                        routeStartingPointIcon = state.vehicleTopImage.ifEmpty { null },
                        shouldTakeMapScreenshot = state.shouldTakeMapSnapshot,
                        onMapSnapshotReady = { bitmap ->
                            if (bitmap != null) {
                                onAction(EditMemoryScreenActions.OnMapSnapshotReady(bitmap))
                            }
                        },
                        onGoToExpandedMapScreen = {
                            onAction(EditMemoryScreenActions.OnGoToExpandedMapScreen)
                        }
                    )
                }
            }

            item {
                // A missing color falls back to the theme's base7 color. Each statistic shows "-"
                // when the memory or that field is null.
                EditMemoryPerformanceSection(
                    hexColor = state.hexColor?.let { Color(it) }
                        ?: Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base7,
                    carImage = state.carImage.orEmpty(),
                    carLogo = state.carLogo.orEmpty(),
                    elapsedTime = state.memory?.totalTime ?: "-",
                    coveredDistance = state.memory?.distance ?: "-",
                    averageSpeed = state.memory?.avgSpeed ?: "-",
                    maxSpeed = state.memory?.maxSpeed ?: "-"
                )
            }

            item {
                // The gallery shows at most three images. For example, five images become the
                // first three (indices 0 to 2), two images stay as they are, and a missing memory
                // or image list gives an empty list. subList returns a view over the memory's
                // list, not a copy.
                val memoryImagesToShow = state.memory?.images?.takeIf { it.size > 3 }?.subList(0, 3)
                    ?: state.memory?.images.orEmpty()

                EditMemoryScreenGallerySection(
                    images = memoryImagesToShow,
                    isEditModeEnabled = state.isEditModeEnabled,
                    onAddPhotoClick = {
                        onAction(EditMemoryScreenActions.OnAddPhotoClick)
                    },
                    onGoToPhotoPreviewClick = {
                        onAction(EditMemoryScreenActions.OnGoToPhotoPreviewClick(index = it))
                    }
                )
            }
        }

        // The action buttons sit outside and below the LazyColumn, so they do not scroll. The
        // loading flag is passed through unchanged.
        if (state.shouldShowBottomButtons) {
            MemoryActionsSection(
                isLoading = state.isLoading,
                onDeleteClick = {
                    onAction(EditMemoryScreenActions.OnDeleteMemoryClick)
                },
                onSaveMemory = {
                    onAction(EditMemoryScreenActions.OnSaveMemoryClick)
                },
            )
        }
    }
}

/**
 * Toolbar with two layouts. In edit mode a close icon replaces the back arrow, the title switches
 * to the edit wording, and the share and edit icons are removed. Sharing and entering edit mode
 * are therefore only possible outside edit mode.
 */
@Composable
private fun EditMemoryToolBar(
    isEditModeEnabled: Boolean,
    onGoBackClick: () -> Unit,
    onShareMemoryClick: () -> Unit,
    onEditMemoryClick: () -> Unit,
    onDisableEditModeClick: () -> Unit,
) {
    LamboNavBar {
        startItems {
            // The close icon leaves edit mode and stays on the screen, while the back icon leaves
            // the screen.
            if (isEditModeEnabled) {
                custom {
                    Icon(
                        modifier = Modifier.clickableOpacityEffect {
                            onDisableEditModeClick()
                        },
                        painter = painterResource(id = R.drawable.ic_close),
                        contentDescription = null,
                        tint = Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.default,
                    )
                }
            } else {
                backIcon { onGoBackClick() }
            }
            custom {
                // Both titles are looked up again on every recomposition, so a mode change swaps
                // the text immediately.
                Text(
                    text = if (isEditModeEnabled) TranslationProvider.translateString("edit_your_memory") else TranslationProvider.translateString(
                        "edit_memory_navbar_title"
                    ),
                    style = Tokens.typography.body1.regular,
                    color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
                )
            }
        }

        // The end items are declared only outside edit mode. In edit mode the toolbar has no
        // trailing icons at all.
        if (!isEditModeEnabled) {
            endItems {
                custom {
                    Icon(
                        modifier = Modifier.clickableNoEffect {
                            onShareMemoryClick()
                        },
                        painter = painterResource(id = R.drawable.ic_share),
                        contentDescription = null,
                        tint = Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.default,
                    )
                }
                custom {
                    Icon(
                        modifier = Modifier.clickableNoEffect {
                            onEditMemoryClick()
                        },
                        painter = painterResource(id = R.drawable.ic_edit),
                        contentDescription = null,
                        tint = Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.default,
                    )
                }
            }
        }
    }
}

/**
 * Opting in is needed for MapEffect, which gives direct access to the underlying map object so it
 * can be snapshotted.
 */
@OptIn(MapsComposeExperimentalApi::class)
@Composable
private fun EditMemoryMapSection(
    routes: List<List<LatLng>>,
    rotation: Double? = null,
    routeStartingPointIcon: String?,
    shouldTakeMapScreenshot: Boolean,
    onMapSnapshotReady: (Bitmap?) -> Unit,
    onGoToExpandedMapScreen: () -> Unit
) {
    Column(
        modifier = Modifier.padding(top = Tokens.paddings.p2, bottom = Tokens.paddings.p8)
    ) {
        Text(
            text = TranslationProvider.translateString("edit_memory_map_section_title").uppercase(),
            style = Tokens.typography.h6,
            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
        )
        Spacer16()

        Box {
            // The marker sits on the first point of the first route, or at 0,0 if that point is
            // missing. Rotation is truncated to an Int, so 45.9 becomes 45 and null becomes 0.
            LamboMap(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(281.dp),
                mapConfiguration = MapConfiguration(),
                markerConfiguration = MarkerConfiguration(
                    position = LatLng(
                        routes.firstOrNull()?.getOrNull(0)?.latitude ?: 0.0,
                        routes.firstOrNull()?.getOrNull(0)?.longitude ?: 0.0
                    ),
                    iconUrl = routeStartingPointIcon,
                    rotation = rotation?.toInt() ?: 0
                ),
                routes = routes.takeIf { it.isNotEmpty() }?.mapIndexedNotNull { index, route ->
                    if (route.isEmpty()) return@mapIndexedNotNull null

                    // Each non-empty route becomes one segment from its first point to its last.
                    // With three routes, route 0 gets no start icon and a pause end, route 1 gets
                    // resume and pause, and route 2 gets resume and the end icon. A single route
                    // gets no start icon and the end icon. index and routes.size count empty
                    // routes too, so the icons follow positions in the full list.
                    TwoPointsRouteConfiguration(
                        start = route.getOrNull(0) ?: LatLng(0.0, 0.0),
                        end = route.lastOrNull() ?: LatLng(0.0, 0.0),
                        startIconRes = if (index != 0) R.drawable.ic_memory_route_resume else null,
                        endIconRes = if (index != routes.size - 1) R.drawable.ic_memory_route_pause else R.drawable.ic_memory_route_end,
                        route = route
                    )
                }
            ) {
                // Keyed on the flag, so the effect restarts whenever the flag changes. Only the
                // run where it is true takes a snapshot; the run after the root resets it to false
                // does nothing.
                MapEffect(shouldTakeMapScreenshot) { map ->
                    // Capture the map as a bitmap when a snapshot is requested
                    if (shouldTakeMapScreenshot) {
                        // GoogleMap.snapshot reports through a callback whose bitmap may be null.
                        // Both cases are forwarded, and the caller filters out null.
                        map.snapshot { bitmap -> onMapSnapshotReady(bitmap) }
                    }
                }
            }

            // Drawn after the map inside the same Box, so it overlays the map's top-right corner.
            // Clicking it opens the expanded map screen.
            ButtonPrimary(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(
                        top = Tokens.paddings.p2,
                        end = Tokens.paddings.p2
                    ),
                onClick = onGoToExpandedMapScreen,
                size = ButtonSize.Big,
                trailingIcon = R.drawable.ic_open_image,
                theme = ComponentTheme.LIGHT
            )
        }
    }
}

/**
 * Performance card: a colored glow behind the car logo and image, a description, and two rows of
 * statistics.
 */
@Composable
private fun EditMemoryPerformanceSection(
    hexColor: Color,
    carImage: String,
    carLogo: String,
    elapsedTime: String,
    coveredDistance: String,
    averageSpeed: String,
    maxSpeed: String
) {
    Column(
        modifier = Modifier.padding(top = Tokens.paddings.p2, bottom = Tokens.paddings.p8)
    ) {
        Text(
            text = TranslationProvider.translateString("edit_memory_performance_section_title").uppercase(),
            style = Tokens.typography.h6,
            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
        )
        Spacer16()
        Box(
            contentAlignment = Alignment.Center
        ) {
            // matchParentSize makes the canvas take the Box's size, which is set by the image
            // column. The glow therefore spans the logo and car picture area.
            Canvas(modifier = Modifier.matchParentSize()) {
                val center = this.center
                val maxDimension = size.minDimension

                // The scale is applied to the shared draw transform. save and restore in finally
                // keep it from leaking into later drawing, even if drawing throws.
                drawContext.canvas.save()
                try {
                    // Stretches drawing around the center, by 2 horizontally and 1.1 vertically.
                    // In a 300 by 240 area, the circle of radius 120 becomes an ellipse 480 wide
                    // and 264 tall.
                    drawContext.transform.scale(
                        scaleX = 2f,
                        scaleY = 1.1f,
                        pivot = drawContext.transform.center
                    )

                    // With no center or radius given, drawCircle uses the area's center and half
                    // its smaller side, the same values the gradient gets. The gradient runs from
                    // the color at half alpha in the middle to transparent at the edge.
                    drawCircle(
                        brush = Brush.radialGradient(
                            colors = listOf(hexColor.copy(alpha = .5f), Color.Transparent),
                            center = center,
                            radius = maxDimension / 2
                        ),
                    )
                } finally {
                    drawContext.canvas.restore()
                }
            }

            Column(
                modifier = Modifier.fillMaxWidth()
            ) {
                // offset shifts where the logo is drawn without changing layout, so the logo
                // appears p3 lower than its 24dp slot, nearer the car image.
                Image(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(24.dp)
                        .padding(horizontal = Tokens.paddings.p9)
                        .offset(y = Tokens.paddings.p3),
                    painter = rememberAsyncImagePainter(model = carLogo),
                    contentDescription = null
                )
                Image(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(208.dp),
                    painter = rememberAsyncImagePainter(model = carImage),
                    contentDescription = null
                )
            }
        }

        Spacer16()
        Text(
            text = TranslationProvider.translateString("edit_memory_performance_section_desc"),
            style = Tokens.typography.body3.regular,
            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text1,
        )
        Spacer16()
        // The statistic values arrive already formatted as strings. Only their titles are
        // translated here.
        LavuStatisticsRow(
            title1 = TranslationProvider.translateString("memory_elapsed_time"),
            value1 = elapsedTime,
            title2 = TranslationProvider.translateString("memory_covered_distance"),
            value2 = coveredDistance,
        )
        Spacer16()
        LavuStatisticsRow(
            title1 = TranslationProvider.translateString("memory_avg_speed"),
            value1 = averageSpeed,
            title2 = TranslationProvider.translateString("memory_max_speed"),
            value2 = maxSpeed,
        )
    }
}

/**
 * Gallery section. The shown images and the edit-mode add-photo field are independent: either can
 * appear without the other.
 */
@Composable
private fun EditMemoryScreenGallerySection(
    images: List<ByteArray?>,
    isEditModeEnabled: Boolean,
    onAddPhotoClick: () -> Unit,
    onGoToPhotoPreviewClick: (index: Int) -> Unit
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        // The section title and grid appear only when there are images. An empty gallery in view
        // mode shows just the bottom spacing.
        if (images.isNotEmpty()) {
            Text(
                text = TranslationProvider.translateString("edit_memory_gallery_section_title").uppercase(),
                style = Tokens.typography.h6,
                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
            )
            Spacer16()

            LamboCardImageGrid(
                images = images,
                onGoToPhotoPreviewClick = onGoToPhotoPreviewClick
            )
        }

        if (isEditModeEnabled) {
            Spacer24()
            // The field always holds an empty value and acts as a button. Tapping the field or its
            // plus icon both call onAddPhotoClick, which opens the picker.
            LamboTextField(
                modifier = Modifier.fillMaxWidth(),
                value = "",
                label = TranslationProvider.translateString("memory_add_photo"),
                trailingIcon = com.dorrabex.lamborghini_design_system.R.drawable.ic_plus,
                onClick = onAddPhotoClick,
                onTrailingIconClick = onAddPhotoClick
            )
            Spacer24()
        } else {
            // Outside edit mode, a single spacer replaces the two spacers that surround the
            // add-photo field.
            Spacer32()
        }
    }
}

/**
 * In edit mode the title is an editable field; otherwise it is read-only text. Edits go straight
 * to onTitleChange, and the field shows whatever title comes back through state.
 */
@Composable
fun EditMemoryTitleSection(
    isEditModeEnabled: Boolean,
    title: String?,
    onTitleChange: (String) -> Unit,
) {
    if (isEditModeEnabled) {
        LamboTextField(
            modifier = Modifier.fillMaxWidth(),
            value = title.orEmpty(),
            label = TranslationProvider.translateString("edit_memory_title_change_hint"),
            onValueChange = onTitleChange
        )
    } else {
        // In view mode nothing is drawn for a null or empty title. The check also smart-casts
        // title to non-null for Text.
        if (!title.isNullOrEmpty()) {
            Text(
                text = title,
                style = Tokens.typography.h3,
                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.active2,
            )
        }
    }
}

/**
 * Preview built from a fixed state. Routes and images are empty lists, so it draws no map and no
 * gallery grid. The car pictures are requested from URLs by the async painter.
 */
@PreviewAllDevices
@Composable
private fun EditMemoryScreenPreview() {
    LamborghiniTheme(true) {
        EditMemoryScreen(
            state = EditMemoryScreenState(
                memory = MemoryUI(
                    id = "memory",
                    title = "Memory Title",
                    totalTime = "1 h",
                    distance = "42 Km",
                    tagText = "",
                    isNewMemory = false,
                    rawLastUpdateDate = java.util.Date(),
                    formattedLastUpdateDate = "2024-06-01",
                    routes = listOf(),
                    images = listOf()
                ),
                carImage = "https://example.com/car.png",
                carLogo = "https://example.com/logo.png",
                hexColor = 0xFF0000FF,
                vehicleTopImage = "https://example.com/top.png",
                shouldTakeMapSnapshot = false

            ),
            onAction = {}
        )
    }
}
