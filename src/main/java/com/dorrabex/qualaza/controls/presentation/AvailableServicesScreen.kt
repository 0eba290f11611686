/*
 * Shows a scrollable list of a vehicle's services and their license expiry, filtered by three
 * tabs. AvailableServicesScreenRoot collects the view model's state and builds an
 * InteractionsHandler that sends tab selections to the view model and maps each selection to an
 * analytics event based on the flow argument. It also sends one screen view, then hands the state
 * to the stateless AvailableServicesScreen. That screen picks one of the state's three lists for
 * the selected tab, and AvailableServiceItem turns each service into a name, an expiry label and
 * an optional status tag.
 */
package com.dorrabex.qualaza.controls.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.compose.viewmodel.koinViewModel

import com.dorrabex.qualaza.connectivity.utils.isExpired
import com.dorrabex.qualaza.connectivity.utils.isExpiring
import com.dorrabex.qualaza.controls.domain.AvailableServicesTab
import com.dorrabex.qualaza.controls.presentation.actions.AvailableServicesActions
import com.dorrabex.qualaza.controls.presentation.states.AvailableServicesState
import com.dorrabex.qualaza.controls.presentation.view_models.AvailableServicesViewModel
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.utils.DatePattern
import com.dorrabex.qualaza.core.presentation.utils.DateUtils
import com.dorrabex.qualaza.core.presentation.utils.InteractionsHandler
import com.dorrabex.lamborghini_design_system.components.common.SpacerP1
import com.dorrabex.lamborghini_design_system.components.common.SpacerP2
import com.dorrabex.lamborghini_design_system.components.common.SpacerP3
import com.dorrabex.lamborghini_design_system.components.common.SpacerP4
import com.dorrabex.lamborghini_design_system.components.common.SpacerP5
import com.dorrabex.lamborghini_design_system.components.navigation_bar.LamboNavBar
import com.dorrabex.lamborghini_design_system.components.tabs.TabBar
import com.dorrabex.lamborghini_design_system.components.tags.LamboTagSmall
import com.dorrabex.lamborghini_design_system.components.tags.defaults.LamboTagsColors
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens

import technology.cariad.cat.mbb.rolesandrights.OperationList

/**
 * Stateful entry point that wires the view model, analytics and navigation. Any flow value other
 * than "controls", including the default null, is treated as the vehicle settings flow.
 */
@Composable
fun AvailableServicesScreenRoot(
    flow: String? = null,
    viewModel: AvailableServicesViewModel = koinViewModel(),
    onNavigation: (AvailableServicesActions.Navigation) -> Unit
) {
    // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED, so state
    // updates pause while the screen is in the background. The result is read through .value when
    // the screen is called below.
    val state = viewModel.state.collectAsStateWithLifecycle()

    // onHandleInteraction changes view model state, while eventForInteraction only chooses an
    // analytics value; the two lambdas must cover the same interaction types.
    val interactionHandler = InteractionsHandler<AvailableServicesActions.Interaction>(
        onHandleInteraction = { action ->
            when(action) {
                is AvailableServicesActions.Interaction.OnTabSelected -> {
                    viewModel.updateSelectedTab(action.tab)
                }
            }
        },
        eventForInteraction = { action ->
            when(action) {
                is AvailableServicesActions.Interaction.OnTabSelected -> {
                    // This exhaustive when must gain a branch if a tab is added. Outside the
                    // controls flow, all three tabs map to the same VehicleSettings AllServices
                    // event, so a null flow with EXPIRED selected still reports AllServices.
                    when (action.tab) {
                        AvailableServicesTab.ALL -> {
                            if (flow != "controls") {
                                AnalyticsValues.VehicleSettings.Event.AllServices
                            } else {
                                AnalyticsValues.Controls.Event.AvailableServicesAll
                            }
                        }
                        AvailableServicesTab.EXPIRED -> {
                            if (flow != "controls") {
                                AnalyticsValues.VehicleSettings.Event.AllServices
                            } else {
                                AnalyticsValues.Controls.Event.AvailableServicesExpired
                            }
                        }
                        AvailableServicesTab.EXPIRING -> {
                            if (flow != "controls") {
                                AnalyticsValues.VehicleSettings.Event.AllServices
                            } else {
                                AnalyticsValues.Controls.Event.AvailableServicesExpiring
                            }
                        }
                    }
                }
            }
        }
    )

    // Keying on Unit runs this once each time the screen enters composition, not on recomposition.
    // A later change to flow does not send a second screen view.
    LaunchedEffect(Unit) {
        if (flow == "controls") {
            AnalyticsHelper.sendScreenView(
                AnalyticsValues.Controls.Screen.AvailableServicesPage
            )
        } else {
            AnalyticsHelper.sendScreenView(
                AnalyticsValues.VehicleSettings.Screen.AvailableServicesPage
            )
        }
    }

    // Keeping the UI stateless lets the preview and other callers drive it with a plain state
    // object and no-op callbacks.
    AvailableServicesScreen(
        state = state.value,
        onNavigation = onNavigation,
        onInteraction = interactionHandler,
    )
}

