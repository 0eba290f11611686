package com.dorrabex.qualaza.video_editor.presentation

import androidx.compose.material3.SheetValue
import androidx.compose.material3.rememberBottomSheetScaffoldState
import androidx.compose.material3.rememberStandardBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.presentation.utils.InteractionsHandler
import com.dorrabex.qualaza.core.presentation.utils.ObserveAsEvents
import com.dorrabex.qualaza.home_page.rts.presentation.models.TripExperienceLavuServiceType
import com.dorrabex.qualaza.video_editor.data.VideoEditorScreenLayout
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
    // Delegated read: every use of uiState below, including inside the lambdas, reads the state's
    // value at the time it runs.
    val uiState by viewModel.state.collectAsState()
    val scope = rememberCoroutineScope()

    // skipHiddenState keeps the sheet from being fully hidden, so it only moves between partially
    // expanded and expanded, starting partially expanded.
    val sheetState = rememberStandardBottomSheetState(
        initialValue = SheetValue.PartiallyExpanded,
        skipHiddenState = true,
    )
    val bottomSheetState = rememberBottomSheetScaffoldState(sheetState)

    // Keyed on Unit, so this runs once when the screen enters composition. It checks serviceId
    // only at that moment, and the screen view is sent for telemetry only.
    LaunchedEffect(Unit) {
        val isTelemetryService = uiState.serviceId == TripExperienceLavuServiceType.TELEMETRIES
        if (isTelemetryService) {
            AnalyticsHelper.sendScreenView(AnalyticsValues.Telemetry.Screen.EditCamera)
        }
    }

    // One-shot events. A save navigates back, and a placed widget drives the sheet.
    com.dorrabex.qualaza.core.presentation.utils.ObserveAsEvents(onEvent = { event ->
        when (event) {
            VideoEditorEvent.OnSaved -> onNavigation(VideoEditorActions.Navigation.GoBack)
            // widgetPlacedBlock is launched in the composition-bound scope, so it is cancelled if
            // the screen leaves composition.
            VideoEditorEvent.OnWidgetPlaced -> scope.launch {
                bottomSheetState.widgetPlacedBlock()
            }
        }
    })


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

    // Maps an interaction to an analytics event, or null for none.
    val onAnalytics = { interaction: VideoEditorActions.Interaction ->
        when (interaction) {
            VideoEditorActions.Interaction.OnEdit -> {
                // Outside edit mode, the tap starts editing. Inside edit mode, it saves for
                // dashcam. Telemetry logs only the tap that starts editing.
                when {
                    uiState.serviceId == TripExperienceLavuServiceType.DASHCAM ->
                        if (!uiState.isInEditMode) AnalyticsValues.Dashcam.Event.EditVideo else AnalyticsValues.Dashcam.Event.SaveEditedVideo

                    uiState.serviceId == TripExperienceLavuServiceType.TELEMETRIES ->
                        if (!uiState.isInEditMode) AnalyticsValues.Telemetry.Event.SettingsEditCamera else null

                    else -> null
                }
            }

            is VideoEditorActions.Interaction.OnTabChanged -> {
                when {
                    // Only dashcam logs tab changes. This when covers every
                    // VideoEditorScreenLayout value, so a new layout value needs its own branch
                    // here.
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

    val handlers = InteractionsHandler(
        onInteraction = onInteraction,
        onAnalytics = onAnalytics
    )

    VideoEditorScreen(
        state = uiState,
        bottomSheetState = bottomSheetState,
        handler = handlers,
        onNavigation = onNavigation,
    )
}
