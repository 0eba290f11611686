/*
 * Renders a vehicle tracking status screen with four parts: an alarm or active badge, a
 * report-theft call field, toggles for the garage, transport and forced-disarm special modes, and
 * a certificate download action. VtsStatusScreenRoot collects state from two view models and
 * builds an interaction handler. The handler turns each Interaction into a view model call, a
 * phone intent, an error sheet or a Navigation callback, and tags some interactions with analytics
 * events. VtsStatusScreen and Body are stateless and only forward user actions through
 * onInteraction or onNavigation. A special-mode toggle goes through handleSpecialModeToggle, which
 * starts the activation or the disable flow depending on whether the mode is already on; the PIN
 * returned by that flow becomes a SetSpecialMode or DisableSpecialMode interaction.
 */
package com.dorrabex.qualaza.vts.presentation.status

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.FragmentActivity
import com.dorrabex.qualaza.connectivity.domain.ConnectedServiceStatus
import com.dorrabex.qualaza.connectivity.services.vts.VtsServiceState
import com.dorrabex.qualaza.connectivity.services.vts.getMaxDurationForMode
import com.dorrabex.qualaza.connectivity.services.vts.isModeEnabled
import com.dorrabex.qualaza.controls.data.NavigationStatus
import com.dorrabex.qualaza.controls.data.toBadgeStatus
import com.dorrabex.qualaza.controls.presentation.view_models.VtsViewModel
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.crypto_manager.biometric.SpinBiometricAuthManager
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.intent_actions.commonStartCall
import com.dorrabex.qualaza.core.presentation.text.AsyncTextComponent
import com.dorrabex.qualaza.core.presentation.utils.InteractionsHandler
import com.dorrabex.qualaza.core.presentation.utils.ObserveAsEvents
import com.dorrabex.qualaza.core.presentation.utils.genericErrorBottomSheet
import com.dorrabex.qualaza.core.utils.findFragmentActivity
import com.dorrabex.qualaza.home_page.presentation.LamboNavBarLogo
import com.dorrabex.qualaza.vts.presentation.first_activation.VTSCertificateState
import com.dorrabex.qualaza.vts.presentation.services_activation.launchVtsSpecialActivationFlow
import com.dorrabex.qualaza.vts.presentation.services_activation.launchVtsSpecialDisableFlow
import com.dorrabex.qualaza.vts.presentation.settings.vtsSettingsScreenModal
import com.dorrabex.lamborghini_design_system.R
import com.dorrabex.lamborghini_design_system.components.badge.LamboBadgeSemantic
import com.dorrabex.lamborghini_design_system.components.badge.defaults.BadgeSemanticDefaults
import com.dorrabex.lamborghini_design_system.components.badge.defaults.BadgeSemanticStatus
import com.dorrabex.lamborghini_design_system.components.common.Spacer16
import com.dorrabex.lamborghini_design_system.components.common.Spacer24
import com.dorrabex.lamborghini_design_system.components.common.Spacer40
import com.dorrabex.lamborghini_design_system.components.common.SpacerP2
import com.dorrabex.lamborghini_design_system.components.common.SpacerP3
import com.dorrabex.lamborghini_design_system.components.common.SpacerP5
import com.dorrabex.lamborghini_design_system.components.complex_components.input_field.big.LamboInputFieldBig
import com.dorrabex.lamborghini_design_system.components.modals.outcome.customOutcomeBottomSheet
import com.dorrabex.lamborghini_design_system.components.navigation_bar.LamboNavBar
import com.dorrabex.lamborghini_design_system.components.pull_to_refresh_box.LamboPullToRefreshBox
import com.dorrabex.lamborghini_design_system.components.quick_actions.LamboQuickActionIcon
import com.dorrabex.lamborghini_design_system.components.quick_actions.LamboQuickActionsList
import com.dorrabex.lamborghini_design_system.components.selections.SelectionBox
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import kotlinx.coroutines.CoroutineScope
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject
import technology.cariad.cat.mbb.vehicletracking.SpecialMode
import technology.cariad.cat.utility.measurement.TimeMeasurement

