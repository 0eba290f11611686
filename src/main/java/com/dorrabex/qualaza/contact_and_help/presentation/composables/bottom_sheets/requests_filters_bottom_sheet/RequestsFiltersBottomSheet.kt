/*
 * Shows a bottom sheet for picking request filters: type chips, topic chips, one dealer and one
 * car, which can then be applied or cleared. The CoroutineScope extension opens the sheet. The
 * root composable binds the sheet to a Koin-provided view model and turns each user action into a
 * view-model call, a nested chooser sheet or a caller callback. The content composable holds no
 * state; it renders the collected state and emits actions. Chip selections, the dealer and the car
 * live in the view model's state flow. Apply and remove both produce a RequestFiltersData that
 * goes to the caller once the sheet has been told to dismiss.
 */
package com.dorrabex.qualaza.contact_and_help.presentation.composables.bottom_sheets.requests_filters_bottom_sheet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dorrabex.qualaza.contact_and_help.presentation.composables.bottom_sheets.choose_car_bottom_sheet.chooseCarBottomSheet
import com.dorrabex.qualaza.garage.presentation.bottom_sheets.dealer_chooser.dealerChooserSheet
import com.dorrabex.qualaza.contact_and_help.presentation.utils.RequestFiltersData
import com.dorrabex.qualaza.contact_and_help.presentation.utils.RequestsFilterTypes
import com.dorrabex.qualaza.contact_and_help.presentation.utils.RequestsTopicFilter
import com.dorrabex.qualaza.contact_and_help.presentation.utils.RequestsTypeFilter
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonPrimary
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonSecondary
import com.dorrabex.lamborghini_design_system.components.chips.LamboChip
import com.dorrabex.lamborghini_design_system.components.common.Spacer8
import com.dorrabex.lamborghini_design_system.components.common.SpacerP1
import com.dorrabex.lamborghini_design_system.components.common.SpacerP2
import com.dorrabex.lamborghini_design_system.components.common.SpacerP3
import com.dorrabex.lamborghini_design_system.components.common.SpacerP4
import com.dorrabex.lamborghini_design_system.components.complex_components.input_field.big.LamboInputFieldBig
import com.dorrabex.lamborghini_design_system.components.text_field.LamboTextField
import com.dorrabex.lamborghini_design_system.components.text_field.defaults.LamboTextFieldDefault
import com.dorrabex.lamborghini_design_system.events.bottomSheetDismissNoAction
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import kotlinx.coroutines.CoroutineScope
import org.koin.androidx.compose.koinViewModel

/**
 * Opens the filters sheet in this scope. allowedTypes and allowedTopics decide which chip sections
 * appear, and shouldResetData clears earlier selections when the sheet opens.
 */
fun CoroutineScope.requestsFiltersBottomSheet(
    shouldResetData: Boolean,
    allowedTypes: List<RequestsTypeFilter>,
    allowedTopics: List<String>,
    onFiltersChanged: (filtersData: RequestFiltersData) -> Unit
) {
    // The wrapper supplies onDismiss. Both the close button and a filter result call it, so either
    // path closes the sheet.
    bottomSheetDismissNoAction { onDismiss ->
        RequestsFiltersBottomSheetContentRoot(
            shouldResetData = shouldResetData,
            allowedTypes = allowedTypes,
            allowedTopics = allowedTopics,
            onCloseButtonClick = onDismiss,
            onFiltersChanged = { requestFiltersData ->
                onDismiss()
                onFiltersChanged.invoke(requestFiltersData)
            }
        )
    }
}

/**
 * Connects the view model to the stateless content. Every action is routed here, so analytics,
 * nested sheets and result delivery stay out of the content composable.
 */
