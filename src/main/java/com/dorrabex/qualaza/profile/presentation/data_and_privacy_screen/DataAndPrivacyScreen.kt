/*
 * Renders the data and privacy preferences screen and routes each user action to
 * DataAndPrivacyViewModel. DataAndPrivacyScreenRoot collects the view model state and builds an
 * InteractionsHandler. Its onHandleInteraction turns each Interaction into a view model call, a
 * confirmation bottom sheet or a navigation callback, and its eventForInteraction picks an
 * analytics event for some interactions. DataAndPrivacyScreen and the three tab composables draw
 * everything from the state they receive and report changes back only as Interaction values. Each
 * checked value is computed with effective or effectiveIsEnabled from a local state field and the
 * user's stored preference.
 */
package com.dorrabex.qualaza.profile.presentation.data_and_privacy_screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.compose.viewmodel.koinViewModel
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.utils.genericErrorBottomSheet
import com.dorrabex.qualaza.core.presentation.utils.InteractionsHandler
import com.dorrabex.qualaza.core.presentation.utils.ObserveAsEvents
import com.dorrabex.qualaza.profile.presentation.bottom_sheets.updateDataAndPrivacyBottomSheet
import com.dorrabex.lamborghini_design_system.components.common.SpacerP3
import com.dorrabex.lamborghini_design_system.components.common.SpacerP4
import com.dorrabex.lamborghini_design_system.components.complex_components.bottom_action_bar.LamboBottomActionBar
import com.dorrabex.lamborghini_design_system.components.loading_overlay.LamboLoadingOverlay
import com.dorrabex.lamborghini_design_system.components.navigation_bar.LamboNavBar
import com.dorrabex.lamborghini_design_system.components.pull_to_refresh_box.LamboPullToRefreshBox
import com.dorrabex.lamborghini_design_system.components.selections.SelectionBox
import com.dorrabex.lamborghini_design_system.components.tabs.TabBar
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens

/**
 * Stateful entry point that wires the view model, analytics and one-shot error events to the
 * stateless DataAndPrivacyScreen. Navigation leaves only through onNavigation, and in the shown
 * code OnGoBack is the only navigation sent. The view model defaults to the Koin-provided
 * instance, so callers normally pass only onNavigation.
 */
