/*
 * Shows a bottom sheet where the user picks aftersales service sub-values grouped under category
 * tabs, then confirms them with a summary of the choice. selectServicesBottomSheet opens the sheet
 * and hands its dismiss callback to SelectServicesBottomSheetContentRoot. The root gets its view
 * model from Koin, collects its state and seeds it with any preselected services. It then turns
 * each UI action into either a view model call or one of the caller's callbacks.
 * SelectServicesBottomSheetContent draws only from that state: a header, the tab bar, a loading
 * shimmer, the sub-values of the selected tab, and a footer that builds the summary text returned
 * on confirm.
 */
package com.dorrabex.qualaza.contact_and_help.presentation.composables.bottom_sheets.select_services_bottom_sheet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dorrabex.qualaza.contact_and_help.domain.models.AftersalesServiceSubValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.shimmer.LamboShimmerSmall
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonPrimary
import com.dorrabex.lamborghini_design_system.components.common.Spacer8
import com.dorrabex.lamborghini_design_system.components.common.SpacerP0
import com.dorrabex.lamborghini_design_system.components.common.SpacerP1
import com.dorrabex.lamborghini_design_system.components.common.SpacerP2
import com.dorrabex.lamborghini_design_system.components.common.SpacerP3
import com.dorrabex.lamborghini_design_system.components.list_item.SelectionListItem
import com.dorrabex.lamborghini_design_system.components.tabs.ScrollableTabBar
import com.dorrabex.lamborghini_design_system.events.bottomSheetDismissNoAction
import com.dorrabex.lamborghini_design_system.extensions.clickableNoEffect
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import kotlinx.coroutines.CoroutineScope
import org.koin.compose.viewmodel.koinViewModel

/**
 * Caps how many labels the footer summary lists by name. With five selected services, three labels
 * are shown and the other two are counted as " +2".
 */
private const val MAX_VISIBLE_SERVICES = 3

/**
 * Launches the sheet from any CoroutineScope. The caller's callback receives the selected
 * sub-values together with the footer's formatted summary string. With no preselectedServices, the
 * sheet starts with nothing checked unless the view model holds something else.
 */
fun CoroutineScope.selectServicesBottomSheet(
    preselectedServices: List<AftersalesServiceSubValues> = emptyList(),
    onContinueButtonClick: (List<AftersalesServiceSubValues>, String) -> Unit,
) {
    // Confirming first calls the caller's callback and then dismisses, so the caller gets the
    // selection before the sheet closes. Closing dismisses without calling onContinueButtonClick,
    // so nothing is returned.
    bottomSheetDismissNoAction { onDismiss ->
        SelectServicesBottomSheetContentRoot(
            preselectedServices = preselectedServices,
            onContinueButtonClick = { selectedServices, icsSelectedServices ->
                onContinueButtonClick(selectedServices, icsSelectedServices)
                onDismiss()
            },
            onCloseButtonClick = onDismiss,
        )
    }
}

/**
 * Holds the state and wiring for the sheet and leaves all drawing to
 * SelectServicesBottomSheetContent. The default koinViewModel() parameter lets callers omit the
 * model.
 */
@Composable
private fun SelectServicesBottomSheetContentRoot(
    preselectedServices: List<AftersalesServiceSubValues> = emptyList(),
    model: SelectServicesBottomSheetViewModel = koinViewModel(),
    onContinueButtonClick: (List<AftersalesServiceSubValues>, String) -> Unit,
    onCloseButtonClick: () -> Unit,
) {
    // The state is collected with lifecycle awareness, so collection pauses while the lifecycle is
    // below the started state. Each new emission recomposes the content below.
    val state by model.selectServicesBottomSheetState.collectAsStateWithLifecycle()

    // The effect is keyed on the preselected list, so it reruns only when that list changes by
    // equality. Ordinary recompositions therefore do not feed the preselection back in over the
    // user's later changes.
    LaunchedEffect(preselectedServices) {
        model.initializePreselectedServices(preselectedServices)
    }

    // Sorts actions into two groups: close and confirm go out to the caller's callbacks, while
    // tab, service and deselect actions go to the view model, which updates the state.
    val onAction: (SelectServicesBottomSheetActions) -> Unit = { action ->
        when (action) {
            SelectServicesBottomSheetActions.OnCloseButtonClick -> onCloseButtonClick()
            is SelectServicesBottomSheetActions.OnFilterTabSelected -> {
                model.onTabClick(action.tab)
            }

            is SelectServicesBottomSheetActions.OnServiceSelected -> {
                model.onServiceSelected(action.subValue)
            }

            is SelectServicesBottomSheetActions.OnConfirmButtonClick -> {
                // The selection is read from the collected state when the click happens. It is
                // paired with the summary string the footer built from that same list.
                onContinueButtonClick(state.selectedSubValues, action.formatedServices)
            }

            SelectServicesBottomSheetActions.DeselectAllServices -> {
                model.onDeselectAllServices()
            }
        }
    }

    SelectServicesBottomSheetContent(
        state = state,
        onAction = onAction,
    )
}