@Composable
private fun RequestsFiltersBottomSheetContentRoot(
    viewModel: RequestsFiltersBottomSheetViewModel = koinViewModel(),
    shouldResetData: Boolean,
    allowedTypes: List<RequestsTypeFilter>,
    allowedTopics: List<String>,
    onCloseButtonClick: () -> Unit,
    onFiltersChanged: (filtersData: RequestFiltersData) -> Unit
) {

    // Collects the view model state only while the lifecycle is active. Each emission recomposes
    // the content with the new chip, dealer and car selections.
    val state by viewModel.requestsFiltersBottomSheetState.collectAsStateWithLifecycle()
    // This scope is tied to this composition and is used to open the nested car and dealer chooser
    // sheets on top of this one.
    val scope = rememberCoroutineScope()

    // Keyed on Unit, so it runs once when the sheet first enters composition and not on later
    // recompositions.
    LaunchedEffect(Unit) {
        AnalyticsHelper.sendScreenView(AnalyticsValues.Request.Screen.FilterPage)

        // The reset happens here rather than in the view model's creation. A view model kept from
        // an earlier opening may still hold old selections.
        if (shouldResetData) {
            // The returned filters data is ignored here; only the cleared state matters when the
            // sheet opens.
            viewModel.removeAllFilters()
        }
    }

    RequestsFiltersBottomSheetContent(
        state = state,
        allowedTypes = allowedTypes,
        allowedTopics = allowedTopics,
        onAction = { action ->
            when (action) {
                // Apply sends analytics first and then hands the caller the data built from the
                // current selections. That data goes through the wrapper, which dismisses the
                // sheet before forwarding it.
                RequestsFiltersBottomSheetActions.OnApplyFiltersClick -> {
                    AnalyticsHelper.sendEvent(AnalyticsValues.Request.Event.ApplyFilters)

                    onFiltersChanged.invoke(viewModel.buildFiltersDataToApply())
                }

                RequestsFiltersBottomSheetActions.OnChooseCarClick -> {
                    // skipFilters is passed as true to the car chooser. The chosen vehicle goes to
                    // the view model, and the state update then replaces the empty car field with
                    // the car card.
                    scope.chooseCarBottomSheet(
                        skipFilters = true
                    ) { selectedVehicle ->
                        viewModel.onCarSelected(selectedVehicle)
                    }
                }

                RequestsFiltersBottomSheetActions.OnChooseDealerClick -> {
                    // The chosen dealer is stored in the view model. The dealer field then
                    // switches from the empty read-only field to the dealer card.
                    scope.dealerChooserSheet { selectedDealer ->
                        viewModel.onDealerSelected(selectedDealer)
                    }
                }

                RequestsFiltersBottomSheetActions.OnCloseButtonClick -> {
                    // Closing only dismisses the sheet; no filters data reaches the caller, so the
                    // caller's current filters stay as they were.
                    onCloseButtonClick.invoke()
                }

                RequestsFiltersBottomSheetActions.OnRemoveFiltersClick -> {
                    // Remove clears the view model selections and passes the cleared filters to
                    // the caller straight away, so there is no separate apply step.
                    AnalyticsHelper.sendEvent(AnalyticsValues.Request.Event.RemoveFilters)

                    onFiltersChanged.invoke(viewModel.removeAllFilters())
                }

                is RequestsFiltersBottomSheetActions.OnTopicChipClick -> {
                    // The cast holds because only the topic section emits this action, and that
                    // section's chips come from RequestsTopicFilter entries.
                    viewModel.onTopicChipClick(action.chip as RequestsTopicFilter)
                }

                is RequestsFiltersBottomSheetActions.OnTypeChipClick -> {
                    // As with topics, this action comes only from the type section, whose chips
                    // are RequestsTypeFilter entries.
                    viewModel.onTypeChipClick(action.chip as RequestsTypeFilter)
                }
            }
        }
    )
}

/**
 * Renders the sheet from the given state and reports every interaction through onAction, which
 * keeps it usable in previews without a view model.
 */
