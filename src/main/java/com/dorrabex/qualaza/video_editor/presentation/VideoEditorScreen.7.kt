package com.dorrabex.qualaza.video_editor.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.rememberBottomSheetScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.video_editor.data.ClipItem
import com.dorrabex.qualaza.video_editor.data.LayoutType
import com.dorrabex.qualaza.video_editor.data.VideoEditorScreenLayout
import com.dorrabex.qualaza.video_editor.data.WidgetTypes
import com.dorrabex.qualaza.video_editor.domain.WidgetDefinitionFactory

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
        // Must be called inside composable content so the state is remembered across
        // recompositions.
        val sheetScaffoldState = rememberBottomSheetScaffoldState()
        val listOfClips = getDefaultListOfClips()
        val videoEditorState = VideoEditorState(
            layoutType = layoutType,
            listOfClips = listOfClips,
            orientation = VideoEditorScreenLayout.ORIENTATION,
            showBrandLogo = false,
            widgetTypes = WidgetTypes.ODOMETER_EXT,
            widgetDefinitions = WidgetDefinitionFactory(layoutType, emptyMap())
        )
        VideoEditorScreen(
            videoEditorState,
            sheetScaffoldState,
            {},
            {},
        )

    }

}

fun getDefaultListOfClips() = listOf(
    ClipItem("cabin", R.drawable.cabin),
    ClipItem("pilot", R.drawable.pilot),
    ClipItem(
        "street",
        R.drawable.street
    ),
)

/**
 * Reading value subscribes the calling scope to every later change of this state.
 */
private fun readRootState(state: State<VideoEditorState>): VideoEditorState =
    state.value

private fun readScreenState(state: State<VideoEditorState>): VideoEditorState =
    state.value

/**
 * Returns the raw dp number, not pixels: a state holding 16.dp yields 16f, so scale by density
 * before using it as a pixel size.
 */
private fun readDpValue(state: State<Dp>): Float =
    state.value.value

/**
 * intValue reads the primitive without boxing; a read during composition makes the caller
 * recompose when the value changes.
 */
private fun readIntValue(state: MutableIntState): Int =
    state.intValue

private fun writeIntValue(state: MutableIntState, value: Int) {
    state.intValue = value
}
