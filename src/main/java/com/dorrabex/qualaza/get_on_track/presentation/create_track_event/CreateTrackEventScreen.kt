/*
 * Builds the Compose screen where a user picks a driver and a date, optionally turns on telemetry
 * recording, and submits a track event request. CreateTrackEventScreenRoot owns the wiring: it
 * observes the view model's state, routes every UI interaction through one InteractionsHandler,
 * and opens the driver bottom sheet and the date picker. The private CreateTrackEventScreen only
 * renders state and reports interactions and navigation upward. When the state asks for feedback,
 * the form is replaced by FeedbackView. MapCard draws the track's image header with gradient
 * overlays.
 */
package com.dorrabex.qualaza.get_on_track.presentation.create_track_event

import androidx.compose.foundation.background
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
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.utils.DatePattern
import com.dorrabex.qualaza.core.presentation.utils.DateUtils
import com.dorrabex.qualaza.core.presentation.utils.DateUtils.toDate
import com.dorrabex.qualaza.core.presentation.utils.InteractionsHandler
import com.dorrabex.qualaza.core.presentation.utils.rememberDatePickerLauncher
import com.dorrabex.qualaza.get_on_track.domain.models.TrackDetail
import com.dorrabex.qualaza.get_on_track.presentation.composables.FeedbackView
import com.dorrabex.qualaza.telemetries.presentation.choose_driver_bottom_sheet.ChooseDriverViewModel
import com.dorrabex.qualaza.telemetries.presentation.choose_driver_bottom_sheet.chooseDriverBottomSheet
import com.dorrabex.lamborghini_design_system.components.common.SpacerP2
import com.dorrabex.lamborghini_design_system.components.common.SpacerP3
import com.dorrabex.lamborghini_design_system.components.common.SpacerP4
import com.dorrabex.lamborghini_design_system.components.complex_components.bottom_action_bar.LamboBottomActionBar
import com.dorrabex.lamborghini_design_system.components.navigation_bar.LamboNavBar
import com.dorrabex.lamborghini_design_system.components.selections.SelectionBox
import com.dorrabex.lamborghini_design_system.components.tags.LamboTagSmall
import com.dorrabex.lamborghini_design_system.components.text_field.LamboTextField
import com.dorrabex.lamborghini_design_system.components.text_field.defaults.LamboTextFieldDefault
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

import java.time.LocalDate

import org.koin.androidx.compose.koinViewModel

/**
 * Entry composable that links the view model, analytics and pickers to the stateless screen.
 * Navigation events pass straight through to the caller, while interactions are resolved here into
 * view model calls or picker launches.
 */
@Composable
fun CreateTrackEventScreenRoot(
    viewModel: CreateTrackEventViewModel,
    onNavigation: (CreateTrackEventScreenActions.Navigation) -> Unit
) {
    // Recomposes the screen each time the view model publishes a new state.
    val state by viewModel.uiState.collectAsState()
    // This scope is the receiver for chooseDriverBottomSheet, so the sheet is launched from this
    // composition's coroutine scope.
    val scope = rememberCoroutineScope()
    // Obtained from Koin rather than passed in, and not referenced again in this function.
    val chooseDriverViewModel: ChooseDriverViewModel = koinViewModel()

    // A new handler object is created on each composition, and its callback is reassigned below on
    // every pass. The lambdas handed down therefore always reach the current handler.
    val handler = InteractionsHandler<CreateTrackEventScreenActions.Interaction>()
    // The date is one day after the device's current date, so the picker opens with tomorrow
    // preselected.
    val todayDate = LocalDate.now().plusDays(1)
    // A picked date is not sent to the view model directly. It is formatted as day-month-year text
    // and fed back through the handler as OnDateSelected, so it follows the same path as the other
    // interactions.
    val openDatePicker = rememberDatePickerLauncher(
        preselectedDate = todayDate.toDate(),
        onDateSelected = {
            val formatted = DateUtils.format(it, DatePattern.dd_MM_yyyy)
            handler.invoke(CreateTrackEventScreenActions.Interaction.OnDateSelected(formatted))
        }
    )

    /// Override the interactions handler that will be passed down to all other sub composables
    handler.onHandleInteraction = { interaction ->
        when (interaction) {
            is CreateTrackEventScreenActions.Interaction.OnSelectDriver -> {
                // A driver whose name is null is passed on as an empty string. That string is
                // non-null, so it still counts as a selection when the submit button's enabled
                // state is checked.
                scope.chooseDriverBottomSheet(
                    onSelect = { driver ->
                        viewModel.onDriverSelected(driver.name ?: "")
                    }
                )
            }

            is CreateTrackEventScreenActions.Interaction.OnSelectDate -> {
                // The picker's result comes back asynchronously through the onDateSelected
                // callback declared above, not through this branch.
                openDatePicker()
            }

            is CreateTrackEventScreenActions.Interaction.OnDateSelected -> {
                // Receives the already formatted string produced by the date picker callback.
                viewModel.onDateSelected(interaction.date)
            }

            is CreateTrackEventScreenActions.Interaction.OnClearDate -> {
                // Null is the cleared value; the screen then shows an empty field and disables the
                // submit button.
                viewModel.onDateSelected(null)
            }

            is CreateTrackEventScreenActions.Interaction.OnRecordTelemetryToggled -> {
                // The flag carried here is the already inverted value computed by the SelectionBox
                // callback.
                viewModel.onToggleRecordTelemetry(interaction.isChecked)
            }

            is CreateTrackEventScreenActions.Interaction.OnCreateTrackEvent -> {
                // The analytics event is sent before the view model call, so it is logged even if
                // creation later fails.
                AnalyticsHelper.sendEvent(AnalyticsValues.GetOnTrack.Event.CreateTrackEvent)
                viewModel.onCreateTrackEvent()
            }
        }
    }

    // Keyed on Unit, this runs once each time the root enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        // The screen view is reported under the BookingDetails screen value.
        AnalyticsHelper.sendScreenView(AnalyticsValues.GetOnTrack.Screen.BookingDetails)
    }

    // The handler is wrapped in a lambda rather than passed as an object, which keeps the child
    // composable unaware of InteractionsHandler.
    CreateTrackEventScreen(
        state = state,
        onNavigation = onNavigation,
        onInteraction = { handler.invoke(it) }
    )
}