/**
 * Stateful entry point. Koin supplies the status view model and the biometric manager by default,
 * but the caller must pass vtsViewModel. Every Navigation value reaches the caller through
 * onNavigation, either directly or via the interaction handler.
 */
@Composable
fun VtsStatusScreenRoot(
    vtsStatusViewModel: VtsStatusViewModel = koinViewModel(),
    biometricAuthManager: SpinBiometricAuthManager = koinInject(),
    vtsViewModel: VtsViewModel,
    onNavigation: (VtsStatusActions.Navigation) -> Unit
) {
    // This scope belongs to the composition and is cancelled when the screen leaves it. Here it is
    // used only to show generic error bottom sheets.
    val coroutineScope = rememberCoroutineScope()
    // Each collected flow triggers a recomposition on every new value, so the whole screen redraws
    // whenever the service state, certificate state or status state changes.
    val vtsState by vtsViewModel.vtsState.collectAsState()
    val certificateState by vtsViewModel.vtsCertificateState.collectAsState()
    val vtsStatusState by vtsStatusViewModel.vtsStatusScreenState.collectAsState()
    val context = LocalContext.current
    // A new handler is built on every recomposition, and both lambdas below are assigned to it
    // before it is passed down as the onInteraction callback.
    val interactionsHandler = InteractionsHandler<VtsStatusActions.Interaction>()

    // Keyed on Unit, so this runs once when the root enters composition, not on recomposition. It
    // loads the car details and configuration, then logs the screen view.
    LaunchedEffect(Unit) {
        vtsViewModel.loadCarDetailScreenState()
        vtsViewModel.getConfiguration()
        AnalyticsHelper.sendScreenView(AnalyticsValues.Vts.Screen.VtsStatus)
    }

    // Receives the result of a certificate download started by the DownloadCertificate
    // interaction. True opens the certificate page; false shows the generic error sheet instead.
    ObserveAsEvents(flow = vtsViewModel.downloadResponse) { success ->
        if (success) {
            onNavigation(VtsStatusActions.Navigation.GoToCertificatePage)
        } else {
            coroutineScope.genericErrorBottomSheet()
        }
    }

    // Remembered with these keys, so the lambda is rebuilt only when the view model, navigation
    // callback, context or scope changes; otherwise it would keep stale captured values.
    interactionsHandler.onHandleInteraction = remember(vtsViewModel, onNavigation, context, coroutineScope) {
        { interaction: VtsStatusActions.Interaction ->
            when (interaction) {
                is VtsStatusActions.Interaction.DisableSpecialMode -> {
                    // The trailing lambda is handed to the view model, which decides when to
                    // invoke it; when it does, the user is sent to the contact center.
                    vtsViewModel.disableSpecialMode(
                        sPin = interaction.sPin,
                        specialMode = interaction.specialMode
                    ) {
                        onNavigation(VtsStatusActions.Navigation.GotoContactCenter)
                    }
                }

                is VtsStatusActions.Interaction.SetSpecialMode -> {
                    // Same shape as the disable branch: the interaction carries the PIN and the
                    // full SpecialMode, including the chosen duration, and the trailing callback
                    // leads to the contact center.
                    vtsViewModel.activateSpecial(
                        sPin = interaction.sPin,
                        specialMode = interaction.specialMode
                    ) {
                        onNavigation(VtsStatusActions.Navigation.GotoContactCenter)
                    }
                }

                is VtsStatusActions.Interaction.StartCall -> {
                    // Body sends an empty number when the secure center, its number list or the
                    // first entry is missing, so an empty string here means no number to dial, and
                    // an error sheet is shown instead of an intent.
                    if (interaction.number.isNotEmpty()) {
                        val startCallIntent = commonStartCall(interaction.number)
                        // Started from the composition's context; commonStartCall builds the
                        // intent from the number.
                        context.startActivity(startCallIntent)
                    } else {
                        coroutineScope.genericErrorBottomSheet()
                    }
                }

                is VtsStatusActions.Interaction.DownloadCertificate -> {
                    // Only starts the download. The result comes back asynchronously through
                    // downloadResponse, which is observed above.
                    vtsViewModel.downloadCertificate(context)
                }

                // Navigates to the same page as a successful downloadResponse event, so either
                // path ends on the certificate page.
                VtsStatusActions.Interaction.OnDownloadFinished -> {
                    onNavigation(VtsStatusActions.Navigation.GoToCertificatePage)
                }

                VtsStatusActions.Interaction.OnYourDataClick -> {
                    onNavigation(VtsStatusActions.Navigation.GoToYourData)
                }

                VtsStatusActions.Interaction.OnGoBack -> {
                    onNavigation(VtsStatusActions.Navigation.GoBack)
                }

                VtsStatusActions.Interaction.OnPrivacyPolicyClick -> {
                    onNavigation(VtsStatusActions.Navigation.GoToPrivacyPolicy)
                }

                VtsStatusActions.Interaction.OnTermsConditionClick -> {
                    onNavigation(VtsStatusActions.Navigation.GoToTermsCondition)
                }
            }
        }
    }

    // Remembered without keys, so it is built once. It maps an interaction to the analytics event
    // to log with it; null means no event. Only the certificate download and call interactions are
    // tracked.
    interactionsHandler.eventForInteraction = remember {
        { interaction: VtsStatusActions.Interaction ->
            when (interaction) {
                VtsStatusActions.Interaction.DownloadCertificate -> {
                    AnalyticsValues.Vts.Event.DownloadCertificate
                }

                is VtsStatusActions.Interaction.StartCall -> {
                    // The only source of StartCall on this screen is the report-theft field, so
                    // the call is logged as a theft report.
                    AnalyticsValues.Vts.Event.ReportTheft
                }

                else -> null
            }
        }
    }
    // Passes the collected state and the handler down; from here on, no composable touches a view
    // model directly.
    VtsStatusScreen(
        biometricAuthManager = biometricAuthManager,
        vtsState = vtsState,
        vtsStatusState = vtsStatusState,
        certificateState = certificateState,
        onInteraction = interactionsHandler,
        onNavigation = onNavigation
    )
}

