package com.dorrabex.qualaza.home_page.presentation

import android.content.Context
import androidx.compose.runtime.State
import com.dorrabex.qualaza.connectivity.domain.ConnectedServiceStatus
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.crypto_manager.biometric.SpinBiometricAuthManager
import com.dorrabex.qualaza.core.intent_actions.commonStartCall
import com.dorrabex.qualaza.core.intent_actions.constructIntentForGoogleMapsApp
import com.dorrabex.qualaza.core.intent_actions.constructIntentForGoogleMapsWeb
import com.dorrabex.qualaza.core.utils.findFragmentActivity
import com.dorrabex.qualaza.garage.presentation.bottom_sheets.garageAddCarSheet
import com.dorrabex.qualaza.garage.presentation.bottom_sheets.garageMoreActionSheet
import com.dorrabex.qualaza.garage.presentation.bottom_sheets.dealer_chooser.dealerChooserSheet
import com.dorrabex.qualaza.home_page.presentation.actions.HomePageActions
import com.dorrabex.qualaza.home_page.presentation.actions.HomePageActions.Interaction.*
import com.dorrabex.qualaza.home_page.presentation.actions.HomePageActions.Navigation.GoToAddVehicle
import com.dorrabex.qualaza.home_page.presentation.actions.HomePageActions.Navigation.GoToContactAndHelp
import com.dorrabex.qualaza.home_page.presentation.actions.HomePageActions.Navigation.GoToImportConfiguration
import com.dorrabex.qualaza.home_page.presentation.actions.HomePageActions.Navigation.GoToPrivacyPolicy
import com.dorrabex.qualaza.home_page.presentation.actions.HomePageActions.Navigation.GoToSeePinScreen
import com.dorrabex.qualaza.home_page.presentation.actions.HomePageActions.Navigation.GoToTermsAndConditions
import com.dorrabex.qualaza.home_page.presentation.actions.HomePageActions.Navigation.GoToWebView
import com.dorrabex.qualaza.home_page.presentation.composables.bottom_sheets.privacy_mode.privacyModeBottomSheet
import com.dorrabex.qualaza.home_page.presentation.composables.bottom_sheets.remote_heating.remoteHeatingActivationBottomSheet
import com.dorrabex.qualaza.home_page.presentation.composables.bottom_sheets.remote_heating.remoteHeatingSuccessBottomSheet
import com.dorrabex.qualaza.home_page.presentation.composables.bottom_sheets.remote_heating.remoteHeatingWarningBottomSheet
import com.dorrabex.qualaza.home_page.presentation.composables.bottom_sheets.vehicle_terms_and_privacy.vehicleTermsAndPrivacyBottomSheet
import com.dorrabex.qualaza.home_page.presentation.view_models.HomePageViewModel
import com.dorrabex.qualaza.pin_manager.presentation.launchVerifyPinFlow
import com.dorrabex.qualaza.telemetries.presentation.telemetry_web_view.WebViewViewModel
import com.dorrabex.qualaza.vts.presentation.first_activation.bottom_sheet.cardsRequiredSheet
import kotlinx.coroutines.CoroutineScope

