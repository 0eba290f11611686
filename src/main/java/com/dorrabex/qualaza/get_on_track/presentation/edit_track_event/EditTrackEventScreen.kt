/*
 * Renders the screen for editing or deleting a track event reservation and connects it to its view
 * model. The root composable collects the view model's state and builds an interaction handler
 * that sends each UI event to the view model, a driver bottom sheet or a date picker. It passes
 * only the handler's invoke to the stateless screen. The screen shows a map card, then read-only
 * driver and date fields that fall back to the stored event's values, then a bottom bar whose save
 * button needs a newly chosen driver or date. Success feedback and delete confirmation appear as
 * bottom sheets that lead back to the previous screen.
 */
package com.dorrabex.qualaza.get_on_track.presentation.edit_track_event

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.utils.DatePattern
import com.dorrabex.qualaza.core.presentation.utils.DateUtils.format
import com.dorrabex.qualaza.core.presentation.utils.DateUtils.parseFromIsoToDate
import com.dorrabex.qualaza.core.presentation.utils.DateUtils.toDate
import com.dorrabex.qualaza.core.presentation.utils.InteractionsHandler
import com.dorrabex.qualaza.core.presentation.utils.rememberDatePickerLauncher
import com.dorrabex.qualaza.get_on_track.domain.models.TrackDetail
import com.dorrabex.qualaza.get_on_track.presentation.edit_track_event.EditTrackEventScreenActions.Interaction
import com.dorrabex.qualaza.get_on_track.presentation.edit_track_event.EditTrackEventScreenActions.Navigation
import com.dorrabex.qualaza.telemetries.presentation.choose_driver_bottom_sheet.ChooseDriverViewModel
import com.dorrabex.qualaza.telemetries.presentation.choose_driver_bottom_sheet.chooseDriverBottomSheet
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonDanger
import com.dorrabex.lamborghini_design_system.components.common.SpacerP2
import com.dorrabex.lamborghini_design_system.components.common.SpacerP3
import com.dorrabex.lamborghini_design_system.components.complex_components.bottom_action_bar.LamboBottomActionBar
import com.dorrabex.lamborghini_design_system.components.modals.outcome.customOutcomeBottomSheet
import com.dorrabex.lamborghini_design_system.components.modals.outcome.successBottomSheet
import com.dorrabex.lamborghini_design_system.components.navigation_bar.LamboNavBar
import com.dorrabex.lamborghini_design_system.components.badge.defaults.BadgeSemanticStatus
import com.dorrabex.lamborghini_design_system.components.tags.LamboTagSmall
import com.dorrabex.lamborghini_design_system.components.text_field.LamboTextField
import com.dorrabex.lamborghini_design_system.components.text_field.defaults.LamboTextFieldDefault
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel
import java.time.LocalDate

@Composable
fun EditTrackEventScreenRoot(
    viewModel: EditTrackEventViewModel,
    onNavigation: (Navigation) -> Unit
) {
    // Every emission of uiState recomposes the root, which passes the fresh state down to the
    // screen.
    val state by viewModel.uiState.collectAsState()
    val scope = rememberCoroutineScope()

    val chooseDriverViewModel = koinViewModel<ChooseDriverViewModel>()

    // The screen and the date picker both send interactions through this handler's invoke. The
    // lambda assigned to onHandleInteraction below decides what each interaction does.
    val interactionHandler = InteractionsHandler<Interaction>()

    // Dates can be picked starting from tomorrow
    val datePickerLauncher = rememberDatePickerLauncher(
        startDate = LocalDate.now().plusDays(1).toDate(),
        onDateSelected = { date ->
            interactionHandler.invoke(Interaction.OnDateSelected(date.format(DatePattern.dd_MM_yyyy)))
        }
    )

    // This is the single routing point. Driver and date choices first open a picker, and their
    // results reach the view model later through callbacks. Every other interaction goes straight
    // to the view model.
    interactionHandler.onHandleInteraction = { interaction ->
        when (interaction) {
            is Interaction.OnSelectDriver -> {
                // The sheet is launched on the root's coroutine scope. A driver whose name is null
                // reaches the view model as an empty string, never as null.
                scope.chooseDriverBottomSheet(
                    onSelect = {
                        viewModel.onDriverSelected(it.name ?: "")
                    }
                )
            }

            is Interaction.OnSelectDate -> {
                // Opening the picker returns nothing here. The chosen date comes back through the
                // launcher's onDateSelected callback, which re-enters the handler as
                // OnDateSelected.
                datePickerLauncher()
            }

            is Interaction.OnDateSelected -> {
                // The string is already formatted as dd_MM_yyyy by the picker callback. That is
                // the same pattern the screen uses to show the stored reservation date, so both
                // sources look alike in the field.
                viewModel.onDateSelected(interaction.date)
            }

            is Interaction.OnClearDate -> {
                // Null stands for "no new date". Whenever selectedDate is null, the screen shows
                // the stored reservation date.
                viewModel.onDateSelected(null)
            }

            is Interaction.OnRecordTelemetryToggled -> {
                viewModel.onToggleRecordTelemetry(interaction.isChecked)
            }

            is Interaction.OnSave -> {
                viewModel.onSave()
            }

            is Interaction.OnDelete -> {
                // Navigating back is left to the view model. It happens only if and when onDelete
                // calls this lambda.
                viewModel.onDelete {
                    onNavigation(Navigation.OnBackClick)
                }
            }
        }
    }

    // Passing a function reference keeps the screen free of view models, so the preview can render
    // it with no-op callbacks.
    EditTrackEventScreen(state, onNavigation, interactionHandler::invoke)
}