/**
 * Stateless layout: a fixed nav bar over a scrollable body, wrapped in pull-to-refresh. All
 * behaviour is delegated to the two callbacks.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun VtsStatusScreen(
    biometricAuthManager: SpinBiometricAuthManager,
    vtsState: VtsServiceState,
    vtsStatusState: VtsStatusState,
    certificateState: VTSCertificateState,
    onInteraction: (VtsStatusActions.Interaction) -> Unit,
    onNavigation: (VtsStatusActions.Navigation) -> Unit
) {
    // A separate scope for the settings modal and the confirmation sheet opened from it.
    val coroutineScope = rememberCoroutineScope()
    // The spinner follows vtsState.isLoading, but the pull gesture itself does nothing, so the
    // indicator only reflects loading that was started elsewhere.
    LamboPullToRefreshBox(
        isRefreshing = vtsState.isLoading,
        onRefresh = { /** no op**/ },
    ) {
        Column(
            modifier = Modifier.background(Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base11),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Back goes through onInteraction and comes out as Navigation.GoBack in the root; the
            // settings icon opens a modal directly without going through the handler.
            LamboNavBar {
                startItems {
                    backIcon {
                        onInteraction(VtsStatusActions.Interaction.OnGoBack)
                    }
                    custom {
                        LamboNavBarLogo()
                    }
                }
                endItems {
                    settingsIcon {
                        // Logged here directly, because the settings icon is not an Interaction
                        // and the handler's event mapping never sees it.
                        AnalyticsHelper.sendEvent(
                            AnalyticsValues.Vts.Event.SettingsIcon
                        )
                        // Three of the modal's callbacks are converted into interactions that the
                        // root maps to navigation. Delete alerts is handled locally by asking for
                        // confirmation first.
                        coroutineScope.vtsSettingsScreenModal(
                            onTermsConditionClick = {
                                onInteraction(VtsStatusActions.Interaction.OnTermsConditionClick)
                            },
                            onPrivacyPolicyClick = {
                                onInteraction(VtsStatusActions.Interaction.OnPrivacyPolicyClick)
                            },
                            onYourDataClick = {
                                onInteraction(VtsStatusActions.Interaction.OnYourDataClick)
                            },
                            onDeleteAlerts = {
                                coroutineScope.customOutcomeBottomSheet(
                                    title = TranslationProvider.translateString("cancel_lcvts_contract_title"),
                                    subtitle = TranslationProvider.translateString("cancel_lcvts_contract_descr"),
                                    firstButtonText = TranslationProvider.translateString("cancel_lcvts_contract_btn_title"),
                                    badgeIcon = R.drawable.ic_delete,
                                    badgeStatus = BadgeSemanticStatus.Alert,
                                    onFirstButtonClick = { onNavigation(VtsStatusActions.Navigation.GoToDealershipsScreen) }
                                )
                            }
                        )
                    }
                }
            }

            // Only this inner column scrolls, so the nav bar above it stays fixed. Horizontal
            // padding is applied before the scroll, so it does not scroll with the content.
            Column(
                modifier = Modifier
                    .padding(horizontal = Tokens.paddings.p3)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                SpacerP5()
                Body(
                    biometricAuthManager = biometricAuthManager,
                    vtsState = vtsState,
                    certificateState = certificateState,
                    onNavigation = onNavigation,
                    onInteraction = onInteraction
                )
                SpacerP5()
            }
        }
    }
}