@Composable
fun DataAndPrivacyScreenRoot(
    viewModel: DataAndPrivacyViewModel = koinViewModel(),
    onNavigation: (DataAndPrivacyActions.Navigation) -> Unit
) {
    // The state is read through a delegated property, so each later read of state inside the
    // handler lambdas calls getValue at that moment. The lambdas therefore compare against the
    // latest collected state, not a copy captured when they were created. Collection follows the
    // lifecycle, so no new values arrive while the screen is below the started state.
    val state by viewModel.state.collectAsStateWithLifecycle()
    // The same scope launches both the consent confirmation sheet and the generic error sheet.
    val coroutineScope = rememberCoroutineScope()

    // This handler is passed as the onInteraction callback to DataAndPrivacyScreen, so every click
    // in the UI ends up in the when below. Most toggles map one to one onto a view model method.
    // The channel-aware ones forward the four flags unchanged.
    val interactionsHandler = InteractionsHandler<DataAndPrivacyActions.Interaction>().apply {
        onHandleInteraction = { interaction ->
            when (interaction) {
                is DataAndPrivacyActions.Interaction.OnAllVehicleAndServicesToggled -> viewModel.toggleAllVehicleAndServices()
                is DataAndPrivacyActions.Interaction.OnAllExperiencesToggled -> viewModel.toggleAllExperiences()
                is DataAndPrivacyActions.Interaction.OnMarketingToggled -> viewModel.toggleMarketing()
                is DataAndPrivacyActions.Interaction.OnProfilingToggled -> viewModel.toggleProfiling()
                is DataAndPrivacyActions.Interaction.OnSurveyToggled -> viewModel.toggleSurvey()
                is DataAndPrivacyActions.Interaction.OnUploadingPicturesToggled -> viewModel.toggleUploadingPictures()
                is DataAndPrivacyActions.Interaction.OnVehicleUpdatesToggled -> {
                    viewModel.toggleVehicleUpdates(
                        isEnabled = interaction.isEnabled,
                        isAppEnabled = interaction.isAppEnabled,
                        isEmailEnabled = interaction.isEmailEnabled,
                        isPhoneEnabled = interaction.isPhoneEnabled
                    )
                }
                is DataAndPrivacyActions.Interaction.OnConnectedServicesToggled -> {
                    viewModel.toggleConnectedServices(
                        isEnabled = interaction.isEnabled,
                        isAppEnabled = interaction.isAppEnabled,
                        isEmailEnabled = interaction.isEmailEnabled,
                        isPhoneEnabled = interaction.isPhoneEnabled
                    )
                }
                is DataAndPrivacyActions.Interaction.OnMaintenanceToggled -> {
                    viewModel.toggleMaintenance(
                        isEnabled = interaction.isEnabled,
                        isAppEnabled = interaction.isAppEnabled,
                        isEmailEnabled = interaction.isEmailEnabled,
                        isPhoneEnabled = interaction.isPhoneEnabled
                    )
                }
                is DataAndPrivacyActions.Interaction.OnNewsAndEventsToggled -> {
                    viewModel.toggleNewsAndEvents(
                        isEnabled = interaction.isEnabled,
                        isAppEnabled = interaction.isAppEnabled,
                        isEmailEnabled = interaction.isEmailEnabled,
                        isPhoneEnabled = interaction.isPhoneEnabled
                    )
                }
                is DataAndPrivacyActions.Interaction.OnCustomerCareToggled -> {
                    viewModel.toggleCustomerCare(
                        isEnabled = interaction.isEnabled,
                        isAppEnabled = interaction.isAppEnabled,
                        isEmailEnabled = interaction.isEmailEnabled,
                        isPhoneEnabled = interaction.isPhoneEnabled
                    )
                }
                is DataAndPrivacyActions.Interaction.OnProfileToggled -> {
                    viewModel.toggleProfile(
                        isEnabled = interaction.isEnabled,
                        isAppEnabled = interaction.isAppEnabled,
                        isEmailEnabled = interaction.isEmailEnabled,
                        isPhoneEnabled = interaction.isPhoneEnabled
                    )
                }
                is DataAndPrivacyActions.Interaction.OnOtherToggled -> {
                    viewModel.toggleOther(
                        isEnabled = interaction.isEnabled,
                        isAppEnabled = interaction.isAppEnabled,
                        isEmailEnabled = interaction.isEmailEnabled,
                        isPhoneEnabled = interaction.isPhoneEnabled
                    )
                }
                DataAndPrivacyActions.Interaction.OnRefresh -> viewModel.refresh()
                DataAndPrivacyActions.Interaction.OnInvitationToggle -> viewModel.toggleInvitationConsent()
                DataAndPrivacyActions.Interaction.OnGoBack -> onNavigation(DataAndPrivacyActions.Navigation.OnGoBack)
                DataAndPrivacyActions.Interaction.OnUpdateDataAndPrivacy -> {
                    // The four values the confirmation sheet covers, each resolved from the local
                    // toggle and the stored consent or preference. When no user is loaded, the
                    // safe-call chain passes null as the stored value. Survey, picture and the
                    // other communication rows are not checked here, so turning only those off
                    // saves without a prompt.
                    val marketing = state.marketing.effective(state.user?.preferences?.privacy?.marketingConsent)
                    val profiling = state.profiling.effective(state.user?.preferences?.privacy?.profilingConsent)
                    val invitation = state.eventInvitationConsent.effective(state.user?.preferences?.privacy?.eventInvitationConsent)
                    val newsAndEvents = state.newsAndEvents.effectiveIsEnabled(state.user?.preferences?.communications?.newsAndEventsPreference)
                    // Ask for confirmation when at least one consent is off
                    if (listOf(marketing, invitation, profiling, newsAndEvents).any { !it }) {
                        // Example: marketing true, invitation true, profiling false and
                        // newsAndEvents true makes the any check true, so the sheet opens showing
                        // those four values. The sheet's callback does not save directly. It
                        // re-enters this handler as OnUpdateMarketingAndProfiling, which applies
                        // the choices and then saves. When all four are true, the else branch
                        // saves right away with no sheet.
                        coroutineScope.updateDataAndPrivacyBottomSheet(
                            marketingConsent = marketing,
                            eventInvitationConsent = invitation,
                            profilingConsent = profiling,
                            newsAndEventsConsent = newsAndEvents,
                        ) { marketingConsent, invitationConsent, profilingConsent, newsAndEventsConsent ->
                            onHandleInteraction(
                                DataAndPrivacyActions.Interaction.OnUpdateMarketingAndProfiling(
                                    marketingConsent = marketingConsent,
                                    profilingConsent = profilingConsent,
                                    eventInvitationConsent = invitationConsent,
                                    newsAndEventsConsent = newsAndEventsConsent
                                )
                            )
                        }
                        // A screen view is sent only when the sheet is opened, so the direct-save
                        // path records none.
                        AnalyticsHelper.sendScreenView(AnalyticsValues.Preferences.Screen.UpdateDataAndPrivacy)
                    } else viewModel.updateDataAndPrivacy()
                }

                is DataAndPrivacyActions.Interaction.OnUpdateMarketingAndProfiling -> {
                    // Each toggle call flips a value, so it is made only when the sheet choice
                    // differs from the current effective value. Flipping when they already match
                    // would invert the user's choice. Example: profiling is currently false and
                    // the sheet returns true, so toggleProfiling runs once. Marketing is true and
                    // stays true, so it is left alone. Each line checks a different field, so one
                    // toggle does not change the outcome of the next comparison.
                    if (interaction.marketingConsent != state.marketing.effective(state.user?.preferences?.privacy?.marketingConsent)) viewModel.toggleMarketing()
                    if (interaction.profilingConsent != state.profiling.effective(state.user?.preferences?.privacy?.profilingConsent)) viewModel.toggleProfiling()
                    if (interaction.eventInvitationConsent != state.eventInvitationConsent.effective(state.user?.preferences?.privacy?.eventInvitationConsent)) viewModel.toggleInvitationConsent()
                    if (interaction.newsAndEventsConsent != state.newsAndEvents.effectiveIsEnabled(state.user?.preferences?.communications?.newsAndEventsPreference)) viewModel.toggleNewsAndEvents()
                    // The save comes after all four toggles so that it runs once the local values
                    // match what the user confirmed in the sheet.
                    viewModel.updateDataAndPrivacy()
                }

                is DataAndPrivacyActions.Interaction.OnTabSelected -> viewModel.updateSelectedTab(interaction.tab)
            }
        }
        // Maps an interaction to an analytics event value. Only the confirmed update and tab
        // selection produce one, with one filter event per tab. Every other interaction returns
        // null. The inner when over DataAndPrivacyTab has no else branch, so adding a tab value
        // forces a new event mapping here.
        eventForInteraction = { interaction ->
            when (interaction) {
                is DataAndPrivacyActions.Interaction.OnUpdateMarketingAndProfiling -> AnalyticsValues.Preferences.Event.UpdatePreferences
                is DataAndPrivacyActions.Interaction.OnTabSelected -> when (interaction.tab) {
                    DataAndPrivacyTab.YOUR_DATA -> AnalyticsValues.Preferences.Event.YourDataFilter
                    DataAndPrivacyTab.VEHICLE_AND_SERVICES -> AnalyticsValues.Preferences.Event.VehicleAndServicesFilter
                    DataAndPrivacyTab.EXPERIENCES -> AnalyticsValues.Preferences.Event.ExperiencesFilter
                }

                else -> null
            }
        }
    }

    // One-shot events from the view model. An error opens the generic error bottom sheet on the
    // shared coroutine scope instead of being stored in the state, so it is not shown again after
    // recomposition.
    ObserveAsEvents(viewModel.events) {
        when (it) {
            DataAndPrivacyEvents.OnError -> coroutineScope.genericErrorBottomSheet()
        }
    }

    // The handler object is passed where a plain (Interaction) -> Unit is expected, so invoking
    // onInteraction in the UI runs onHandleInteraction.
    DataAndPrivacyScreen(state, interactionsHandler)
}