/**
 * Depends only on the state and an action callback, which lets the preview render it without a
 * view model.
 */
@Composable
private fun SelectServicesBottomSheetContent(
    state: SelectServicesBottomSheetState,
    onAction: (SelectServicesBottomSheetActions) -> Unit,
) {
    Column(
        modifier = Modifier
            .clip(
                RoundedCornerShape(
                    topStart = Tokens.borders.radius4,
                    topEnd = Tokens.borders.radius4,
                    bottomStart = 0.dp,
                    bottomEnd = 0.dp
                )
            )
            .fillMaxWidth()
            .background(Tokens.colorSchemeThemed(ComponentTheme.LIGHT).surface0)
            .padding(
                top = Tokens.paddings.p5
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Tokens.paddings.p3),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = TranslationProvider.translateString("book_appointment_choose_services")
                    .uppercase(),
                modifier = Modifier.weight(1f),
                color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2,
                style = Tokens.typography.h5
            )
            Spacer8()
            IconButton(onClick = { onAction(SelectServicesBottomSheetActions.OnCloseButtonClick) }) {
                Icon(
                    imageVector = Icons.Filled.Close,
                    contentDescription = "Close",
                    tint = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text3
                )
            }
        }

        SpacerP3()
        Text(
            text = TranslationProvider.translateString("choose_services_bottom_sheet_msg")
                .uppercase(),
            modifier = Modifier
                .padding(horizontal = Tokens.paddings.p3),
            color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text3,
            style = Tokens.typography.body3.bold
        )
        SpacerP3()

        // The tab bar appears only when a tab is selected and the service list is non-empty.
        // Otherwise both the tabs and the spacer after them are skipped.
        state.selectedTab?.let { selectedTab ->
            if (state.services.isNotEmpty()) {
                ScrollableTabBar(
                    modifier = Modifier.padding(start = Tokens.paddings.p2),
                    selectedTab = selectedTab,
                    theme = ComponentTheme.LIGHT,
                    tabs = {
                        state.tabsCategories.forEach { aftersalesService ->
                            tab(
                                item = aftersalesService,
                                onClick = { tab ->
                                    onAction(
                                        SelectServicesBottomSheetActions.OnFilterTabSelected(
                                            tab = tab
                                        )
                                    )
                                }
                            )
                        }
                    }
                )

                SpacerP3()
            }
        }

        // While loading, five shimmer rows stand in for the list. weight(1f) makes them take the
        // leftover height, which keeps the footer at the bottom.
        if (state.isLoading) {
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = Tokens.paddings.p3)
            ) {
                repeat(5) {
                    LamboShimmerSmall(theme = ComponentTheme.LIGHT)
                    SpacerP2()
                }
            }
        }

        // The list is drawn only when the selected tab has a service with at least one sub-value.
        // That check is what lets the !! calls below read the same state without a null.
        if (!state.selectedTab?.service?.subValues.isNullOrEmpty()) {
            LazyColumn(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = Tokens.paddings.p3),
            ) {
                // A row is checked when selectedSubValues contains its sub-value, which is decided
                // by the equality of AftersalesServiceSubValues. A missing label or short text is
                // shown as "--". Tapping the checkbox sends the sub-value to the view model, which
                // updates the selection.
                items(state.selectedTab!!.service!!.subValues) { subValue ->
                    SelectionListItem(
                        theme = ComponentTheme.LIGHT,
                        checked = state.selectedSubValues.contains(subValue),
                        selected = false,
                        title = subValue.label ?: "--",
                        subtitle1 = subValue.shortText ?: "--",
                        onCheckBoxClick = {
                            onAction(
                                SelectServicesBottomSheetActions.OnServiceSelected(
                                    subValue = subValue
                                )
                            )
                        }
                    )
                    SpacerP2()
                }
            }
        }

        // On confirm the footer passes its summary text back, and it reaches the caller as
        // formatedServices.
        ServicesModulButton(
            selectedSubValues = state.selectedSubValues,
            buttonText = TranslationProvider.translateString("choose_services_bottom_sheet_confirm"),
            onDeselectClick = {
                onAction(SelectServicesBottomSheetActions.DeselectAllServices)
            },
            onButtonClick = {
                onAction(SelectServicesBottomSheetActions.OnConfirmButtonClick(it))
            }
        )
    }
}

