/*
 * Holds the video editor's screen state as one immutable snapshot and changes it only through
 * extension functions on its MutableStateFlow. Each function builds a copy inside kotlinx update,
 * which swaps the value atomically and may rerun the lambda if another writer changed the state
 * first. The widget placement lives in widgetDefinition, tied to the current layoutType: it is
 * rebuilt on a layout change or a setDefault call, and otherwise edited through addWidget and
 * removeWidget.
 */
package com.dorrabex.qualaza.video_editor.presentation

import com.dorrabex.qualaza.home_page.rts.presentation.models.TripExperienceLavuServiceType
import com.dorrabex.qualaza.video_editor.data.ClipItem
import com.dorrabex.qualaza.video_editor.data.LayoutType
import com.dorrabex.qualaza.video_editor.data.VideoEditorScreenLayout
import com.dorrabex.qualaza.video_editor.data.WidgetTypes
import com.dorrabex.qualaza.video_editor.data.WidgetsPosition
import com.dorrabex.qualaza.video_editor.domain.WidgetDefinitionFactory
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * widgetDefinition defaults from the layoutType parameter, so a fresh state's definition always
 * matches its layout.
 */
data class VideoEditorState(
    val layoutType: LayoutType = LayoutType.V3_STACK,
    val clipItems: List<ClipItem> = getDefaultListOfClips(),
    val isLoading: Boolean = false,
    val selectedTab: VideoEditorScreenLayout = VideoEditorScreenLayout.ORIENTATION,
    val isInEditMode: Boolean = false,
    val selectedWidget: WidgetTypes? = null,
    val isSaving: Boolean = false,
    val widgetList: List<WidgetTypes> = WidgetTypes.entries,
    val isSavedSuccessfully: Boolean = false,
    val sessionId: Int? = null,
    val vin: String = "",
    val isFromDefault: Boolean = true,
    val tLMVideoID: String? = null,
    val serviceId: TripExperienceLavuServiceType = TripExperienceLavuServiceType.DASHCAM,
    val widgetDefinition: WidgetDefinitionFactory = WidgetDefinitionFactory(layoutType)
)


/**
 * A null argument means keep the current value, so the nullable fields selectedWidget, sessionId
 * and tLMVideoID cannot be cleared here; resetSelectedWidget exists for selectedWidget.
 */
fun MutableStateFlow<VideoEditorState>.update(
    layoutType: LayoutType? = null,
    clipItems: List<ClipItem>? = null,
    isLoading: Boolean? = null,
    selectedTab: VideoEditorScreenLayout? = null,
    selectedWidget: WidgetTypes? = null,
    isSaving: Boolean? = null,
    widgetList: List<WidgetTypes>? = null,
    isSavedSuccessfully: Boolean? = null,
    isFromDefault: Boolean? = null,
    sessionId: Int? = null,
    tlmVideoId: String? = null,
    serviceId: TripExperienceLavuServiceType? = null,
    vin: String? = null,
    isInEditMode: Boolean? = null,
    ) {
    /**
     * The trailing lambda resolves to the imported kotlinx update, not this extension, because
     * only that overload takes a function.
     */
    update { state ->
        state.copy(
            layoutType = layoutType ?: state.layoutType,
            clipItems = clipItems ?: state.clipItems,
            isLoading = isLoading ?: state.isLoading,
            selectedTab = selectedTab ?: state.selectedTab,
            selectedWidget = selectedWidget ?: state.selectedWidget,
            isSaving = isSaving ?: state.isSaving,
            widgetList = widgetList ?: state.widgetList,
            isSavedSuccessfully = isSavedSuccessfully ?: state.isSavedSuccessfully,
            isFromDefault = isFromDefault ?: state.isFromDefault,
            sessionId = sessionId ?: state.sessionId,
            tLMVideoID = tlmVideoId ?: state.tLMVideoID,
            vin = vin ?: state.vin,
            serviceId = serviceId ?: state.serviceId,
            isInEditMode = isInEditMode ?: state.isInEditMode,
            // A new layout gets a fresh widget definition
            widgetDefinition = if (layoutType != null && layoutType != state.layoutType){
                WidgetDefinitionFactory(layoutType)
            }else{
                // Passing the layout already in use, such as V3_STACK while in V3_STACK, keeps the
                // existing placements instead of wiping them.
                state.widgetDefinition
            }
        )
    }
}


/**
 * Always rebuilds the definition, even for the current layout, and leaves every field other than
 * layout and clips untouched.
 */
fun MutableStateFlow<VideoEditorState>.setDefault(
    placementMap: Map<WidgetsPosition, WidgetTypes?>?,
    layoutType: LayoutType,
    clipItems: List<ClipItem>,
) {
    // With no placementMap, every WidgetsPosition maps to null, giving a layout with all positions
    // empty.
    update { state ->
        state.copy(
            layoutType = layoutType,
            clipItems = clipItems,
            widgetDefinition = WidgetDefinitionFactory(
                layoutType = layoutType,
                placementMap = placementMap
                    ?: WidgetsPosition.entries.associateWith { null }.toMutableMap()

            )
        )
    }
}

fun MutableStateFlow<VideoEditorState>.resetSelectedWidget() {
    update { state ->
        state.copy(
            selectedWidget = null
        )
    }
}


fun MutableStateFlow<VideoEditorState>.addWidget(widget: WidgetTypes, position: WidgetsPosition) {
    // A null result from the factory leaves the current definition in place, so a rejected add
    // changes nothing.
    update { state ->
        state.copy(
            widgetDefinition = state.widgetDefinition.addWidget(
                widget = widget,
                position = position
            ) ?: state.widgetDefinition
        )
    }
}

/**
 * As with addWidget, a null result from the factory keeps the previous definition.
 */
fun MutableStateFlow<VideoEditorState>.removeWidget(widget: WidgetTypes) {
    update { state ->
        state.copy(
            widgetDefinition = state.widgetDefinition.removeWidget(widget) ?: state.widgetDefinition
        )
    }
}

/**
 * Drops everything, including sessionId, vin and clips, back to defaults; clips come from
 * getDefaultListOfClips again.
 */
fun MutableStateFlow<VideoEditorState>.resetState() {
    update { state ->
        VideoEditorState()
    }
}