/**
 * Declared on ColumnScope so its children stack directly in the caller's scrolling column. Toggles
 * and the report action talk to the root only through onInteraction and onNavigation.
 */
@Composable
private fun ColumnScope.Body(
    biometricAuthManager: SpinBiometricAuthManager,
    vtsState: VtsServiceState,
    certificateState: VTSCertificateState,
    onInteraction: (VtsStatusActions.Interaction) -> Unit,
    onNavigation: (VtsStatusActions.Navigation) -> Unit
) {
    val context = LocalContext.current
    // The special-mode activation and disable flows are launched in this scope, so they are tied
    // to Body's time in composition.
    val coroutineScope = rememberCoroutineScope()
    // Badge Section Label
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Only NavigationStatus.ALARM selects the alert icon and the light theme. Any other value,
        // null included, gets the checkbox icon and the dark theme; null also falls back to the
        // Neutral badge status. For example, a null status shows a neutral checkbox badge labelled
        // as active.
        LamboBadgeSemantic(
            icon = if (vtsState.navigationStatus == NavigationStatus.ALARM) {
                com.dorrabex.qualaza.R.drawable.ic_alert
            } else {
                R.drawable.checkbox_on
            },
            status = vtsState.navigationStatus?.toBadgeStatus()
                ?: BadgeSemanticStatus.Neutral,
            defaults = BadgeSemanticDefaults.Small,
            theme = if (vtsState.navigationStatus == NavigationStatus.ALARM) {
                ComponentTheme.LIGHT
            } else {
                ComponentTheme.DARK
            }
        )
        Spacer16()
        // Uses the same ALARM check as the badge, so the label switches between the alarm and
        // active texts together with the icon.
        Text(
            text = if (vtsState.navigationStatus == NavigationStatus.ALARM) {
                TranslationProvider.translateString("lcvts_alarm")
                    .uppercase()
            } else {
                TranslationProvider.translateString("lcvts_active")
                    .uppercase()
            },
            style = Tokens.typography.h5,
            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2
        )
    }
    Spacer24()

    AsyncTextComponent.AsyncText(
        text = TranslationProvider.translateString("car_protected_vts"),
        style = Tokens.typography.body3.regular,
        color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text3
    )

    // In the report-theft field below, a missing secure center, an empty number list or a null
    // first entry all produce StartCall with an empty string, which the root turns into an error
    // sheet.
    Spacer40()

    // Report theft button, calls the first secure center number
    LamboInputFieldBig(
        label = TranslationProvider.translateString("lcvts_report_theft_title"),
        labelColor = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label1,
        theme = ComponentTheme.LIGHT,
        subtitle = TranslationProvider.translateString("lcvts_report_theft_desc"),
        trailingIcon = R.drawable.ic_phone,
        onClick = {
            vtsState.secureCenter?.numbers?.firstOrNull()?.let { firstNumber ->
                onInteraction(VtsStatusActions.Interaction.StartCall(firstNumber))
            } ?: onInteraction(VtsStatusActions.Interaction.StartCall(""))
        }
    )

    // The expiration texts below are computed for all three modes on every recomposition, but each
    // one is shown only when its mode is enabled.
    Spacer40()

    // Special Modes Section

    val garageExpirationText: String =
        vtsState.formattedExpirationDateForMode(SpecialMode.Mode.GARAGE)
    val transportExpirationText: String =
        vtsState.formattedExpirationDateForMode(SpecialMode.Mode.TRANSPORT)
    // Holds the forced-disarm expiration, despite its name.
    val vtsExpirationText: String =
        vtsState.formattedExpirationDateForMode(SpecialMode.Mode.FORCED_DISARM)

    Text(
        text = TranslationProvider.translateString("special_mode")
            .uppercase(),
        style = Tokens.typography.h6,
        color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2
    )

    SpacerP2()

    // A toggle is disabled while loading, while the service status is PENDING, or while the car is
    // in ALARM. For example, isLoading false with status PENDING still disables it. Its checked
    // state comes only from the specialModes list, not from local state.
    SelectionBox(
        title = TranslationProvider.translateString("lcvts_garage_title"),
        description = if (vtsState.specialModes?.isModeEnabled(SpecialMode.Mode.GARAGE) == true) {
            "${TranslationProvider.translateString("expiration_date")} $garageExpirationText"
        } else {
            // When the mode is off, no description is passed, so no expiration date is shown.
            null
        },
        checked = vtsState.specialModes?.isModeEnabled(SpecialMode.Mode.GARAGE) == true,
        enabled = !(vtsState.isLoading || vtsState.status == ConnectedServiceStatus.PENDING) &&
            vtsState.navigationStatus != NavigationStatus.ALARM,
        subtitle = TranslationProvider.translateString("lcvts_garage_desc"),
        icon1 = R.drawable.garage_open_small,
        onToggleChange = remember(vtsState, context, coroutineScope, biometricAuthManager, onNavigation, onInteraction) {
            {
                // Unlike the transport toggle, this event is sent before the specialModes check,
                // so it is logged even when specialModes is null and nothing else happens.
                AnalyticsHelper.sendEvent(
                    AnalyticsValues.Vts.Event.ToggleGarageMode
                )
                // A null specialModes list makes the toggle a no-op, because there is no current
                // state to decide between activating and disabling.
                vtsState.specialModes?.let {
                    coroutineScope.handleSpecialModeToggle(
                        specialModes = it,
                        specialModeLabel = TranslationProvider.translateString("lcvts_button_title_bold_part"),
                        mode = SpecialMode.Mode.GARAGE,
                        activity = context.findFragmentActivity(),
                        biometricAuthManager = biometricAuthManager,
                        goToSeePinScreen = { onNavigation(VtsStatusActions.Navigation.GoToSeePinScreen) },
                        onInteraction = onInteraction
                    )
                }
            }
        }
    )

    SpacerP2()

    // Same enabling rule and null handling as the garage toggle. The label passed to the flow is
    // the transport title.
    SelectionBox(
        title = TranslationProvider.translateString("lcvts_transport_title"),
        description = if (vtsState.specialModes?.isModeEnabled(SpecialMode.Mode.TRANSPORT) == true) {
            "${TranslationProvider.translateString("expiration_date")} $transportExpirationText"
        } else {
            null
        },
        enabled = !(vtsState.isLoading || vtsState.status == ConnectedServiceStatus.PENDING) &&
            vtsState.navigationStatus != NavigationStatus.ALARM,
        subtitle = TranslationProvider.translateString("lcvts_transport_desc"),
        icon1 = LamboQuickActionIcon.carTransportMode,
        checked = vtsState.specialModes?.isModeEnabled(SpecialMode.Mode.TRANSPORT) == true,
        onToggleChange = remember(vtsState, context, coroutineScope, biometricAuthManager, onNavigation, onInteraction) {
            {
                // Here the analytics event is sent inside the null check, so it is logged only
                // when a toggle is actually processed.
                vtsState.specialModes?.let {
                    AnalyticsHelper.sendEvent(
                        AnalyticsValues.Vts.Event.ToggleTransportMode
                    )
                    coroutineScope.handleSpecialModeToggle(
                        specialModes = it,
                        specialModeLabel = TranslationProvider.translateString("lcvts_transport_title"),
                        mode = SpecialMode.Mode.TRANSPORT,
                        activity = context.findFragmentActivity(),
                        biometricAuthManager = biometricAuthManager,
                        goToSeePinScreen = { onNavigation(VtsStatusActions.Navigation.GoToSeePinScreen) },
                        onInteraction = onInteraction
                    )
                }
            }
        }
    )

    SpacerP2()

    // Forced-disarm toggle. Its expiration text comes from vtsExpirationText, and its analytics
    // event is ToggleVtsMode.
    SelectionBox(
        title = TranslationProvider.translateString("lcvts_forcedDisarm_title"),
        description = if (vtsState.specialModes?.isModeEnabled(SpecialMode.Mode.FORCED_DISARM) == true) {
            "${TranslationProvider.translateString("expiration_date")} $vtsExpirationText"
        } else {
            null
        },
        enabled = !(vtsState.isLoading || vtsState.status == ConnectedServiceStatus.PENDING) &&
            vtsState.navigationStatus != NavigationStatus.ALARM,
        checked = vtsState.specialModes?.isModeEnabled(SpecialMode.Mode.FORCED_DISARM) == true,
        subtitle = TranslationProvider.translateString("lcvts_forcedDisarm_desc"),
        icon1 = LamboQuickActionIcon.carActiveIco,
        onToggleChange = remember(vtsState, context, coroutineScope, biometricAuthManager, onNavigation, onInteraction) {
            {
                // Like the garage toggle, the event is sent before the specialModes null check.
                AnalyticsHelper.sendEvent(
                    AnalyticsValues.Vts.Event.ToggleVtsMode
                )
                vtsState.specialModes?.let {
                    coroutineScope.handleSpecialModeToggle(
                        specialModes = it,
                        specialModeLabel = TranslationProvider.translateString("lcvts_forcedDisarm_title"),
                        mode = SpecialMode.Mode.FORCED_DISARM,
                        activity = context.findFragmentActivity(),
                        biometricAuthManager = biometricAuthManager,
                        goToSeePinScreen = { onNavigation(VtsStatusActions.Navigation.GoToSeePinScreen) },
                        onInteraction = onInteraction
                    )
                }
            }
        }
    )

    SpacerP3()

    Text(
        text = TranslationProvider.translateString("activation_certificate")
            .uppercase(),
        style = Tokens.typography.h6,
        color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2
    )

    SpacerP2()

    // Shows a loading state while certificateState.isDownloadingCertificate is true. A click sends
    // DownloadCertificate, which the root both tags for analytics and passes to the view model.
    LamboQuickActionsList(
        title = TranslationProvider.translateString("lcvts_button_download_certificate"),
        style = Tokens.typography.body2.bold,
        titleColor = Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.active2,
        leadingIcon = LamboQuickActionIcon.downloadIco,
        isLoading = certificateState.isDownloadingCertificate,
        onClick = remember(onInteraction) {
            {
                onInteraction(VtsStatusActions.Interaction.DownloadCertificate)
            }
        }
    )
}

