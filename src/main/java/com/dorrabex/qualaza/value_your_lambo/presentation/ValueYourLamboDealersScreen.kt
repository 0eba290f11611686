/*
 * Renders the vehicle management page, where the user picks a service dealer and a sales dealer,
 * opens the valuation flow, or starts removing the vehicle. The root composable collects the view
 * model's state and turns one-off view model events into an error sheet. It gives an
 * InteractionsHandler two lambdas: one that carries out each interaction and one that picks the
 * analytics event for it. Dealer choices go back to the view model through a chooser sheet, and
 * navigation requests go up through onNavigation. The private screen only reads a state snapshot
 * and emits interactions, so it can be previewed with a default state.
 */
package com.dorrabex.qualaza.value_your_lambo.presentation

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider.translateString
import com.dorrabex.qualaza.core.presentation.shimmer.LamboShimmerSmall
import com.dorrabex.qualaza.core.presentation.utils.genericErrorBottomSheet
import com.dorrabex.qualaza.core.presentation.utils.InteractionsHandler
import com.dorrabex.qualaza.core.presentation.utils.ObserveAsEvents
import com.dorrabex.qualaza.garage.presentation.bottom_sheets.dealer_chooser.dealerChooserSheet
import com.dorrabex.qualaza.garage.presentation.view_models.RemoveVehicleViewModel
import com.dorrabex.qualaza.value_your_lambo.presentation.actions.ValueYourLamboDealersScreenActions
import com.dorrabex.qualaza.value_your_lambo.presentation.events.ValueYourLamboEvents
import com.dorrabex.qualaza.value_your_lambo.presentation.states.ValueYourLamboState
import com.dorrabex.qualaza.value_your_lambo.presentation.view_models.ValueYourLamboViewModel
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonDanger
import com.dorrabex.lamborghini_design_system.components.common.SpacerP2
import com.dorrabex.lamborghini_design_system.components.common.SpacerP4
import com.dorrabex.lamborghini_design_system.components.complex_components.input_field.big.LamboInputFieldBig
import com.dorrabex.lamborghini_design_system.components.modals.genericBottomSheet
import com.dorrabex.lamborghini_design_system.components.quick_actions.LamboQuickActionsList
import com.dorrabex.lamborghini_design_system.components.scaffold.PageScaffold
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

/**
 * Connects both view models and analytics to the stateless screen. Every dealer change and every
 * refresh goes back to the given ValueYourLamboViewModel, whose state is also what gets drawn.
 */
