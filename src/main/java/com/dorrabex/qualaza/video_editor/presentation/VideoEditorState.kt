package com.dorrabex.qualaza.video_editor.presentation

import com.dorrabex.qualaza.home_page.rts.presentation.models.TripExperienceLavuServiceType
import com.dorrabex.qualaza.video_editor.data.ClipItem
import com.dorrabex.qualaza.video_editor.data.LayoutType
import com.dorrabex.qualaza.video_editor.data.VideoEditorScreenLayout
import com.dorrabex.qualaza.video_editor.data.WidgetTypes
import com.dorrabex.qualaza.video_editor.domain.WidgetDefinitionFactory

/**
 * The widgetDefinition default is built from layoutType only when the state is constructed, so
 * copy(layoutType = ...) keeps the previous factory unless widgetDefinition is passed too.
 * widgetList defaults to every WidgetTypes entry.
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