/**
 * The direction comes from the current specialModes list, not from the value the SelectionBox
 * reports. If the mode is enabled, the disable flow runs and its PIN becomes
 * DisableSpecialMode(sPin, mode); otherwise the activation flow runs, capped at the list's maximum
 * duration for that mode.
 */
private fun CoroutineScope.handleSpecialModeToggle(
    specialModes: List<SpecialMode>,
    specialModeLabel: String,
    mode: SpecialMode.Mode,
    activity: FragmentActivity?,
    biometricAuthManager: SpinBiometricAuthManager,
    goToSeePinScreen: () -> Unit,
    onInteraction: (VtsStatusActions.Interaction) -> Unit,
) {
    if (specialModes.isModeEnabled(mode)) {
        disableSpecialMode(
            activity = activity,
            biometricAuthManager = biometricAuthManager,
            goToSeePinScreen = goToSeePinScreen,

            onSpecialModeDeactivated = { sPin ->
                onInteraction(VtsStatusActions.Interaction.DisableSpecialMode(sPin, mode))
            }
        )
    } else {
        // maxDuration is read from the list entry for this mode and limits what the activation
        // flow offers. The label is used only for display inside that flow.
        activateSpecialMode(
            activity = activity,
            biometricAuthManager = biometricAuthManager,
            maxDuration = specialModes.getMaxDurationForMode(
                mode
            ),
            specialMode = mode,
            specialModeLabel = specialModeLabel,
            goToSeePinScreen = goToSeePinScreen,
            onSpecialModeActivated = { activatedSpecialMode, sPin ->
                onInteraction(
                    VtsStatusActions.Interaction.SetSpecialMode(
                        sPin,
                        activatedSpecialMode
                    )
                )
            }
        )
    }
}

