/*
 * Converts between the editor's in-app layout state and the API transfer objects. A clip list goes
 * out as camera-position entries for the chosen layout, and a fetched VideoEditorDTO is read back
 * into a layout type, three slotted clips and a widget placement map. Placement maps go out as
 * WidgetPositionDTO. ClipPosition.type and OrientationMode.value strings are the keys matched in
 * both directions.
 */
package com.dorrabex.qualaza.video_editor.data

import com.dorrabex.qualaza.video_editor.data.ClipPosition.BOTTOM
import com.dorrabex.qualaza.video_editor.data.ClipPosition.MIDDLE
import com.dorrabex.qualaza.video_editor.data.ClipPosition.TOP
import com.dorrabex.qualaza.video_editor.data.LayoutType.H1_FULL
import com.dorrabex.qualaza.video_editor.data.LayoutType.H1_LEFT_2_RIGHT_COLUMN
import com.dorrabex.qualaza.video_editor.data.LayoutType.H2_SIDE_BY_SIDE
import com.dorrabex.qualaza.video_editor.data.LayoutType.V2_STACK
import com.dorrabex.qualaza.video_editor.data.LayoutType.V3_STACK
import com.dorrabex.qualaza.video_editor.data.WidgetsPosition.BOTTOM_CENTER
import com.dorrabex.qualaza.video_editor.data.WidgetsPosition.BOTTOM_LEFT
import com.dorrabex.qualaza.video_editor.data.WidgetsPosition.BOTTOM_RIGHT
import com.dorrabex.qualaza.video_editor.data.WidgetsPosition.MIDDLE_CENTER
import com.dorrabex.qualaza.video_editor.data.WidgetsPosition.MIDDLE_LEFT
import com.dorrabex.qualaza.video_editor.data.WidgetsPosition.MIDDLE_RIGHT
import com.dorrabex.qualaza.video_editor.data.WidgetsPosition.SECOND_BOTTOM_LEFT
import com.dorrabex.qualaza.video_editor.data.WidgetsPosition.SECOND_BOTTOM_RIGHT
import com.dorrabex.qualaza.video_editor.data.WidgetsPosition.TOP_LEFT
import com.dorrabex.qualaza.video_editor.data.WidgetsPosition.TOP_RIGHT
import com.dorrabex.qualaza.video_editor.presentation.getDefaultListOfClips

/**
 * Entries follow the slots from top to bottom. V2_STACK reads indexes 0 and 1, so the list needs
 * at least two items. V3_STACK uses first, index 1 and last, so only a three-item list gives each
 * slot its own clip. The horizontal layouts send just the first clip, tagged MIDDLE.
 */
fun List<ClipItem>.toListCameraTypeDTO(
    layoutType: LayoutType,
): List<ClipCameraTypeDTO> {
    val clipCameraTypesDTO = mutableListOf<ClipCameraTypeDTO>()
    when (layoutType) {
        V2_STACK -> {
            clipCameraTypesDTO.add(ClipCameraTypeDTO(TOP.type, first().id))
            clipCameraTypesDTO.add(ClipCameraTypeDTO(BOTTOM.type, this[1].id))
        }

        V3_STACK -> {
            clipCameraTypesDTO.add(ClipCameraTypeDTO(TOP.type, first().id))
            clipCameraTypesDTO.add(ClipCameraTypeDTO(MIDDLE.type, this[1].id))
            clipCameraTypesDTO.add(ClipCameraTypeDTO(BOTTOM.type, last().id))
        }

        H1_FULL,
        H1_LEFT_2_RIGHT_COLUMN,
        H2_SIDE_BY_SIDE,
            -> {
            clipCameraTypesDTO.add(ClipCameraTypeDTO(MIDDLE.type, first().id))
        }
    }
    return clipCameraTypesDTO
}

/**
 * The layout is chosen from the orientation string and the video count. For example, portrait with
 * 3 videos gives V3_STACK and landscape with 3 gives H1_LEFT_2_RIGHT_COLUMN. A null layout or
 * video list makes the count null, which lands in the else branch. An orientation matching neither
 * OrientationMode value yields V2_STACK.
 */