/**
 * Stateless renderer: every value comes from state, and every user action leaves through one of
 * the two callbacks.
 */
@Composable
private fun CreateTrackEventScreen(
    state: CreateTrackEventScreenState,
    onNavigation: (CreateTrackEventScreenActions.Navigation) -> Unit,
    onInteraction: (CreateTrackEventScreenActions.Interaction) -> Unit
) {
    // Once feedback is requested, the form, nav bar and action bar are not drawn at all.
    if (state.showFeedback) {
        // Each null field becomes an empty string, so the feedback view always receives non-null
        // text even when the track detail failed to load.
        FeedbackView(
            date = state.selectedDate ?: "",
            circuitName = state.trackDetail?.name ?: "",
            locationName = state.trackDetail?.address ?: "",
            driver = state.selectedDriver ?: "",
            imageUrl = state.trackDetail?.imageUrl ?: "",
            onClose = {
                onNavigation(CreateTrackEventScreenActions.Navigation.OnBackClick)
            }
        )
        // The early return stops the form from being composed under the feedback view.
        return
    }

    // The column stacks the nav bar, a scrollable body that takes the remaining height, and a
    // fixed bottom action bar.
    Column(
        modifier = Modifier
            .background(Tokens.colorSchemeThemed(ComponentTheme.LIGHT).onSurface.base11)
            .fillMaxSize()
    ) {

        // Back and customer care are only reported upward as navigation actions; this screen
        // handles neither one itself.
        LamboNavBar(theme = ComponentTheme.LIGHT) {
            startItems {
                backIcon(theme = ComponentTheme.LIGHT) {
                    onNavigation(CreateTrackEventScreenActions.Navigation.OnBackClick)
                }
                custom {
                    // The header title uses the same translation key as the section heading in the
                    // body, shown in a different colour token.
                    Text(
                        text = TranslationProvider.translateString("track_event_title").uppercase(),
                        color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label1,
                        style = Tokens.typography.h6
                    )
                }
            }
            endItems {
                customerCareIcon(theme = ComponentTheme.LIGHT) {
                    onNavigation(CreateTrackEventScreenActions.Navigation.OnCustomerCare)
                }
            }
        }

        // weight(1f) makes the list fill the space left between the nav bar and the bottom bar, so
        // the action bar stays visible while the body scrolls.
        LazyColumn(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = Tokens.paddings.p3)
        ) {
            // All body content sits in a single item, so the lazy list acts as a plain scroll
            // container here.
            item {
                SpacerP2()
                MapCard(detail = state.trackDetail)
                SpacerP3()
                Text(
                    text = TranslationProvider.translateString("track_event_title").uppercase(),
                    color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2,
                    style = Tokens.typography.h6
                )
                SpacerP2()
                Text(
                    text = TranslationProvider.translateString("track_event_desc"),
                    color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text2,
                    style = Tokens.typography.body2.regular
                )

                SpacerP2()
                // Read-only field that works as a button: tapping the field or its chevron sends
                // the same OnSelectDriver interaction.
                LamboTextField(
                    modifier = Modifier.fillMaxWidth(),
                    value = state.selectedDriver ?: "",
                    label = TranslationProvider.translateString("track_event_driver_placeholder"),
                    trailingIcon = R.drawable.ic_chevron_down,
                    readOnly = true,
                    onClick = { onInteraction(CreateTrackEventScreenActions.Interaction.OnSelectDriver) },
                    colors = LamboTextFieldDefault(ComponentTheme.LIGHT).colors(),
                    onTrailingIconClick = { onInteraction(CreateTrackEventScreenActions.Interaction.OnSelectDriver) }
                )

                SpacerP2()
                // Same pattern as the driver field, opening the date picker. It shows the
                // formatted string held in state.
                LamboTextField(
                    modifier = Modifier.fillMaxWidth(),
                    value = state.selectedDate ?: "",
                    label = TranslationProvider.translateString("track_event_preferred_date_placeholder"),
                    trailingIcon = R.drawable.ic_calendar,
                    readOnly = true,
                    onClick = { onInteraction(CreateTrackEventScreenActions.Interaction.OnSelectDate) },
                    colors = LamboTextFieldDefault(ComponentTheme.LIGHT).colors(),
                    onTrailingIconClick = { onInteraction(CreateTrackEventScreenActions.Interaction.OnSelectDate) }
                )

                SpacerP4()
                Text(
                    text = TranslationProvider.translateString("track_event_other_information").uppercase(),
                    color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2,
                    style = Tokens.typography.h6
                )
                SpacerP2()
                // The toggle callback ignores any value from the component and sends the negation
                // of the current state. For example, if recordTelemetry is false, it sends true.
                SelectionBox(
                    theme = ComponentTheme.LIGHT,
                    title = TranslationProvider.translateString("track_event_record_telemetry"),
                    style = Tokens.typography.body1.bold,
                    checked = state.recordTelemetry,
                    enabled = true,
                    onToggleChange = {
                        onInteraction(
                            CreateTrackEventScreenActions.Interaction.OnRecordTelemetryToggled(
                                !state.recordTelemetry
                            )
                        )
                    }
                )

                SpacerP2()
                Text(
                    text = TranslationProvider.translateString("track_event_record_telemetry_desc"),
                    color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text2,
                    style = Tokens.typography.body2.regular
                )
            }
        }

        // The submit button is enabled only when both a driver and a date are non-null. While
        // isLoading is true, the bar shows its loading presentation.
        LamboBottomActionBar(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .fillMaxWidth(),
            isLoading = state.isLoading,
            enabled = state.selectedDriver != null && state.selectedDate != null,
            primaryText = TranslationProvider.translateString("track_event_button_title"),
            primaryOnClick = { onInteraction(CreateTrackEventScreenActions.Interaction.OnCreateTrackEvent) }
        )
    }
}

