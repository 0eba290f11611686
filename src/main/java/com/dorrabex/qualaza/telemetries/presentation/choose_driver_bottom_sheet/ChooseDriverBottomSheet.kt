/*
 * Shows a bottom sheet where the user picks a driver, adds a new one from the search text, or
 * deletes one after a confirmation. chooseDriverBottomSheet opens the sheet around
 * ChooseDriverBottomSheetRoot. The root links a ChooseDriverViewModel's state and events to the
 * stateless ChooseDriverBottomSheet, which reports every user input back as a ChooseDriverActions
 * value. When the sheet first enters composition, the view model is refreshed and then given the
 * drivers that are already selected; these decide which rows show a checkmark. Both selecting and
 * adding a driver end in onSelectClick, which closes the sheet and then hands the driver to
 * onSelect.
 */
package com.dorrabex.qualaza.telemetries.presentation.choose_driver_bottom_sheet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.shimmer.LamboShimmerSmall
import com.dorrabex.qualaza.core.presentation.utils.ObserveAsEvents
import com.dorrabex.qualaza.telemetries.data.remote.models.Driver
import com.dorrabex.qualaza.telemetries.presentation.widgets.SwipeToReveal
import com.dorrabex.lamborghini_design_system.components.badge.defaults.BadgeSemanticStatus
import com.dorrabex.lamborghini_design_system.components.common.Spacer24
import com.dorrabex.lamborghini_design_system.components.common.SpacerMax
import com.dorrabex.lamborghini_design_system.components.complex_components.input_field.big.LamboInputFieldBig
import com.dorrabex.lamborghini_design_system.components.modals.outcome.customOutcomeBottomSheet
import com.dorrabex.lamborghini_design_system.components.text_field.LamboTextField
import com.dorrabex.lamborghini_design_system.components.text_field.defaults.LamboTextFieldDefault
import com.dorrabex.lamborghini_design_system.events.bottomSheetDismissWithAction
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.receiveAsFlow
import org.koin.androidx.compose.koinViewModel

/**
 * Launched from a CoroutineScope. A close passes dismiss(false, null), so no follow-up runs. A
 * selection passes dismiss(true) a block that forwards the driver to the caller's onSelect.
 */
fun CoroutineScope.chooseDriverBottomSheet(
    onSelectDrivers: List<Driver> = listOf(),
    flow: String? = null,
    onSelect: (driver: Driver) -> Unit
) = bottomSheetDismissWithAction(content = { dismiss ->
    ChooseDriverBottomSheetRoot(
        onSelectDrivers = onSelectDrivers,
        flow = flow,
        onCloseButtonClick = {
            dismiss(false, null)
        },
        onSelectClick = {
            dismiss(true) {
                onSelect(it)
            }
        })
})

/**
 * Holds the stateful wiring for the sheet; the view model comes from Koin unless a caller supplies
 * one. onSelectDrivers only sets the initial selection, and flow only decides whether a screen
 * view is tracked.
 */
@Composable
fun ChooseDriverBottomSheetRoot(
    viewModel: ChooseDriverViewModel = koinViewModel<ChooseDriverViewModel>(),
    onSelectDrivers: List<Driver>,
    flow: String?,
    onCloseButtonClick: () -> Unit,
    onSelectClick: (driver: Driver) -> Unit
) {
    val state by viewModel.state.collectAsStateWithLifecycle()
    val scope = rememberCoroutineScope()
    // This effect is keyed on Unit, so it runs once when the sheet enters composition. It does not
    // run again when onSelectDrivers changes. The selection is set after the refresh call, so the
    // passed-in drivers are applied last.
    LaunchedEffect(Unit) {
        viewModel.refreshAndResetDrivers()
        viewModel.setSelectedDrivers(onSelectDrivers)
    }
    // receiveAsFlow means events is a channel, so each event reaches only one collector. An added
    // driver is turned into a selection here, which closes the sheet once the view model reports
    // that the add has finished.
    ObserveAsEvents(viewModel.events.receiveAsFlow()) { event ->
        when (event) {
            is ChooseDriverEvents.OnDriverAdded -> {
                // The event carries only a name, so the selected Driver has a null id.
                onSelectClick(Driver(id = null, name = event.driver))
            }
            // A deletion needs no reaction here; the list updates through the state.
            ChooseDriverEvents.OnDriverDeleted -> {

            }
        }
    }
    // The screen view is sent only when flow is exactly "telemetry". A null flow or any other
    // value sends nothing.
    LaunchedEffect(Unit) {
        if (flow == "telemetry")
            AnalyticsHelper.sendScreenView(AnalyticsValues.Telemetry.Screen.EditDriver)
    }
    ChooseDriverBottomSheet(state = state) { action ->
        when (action) {
            is ChooseDriverActions.OnUpdateDriverSearch -> {
                viewModel.updateDriverSearch(driverSearch = action.driver)
            }
            is ChooseDriverActions.OnSelectDriver -> {
                // This confirm event is sent on every selection, whatever the flow.
                AnalyticsHelper.sendEvent(AnalyticsValues.Telemetry.Event.SettingsEditDriverConfirm)
                onSelectClick(action.driver)
            }
            is ChooseDriverActions.OnClose -> {
                onCloseButtonClick()
            }
            is ChooseDriverActions.OnAddDriver -> {
                // Adding does not close the sheet directly. The close follows the view model's
                // OnDriverAdded event.
                viewModel.addDriver(action.driverToAdd)
            }
            is ChooseDriverActions.OnDeleteDriver -> {
                // Ask for confirmation before deleting the driver
                scope.customOutcomeBottomSheet(
                    title = TranslationProvider.translateString("delete_driver_confirmation_title").uppercase(),
                    subtitle = TranslationProvider.translateString("delete_driver_confirmation_desc"),
                    firstButtonText = TranslationProvider.translateString("delete_board_diary_confirmation_proceed_button"),
                    secondButtonText = TranslationProvider.translateString("delete_board_diary_confirmation_cancel_button"),
                    badgeStatus = BadgeSemanticStatus.Alert,
                    badgeIcon = R.drawable.ic_bin,
                    onFirstButtonClick = {
                        viewModel.removeDriver(action.driver)
                    }
                )
            }
        }
    }
}