fun VideoEditorDTO.toLayoutType(): LayoutType {
    val videoItemCount = layout?.video?.size

    return when (orientation) {
        OrientationMode.VERTICAL.value -> {
            when (videoItemCount) {
                2 -> V2_STACK
                3 -> V3_STACK
                else -> V2_STACK
            }
        }

        OrientationMode.HORIZONTAL.value -> {
            when (videoItemCount) {
                1 -> H1_FULL
                2 -> H2_SIDE_BY_SIDE
                3 -> H1_LEFT_2_RIGHT_COLUMN
                else -> H1_FULL

            }
        }

        else -> V2_STACK

    }
}

/**
 * Always returns three clips in TOP, MIDDLE, BOTTOM order. Videos whose position is not a
 * ClipPosition type are skipped, a later video with the same position replaces an earlier one, and
 * a null camera becomes an empty id.
 */
fun VideoEditorDTO.toClipItems(): List<ClipItem> {
    val allClips = getDefaultListOfClips()
    val slotById = mutableMapOf<String, ClipItem>()
    val usedIds = mutableSetOf<String>()
    layout?.video?.forEach { v ->
        val pos = v.position
        val item = when (pos) {
            ClipPosition.TOP.type -> ClipItem(id = v.camera ?: "", source = v.getRes())
            ClipPosition.MIDDLE.type -> ClipItem(id = v.camera ?: "", source = v.getRes())
            ClipPosition.BOTTOM.type -> ClipItem(id = v.camera ?: "", source = v.getRes())
            else -> null
        }
        if (pos != null && item != null) {
            slotById[pos] = item
            // Recording the camera id keeps a default clip with the same id from being placed a
            // second time.
            usedIds.add(v.camera ?: "")
        }
    }
    // Default clips not already placed fill the empty slots in order
    val remaining = allClips.filter { it.id !in usedIds }.toMutableList()
    // If the API sent only TOP and BOTTOM, MIDDLE takes the first unused default. removeAt(0)
    // throws when none remain, so the defaults must cover every empty slot.
    fun forSlot(pos: String): ClipItem = slotById[pos] ?: remaining.removeAt(0)
    return listOf(
        forSlot(ClipPosition.TOP.type),
        forSlot(ClipPosition.MIDDLE.type),
        forSlot(ClipPosition.BOTTOM.type)
    )
}

/**
 * A position missing from the map, or mapped to null, becomes a null field.
 */
fun Map<WidgetsPosition, WidgetTypes?>.toWidgetPositionDTO(): WidgetPositionDTO {
    return WidgetPositionDTO(
        topLeft = this[TOP_LEFT]?.type,
        topRight = this[TOP_RIGHT]?.type,
        middleLeft = this[MIDDLE_LEFT]?.type,
        middleRight = this[MIDDLE_RIGHT]?.type,
        middleCentre = this[MIDDLE_CENTER]?.type,
        bottomLeft = this[BOTTOM_LEFT]?.type,
        bottomRight = this[BOTTOM_RIGHT]?.type,
        bottomCentre = this[BOTTOM_CENTER]?.type,
        bottomSideLeft = this[SECOND_BOTTOM_LEFT]?.type,
        bottomSideRight = this[SECOND_BOTTOM_RIGHT]?.type
    )
}

/**
 * All eight positions are always present as keys, and every value is null when the layout or its
 * widgets are null.
 */
fun VideoEditorDTO.toPlacementMap(): Map<WidgetsPosition, WidgetTypes?> {

    val widgetPosition = layout?.widgets
    return mapOf(
        TOP_LEFT to widgetPosition?.topLeft?.let { it.toWidgetTypes() },
        TOP_RIGHT to widgetPosition?.topRight?.let { it.toWidgetTypes() },
        MIDDLE_LEFT to widgetPosition?.middleLeft?.let { it.toWidgetTypes() },
        MIDDLE_RIGHT to widgetPosition?.middleRight?.let { it.toWidgetTypes() },
        MIDDLE_CENTER to widgetPosition?.middleCentre?.let { it.toWidgetTypes() },
        BOTTOM_LEFT to widgetPosition?.bottomLeft?.let { it.toWidgetTypes() },
        BOTTOM_RIGHT to widgetPosition?.bottomRight?.let { it.toWidgetTypes() },
        BOTTOM_CENTER to widgetPosition?.bottomCentre?.let { it.toWidgetTypes() }
    )
}