/**
 * Footer that shows the selection count, a short list of labels, a deselect-all link and the
 * confirm button. Everything in it is derived from selectedSubValues on each composition.
 */
@Composable
private fun ServicesModulButton(
    selectedSubValues: List<AftersalesServiceSubValues>,
    paddingValues: PaddingValues = PaddingValues(
        start = Tokens.paddings.p3,
        end = Tokens.paddings.p3,
        top = Tokens.paddings.p2,
        bottom = Tokens.paddings.p1
    ),
    buttonText: String,
    onDeselectClick: () -> Unit,
    onButtonClick: (String) -> Unit,
) {

    val selectedSubValuesCount = selectedSubValues.size
    val visibleLabels = selectedSubValues.take(MAX_VISIBLE_SERVICES)
    // This is never negative because take returns at most the list's size. For example, two
    // selected give 2 - 2 = 0, so no suffix is added.
    val remainingCount = selectedSubValuesCount - visibleLabels.size

    // Joins the visible labels and appends the count of the hidden ones
    val selectServicesText = buildString {
        visibleLabels.forEachIndexed { index, subValue ->
            if (index > 0) append("; ")
            // A null label adds an empty string. The "; " separator is still added, so the spacing
            // between the other labels is kept.
            append(subValue.label ?: "")
        }
        if (remainingCount > 0) append(" +$remainingCount")
    }


    Column(
        modifier = Modifier
            .clip(
                RoundedCornerShape(
                    topStart = Tokens.borders.radius4,
                    topEnd = Tokens.borders.radius4,
                    bottomStart = 0.dp,
                    bottomEnd = 0.dp
                )
            )
            .fillMaxWidth()
            .background(color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).onSurface.base10)
            .padding(paddingValues),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {

            // The summary column is drawn only when something is selected. With nothing selected
            // the button is the only weighted child in the row, so it takes the full width.
            // Otherwise the width is split 0.56 to 0.44.
            if (selectedSubValuesCount > 0) {
                Column(modifier = Modifier.weight(0.56f)) {
                    // The singular key is used for exactly one service and the plural key for any
                    // larger count. Zero never reaches this branch.
                    Text(
                        text = "$selectedSubValuesCount ${
                            if (selectedSubValuesCount == 1)
                                TranslationProvider.translateString("choose_services_bottom_sheet_service")
                            else
                                TranslationProvider.translateString("choose_services_bottom_sheet_services")
                        }",
                        color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2,
                        style = Tokens.typography.body1.bold
                    )

                    SpacerP0()

                    Text(
                        text = selectServicesText,
                        color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text1,
                        style = Tokens.typography.body3.regular
                    )

                    SpacerP1()

                    Text(
                        text = TranslationProvider.translateString("choose_service_bottom_sheet_deselect_all"),
                        modifier = Modifier.clickableNoEffect {
                            // Sends DeselectAllServices, which the root hands to the view model.
                            // Once the selection is empty, this whole column disappears.
                            onDeselectClick()
                        },
                        color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.accent1,
                        style = Tokens.typography.body3.bold
                    )
                }
                SpacerP1()
                SpacerP0()
            }

            // The button is enabled only when at least one service is selected. On click it passes
            // the same summary text shown above, for example "A; B; C +2".
            ButtonPrimary(
                modifier = Modifier.weight(0.44f),
                theme = ComponentTheme.LIGHT,
                text = buttonText,
                enabled = selectedSubValuesCount > 0,
                onClick = {
                    onButtonClick(selectServicesText)
                }
            )
        }
        SpacerP1()
    }
}

@Preview
@Composable
private fun SelectServicesBottomSheetContentPreview() {
    // Renders the content with a default SelectServicesBottomSheetState and an action callback
    // that does nothing.
    LamborghiniTheme(true) {
        SelectServicesBottomSheetContent(
            state = SelectServicesBottomSheetState(),
            onAction = {},
        )
    }
}