/**
 * Has no state of its own: it draws whatever ChooseDriverState it is given and reports input only
 * through onAction, which lets the preview render it without a view model.
 */
@Composable
fun ChooseDriverBottomSheet(
    state: ChooseDriverState,
    onAction: (ChooseDriverActions) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxHeight()
            .background(
                Tokens.colorSchemeThemed(ComponentTheme.LIGHT).surface0
            )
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
                text = TranslationProvider.translateString("driver_modal_title").uppercase(),
                style = Tokens.typography.h5,
                color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2
            )
            IconButton(
                onClick = {
                    onAction(ChooseDriverActions.OnClose)
                },
                content = {

                    Icon(
                        painter = painterResource(id = R.drawable.ic_close),
                        null,
                        tint = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).interactive.base.active2
                    )
                }
            )
        }
        Spacer24()
        // The trailing icon is a search icon while the field is empty and a close icon once text
        // is typed. A click clears the text only in the second case, so tapping the search icon
        // does nothing.
        LamboTextField(
            value = state.driverSearch,
            label = TranslationProvider.translateString("search_by_name"),
            trailingIcon = if (state.driverSearch.isEmpty()) R.drawable.ic_search else R.drawable.ic_close,
            colors = LamboTextFieldDefault(ComponentTheme.LIGHT).colors(),
            onTrailingIconClick = {
                if (state.driverSearch.isNotEmpty()) {
                    onAction(ChooseDriverActions.OnUpdateDriverSearch(""))
                }
            },
            onValueChange = {
                onAction(ChooseDriverActions.OnUpdateDriverSearch(it))
            }

        )
        Spacer24()
        Column(
            modifier = Modifier.verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p1),
            horizontalAlignment = Alignment.Start
        ) {
            // Placeholders replace the list only when loading is under way and no deletion is
            // pending. For example, if isLoading is true and one driver is being deleted, the list
            // stays visible and only that row shows its own spinner.
            if (state.isLoading && state.isDeletingDriverLoading.isEmpty()) {
                // Seven shimmer rows stand in for the list while it loads.
                repeat(7) {
                    LamboShimmerSmall(theme = ComponentTheme.LIGHT)
                }
            } else {
                // The section title appears only when the filtered list has at least one driver.
                if (state.filteredDrivers.isNotEmpty()) {
                    Text(
                        text = TranslationProvider.translateString("choose_driver_modal_added_list_title").uppercase(),
                        style = Tokens.typography.h6,
                        color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2
                    )
                }
                // Each row can be swiped open to a 100 dp area whose delete action first asks for
                // confirmation in the root.
                state.filteredDrivers.forEach { driver ->
                    SwipeToReveal(
                        onDelete = {
                            onAction(ChooseDriverActions.OnDeleteDriver(driver))
                        },
                        revealWidth = 100.dp,
                    ) {
                        // A row counts as deleting if any pending entry matches it by name or by
                        // id. So a row named "A" shows a spinner while any entry named "A" is
                        // being deleted, even if the ids differ.
                        val isDeleting =
                            state.isDeletingDriverLoading.any { it.name == driver.name || it.id == driver.id }
                        LamboInputFieldBig(
                            onClick = { onAction(ChooseDriverActions.OnSelectDriver(driver)) },
                            label = driver.name,
                            theme = ComponentTheme.LIGHT,
                            trailingIcon = when {
                                // The checkmark uses the same name-or-id match against the
                                // selected drivers.
                                state.selectedDrivers.any { it.id == driver.id || it.name == driver.name } -> {
                                    R.drawable.ic_checkmark
                                }

                                else -> {
                                    null
                                }
                            },
                            isLoading = isDeleting,
                        )
                    }
                }
                // The add row appears whenever the search text is not blank, even if the text
                // matches an existing driver. Blank input such as "  " shows no add row, but the
                // label and the added name keep any leading or trailing spaces because the text is
                // not trimmed.
                if (state.driverSearch.trim().isNotEmpty()) {
                    LamboInputFieldBig(
                        onClick = {
                            onAction(
                                ChooseDriverActions.OnAddDriver(
                                    state.driverSearch
                                )
                            )
                        },
                        label = state.driverSearch,
                        theme = ComponentTheme.LIGHT,
                        trailingIcon = R.drawable.ic_plus,
                        isLoading = state.isAddingDriverLoading
                    )
                }
            }
        }
        SpacerMax()
    }
}

/**
 * Renders the sheet with a default state and an action handler that ignores every action.
 */
@Preview
@Composable
private fun ChooseDriverBottomSheetPreview() {
    LamborghiniTheme(true) {
        ChooseDriverBottomSheet(state = ChooseDriverState()) { }
    }
}
