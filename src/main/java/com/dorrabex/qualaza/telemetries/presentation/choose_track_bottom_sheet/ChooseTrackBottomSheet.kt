/*
 * Shows a bottom sheet for picking a race track. A CoroutineScope extension opens it through
 * bottomSheetDismissWithAction, a root composable connects the view model's state to user actions,
 * and a stateless composable draws the title, the search field and the track list. Each tap or
 * keystroke travels up as a ChooseTrackActions value to the root, which calls the view model or
 * the sheet callbacks. The view model sends back a ChooseTrackState that drives what is drawn, and
 * it holds the selected track across recompositions.
 */
package com.dorrabex.qualaza.telemetries.presentation.choose_track_bottom_sheet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.R as LamboR
import com.dorrabex.lamborghini_design_system.components.common.Spacer24
import com.dorrabex.lamborghini_design_system.components.complex_components.input_field.big.LamboInputFieldBig
import com.dorrabex.lamborghini_design_system.components.text_field.LamboTextField
import com.dorrabex.lamborghini_design_system.components.text_field.defaults.LamboTextFieldDefault
import com.dorrabex.lamborghini_design_system.events.bottomSheetDismissWithAction
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

import kotlinx.coroutines.CoroutineScope

fun CoroutineScope.chooseTrackBottomSheet(
    viewModel: ChooseTrackViewModel,
    onSelect: (String) -> Unit
) {
    // Both callbacks pass the track on to onSelect through action and differ only in the Boolean:
    // false for the close button, true for a selection.
    bottomSheetDismissWithAction { action ->
        ChooseTrackBottomSheetRoot(
            viewModel,
            onCloseButtonClick = { track -> action(false) { onSelect(track) } },
            onSelectClick = { track -> action(true) { onSelect(track) } }
        )
    }
}

@Composable
fun ChooseTrackBottomSheetRoot(
    viewModel: ChooseTrackViewModel,
    onCloseButtonClick: (String) -> Unit,
    onSelectClick: (String) -> Unit
){
    // The handlers below read state.value when they run, so each tap sees the latest emitted state
    // and not a value captured at an earlier composition.
    val state = viewModel.state.collectAsStateWithLifecycle()

    // The Unit key makes this run once per entry into composition: it logs the screen view and
    // hands the current search text back to the view model.
    LaunchedEffect(Unit) {
        AnalyticsHelper.sendScreenView(AnalyticsValues.Telemetry.Screen.RacetrackPage)
        viewModel.updateTrackSearch(state.value.trackSearch)
    }

    ChooseTrackBottomSheet(
        state.value,
        onAction = {
            when (it) {
                is ChooseTrackActions.OnUpdateTrackSearch -> {
                    viewModel.updateTrackSearch(it.track)
                }

                is ChooseTrackActions.OnSelectTrack -> {
                    // Tapping the already selected track clears the selection and does not notify
                    // the caller. With "A" selected, tapping "A" sets the selection to "", while
                    // tapping "B" calls onSelectClick("B") and then stores "B".
                    if(state.value.currentSelectedTrack == it.track){
                        viewModel.setCurrentSelectedTrack("")
                    }else {
                        onSelectClick(it.track)
                        viewModel.setCurrentSelectedTrack(it.track)
                    }
                }

                ChooseTrackActions.OnClose -> {
                    if(state.value.trackSearch.isEmpty()){
                        viewModel.updateTrackSearch("")
                    }
                    // A null selection becomes "", so the close callback always gets a String.
                    // After a track is deselected it also gets "".
                    onCloseButtonClick(state.value.currentSelectedTrack ?: "")
                }
            }
        }
    )
}

@Composable
fun ChooseTrackBottomSheet(
    state: ChooseTrackState,
    onAction: (ChooseTrackActions) -> Unit
) {

    // The sheet always uses the LIGHT component theme. The three padding calls stack, giving
    // different top and bottom insets.
    Column(
        modifier = Modifier.background(Tokens.colorSchemeThemed(ComponentTheme.LIGHT).surface0)
            .padding(horizontal = Tokens.paddings.p3)
            .padding(top = Tokens.paddings.p5)
            .padding(bottom = Tokens.paddings.p3),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = TranslationProvider.translateString("choose_race_track_modal_title").uppercase(),
                color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2,
                style = Tokens.typography.h5
            )
            // The icon has no content description, so this button carries no accessibility label.
            IconButton(onClick = {
                onAction(ChooseTrackActions.OnClose)
            }) { Icon(painter = painterResource(LamboR.drawable.ic_close), contentDescription = null) }
        }

        Spacer24()

        // Clearing with the trailing icon sends an empty OnUpdateTrackSearch, which takes the same
        // path as typing.
        LamboTextField(
            value = state.trackSearch,
            label = TranslationProvider.translateString("choose_race_track_modal_label"),
            onValueChange = {
                onAction(
                    ChooseTrackActions.OnUpdateTrackSearch(
                        it
                    )
                )
            },
            colors = LamboTextFieldDefault(ComponentTheme.LIGHT).colors(),
            trailingIcon = LamboR.drawable.ic_close,
            onTrailingIconClick = {
                onAction(ChooseTrackActions.OnUpdateTrackSearch(""))
            }
        )
        Spacer24()

        // Only this inner column scrolls, so the title and search field stay in place above the
        // list.
        Column(
            modifier = Modifier.verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(
                Tokens.paddings.p1
            )
        ) {
            // Tracks that differ only in case or surrounding spaces are shown once. The first one
            // is kept, untrimmed, and that exact string is what gets selected. The checkmark
            // compares exact strings, so a stored "monza" won't mark a displayed " Monza".
            state.filteredTracks.distinctBy { it.trim().lowercase() }.forEach {
                LamboInputFieldBig(
                    theme = ComponentTheme.LIGHT,
                    label = it,
                    trailingIcon = if(state.currentSelectedTrack == it) LamboR.drawable.ic_checkmark else null,
                    onClick = {
                        onAction(ChooseTrackActions.OnSelectTrack(it))
                    }
                )
            }
        }
    }
}

/**
 * The preview applies the light theme with no content inside it.
 */
@Composable
@Preview
private fun ChooseTrackBottomSheetPreview() =
    LamborghiniTheme(darkTheme = false) {}