@Composable
private fun EditTrackEventScreen(
    state: EditTrackEventScreenState,
    onNavigation: (Navigation) -> Unit,
    onInteraction: (Interaction) -> Unit,
) {
    val scope = rememberCoroutineScope()

    // LaunchedEffect(Unit) runs once for each stretch in which showFeedback stays true. If the
    // flag drops and rises again, the effect re-enters composition and the sheet is shown again.
    if (state.showFeedback) {
        LaunchedEffect(Unit) {
            // The sheet is launched on the remembered scope rather than the effect's own scope. So
            // it is not cancelled when showFeedback turns false and the effect leaves composition.
            scope.launch {
                // The sheet has one button, and that button navigates back.
                successBottomSheet(
                    title = TranslationProvider.translateString("reservation_edit_success_modal_title"),
                    subtitle = TranslationProvider.translateString("reservation_edit_success_modal_desc"),
                    firstButtonText = TranslationProvider.translateString("reservation_edit_success_modal_button"),
                    onFirstButtonClick = {
                        onNavigation(Navigation.OnBackClick)
                    }
                )
            }
        }
    }

    Column(
        Modifier
            .background(Tokens.colorSchemeThemed(ComponentTheme.LIGHT).onSurface.base11)
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        LamboNavBar(theme = ComponentTheme.LIGHT) {
            startItems {
                backIcon(theme = ComponentTheme.LIGHT, onClick = { onNavigation(Navigation.OnBackClick) })

                custom {
                    Text(text = TranslationProvider.translateString("track_event_title").uppercase())
                }
            }
        }

        // weight(1f) gives the list all the height left between the nav bar and the bottom action
        // bar, so the action bar stays pinned at the bottom.
        LazyColumn(
            Modifier
                .weight(1f)
                .padding(horizontal = Tokens.paddings.p3)
        ) {
            // All content sits in one item, so the list scrolls it as a single block.
            item {
                SpacerP2()

                MapCard(state.trackDetail)

                SpacerP3()

                Text(
                    text = TranslationProvider.translateString("track_event_title").uppercase(),
                    color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2,
                    style = Tokens.typography.h6,
                )

                SpacerP2()

                Text(
                    text = TranslationProvider.translateString("track_event_desc"),
                    color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text2,
                    style = Tokens.typography.body2.regular,
                )

                SpacerP2()

                // The field shows a newly selected driver first, then the stored event's driver,
                // then an empty string.
                val driverName = state.selectedDriver ?: state.trackEvent?.driver?.name ?: ""

                // The field is read-only. Tapping its body or its chevron sends the same
                // OnSelectDriver interaction.
                LamboTextField(
                    modifier = Modifier.fillMaxWidth(),
                    value = driverName,
                    label = TranslationProvider.translateString("track_event_driver_placeholder"),
                    readOnly = true,
                    trailingIcon = R.drawable.ic_chevron_down,
                    onClick = { onInteraction(Interaction.OnSelectDriver) },
                    colors = LamboTextFieldDefault(ComponentTheme.LIGHT).colors(),
                    onTrailingIconClick = { onInteraction(Interaction.OnSelectDriver) },
                )

                SpacerP2()

                // A picked date is already a dd_MM_yyyy string. The stored ISO reservation date is
                // parsed and reformatted to that same pattern. If neither exists, the field shows
                // an empty string.
                val dateText = state.selectedDate ?: state.trackEvent?.reservationDate
                    ?.parseFromIsoToDate()
                    ?.format(DatePattern.dd_MM_yyyy)

                LamboTextField(
                    modifier = Modifier.fillMaxWidth(),
                    value = dateText ?: "",
                    label = TranslationProvider.translateString("track_event_preferred_date_placeholder"),
                    readOnly = true,
                    trailingIcon = R.drawable.ic_calendar,
                    onClick = { onInteraction(Interaction.OnSelectDate) },
                    colors = LamboTextFieldDefault(ComponentTheme.LIGHT).colors(),
                    onTrailingIconClick = { onInteraction(Interaction.OnSelectDate) },
                )
            }
        }

        // Save is enabled only by a change. With only a new date picked, the rule is false ||
        // true, so Save is enabled. With neither picked it stays disabled, even though the fields
        // show the stored values.
        LamboBottomActionBar(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .fillMaxWidth(),
            primaryText = TranslationProvider.translateString("reservation_edit_save"),
            enabled = state.selectedDriver != null || state.selectedDate != null,
            isLoading = state.isLoading,
            primaryOnClick = {
                onInteraction(Interaction.OnSave)
            },
            topContent = {
                ButtonDanger(
                    text = TranslationProvider.translateString("reservation_edit_delete"),
                    onClick = {
                        scope.launch {
                            // Only the first button is wired to OnDelete. The sheet is launched on
                            // the screen's scope because the click lambda runs outside
                            // composition.
                            customOutcomeBottomSheet(
                                title = TranslationProvider.translateString("reservation_edit_delete_modal_title"),
                                subtitle = TranslationProvider.translateString("reservation_edit_delete_modal_desc"),
                                firstButtonText = TranslationProvider.translateString("reservation_edit_delete_modal_top_button"),
                                secondButtonText = TranslationProvider.translateString("reservation_edit_delete_modal_bottom_button"),
                                badgeStatus = BadgeSemanticStatus.Alert,
                                badgeIcon = R.drawable.ic_bin,
                                onFirstButtonClick = {
                                    onInteraction(Interaction.OnDelete)
                                }
                            )
                        }
                    }
                )
            }
        )
    }
}