@Composable
fun AvailableServicesScreen(
    state: AvailableServicesState,
    onNavigation: (AvailableServicesActions.Navigation) -> Unit,
    onInteraction: (AvailableServicesActions.Interaction) -> Unit
) {
    Column(
        modifier = Modifier
            .background(Tokens.colorSchemeSystem.onSurface.base11)
            .fillMaxSize()
    ) {
        LamboNavBar {
            startItems {
                backIcon {
                    // Back is only forwarded as a navigation action; the caller decides what
                    // popping means.
                    onNavigation.invoke(
                        AvailableServicesActions.Navigation.OnBack
                    )
                }
                custom {
                    Text(
                        modifier = Modifier.padding(horizontal = Tokens.paddings.p2),
                        text = TranslationProvider.translateString("available_services_navbar_label"),
                        style = Tokens.typography.body2.bold,
                        color = Tokens.colorSchemeSystem.typography.label2,
                    )
                }
            }
        }

        // Only the content below the nav bar scrolls, so the bar stays fixed at the top.
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .padding(
                    horizontal = Tokens.paddings.p3,
                    vertical = Tokens.paddings.p4
                )
        ) {
            Text(
                text = TranslationProvider.translateString("available_services_title"),
                color = Tokens.colorSchemeSystem.typography.label2,
                style = Tokens.typography.h3
            )
            SpacerP3()
            Text(
                text = TranslationProvider.translateString("available_services_description"),
                color = Tokens.colorSchemeSystem.typography.text1,
                style = Tokens.typography.body3.regular
            )
            SpacerP4()
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        color = Tokens.colorSchemeSystem.onSurface.base10,
                        shape = RoundedCornerShape(Tokens.borders.radius2)
                    )
                    .padding(Tokens.paddings.p3)
            ) {
                // Reading through this delegate gives the click lambda the selected tab at click
                // time, not the value captured when TabBar last took the lambda.
                val currentSelectedTab by rememberUpdatedState(state.selectedTab)
                TabBar(
                    selectedTab = state.selectedTab
                ) {
                    // Only report a selection when the tab actually changes
                    val onTabClick: (AvailableServicesTab) -> Unit = { tab ->
                        if (currentSelectedTab != tab) {
                            onInteraction(
                                AvailableServicesActions.Interaction.OnTabSelected(tab)
                            )
                        }
                    }
                    // All three tabs share one click filter, so reselecting the active tab sends
                    // no interaction and no analytics event.
                    tab(AvailableServicesTab.ALL, onTabClick)
                    tab(AvailableServicesTab.EXPIRED, onTabClick)
                    tab(AvailableServicesTab.EXPIRING, onTabClick)
                }

                SpacerP5()

                Column(
                    verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p3)
                ) {
                    // Each tab shows its own precomputed list from state rather than filtering
                    // here. An empty list draws nothing below the tab bar.
                    val services = when (state.selectedTab) {
                        AvailableServicesTab.ALL -> state.services
                        AvailableServicesTab.EXPIRED -> state.expiredServices
                        AvailableServicesTab.EXPIRING -> state.expiringServices
                    }
                    // For an empty list, forEach never runs, so services.last() is never called on
                    // it and cannot throw.
                    services.forEach { service ->
                        AvailableServiceItem(
                            service = service,
                            isLastItem = service == services.last(),
                        )
                    }
                }
            }
        }
    }
}