@Composable
fun ValueYourLamboDealersScreenRoot(
    viewModel: ValueYourLamboViewModel, removeVehicleViewModel: RemoveVehicleViewModel,
    onNavigation: (ValueYourLamboDealersScreenActions.Navigation) -> Unit,
) {
    // Bottom sheets are launched as extensions on this scope, which is cancelled when the root
    // leaves composition.
    val scope = rememberCoroutineScope()

    // collectAsState returns a State holder whose reference does not change. The click handlers
    // below read state.value only when they run, so they see the latest dealers and vehicle even
    // though the remembered lambda is not rebuilt on each state change.
    val state = viewModel.valueYourLamboState.collectAsState()

    // Setup interactions handler and events
    val interactionsHandler = InteractionsHandler<ValueYourLamboDealersScreenActions.Interaction>()

    // Only a failed sales dealer update gets a visible reaction, a generic error sheet. Both send
    // outcomes are ignored on this screen.
    ObserveAsEvents(viewModel.events) { event ->
        when (event) {
            ValueYourLamboEvents.OnSalesDealerUpdateError -> {
                scope.genericErrorBottomSheet()
            }

            ValueYourLamboEvents.OnSendSuccess, ValueYourLamboEvents.OnSendError -> Unit
        }
    }

    // Handle interactions and navigations
    interactionsHandler.onHandleInteraction = remember(scope, viewModel, onNavigation, state, removeVehicleViewModel) {
        { interaction ->
            when (interaction) {
                // Adding and editing a service dealer share one path. The chosen dealer is passed
                // as the second argument of updateSalesDealer, with null as the first, which is
                // the reverse of the sales branch below. Keep each argument order as it is when
                // changing either branch.
                ValueYourLamboDealersScreenActions.Interaction.OnAddServiceDealer,
                ValueYourLamboDealersScreenActions.Interaction.OnEditServiceDealer -> {
                    // prompt bottom sheet
                    AnalyticsHelper.sendScreenView(AnalyticsValues.ManageYourLambo.Screen.SelectDealer)
                    scope.dealerChooserSheet { dealer ->
                        viewModel.updateSalesDealer(null, dealer)
                    }
                }

                // Adding and editing a sales dealer pass the chosen dealer first and null second.
                // The select-dealer screen view is recorded before the sheet opens, whether or not
                // a dealer is later picked.
                ValueYourLamboDealersScreenActions.Interaction.OnAddSalesDealer,
                ValueYourLamboDealersScreenActions.Interaction.OnEditSalesDealer -> {
                    AnalyticsHelper.sendScreenView(AnalyticsValues.ManageYourLambo.Screen.SelectDealer)
                    scope.dealerChooserSheet { dealer ->
                        viewModel.updateSalesDealer(dealer, null)
                    }
                }

                ValueYourLamboDealersScreenActions.Interaction.OnCustomerCareClick -> onNavigation(
                    ValueYourLamboDealersScreenActions.Navigation.GoToCustomerCare
                )

                // Valuation is plain navigation here; its analytics event comes from the mapping
                // below.
                ValueYourLamboDealersScreenActions.Interaction.OnValueYourLamboClick -> onNavigation(
                    ValueYourLamboDealersScreenActions.Navigation.GoToNextPage
                )

                // The vehicle handed to removeVehicleViewModel keeps its own modelTypeName and
                // falls back to the state's modelTypeName when that is null. If garageVehicle
                // itself is null, nothing is selected, but the confirmation sheet still opens.
                ValueYourLamboDealersScreenActions.Interaction.OnRemoveVehicleClick -> {
                    state.value.garageVehicle?.copy(modelTypeName = state.value.garageVehicle?.modelTypeName ?: state.value.modelTypeName)
                        ?.let { vehicle -> removeVehicleViewModel.selectVehicle(vehicle) }
                    // The title replaces the "*(car)*" placeholder with the garage vehicle's model
                    // name, or with the translated word for car when that name is null. It does
                    // not use the state-level modelTypeName fallback applied above. Confirming
                    // records the event and navigates to the survey before calling the sheet's
                    // callback; cancelling only calls that callback. Both pass false and an empty
                    // lambda.
                    scope.genericBottomSheet(
                        icon = R.drawable.ic_bin,
                        title = translateString("remove_car_modal_title").replace(
                            "*(car)*",
                            state.value.garageVehicle?.modelTypeName ?: translateString("car")
                        ),
                        subtitle = translateString("remove_car_modal_descr"),
                        firstButtonText = translateString("yes_proceed"),
                        secondButtonText = translateString("cancel"),
                        onFirstButtonClick = {
                            AnalyticsHelper.sendEvent(AnalyticsValues.Garage.Event.RemoveYourLamboConfirmClick)
                            onNavigation(ValueYourLamboDealersScreenActions.Navigation.GoToSurvey)
                            it(false) {}
                        },
                        onSecondButtonClick = {
                            it(false) {}
                        }
                    )
                }
            }
        }
    }

    // Handle interactions analytics
    interactionsHandler.eventForInteraction = remember {
        { interaction ->
            when (interaction) {
                // This lambda is remembered without keys because it reads no outer values. Both
                // add interactions report the same AddDealerClick event, so service and sales
                // additions are not told apart in analytics, while the two edits are.
                ValueYourLamboDealersScreenActions.Interaction.OnEditServiceDealer -> AnalyticsValues.ManageYourLambo.Event.EditServiceDealerClick
                ValueYourLamboDealersScreenActions.Interaction.OnEditSalesDealer -> AnalyticsValues.ManageYourLambo.Event.EditSalesDealerClick
                ValueYourLamboDealersScreenActions.Interaction.OnCustomerCareClick -> AnalyticsValues.ManageYourLambo.Event.CustomerCareClick
                ValueYourLamboDealersScreenActions.Interaction.OnValueYourLamboClick -> AnalyticsValues.ManageYourLambo.Event.ValueYourLamboClick
                ValueYourLamboDealersScreenActions.Interaction.OnRemoveVehicleClick -> AnalyticsValues.ManageYourLambo.Event.RemoveYourLamboClick
                ValueYourLamboDealersScreenActions.Interaction.OnAddServiceDealer -> AnalyticsValues.ManageYourLambo.Event.AddDealerClick
                ValueYourLamboDealersScreenActions.Interaction.OnAddSalesDealer -> AnalyticsValues.ManageYourLambo.Event.AddDealerClick
            }
        }
    }

    // Keyed on Unit, the main page screen view is sent once each time this root enters
    // composition, not on recomposition or state changes.
    LaunchedEffect(key1 = Unit) {
        AnalyticsHelper.sendScreenView(AnalyticsValues.ManageYourLambo.Screen.MainPage)
    }

    // The refresh lambda is remembered per view model, so the scaffold receives the same instance
    // across recompositions.
    ValueYourLamboDealersScreen(
        uiState = state.value, onInteraction = interactionsHandler, onNavigation = onNavigation,
        onRefresh = remember(viewModel) { { viewModel.refresh() } }
    )

}