/**
 * Launches the activation flow. On completion it builds a SpecialMode from the requested mode and
 * the duration chosen in the flow, measured in minutes; for example, a chosen duration of 120
 * becomes TimeMeasurement(120.0, MINUTE). If the result has no PIN, nothing is reported.
 */
private fun CoroutineScope.activateSpecialMode(
    activity: FragmentActivity?,
    biometricAuthManager: SpinBiometricAuthManager,
    maxDuration: Int,
    specialMode: SpecialMode.Mode,
    specialModeLabel: String,
    goToSeePinScreen: () -> Unit,
    onSpecialModeActivated: (SpecialMode, String) -> Unit,
) {
    // The flow runs in the receiver scope, so cancelling Body's scope also cancels any unfinished
    // activation.
    this.launchVtsSpecialActivationFlow(
        activity = activity,
        biometricAuthManager = biometricAuthManager,
        maxDuration = maxDuration,
        specialModeLabel = specialModeLabel,
        goToSeePinScreen = goToSeePinScreen,
        onFlowComplete = { it ->
            it.pin?.let { pin ->
                onSpecialModeActivated(
                    SpecialMode(
                        mode = specialMode,
                        maxDuration = TimeMeasurement(
                            value = it.duration.toDouble(),
                            unit = technology.cariad.cat.utility.measurement.TimeUnit.MINUTE
                        )
                    ), pin
                )
            }
        },
    )
}

/**
 * Launches the disable flow. Only a non-null PIN is passed on, so cancelling or failing PIN entry
 * leaves the mode unchanged and sends no interaction.
 */
private fun CoroutineScope.disableSpecialMode(
    activity: FragmentActivity?,
    biometricAuthManager: SpinBiometricAuthManager,
    goToSeePinScreen: () -> Unit,
    onSpecialModeDeactivated: (String) -> Unit,
) {
    this.launchVtsSpecialDisableFlow(
        activity = activity,
        biometricAuthManager = biometricAuthManager,
        goToSeePinScreen = goToSeePinScreen,
        onPinInserted = { sPin: String? ->
            sPin?.let {
                // The PIN is forwarded as is; the mode to disable was captured by the caller in
                // handleSpecialModeToggle.
                onSpecialModeDeactivated(it)
            }
        })
}