@Composable
private fun DataAndPrivacyScreen(
    state: DataAndPrivacyState,
    onInteraction: (DataAndPrivacyActions.Interaction) -> Unit
) {
    // Pull-to-refresh wraps the whole screen. The spinner follows state.isRefreshing, so it stays
    // visible until the view model clears that flag after refresh.
    LamboPullToRefreshBox(isRefreshing = state.isRefreshing, onRefresh = { onInteraction(DataAndPrivacyActions.Interaction.OnRefresh) }) {
        // The Box lets the loading overlay, drawn after the Column, sit on top of the whole screen
        // content.
        Box {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Tokens.colorSchemeSystem.onSurface.base11),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The nav bar stays outside the scrolling column, so the back icon stays visible
                // while the content scrolls.
                LamboNavBar {
                    startItems {
                        backIcon { onInteraction(DataAndPrivacyActions.Interaction.OnGoBack) }
                        defaultTitle(TranslationProvider.translateString("data_and_privacy_title"))
                    }
                }

                // weight(1f) gives this column all height left between the nav bar and the bottom
                // action bar, and only this part scrolls. weight is available because the column
                // sits directly in the outer Column's scope. The tab composables are ColumnScope
                // extensions, so they are called inside this column.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .verticalScroll(rememberScrollState())
                        .padding(
                            horizontal = Tokens.paddings.p3,
                            vertical = Tokens.paddings.p4
                        )
                ) {
                    Text(
                        text = TranslationProvider.translateString("data_and_privacy_title"),
                        color = Tokens.colorSchemeSystem.typography.label2,
                        style = Tokens.typography.h3
                    )
                    SpacerP4()

                    // rememberUpdatedState makes onTabClick compare against the latest selected
                    // tab even if TabBar keeps an older click lambda. Clicking the tab that is
                    // already selected sends nothing, so no duplicate filter analytics event or
                    // redundant state update is produced.
                    val currentSelectedTab by rememberUpdatedState(state.selectedTab)
                    TabBar(selectedTab = state.selectedTab) {
                        fun onTabClick(tab: DataAndPrivacyTab) {
                            if (currentSelectedTab != tab) {
                                onInteraction(DataAndPrivacyActions.Interaction.OnTabSelected(tab))
                            }
                        }
                        // Tabs are declared in the order YOUR_DATA, VEHICLE_AND_SERVICES,
                        // EXPERIENCES, and all three share the same click filter.
                        tab(DataAndPrivacyTab.YOUR_DATA, onClick = ::onTabClick)
                        tab(DataAndPrivacyTab.VEHICLE_AND_SERVICES, onClick = ::onTabClick)
                        tab(DataAndPrivacyTab.EXPERIENCES, onClick = ::onTabClick)
                    }
                    SpacerP4()

                    // Only the selected tab is composed. Switching tabs removes the previous tab
                    // from composition and with it its LaunchedEffect.
                    when (state.selectedTab) {
                        DataAndPrivacyTab.YOUR_DATA -> {
                            YourDataTab(state, onInteraction)
                        }

                        DataAndPrivacyTab.VEHICLE_AND_SERVICES -> {
                            VehicleAndServicesTab(state, onInteraction)
                        }

                        DataAndPrivacyTab.EXPERIENCES -> {
                            ExperiencesTab(state, onInteraction)
                        }
                    }
                    SpacerP4()
                }

                // Save is enabled only while state.hasUnsavedChanges is true. Pressing it goes
                // through OnUpdateDataAndPrivacy, which may ask for confirmation before saving.
                LamboBottomActionBar(
                    enabled = state.hasUnsavedChanges,
                    primaryText = TranslationProvider.translateString("save"),
                    primaryOnClick = { onInteraction(DataAndPrivacyActions.Interaction.OnUpdateDataAndPrivacy) }
                )
            }

            // Drawn last inside the Box so it covers the nav bar, content and save bar while
            // state.isLoading is true.
            if (state.isLoading) {
                LamboLoadingOverlay(text = TranslationProvider.translateString("edit_default_layout_loading_message"))
            }
        }
    }
}