/**
 * Draws only from uiState and reports clicks through onInteraction, except back, which goes
 * straight to onNavigation. onRefresh defaults to a no-op for callers such as the preview.
 */
@Composable
private fun ValueYourLamboDealersScreen(
    uiState: ValueYourLamboState,
    onInteraction: (ValueYourLamboDealersScreenActions.Interaction) -> Unit,
    onNavigation: (ValueYourLamboDealersScreenActions.Navigation) -> Unit,
    onRefresh: () -> Unit = {},
) {
    // The scaffold holds the page title, the refresh indicator and a sticky remove button. The
    // trailing content lambda holds the heading, the two dealer rows and the valuation entry.
    PageScaffold(
        pageTitle = translateString("manage_lambo_title"),
        isRefreshing = uiState.isRefreshing,
        onBack = remember(onNavigation) { {
            onNavigation(ValueYourLamboDealersScreenActions.Navigation.GoBack)
        } },
        onContactCustomerCare = remember(onInteraction) { {
            // Customer care from the scaffold goes through the interactions handler, so it gets
            // the CustomerCareClick analytics event. Back bypasses the handler and records no
            // interaction event.
            onInteraction(ValueYourLamboDealersScreenActions.Interaction.OnCustomerCareClick)
        } },
        onRefresh = onRefresh,
        bottomStickyContent = {
            ButtonDanger(
                modifier = Modifier
                    .padding(horizontal = Tokens.paddings.p3)
                    .fillMaxWidth(),
                text = translateString("manage_lambo_remove_button"),
                leadingIcon = R.drawable.ic_bin,
                onClick = remember(onInteraction) { {
                    // The button only raises the interaction; vehicle selection and the
                    // confirmation sheet happen in the root handler.
                    onInteraction(ValueYourLamboDealersScreenActions.Interaction.OnRemoveVehicleClick)
                } }
            )
            SpacerP4()
        }) {
        Text(
            text = translateString("manage_lambo_title"),
            style = Tokens.typography.h3,
            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text1,
        )

        SpacerP4()

        Text(
            text = translateString("manage_lambo_subtitle"),
            style = Tokens.typography.body3.regular,
            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text1,
        )

        SpacerP4()

        // While refreshing or on first load, three 90 dp placeholders are drawn, one per row
        // below. return@PageScaffold then ends the content lambda, so none of the real rows are
        // drawn. For example, isRefreshing true with a loaded serviceDealer still shows only the
        // three placeholders.
        if (uiState.isRefreshing || uiState.isInitialLoading) {
            LamboShimmerSmall(modifier = Modifier.height(90.dp))

            SpacerP2()

            LamboShimmerSmall(modifier = Modifier.height(90.dp))

            SpacerP2()

            LamboShimmerSmall(modifier = Modifier.height(90.dp))

            SpacerP2()

            return@PageScaffold
        }


        // also returns its non-null receiver, so the run branch executes only when serviceDealer
        // is null. A present dealer shows a placeholder while isServiceDealerLoading is true, and
        // otherwise its name, or "--" when the name is null. With no dealer, the loading flag is
        // not checked and the add prompt appears.
        uiState.serviceDealer?.also {
            if (uiState.isServiceDealerLoading) {
                LamboShimmerSmall(modifier = Modifier.height(90.dp))
            } else {
                LamboInputFieldBig(
                    label = it.name ?: "--",
                    labelColor = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
                    subtitle = translateString("manage_lambo_trusted_dealer_button_subtitle"),
                    leadingIcon = R.drawable.ic_dealer,
                    leadingIconTint = Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.active2,
                    trailingIcon = R.drawable.ic_edit,
                    onClick = remember(onInteraction) { {
                        onInteraction(ValueYourLamboDealersScreenActions.Interaction.OnEditServiceDealer)
                    } }
                )
            }
        } ?: run {
            // Both the trailing plus icon and the whole row raise OnAddServiceDealer, so either
            // tap opens the same chooser.
            LamboQuickActionsList(
                titleColor = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
                trailingIcon = com.dorrabex.lamborghini_design_system.R.drawable.ic_plus,
                title = translateString("manage_lambo_choose_service_dealer_title"),
                subtitle = translateString("manage_lambo_choose_service_dealer_subtitle"),
                leadingIcon = R.drawable.ic_dealer,
                border = BorderStroke(
                    width = Tokens.borders.stroke2,
                    color = Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.accent.default
                ),
                backgroundColor = Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.active1,
                onTrailingClick = remember(onInteraction) { {
                    onInteraction(ValueYourLamboDealersScreenActions.Interaction.OnAddServiceDealer)
                } },
                onClick = remember(onInteraction) { {
                    onInteraction(ValueYourLamboDealersScreenActions.Interaction.OnAddServiceDealer)
                } }
            )
        }

        SpacerP2()

        // Follows the service dealer pattern but uses salesDealer and isAfterSalesDealerLoading. A
        // null salesDealer shows the add prompt whatever that flag says.
        uiState.salesDealer?.also {
            if (uiState.isAfterSalesDealerLoading) {
                LamboShimmerSmall(modifier = Modifier.height(90.dp))
            } else {
                LamboInputFieldBig(
                    label = it.name ?: "--",
                    labelColor = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
                    subtitle = translateString("manage_lambo_trusted_dealer_after_sales_button_subtitle"),
                    leadingIcon = R.drawable.ic_dealer_after_sales_black,
                    leadingIconTint = Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.active2,
                    trailingIcon = R.drawable.ic_edit,
                    onClick = remember(onInteraction) { {
                        onInteraction(ValueYourLamboDealersScreenActions.Interaction.OnEditSalesDealer)
                    } }
                )
            }
        } ?: run {
            // The trailing icon and the row both emit OnAddSalesDealer.
            LamboQuickActionsList(
                titleColor = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
                trailingIcon = com.dorrabex.lamborghini_design_system.R.drawable.ic_plus,
                title = translateString("manage_lambo_choose_dealer_title"),
                subtitle = translateString("manage_lambo_choose_dealer_subtitle"),
                leadingIcon = R.drawable.ic_dealer_after_sales_black,
                border = BorderStroke(
                    width = Tokens.borders.stroke2,
                    color = Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.accent.default
                ),
                backgroundColor = Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.active1,
                onTrailingClick = remember(onInteraction) { {
                    onInteraction(ValueYourLamboDealersScreenActions.Interaction.OnAddSalesDealer)
                } },
                onClick = remember(onInteraction) { {
                    onInteraction(ValueYourLamboDealersScreenActions.Interaction.OnAddSalesDealer)
                } }
            )
        }

        SpacerP2()

        // The valuation entry is drawn whenever loading has ended and has no trailing icon. Its
        // click becomes GoToNextPage in the root handler.
        LamboInputFieldBig(
            labelColor = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
            label = translateString("manage_lambo_value_button_title"),
            subtitle = translateString("manage_lambo_value_button_subtitle"),
            leadingIcon = R.drawable.ic_currency,
            leadingIconTint = Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.active2,
            onClick = remember(onInteraction) { {
                onInteraction(ValueYourLamboDealersScreenActions.Interaction.OnValueYourLamboClick)
            } }
        )
    }
}

/**
 * Uses a default-constructed state and no-op callbacks, so what the preview shows depends on
 * ValueYourLamboState's defaults, for example whether isInitialLoading starts true and replaces
 * the rows with placeholders.
 */
@Preview
@Composable
private fun ValueYourLamboDealersScreenPreview() {
    ValueYourLamboDealersScreen(
        uiState = ValueYourLamboState(),
        onInteraction = {},
        onNavigation = {}
    )
}