/**
 * Draws a 160 dp rounded header from the track image, with darkening gradients, a circuit tag at
 * the top left and the track name at the bottom left. A null detail leaves the image model null
 * and the name empty.
 */
@Composable
private fun MapCard(detail: TrackDetail?) {
    // Only the background colour comes from the dark palette; the name text below uses the light
    // palette's label colour.
    val colorPalette = Tokens.colorSchemeThemed(ComponentTheme.DARK)

    // The translucent background is visible wherever the image does not cover the card, since the
    // image uses ContentScale.Fit.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(160.dp)
            .clip(RoundedCornerShape(Tokens.borders.radius3))
            .background(colorPalette.surface0.copy(alpha = 0.88f)),
        contentAlignment = Alignment.TopStart
    ) {

        // Children of this inner box are drawn in order: the image, then the two gradient layers
        // on top, then the tag above them all.
        Box {
            AsyncImage(
                model = detail?.imageUrl,
                contentDescription = null,
                contentScale = ContentScale.Fit,
                modifier = Modifier
                    .height(160.dp)
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(Tokens.borders.radius3))
            )

            // Horizontal gradient:
            Box(
                modifier = Modifier
                    .height(160.dp)
                    .fillMaxWidth()
                    .background(
                        brush = Brush.horizontalGradient(
                            listOf(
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

            // Vertical gradient
            Box(
                modifier = Modifier
                    .height(160.dp)
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(Tokens.borders.radius3))
                    .background(
                        brush = Brush.verticalGradient(
                            listOf(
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

            // With no alignment set, the tag sits at the top-left corner of the inner box, inset
            // by the p2 padding.
            LamboTagSmall(
                modifier = Modifier.padding(Tokens.paddings.p2),
                text = TranslationProvider.translateString("track_event_circuit")
            )

        }

        // Aligned to the outer box's bottom-left corner, over the darkest part of the vertical
        // gradient, with 26 dp of vertical padding.
        Column(
            modifier = Modifier
                .align(Alignment.BottomStart)
                .padding(
                    horizontal = Tokens.paddings.p2,
                    vertical = 26.dp
                )
        ) {
            // A missing track name renders as empty text rather than failing.
            Text(
                text = (detail?.name ?: "").uppercase(),
                color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label1,
                style = Tokens.typography.body3.bold
            )
        }
    }
}

/**
 * Preview of the form with a default state, and with no-op callbacks so nothing reacts to taps.
 */
@Preview
@Composable
fun CreateTrackEventScreenPreview() {
    // Calls the private renderer directly, so no view model or Koin setup is needed for the
    // preview.
    CreateTrackEventScreen(
        state = CreateTrackEventScreenState(),
        onNavigation = {},
        onInteraction = {}
    )
}