@Composable
fun RequestsFiltersBottomSheetContent(
    state: RequestsFiltersBottomSheetState,
    allowedTypes: List<RequestsTypeFilter>,
    allowedTopics: List<String>,
    onAction: (action: RequestsFiltersBottomSheetActions) -> Unit
) {
    // Only the top corners are rounded, so the sheet meets the bottom edge of the screen squarely.
    // The two padding calls add top, bottom and horizontal insets on top of each other.
    Column(
        Modifier
            .clip(
                RoundedCornerShape(
                    topEnd = Tokens.borders.radius4,
                    topStart = Tokens.borders.radius4
                )
            )
            .fillMaxWidth()
            .background(Tokens.colorSchemeThemed(ComponentTheme.LIGHT).surface0)
            .padding(top = Tokens.paddings.p5, bottom = Tokens.paddings.p3)
            .padding(horizontal = Tokens.paddings.p3),
    ) {
        //Header
        Row(
            Modifier
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {

            // weight(1f) lets the title take all the width the close button leaves, which pushes
            // the button to the end of the row.
            Text(
                text = TranslationProvider.translateString("date_filter_modal_title").uppercase(),
                modifier = Modifier.weight(1f),
                color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2,
                style = Tokens.typography.h5,
            )

            Spacer8()

            IconButton(onClick = {
                onAction(RequestsFiltersBottomSheetActions.OnCloseButtonClick)
            }) {
                Icon(
                    modifier = Modifier.size(24.dp),
                  imageVector = ImageVector.vectorResource(id = com.dorrabex.lamborghini_design_system.R.drawable.ic_close),
                    contentDescription = null,
                    tint = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label1
                )
            }

        }


        val scrollState = rememberScrollState()

        // This weighted column takes the height the header and buttons leave and scrolls inside
        // it. The header and the apply and remove buttons therefore stay in view however many
        // chips there are.
        Column(
            Modifier
                .weight(1f)
                .verticalScroll(scrollState)
        ) {

            SpacerP3()

            // The section is left out entirely when no types are allowed. Only enum entries that
            // are also in allowedTypes become chips, so duplicates in the list do not repeat a
            // chip.
            if (allowedTypes.isNotEmpty()) {
                //Type filter
                SpecificFiltersSection(
                    TranslationProvider.translateString("requests_filters_type").uppercase(),
                    allowedTypes.let { types ->
                        if (types.contains(RequestsTypeFilter.ALL)) {
                            // When ALL is allowed it is placed first, and the other allowed
                            // entries follow sorted by enum name. For example, allowed [Z, ALL, B]
                            // gives [ALL, B, Z].
                            listOf(RequestsTypeFilter.ALL) + RequestsTypeFilter.entries.filter { it != RequestsTypeFilter.ALL }
                                .filter { types.contains(it) }.sortedBy { it.name }
                        } else {
                            // Without ALL, the allowed entries are simply sorted by enum name.
                            RequestsTypeFilter.entries.filter { types.contains(it) }
                                .sortedBy { it.name }
                        }
                    },
                    state.selectedTypes,
                    onChipClick = { clickedChip ->
                        onAction(RequestsFiltersBottomSheetActions.OnTypeChipClick(clickedChip))
                    },
                )
            }

            if (allowedTopics.isNotEmpty()) {
                //Topic filter
                SpacerP4()

                // An entry matches when its name, lowercased with underscores turned into spaces,
                // equals a lowercased allowed topic. An entry A_B matches "a b" or "A B", but not
                // "A_B".
                SpecificFiltersSection(
                    TranslationProvider.translateString("requests_filters_topic").uppercase(),
                    RequestsTopicFilter.entries.filter { it.name.lowercase().replace("_", " ") in allowedTopics.map { it.lowercase() } }.sortedBy { it.name },
                    state.selectedTopics,
                    onChipClick = { clickedChip ->
                        onAction(RequestsFiltersBottomSheetActions.OnTopicChipClick(clickedChip))
                    },
                )
            }

            // The gap before the other-details block is added only if at least one chip section
            // was drawn. Otherwise the top spacer alone separates it from the header.
            if (allowedTypes.isNotEmpty() || allowedTopics.isNotEmpty()) {
                SpacerP4()
            }

            //Other details
            Text(
                text = TranslationProvider.translateString(
                    "requests_filters_other_details"
                ).uppercase(),
                color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text2,
                style = Tokens.typography.h6
            )

            SpacerP2()

            // With a dealer selected a card is shown. Without one, an empty field acts as the
            // picker, and both open the same dealer chooser.
            if (state.selectedDealer != null) {
                LamboInputFieldBig(
                    modifier = Modifier.fillMaxWidth(),
                    label = state.selectedDealer.name,
                    labelColor = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2,
                    theme = ComponentTheme.LIGHT,
                    subtitle = "${state.selectedDealer.address.orEmpty()}, ${state.selectedDealer.city.orEmpty()} ${state.selectedDealer.countryCode.orEmpty()}",
                    leadingIcon = com.dorrabex.qualaza.R.drawable.ic_dealer_after_sale,
                    trailingIcon = com.dorrabex.qualaza.R.drawable.ic_edit,
                    onClick = {
                        onAction(RequestsFiltersBottomSheetActions.OnChooseDealerClick)
                    },
                )
            } else {
                // The field is read-only with an empty value, so it behaves as a button. Tapping
                // the field or its plus icon sends the same action.
                LamboTextField(
                    modifier = Modifier.fillMaxWidth(),
                    value = "",
                    label = TranslationProvider.translateString("requests_filters_choose_dealer"),
                    trailingIcon = com.dorrabex.lamborghini_design_system.R.drawable.ic_plus,
                    readOnly = true,
                    onClick = {
                        onAction(RequestsFiltersBottomSheetActions.OnChooseDealerClick)
                    },
                    colors = LamboTextFieldDefault(ComponentTheme.LIGHT).colors(),
                    onTrailingIconClick = {
                        onAction(RequestsFiltersBottomSheetActions.OnChooseDealerClick)
                    }
                )
            }

            SpacerP1()

            // Same pattern as the dealer: a card when a car is chosen, otherwise a read-only field
            // that opens the car chooser.
            if (
                state.selectedCar != null) {
                // Missing model name, VIN or year each show as "--". The subtitle puts the VIN and
                // the model year on two lines.
                LamboInputFieldBig(
                    modifier = Modifier.fillMaxWidth(),
                    label = state.selectedCar.modelTypeName ?: "--",
                    labelColor = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2,
                    theme = ComponentTheme.LIGHT,
                    subtitle = "${state.selectedCar.vin ?: "--"}\n${state.selectedCar.modelYear ?: "--"}",
                    leadingIcon = com.dorrabex.qualaza.R.drawable.ic_warning_sunroof,
                    trailingIcon = com.dorrabex.qualaza.R.drawable.ic_edit,
                    onClick = {
                        onAction(RequestsFiltersBottomSheetActions.OnChooseCarClick)
                    },
                )
            } else {
                LamboTextField(
                    modifier = Modifier.fillMaxWidth(),
                    value = "",
                    label = TranslationProvider.translateString("requests_filters_choose_car"),
                    trailingIcon = com.dorrabex.lamborghini_design_system.R.drawable.ic_plus,
                    readOnly = true,
                    onClick = {
                        onAction(RequestsFiltersBottomSheetActions.OnChooseCarClick)
                    },
                    colors = LamboTextFieldDefault(ComponentTheme.LIGHT).colors(),
                    onTrailingIconClick = {
                        onAction(RequestsFiltersBottomSheetActions.OnChooseCarClick)
                    }
                )
            }

        }

        SpacerP3()

        // Apply is outside the scrolling column, so it stays at the bottom of the sheet and is
        // always visible.
        ButtonPrimary(
            modifier = Modifier.fillMaxWidth(),
            text = TranslationProvider.translateString("requests_filters_apply_filters"),
            theme = ComponentTheme.LIGHT,
            onClick = {
                onAction(RequestsFiltersBottomSheetActions.OnApplyFiltersClick)
            }
        )

        SpacerP1()

        // Remove is also fixed at the bottom. Tapping it clears every selection and reports the
        // cleared filters at once.
        ButtonSecondary(
            modifier = Modifier.fillMaxWidth(),
            text = TranslationProvider.translateString("requests_filters_remove_filters"),
            theme = ComponentTheme.LIGHT,
            onClick = {
                onAction(RequestsFiltersBottomSheetActions.OnRemoveFiltersClick)
            }
        )
    }

}

/**
 * Draws one titled group of chips. Type and topic chips both pass through it, typed as the shared
 * RequestsFilterTypes, and the caller narrows the type back when it handles the click.
 */
@Composable
private fun SpecificFiltersSection(
    title: String,
    tagsList: List<RequestsFilterTypes>,
    selectedTags: List<RequestsFilterTypes>,
    onChipClick: (clickedChip: RequestsFilterTypes) -> Unit,
) {
    Column {
        Text(
            text = title,
            color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text2,
            style = Tokens.typography.h6
        )

        SpacerP2()

        // FlowRow wraps chips onto new rows when they no longer fit the width, using the same
        // spacing between rows as between chips.
        FlowRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(Tokens.paddings.p1),
            verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p1),
        ) {
            tagsList.forEach { chip ->
                val isSelected = selectedTags.contains(chip)

                // The chip text is the entry's label in upper case. A click passes the entry back
                // unchanged for the caller to wrap in an action.
                LamboChip(
                    text = chip.label.uppercase(),
                    selected = isSelected,
                    onClick = { onChipClick(chip) },
                )

            }
        }
    }

}

@Composable
@Preview
private fun RequestsFiltersBottomSheetContentPreview() {
    // The preview uses an empty default state, so no chips are selected and the empty dealer and
    // car fields are shown.
    LamborghiniTheme(true) {
        RequestsFiltersBottomSheetContent(
            state = RequestsFiltersBottomSheetState(),
            allowedTypes = listOf(RequestsTypeFilter.ALL),
            allowedTopics = listOf("COMMERCIAL_QUESTION"),
            onAction = {

            }
        )
    }
}