/**
 * Renders one service row. The row's label and tag come only from the service's own expiry checks
 * and id.
 */
@Composable
fun AvailableServiceItem(
    service: OperationList.Service,
    isLastItem: Boolean = false,
) {
    // Branch order sets precedence: expired, then expiring, then the two fixed ids, then a missing
    // date, then a plain expiry date. In the date branches, "*(date)*" is replaced with the
    // formatted license date, or with an empty string if the license or its date is null. For
    // example, a service that is neither expired nor expiring but has a date gets the same
    // "available_services_expiration" text as an expiring one, without a tag.
    val expirationDate = when {
        service.isExpired() -> TranslationProvider.translateString("available_services_expiration_expired").replace(
            "*(date)*",
            service.license?.expirationDate?.let { DateUtils.format(it, DatePattern.MMMM_dd_yyyy) }.orEmpty()
        )
        service.isExpiring() -> TranslationProvider.translateString("available_services_expiration").replace(
            "*(date)*",
            service.license?.expirationDate?.let { DateUtils.format(it, DatePattern.MMMM_dd_yyyy) }.orEmpty()
        )
        // These two ids are checked before the null-date test, so they show the no-expiration text
        // whether or not they carry a license date, unless an expiry check above already matched.
        service.id.rawValue == "ecall_v1" || service.id.rawValue == "dda_pilopa_v1" -> TranslationProvider.translateString(
            "available_services_no_expiration"
        )
        // Reached only by services that are neither expired nor expiring and not one of the two
        // fixed ids.
        service.license?.expirationDate == null -> TranslationProvider.translateString("operation_list_unknown")
        else -> TranslationProvider.translateString("available_services_expiration").replace(
            "*(date)*",
            service.license?.expirationDate?.let { DateUtils.format(it, DatePattern.MMMM_dd_yyyy) }.orEmpty()
        )
    }
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // weight(1f) gives the text column the width the tag leaves, so long names wrap
            // instead of pushing the tag off the row.
            Column(modifier = Modifier.weight(1f)) {
                // The raw service id is used directly as the translation key for the display name.
                Text(
                    text = TranslationProvider.translateString(service.id.rawValue),
                    style = Tokens.typography.body3.bold,
                    color = Tokens.colorSchemeSystem.typography.label2,
                )
                SpacerP1()
                Text(
                    text = expirationDate,
                    style = Tokens.typography.label3.regular,
                    color = Tokens.colorSchemeSystem.typography.text4
                )
            }

            // The same precedence as the label applies: an expired service shows only the expired
            // tag, and a service that is neither expired nor expiring shows no tag.
            if (service.isExpired()) {
                LamboTagSmall(
                    text = TranslationProvider.translateString("available_services_expired"),
                    colors = LamboTagsColors(
                        backgroundColor = Tokens.colorSchemeSystem.onSurface.alert1,
                        textColor = Tokens.colorSchemeSystem.typography.label2,
                    )
                )
            } else if (service.isExpiring()) {
                LamboTagSmall(
                    text = TranslationProvider.translateString("available_services_expiring"),
                    colors = LamboTagsColors(
                        backgroundColor = Tokens.colorSchemeSystem.onSurface.base8,
                        textColor = Tokens.colorSchemeSystem.typography.label2,
                    )
                )
            }
        }

        // Dividers go only between rows, so the last row in the list ends without one.
        if (!isLastItem) {
            SpacerP2()
            HorizontalDivider()
        }
    }
}

/**
 * Only selectedTab is passed, so the service lists use AvailableServicesState's default values.
 */
@Preview(showSystemUi = true)
@Composable
fun AvailableServicesScreenPreview() {
    AvailableServicesScreen(
        state = AvailableServicesState(
            selectedTab = AvailableServicesTab.ALL
        ),
        onNavigation = {},
        onInteraction = {}
    )
}

/**
 * Uses the same title key as the screen but in body1 style instead of h3, as a composable slot
 * that other layouts can pass in.
 */
val availableServicesTitleSlot: @Composable () -> Unit = {
    Text(
        text = TranslationProvider.translateString("available_services_title"),
        color = Tokens.colorSchemeSystem.typography.label2,
        style = Tokens.typography.body1.regular
    )
}