@Composable
private fun ColumnScope.YourDataTab(state: DataAndPrivacyState, onInteraction: (DataAndPrivacyActions.Interaction) -> Unit) {
    // Keyed on Unit, so the screen view is sent each time this tab enters composition. That
    // happens on first display and again every time the user switches back to this tab.
    LaunchedEffect(Unit) {
        AnalyticsHelper.sendScreenView(AnalyticsValues.Preferences.Screen.YourData)
    }

    // The five Your Data rows are plain on/off toggles with no channel checkboxes. Each row sends
    // a parameterless toggle, and the view model flips the value. The checked state is recomputed
    // from state on every recomposition.
    SelectionBox(
        title = TranslationProvider.translateString("advertising_title"),
        description = TranslationProvider.translateString("advertising_descr"),
        checked = state.marketing.effective(state.user?.preferences?.privacy?.marketingConsent),
        enabled = true,
        onToggleChange = { onInteraction(DataAndPrivacyActions.Interaction.OnMarketingToggled) }
    )
    SpacerP3()
    SelectionBox(
        title = TranslationProvider.translateString("market_title"),
        description = TranslationProvider.translateString("market_descr"),
        checked = state.survey.effective(state.user?.preferences?.privacy?.surveyConsent),
        enabled = true,
        onToggleChange = { onInteraction(DataAndPrivacyActions.Interaction.OnSurveyToggled) }
    )
    SpacerP3()
    // Toggling this row sends OnInvitationToggle, which is an object rather than a class, so the
    // handler matches it without is.
    SelectionBox(
        title = TranslationProvider.translateString("event_invitation_title"),
        description = TranslationProvider.translateString("event_invitation_descr"),
        checked = state.eventInvitationConsent.effective(state.user?.preferences?.privacy?.eventInvitationConsent),
        enabled = true,
        onToggleChange = { onInteraction(DataAndPrivacyActions.Interaction.OnInvitationToggle) }
    )
    SpacerP3()
    SelectionBox(
        title = TranslationProvider.translateString("personalize_my_experience_title"),
        description = TranslationProvider.translateString("personalize_my_experience_descr"),
        checked = state.profiling.effective(state.user?.preferences?.privacy?.profilingConsent),
        enabled = true,
        onToggleChange = { onInteraction(DataAndPrivacyActions.Interaction.OnProfilingToggled) }
    )
    SpacerP3()
    SelectionBox(
        title = TranslationProvider.translateString("uploading_pictures_title"),
        description = TranslationProvider.translateString("uploading_pictures_descr"),
        checked = state.uploadingPictures.effective(state.user?.preferences?.privacy?.pictureConsent),
        enabled = true,
        onToggleChange = { onInteraction(DataAndPrivacyActions.Interaction.OnUploadingPicturesToggled) }
    )
}