@Composable
private fun MapCard(detail: TrackDetail?) {
    // The dark translucent background fills the 160dp card wherever the image leaves space. That
    // happens when Fit scaling leaves gaps, or when imageUrl is absent.
    Box(
        Modifier
            .fillMaxWidth()
            .height(160.dp)
            .clip(RoundedCornerShape(Tokens.borders.radius3))
            .background(Tokens.colorSchemeThemed(ComponentTheme.DARK).surface0.copy(alpha = 0.88f))
    ) {
        Box {
            // ContentScale.Fit keeps the whole image visible, so its aspect ratio can leave bands
            // of the background showing.
            AsyncImage(
                model = detail?.imageUrl,
                contentDescription = null,
                modifier = Modifier
                    .height(160.dp)
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(Tokens.borders.radius3)),
                contentScale = ContentScale.Fit
            )

            // Six colors spread evenly across the width, at 0, 0.2, 0.4, 0.6, 0.8 and 1. The shade
            // falls from 0.37 to 0.13 alpha over the left 40%, and the card is clear from 60%
            // onward, which keeps the tag's side darker.
            Box(
                modifier = Modifier
                    .height(160.dp)
                    .fillMaxWidth()
                    .background(
                        brush = Brush.horizontalGradient(
                            colors = listOf(
                                Color.Black.copy(alpha = 0.37f),
                                Color.Black.copy(alpha = 0.24f),
                                Color.Black.copy(alpha = 0.13f),
                                Color.Transparent,
                                Color.Transparent,
                                Color.Transparent
                            )
                        )
                    )
            )

            // Seven colors put stops at sixths of the height. The top third stays clear, and the
            // shade then deepens to 0.68 alpha at the bottom edge, behind the track name.
            Box(
                modifier = Modifier
                    .height(160.dp)
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(Tokens.borders.radius3))
                    .background(
                        brush = Brush.verticalGradient(
                            colors = listOf(
                                Color.Transparent,
                                Color.Transparent,
                                Color.Transparent,
                                Color.Black.copy(alpha = 0.21f),
                                Color.Black.copy(alpha = 0.44f),
                                Color.Black.copy(alpha = 0.56f),
                                Color.Black.copy(alpha = 0.68f)
                            )
                        )
                    )
                    .clip(RoundedCornerShape(Tokens.borders.radius3))
            )

            // With no alignment given, the tag sits at the top start of the inner Box, over the
            // darkened left edge.
            LamboTagSmall(
                modifier = Modifier.padding(Tokens.paddings.p2),
                text = TranslationProvider.translateString("track_event_circuit"),
            )
        }

        // This column is a sibling of the image Box inside the outer Box. Its alignment pins the
        // name to the bottom start, drawn over the gradients.
        Column(
            Modifier
                .align(Alignment.BottomStart)
                .padding(horizontal = Tokens.paddings.p2, vertical = 26.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A null detail or a null name both become an empty string before uppercasing, so the
            // Text never receives null.
            Text(
                text = detail?.name.orEmpty().uppercase(),
                color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label1,
                style = Tokens.typography.body3.bold,
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
fun EditTrackEventScreenPreview() {
    // The preview uses the state's defaults and no-op callbacks, so it renders without a view
    // model or Koin.
    val state = EditTrackEventScreenState()

    EditTrackEventScreen(state = state, onNavigation = {}, onInteraction = {})
}