// Maps each home page interaction to a view model call, a bottom sheet or a navigation event.
private fun CoroutineScope.handleInteraction(
    model: HomePageViewModel,
    context: Context,
    pinManager: SpinBiometricAuthManager,
    navigateTo: (HomePageActions.Navigation) -> Unit,
    homePageScreenState: State<HomePageScreenState>,
    remotePreTripClimaState: State<RemotePreTripClimaServiceState>,
    remoteHeatingState: State<RemoteHeatingServiceState>,
    carFinderState: State<CarFinderServiceState>,
    vtsState: State<VtsServiceState>,
    webViewViewModel: WebViewViewModel,
): (HomePageActions.Interaction) -> Unit = { action: HomePageActions.Interaction ->
    when (action) {
        // Passing refresh = true marks this load as a refresh, not the first load.
        OnPageRefresh -> model.loadDashboardData(refresh = true)
        // State holders are passed in instead of values, so each branch reads the current state
        // when the action fires rather than when the lambda was built. The edit callback only
        // forwards the new plate to the model.
        OnShowEditLicensePlateModal -> this@handleInteraction.handleEditLicensePlate(
            vin = homePageScreenState.homePageScreenStateOf().myDashboard.vin,
            currentPlate = homePageScreenState.homePageScreenStateOf().myDashboard.licensePlate,
        ) { newPlate -> // on edited
            model.updateLicensePlate(licensePlate = newPlate)
        }

        // The distance may be null when it is unknown. Both the honk-and-flash and flash-only
        // requests route to contact and help on failure.
        OnHonkAndFlash -> this@handleInteraction.handleHonkAndFlash(
            vehicleDistance = homePageScreenState.homePageScreenStateOf().vehicleDistance?.value,
            onHonkAndFlash = { model.honkAndFlash { navigateTo(GoToContactAndHelp) } },
            onFlash = { model.flash { navigateTo(GoToContactAndHelp) } },
        )

        // Lock and unlock require a verified PIN. Without a PIN set up, the user is sent to the
        // PIN screen, and the verified spin goes with the toggle request.
        OnLockUnlock -> launchVerifyPinFlow(
            fragmentActivity = context.findFragmentActivity(),
            spinBiometricAuthManager = pinManager,
            pinDisclaimerSource = "homepage",
            navigateToSetPinFlow = { navigateTo(GoToSeePinScreen) },
            onVerifySuccess = { spin ->
                model.toggleLockUnlock(spin) { navigateTo(GoToContactAndHelp) }
            },
        )

        // The current clima state decides whether this stops or starts clima. Start takes the
        // chosen temperature, and any failure leads to contact and help.
        OnToggleClima -> this@handleInteraction.handleRemoteClima(
            remotePreTripClimaServiceState = remotePreTripClimaState.remotePreTripClimaStateOf(),
            onStopClima = { model.stopClima { navigateTo(GoToContactAndHelp) } },
            onStartClima = { temp -> model.startClima(temperatureToActivate = temp) { navigateTo(GoToContactAndHelp) } },
        )

        OnToggleRemoteHeating -> {
            // Both branches verify the PIN first. Stopping ignores the verified value, while
            // starting passes it on as the revision token.
            if (remoteHeatingState.remoteHeatingStateOf().status == ConnectedServiceStatus.ACTIVE) {
                launchVerifyPinFlow(
                    fragmentActivity = context.findFragmentActivity(),
                    spinBiometricAuthManager = pinManager,
                    pinDisclaimerSource = "homepage",
                    navigateToSetPinFlow = { navigateTo(GoToSeePinScreen) },
                    onVerifySuccess = {
                        model.stopRemoteHeating { navigateTo(GoToContactAndHelp) }
                    },
                )
            } else {
                // Activation runs in a fixed order: PIN check, then the duration sheet, then the
                // safety warning, and only then the start request. Dismissing any sheet along the
                // way sends nothing to the vehicle.
                launchVerifyPinFlow(
                    fragmentActivity = context.findFragmentActivity(),
                    spinBiometricAuthManager = pinManager,
                    pinDisclaimerSource = "homepage",
                    navigateToSetPinFlow = { navigateTo(GoToSeePinScreen) },
                    onVerifySuccess = { spin ->
                        remoteHeatingActivationBottomSheet(
                            state = remoteHeatingState.remoteHeatingStateOf(),
                            onActivate = { minutesToActivate ->
                                AnalyticsHelper.sendEvent(
                                    event = AnalyticsValues.Homepage.Event.RemoteAuxHeatingSetTimeActivate,
                                )
                                remoteHeatingWarningBottomSheet {
                                    // This event fires only after the user confirms the safety
                                    // alert. The set-time event has already fired when the
                                    // duration was picked, so one activation sends two events.
                                    AnalyticsHelper.sendEvent(
                                        event = AnalyticsValues.Homepage.Event.RemoteAuxHeatingSafetyAlertActivate,
                                    )
                                    // The spin from the PIN verification is sent as the revision
                                    // token. Success opens the success sheet, and failure routes
                                    // to contact and help.
                                    model.startRemoteHeating(
                                        minutesToActivate = minutesToActivate,
                                        revisionToken = spin,
                                        onActivateSuccess = {
                                            remoteHeatingSuccessBottomSheet()
                                        },
                                        onActivateFailed = { navigateTo(GoToContactAndHelp) },
                                    )
                                }
                            },
                        )
                    },
                )
            }
        }

        OnShowRechargeBatteryTopSheet -> model.onShowRechargeBatteryTopSheet()

        OnRechargeBatteryTopSheetDismiss -> model.onDismissRechargeBatteryTopSheet()

        OnAcceptTermsAndConditionsClick -> vehicleTermsAndPrivacyBottomSheet(
            onPrivacyPolicyClick = { navigateTo(GoToPrivacyPolicy) },
            onTermsAndConditionsClick = { navigateTo(GoToTermsAndConditions) },
            onContinueClick = {
                AnalyticsHelper.sendEvent(
                    event = AnalyticsValues.Homepage.Event.AcceptTermsAndConditionsContinue,
                )
                model.setAcceptedVehicleTermsAndPrivacy()
            },
        )

        OnMemoryRecordingInProgressTopSheetDismiss -> model.onDismissMemoryRecordingTopSheet()

        OnMemoryRecordingInProgressTopSheetShow -> model.onShowMemoryRecordingTopSheet()

        OnCarFinderCardClick -> model.checkIfLocationIsAvailable()

        // When no vehicle position is known, the click does nothing.
        OnCarFinderNoProfileCardClick -> carFinderState.carFinderStateOf().vehiclePosition?.let {
            // The Maps app intent is tried first. Any exception it throws makes the code fall back
            // to the web Maps intent for the same position.
            try {
                context.startActivity(
                    it.constructIntentForGoogleMapsApp(),
                )
            } catch (e: Exception) {
                e.printStackTrace()
                context.startActivity(
                    it.constructIntentForGoogleMapsWeb(),
                )
            }
        }

        GoToNotifications -> navigateTo(HomePageActions.Navigation.GoToNotifications)

        GoToControls -> navigateTo(HomePageActions.Navigation.GoToControls)

        GoToTripExperience -> navigateTo(HomePageActions.Navigation.GoToTripExperience)

        GoToPairing -> navigateTo(HomePageActions.Navigation.GoToPairing)

        OnDeactivatePrivacyModeClick -> privacyModeBottomSheet(
            vehicleModelTypeValue = homePageScreenState.homePageScreenStateOf().myDashboard.modelType,
        )

        // Alarm mode and theft mode both dial the first secure center number. The number is null
        // when the secure center or its list is missing.
        OnCallSecurityServiceForAlarmMode -> context.startActivity(
            vtsState.vtsStateOf().secureCenter?.numbers?.firstOrNull().commonStartCall(),
        )

        OnCallSecurityServiceForTheftMode -> context.startActivity(
            vtsState.vtsStateOf().secureCenter?.numbers?.firstOrNull().commonStartCall(),
        )

        is GoToFirstActivationVts -> {
            // This event is sent before the country check, so it fires on both paths.
            AnalyticsHelper.sendEvent(AnalyticsValues.Controls.Event.ActivateVts)
            // The country check ignores case. US and Canada builds go straight to first
            // activation, while any other country, including a null build country, first sees the
            // cards-required sheet.
            if (homePageScreenState.homePageScreenStateOf().myDashboard.buildCountry?.lowercase() == "us" ||
                homePageScreenState.homePageScreenStateOf().myDashboard.buildCountry?.lowercase() == "ca"
            ) {
                navigateTo(HomePageActions.Navigation.GoToFirstActivationVts)
            } else {
                cardsRequiredSheet(
                    onSetUp = { navigateTo(HomePageActions.Navigation.GoToFirstActivationVts) },
                    onGoToHelp = { navigateTo(GoToContactAndHelp) },
                )
            }
        }

        OnUnavailableServicesBannerClick -> unavailableServicesBottomSheet { navigateTo(GoToContactAndHelp) }

        OnEventBarClick -> model.markEventAsRead()

        is OnMenuClick -> garageMoreActionSheet(
            onPairingClick = {
                onMoreActionFirst(action, model, webViewViewModel, navigateTo)
            },
            onRemoveVehicleClick = {
                onMoreActionSecond(action, model)
            },
        )

        // The toolbar visibility and source tag are set before navigating, so the web view opens
        // with them already applied.
        OnConfigureNewCar -> model.createConfiguration { url ->
            webViewViewModel.setToolbarVisibility(
                visible = true,
                webViewSource = "vehicle_configurator",
            )
            navigateTo(GoToWebView(url = url))
        }

        // Prospect
        OnProspectDashboardAddYourLamboClick -> garageAddCarSheet(
            onAddVehicleClick = {
                if (homePageScreenState.homePageScreenStateOf().isProspectDashboard()) {
                    // Prospect dashboards log a prospect event and others log an add-vehicle
                    // event, but both paths navigate to the same place.
                    AnalyticsHelper.sendEvent(event = AnalyticsValues.Prospect.Event.AddConfiguration)
                } else {
                    AnalyticsHelper.sendEvent(event = AnalyticsValues.AddVehicle.Event.AddYourLamboClick)
                }
                navigateTo(GoToAddVehicle)
            },
            onImportConfigurationClick = {
                if (homePageScreenState.homePageScreenStateOf().isProspectDashboard()) {
                    // Same split as adding a vehicle: only the logged event differs between
                    // prospect and regular dashboards.
                    AnalyticsHelper.sendEvent(event = AnalyticsValues.Prospect.Event.ImportConfiguration)
                } else {
                    AnalyticsHelper.sendEvent(event = AnalyticsValues.AddVehicle.Event.ImportConfigurationClick)
                }
                navigateTo(GoToImportConfiguration)
            },
            onConfigureNewCarClick = { configureNewCarFromSheet(model, homePageScreenState, webViewViewModel, navigateTo) },
        )

        // The chooser is opened in prospect mode, and the chosen dealer goes straight to the
        // model.
        OnProspectDashboardFindDealerClick -> dealerChooserSheet(isProspect = true) {
            model.onProspectDealerSelected(it)
        }
    }
}