@Composable
private fun ColumnScope.VehicleAndServicesTab(state: DataAndPrivacyState, onInteraction: (DataAndPrivacyActions.Interaction) -> Unit) {
    // Same pattern as the Your Data tab: one screen view each time this tab enters composition.
    LaunchedEffect(Unit) {
        AnalyticsHelper.sendScreenView(AnalyticsValues.Preferences.Screen.VehicleAndServices)
    }

    // The enable-all toggle has no description and is driven by
    // state.isAllVehicleAndServicesToggleEnabled, not by any single preference.
    SelectionBox(
        title = TranslationProvider.translateString("vehicle_and_services_enable_all"),
        checked = state.isAllVehicleAndServicesToggleEnabled,
        enabled = true,
        onToggleChange = { onInteraction(DataAndPrivacyActions.Interaction.OnAllVehicleAndServicesToggled) }
    )
    // The detailed rows are composed only while the enable-all flag is true. Turning it off
    // removes them from the screen without changing their stored values here.
    if (state.isAllVehicleAndServicesToggleEnabled) {
        SpacerP4()

        Text(
            text = TranslationProvider.translateString("vehicle_and_services_my_lambo").uppercase(),
            color = Tokens.colorSchemeSystem.typography.label2,
            style = Tokens.typography.h6
        )
        SpacerP4()
        // Channel checkboxes report an index that is mapped by position onto the labels above: 0
        // is app, 1 is email, 2 is phone. Example: tapping the email checkbox sends isEnabled
        // false, isAppEnabled false, isEmailEnabled true, isPhoneEnabled false. Each call sets at
        // most one channel flag, and an index of 3 or more sets none. The main switch instead
        // sends isEnabled true and leaves the channel flags at their defaults.
        SelectionBox(
            title = TranslationProvider.translateString("vehicle_and_services_vehicle_updates_title"),
            description = TranslationProvider.translateString("vehicle_and_services_vehicle_updates_descr"),
            checked = state.vehicleUpdates.effectiveIsEnabled(state.user?.preferences?.communications?.vehicleUpdatesPreference),
            enabled = true,
            labels = listOf(
                TranslationProvider.translateString("app"),
                TranslationProvider.translateString("email"),
                TranslationProvider.translateString("phone")
            ),
            checkedStates = emptyList(),
            onCheckboxChange = { index ->
                onInteraction(
                    DataAndPrivacyActions.Interaction.OnVehicleUpdatesToggled(
                        isEnabled = false,
                        isAppEnabled = index == 0,
                        isEmailEnabled = index == 1,
                        isPhoneEnabled = index == 2
                    )
                )
            },
            onToggleChange = { onInteraction(DataAndPrivacyActions.Interaction.OnVehicleUpdatesToggled(isEnabled = true)) }
        )
        SpacerP3()

        // Same index-to-channel mapping as the vehicle updates row, but it sends
        // OnConnectedServicesToggled and reads connectedServicesPreference.
        SelectionBox(
            title = TranslationProvider.translateString("vehicle_and_services_connected_services_title"),
            description = TranslationProvider.translateString("vehicle_and_services_connected_services_descr"),
            checked = state.connectedServices.effectiveIsEnabled(state.user?.preferences?.communications?.connectedServicesPreference),
            enabled = true,
            labels = listOf(
                TranslationProvider.translateString("app"),
                TranslationProvider.translateString("email"),
                TranslationProvider.translateString("phone")
            ),
            checkedStates = emptyList(),
            onCheckboxChange = { index ->
                onInteraction(
                    DataAndPrivacyActions.Interaction.OnConnectedServicesToggled(
                        isEnabled = false,
                        isAppEnabled = index == 0,
                        isEmailEnabled = index == 1,
                        isPhoneEnabled = index == 2
                    )
                )
            },
            onToggleChange = { onInteraction(DataAndPrivacyActions.Interaction.OnConnectedServicesToggled(isEnabled = true)) }
        )
        SpacerP4()

        Text(
            text = TranslationProvider.translateString("vehicle_and_services_maintenance_and_support").uppercase(),
            color = Tokens.colorSchemeSystem.typography.label2,
            style = Tokens.typography.h6
        )
        SpacerP4()
        // Maintenance follows the same three-channel pattern under its own section heading, and
        // its checked value comes from maintenancePreference.
        SelectionBox(
            title = TranslationProvider.translateString("vehicle_and_services_maintenance_title"),
            description = TranslationProvider.translateString("vehicle_and_services_maintenance_descr"),
            checked = state.maintenance.effectiveIsEnabled(state.user?.preferences?.communications?.maintenancePreference),
            enabled = true,
            labels = listOf(
                TranslationProvider.translateString("app"),
                TranslationProvider.translateString("email"),
                TranslationProvider.translateString("phone")
            ),
            checkedStates = emptyList(),
            onCheckboxChange = { index ->
                onInteraction(
                    DataAndPrivacyActions.Interaction.OnMaintenanceToggled(
                        isEnabled = false,
                        isAppEnabled = index == 0,
                        isEmailEnabled = index == 1,
                        isPhoneEnabled = index == 2
                    )
                )
            },
            onToggleChange = { onInteraction(DataAndPrivacyActions.Interaction.OnMaintenanceToggled(isEnabled = true)) }
        )
    }
}

