/*
 * Keeps the video editor screen's state in one StateFlow and sends one-off events, such as a
 * widget being placed or a layout being saved, through a channel read as a flow.
 * getVideoEditorDefaults starts a session: it resets the state, loads widget availability and the
 * default layout for the dashboard's vin, and fills the state through setDataFromSingleVideo.
 * Layout, clip order, widget and tab edits change the state directly. Leaving edit mode saves
 * through saveLayout, which turns the state into a VideoEditorDTO with generateLayoutForAPI. Edit
 * mode is switched off only after the repository reports success.
 */
package com.dorrabex.qualaza.video_editor.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.core.presentation.utils.genericErrorBottomSheet
import com.dorrabex.qualaza.home_page.domain.repository.DashboardRepository
import com.dorrabex.qualaza.home_page.rts.presentation.models.TripExperienceLavuServiceType
import com.dorrabex.qualaza.video_editor.data.ClipItem
import com.dorrabex.qualaza.video_editor.data.LayoutType
import com.dorrabex.qualaza.video_editor.data.VideoEditorDTO
import com.dorrabex.qualaza.video_editor.data.VideoEditorScreenLayout
import com.dorrabex.qualaza.video_editor.data.VideoLayoutDTO
import com.dorrabex.qualaza.video_editor.data.WidgetTypes
import com.dorrabex.qualaza.video_editor.data.WidgetsPosition
import com.dorrabex.qualaza.video_editor.data.orientation
import com.dorrabex.qualaza.video_editor.data.toClipItems
import com.dorrabex.qualaza.video_editor.data.toListCameraTypeDTO
import com.dorrabex.qualaza.video_editor.data.toLayoutType
import com.dorrabex.qualaza.video_editor.data.toPlacementMap
import com.dorrabex.qualaza.video_editor.data.toWidgetPositionDTO
import com.dorrabex.qualaza.video_editor.domain.repository.VideoEditorRepository
import com.dorrabex.lamborghini_design_system.events.flashBar
import java.util.Collections
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class VideoEditorViewModel(
    private val videoEditorRepository: VideoEditorRepository,
    private val dashboardRepository: DashboardRepository,
) : ViewModel() {
    private val _state = MutableStateFlow(VideoEditorState())
    val state: StateFlow<VideoEditorState> = _state
    /**
     * The channel has default (rendezvous) capacity, so each send suspends until a collector takes
     * the event, and receiveAsFlow hands each event to only one collector.
     */
    private val _channelEvents = Channel<VideoEditorEvent>()
    val channelEvents = _channelEvents.receiveAsFlow()

    fun setLayout(layoutType: LayoutType) {
        _state.update(layoutType = layoutType)
    }

    fun setClips(list: List<ClipItem>) {
        _state.update(clipItems = list)
    }

    /**
     * Swaps in a copy, which then replaces the state's list. Collections.swap throws
     * IndexOutOfBoundsException when either index is outside the list. For example, from = 0 and
     * to = 2 turn [A, B, C] into [C, B, A].
     */
    fun swapClip(from: Int, to: Int) {
        val list = _state.value.clipItems.toMutableList()
        Collections.swap(list, from, to)
        _state.update(clipItems = list)
    }

    /**
     * The selection is cleared once the widget is placed. The event is sent from a coroutine
     * because send suspends until the event is collected.
     */
    fun addWidget(widget: WidgetTypes, position: WidgetsPosition) {
        _state.addWidget(widget, position)
        _state.resetSelectedWidget()
        viewModelScope.launch {
            _channelEvents.send(VideoEditorEvent.OnWidgetPlaced)
        }
    }

    fun removeWidget(widget: WidgetTypes) {
        _state.removeWidget(widget)
        _state.resetSelectedWidget()
    }

    /**
     * Clears the flag that saveLayout sets to true on success.
     */
    fun onSavedSuccessfully() {
        _state.update(isSavedSuccessfully = false)
    }

    fun addSelectedWidget(widget: WidgetTypes) {
        _state.update(selectedWidget = widget)
    }

    fun updateLayout(tabSelected: VideoEditorScreenLayout) {
        // Only a real tab change clears the selected widget; picking the tab that is already
        // selected leaves the state as it is.
        if (_state.value.selectedTab != tabSelected) {
            _state.resetSelectedWidget()
            _state.update(
                selectedTab = tabSelected,
            )
        }
    }

    /**
     * A default layout is saved through saveLayout directly, while a single-video layout goes
     * through saveLayoutForSingleVideo, which also clears the selected widget.
     */
    fun toggleEditMode() {
        if (_state.value.isInEditMode) {
            _state.update(isSaving = true)
            // Leaving edit mode saves first. Edit mode is switched off by saveLayout's coroutine
            // when the request succeeds, not here.
            if (_state.value.isFromDefault) saveLayout() else saveLayoutForSingleVideo()
        } else {
            toggleEditSaveMode()
        }

    }

    /**
     * Flips edit mode and clears isSaving together. It runs both when entering edit mode and after
     * a successful save.
     */
    private fun toggleEditSaveMode() {
        _state.update(isSaving = false, isInEditMode = !_state.value.isInEditMode)
        resetSelectedWidget()
    }

    /**
     * resetSelectedWidget runs right after the save coroutine is launched, so it does not wait for
     * the request to finish.
     */
    fun saveLayoutForSingleVideo() {
        _state.update(isSaving = true)
        saveLayout()
        resetSelectedWidget()
    }

    fun resetSelectedWidget() {
        _state.resetSelectedWidget()
    }

    /**
     * The DTO is built from the state as it is when the coroutine runs. On success the OnSaved
     * send suspends until that event is collected, so edit mode turns off only after that.
     */
    fun saveLayout() {
        viewModelScope.launch {
            val dto = generateLayoutForAPI()
            when (val result = videoEditorRepository.saveVideoLayout(_state.value.serviceId, dto)) {
                is Result.Error -> {
                    // The layout was not saved: the user is told and stays in edit mode to save again.
                    viewModelScope.genericErrorBottomSheet()
                    _state.update(isSaving = false)
                }
                is Result.Success -> {
                    viewModelScope.flashBar(
                        title = TranslationProvider.translateString("edit_default_layout_success_message"),
                    )
                    _state.update(isSavedSuccessfully = true)
                    _channelEvents.send(VideoEditorEvent.OnSaved)
                    // Edit mode flips only once the layout is saved.
                    toggleEditSaveMode()
                }
            }

        }
    }

    /**
     * When isFromDefault is true, sessionId and TLMVideoID are sent as null, so the layout is
     * stored as the default rather than for one video. Widget slots come from the placements, and
     * some layouts then overwrite slots from clip items.
     */
    fun generateLayoutForAPI(): VideoEditorDTO {
        val stateValue = _state.value
        stateValue.apply {
            return VideoEditorDTO(
                vin = vin,
                sessionId = if (isFromDefault) null else sessionId,
                TLMVideoID = if (isFromDefault) null else tLMVideoID,
                isDefault = isFromDefault,
                orientation = layoutType.orientation().value,
                layout = VideoLayoutDTO(
                    video = clipItems.toListCameraTypeDTO(stateValue.layoutType),
                    widgets = when (layoutType) {
                        // Requires at least two clip items, or indexing throws. topRight takes the
                        // type from clip 1, and it is null when toWidgetType yields null.
                        LayoutType.H2_SIDE_BY_SIDE -> {
                            widgetDefinition.getPlacements().toWidgetPositionDTO().apply {
                                this.topRight =
                                    clipItems[1].toWidgetType()?.type
                            }
                        }

                        // Requires at least three clip items. Clip 1 fills topRight and clip 2
                        // fills middleRight, overwriting whatever the placements put in those
                        // slots.
                        LayoutType.H1_LEFT_2_RIGHT_COLUMN -> {
                            widgetDefinition.getPlacements().toWidgetPositionDTO().apply {
                                this.topRight =
                                    clipItems[1].toWidgetType()?.type
                                this.middleRight =
                                    clipItems[2].toWidgetType()?.type
                            }
                        }

                        else -> {
                            widgetDefinition.getPlacements().toWidgetPositionDTO()
                        }
                    }

                )
            )
        }
    }

    /**
     * Converts the API layout into placements, layout type and clips before setting the
     * identifiers. For DASHCAM the TLM video id is dropped: given TLMVideoID "x" with DASHCAM,
     * tlmVideoId becomes null.
     */
    fun setDataFromSingleVideo(
        layoutFromApi: VideoEditorDTO,
        vin: String,
        sessionID: Int?,
        TLMVideoID: String?,
        serviceId: TripExperienceLavuServiceType,
        isInEditMode: Boolean = false,
    ) {
        _state.setDefault(
            layoutFromApi.toPlacementMap(),
            layoutFromApi.toLayoutType(),
            layoutFromApi.toClipItems(),
        )
        _state.update(
            selectedTab = VideoEditorScreenLayout.ORIENTATION,
            sessionId = sessionID,
            tlmVideoId = if (serviceId == TripExperienceLavuServiceType.DASHCAM) null else TLMVideoID,
            serviceId = serviceId,
            vin = vin,
            isInEditMode = isInEditMode
        )
    }

    private fun setDataFromDefault(
        vin: String,
        sessionID: Int?,
        TLMVideoID: String?,
        serviceId: TripExperienceLavuServiceType
    ) {
        _state.update(
            selectedTab = VideoEditorScreenLayout.ORIENTATION,
            vin = vin,
            sessionId = sessionID,
            tlmVideoId = TLMVideoID,
            serviceId = serviceId,
            isInEditMode = true
        )
    }

    /**
     * Resets the state and then launches two independent coroutines. Both read the vin from the
     * first dashboard value and fall back to an empty string when it is missing.
     */
    fun getVideoEditorDefaults(
        serviceId: TripExperienceLavuServiceType,
        sessionID: Int? = null,
        TLMVideoID: String? = null
    ) {
        _state.resetState()
        _state.update(serviceId = serviceId)
        viewModelScope.launch {
            // A failed widget-availability request is ignored, so the widget list keeps whatever
            // the reset left.
            when (val response = videoEditorRepository.getWidgetAvailability(
                dashboardRepository.getMyDashboardData().first()?.vin ?: "", serviceId
            )
            ) {
                is Result.Success -> {
                    _state.update(widgetList = response.data)
                }

                is Result.Error -> {}
            }

        }

        // With no session id and no TLM video id, the editor works on the default layout. For
        // example, sessionID = 5 and DASHCAM give isFromDefault false, sessionId 5 and tlmVideoId
        // null.
        if (sessionID == null && TLMVideoID == null) {
            _state.update(isFromDefault = true)
        } else {
            _state.update(
                isFromDefault = false,
                sessionId = sessionID,
                tlmVideoId = if (serviceId == TripExperienceLavuServiceType.DASHCAM) null else TLMVideoID,
            )
        }
        viewModelScope.launch {
            // isLoading is cleared on both result branches, so a failed request does not leave the
            // loading state on.
            _state.update(isLoading = true)
            val vin = dashboardRepository.getMyDashboardData().first()?.vin
            when (val response = videoEditorRepository.getVideoDefaultLayout(
                vin = vin ?: "",
                serviceId = serviceId,
            )
            ) {
                is Result.Success -> {
                    // The last argument turns edit mode on when either id is given, which means a
                    // single video opens in edit mode and the default layout does not.
                    setDataFromSingleVideo(
                        response.data,
                        vin ?: "",
                        sessionID, TLMVideoID,
                        serviceId,
                        (sessionID != null || TLMVideoID != null)
                    )
                    _state.update(isLoading = false)
                }

                is Result.Error -> {
                    _state.update(isLoading = false)
                }
            }
        }

    }
}