@Composable
private fun ColumnScope.ExperiencesTab(state: DataAndPrivacyState, onInteraction: (DataAndPrivacyActions.Interaction) -> Unit) {
    // One screen view is sent each time the Experiences tab enters composition.
    LaunchedEffect(Unit) {
        AnalyticsHelper.sendScreenView(AnalyticsValues.Preferences.Screen.Experiences)
    }

    // Driven by state.isAllExperiencesToggleEnabled. Its rows below are composed only while it is
    // true.
    SelectionBox(
        title = TranslationProvider.translateString("experiences_enable_all"),
        checked = state.isAllExperiencesToggleEnabled,
        enabled = true,
        onToggleChange = { onInteraction(DataAndPrivacyActions.Interaction.OnAllExperiencesToggled) }
    )
    if (state.isAllExperiencesToggleEnabled) {
        SpacerP4()

        Text(
            text = TranslationProvider.translateString("experiences_lamborghini_world").uppercase(),
            color = Tokens.colorSchemeSystem.typography.label2,
            style = Tokens.typography.h6
        )
        SpacerP4()
        // News and events is also one of the four consents checked before saving. Its checked
        // value is computed with the same effectiveIsEnabled call the save handler uses, so the
        // row and the confirmation sheet agree. Checkbox indexes 0, 1 and 2 map to app, email and
        // phone.
        SelectionBox(
            title = TranslationProvider.translateString("experiences_news_events_title"),
            description = TranslationProvider.translateString("experiences_news_events_descr"),
            checked = state.newsAndEvents.effectiveIsEnabled(state.user?.preferences?.communications?.newsAndEventsPreference),
            enabled = true,
            labels = listOf(
                TranslationProvider.translateString("app"),
                TranslationProvider.translateString("email"),
                TranslationProvider.translateString("phone")
            ),
            checkedStates = emptyList(),
            onCheckboxChange = { index ->
                onInteraction(
                    DataAndPrivacyActions.Interaction.OnNewsAndEventsToggled(
                        isEnabled = false,
                        isAppEnabled = index == 0,
                        isEmailEnabled = index == 1,
                        isPhoneEnabled = index == 2
                    )
                )
            },
            onToggleChange = { onInteraction(DataAndPrivacyActions.Interaction.OnNewsAndEventsToggled(isEnabled = true)) }
        )
        SpacerP4()

        Text(
            text = TranslationProvider.translateString("experiences_maintenance_and_support").uppercase(),
            color = Tokens.colorSchemeSystem.typography.label2,
            style = Tokens.typography.h6
        )
        SpacerP4()
        // Customer care reads customerCarePreference and sends OnCustomerCareToggled with the same
        // positional channel mapping.
        SelectionBox(
            title = TranslationProvider.translateString("experiences_customer_care_title"),
            description = TranslationProvider.translateString("experiences_customer_care_descr"),
            checked = state.customerCare.effectiveIsEnabled(state.user?.preferences?.communications?.customerCarePreference),
            enabled = true,
            labels = listOf(
                TranslationProvider.translateString("app"),
                TranslationProvider.translateString("email"),
                TranslationProvider.translateString("phone")
            ),
            checkedStates = emptyList(),
            onCheckboxChange = { index ->
                onInteraction(
                    DataAndPrivacyActions.Interaction.OnCustomerCareToggled(
                        isEnabled = false,
                        isAppEnabled = index == 0,
                        isEmailEnabled = index == 1,
                        isPhoneEnabled = index == 2
                    )
                )
            },
            onToggleChange = { onInteraction(DataAndPrivacyActions.Interaction.OnCustomerCareToggled(isEnabled = true)) }
        )
        SpacerP3()

        // Profile communications follow the same pattern as the other rows and read
        // profilePreference. This row is not part of the confirmation check.
        SelectionBox(
            title = TranslationProvider.translateString("experiences_profile_title"),
            description = TranslationProvider.translateString("experiences_profile_descr"),
            checked = state.profile.effectiveIsEnabled(state.user?.preferences?.communications?.profilePreference),
            enabled = true,
            labels = listOf(
                TranslationProvider.translateString("app"),
                TranslationProvider.translateString("email"),
                TranslationProvider.translateString("phone")
            ),
            checkedStates = emptyList(),
            onCheckboxChange = { index ->
                onInteraction(
                    DataAndPrivacyActions.Interaction.OnProfileToggled(
                        isEnabled = false,
                        isAppEnabled = index == 0,
                        isEmailEnabled = index == 1,
                        isPhoneEnabled = index == 2
                    )
                )
            },
            onToggleChange = { onInteraction(DataAndPrivacyActions.Interaction.OnProfileToggled(isEnabled = true)) }
        )
    }
}

@Composable
private fun DataAndPrivacyScreenPreview() {
    val state = DataAndPrivacyState()

    DataAndPrivacyScreen(
        state = state,
        onInteraction = { }
    )
}
