/*
 * Shows a full-screen camera for adding a vehicle, with two tabs: one reads a printed VIN by text
 * recognition and the other reads a QR code. VinCameraScreenRoot is the stateful layer. It
 * collects the view model's state and one-off events, keeps the scanner's retry callback and
 * camera control once the scanner reports them, and turns user interactions into view model calls,
 * torch changes and navigation. VinCameraScreen is stateless: it draws the nav bar, the tab bar
 * and the scanner for the selected tab, and sends everything upward through onInteraction or
 * onNavigation. VIN text passes through normalizeVinCandidate both before validation and before it
 * is handed on.
 */
package com.dorrabex.qualaza.garage.presentation

import androidx.camera.core.CameraControl
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.PreviewLightDark

import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.image_analysis.ScannerView
import com.dorrabex.qualaza.core.data.image_analysis.ScannerViewType
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.utils.genericErrorBottomSheet
import com.dorrabex.qualaza.core.presentation.utils.ObserveAsEvents
import com.dorrabex.qualaza.core.presentation.utils.preview.PreviewScaffold
import com.dorrabex.qualaza.garage.domain.models.VinCameraTab
import com.dorrabex.qualaza.garage.presentation.actions.VinCameraScreenActions
import com.dorrabex.qualaza.garage.presentation.events.VinCameraEvents
import com.dorrabex.qualaza.garage.presentation.states.VinCameraScreenState
import com.dorrabex.qualaza.garage.presentation.validator.VinValidator
import com.dorrabex.qualaza.garage.presentation.view_models.AddVehicleViewModel
import com.dorrabex.lamborghini_design_system.components.navigation_bar.LamboNavBar
import com.dorrabex.lamborghini_design_system.components.tabs.TabBar
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

/**
 * Stateful entry point that needs the AddVehicleViewModel owning the VIN camera state and event
 * channel; the caller decides where each navigation action leads.
 */
@Composable
fun VinCameraScreenRoot(
    viewModel: AddVehicleViewModel,
    onNavigation: (VinCameraScreenActions.Navigation) -> Unit
) {
    // The error bottom sheet helper is launched on this scope, because the event handler below is
    // not itself a composable context.
    val scope = rememberCoroutineScope()
    val state by viewModel.vinCameraScreenState.collectAsState()
    // Holds the retry callback most recently reported by a ScannerView. It stays null until a
    // scanner reports one, and the safe call in the failure handler then does nothing.
    val scannerInitializer = remember { mutableStateOf<(() -> Unit)?>(null) }
    // Latest CameraControl reported by the scanner; the torch can only be switched through it,
    // since the view model flag alone changes just the icon.
    val cameraControl = remember { mutableStateOf<CameraControl?>(null) }

    // Events come from a channel rather than from state, so each success or failure is handled
    // once and is not replayed on recomposition.
    ObserveAsEvents(viewModel.vinCameraEventsChannel) { event ->
        when (event) {
            VinCameraEvents.VinScannedSuccessfully -> {
                onNavigation(VinCameraScreenActions.Navigation.GoBack)
            }
            VinCameraEvents.VinScanFailed -> {
                // On failure an error sheet is shown, and its action re-runs the stored scanner
                // initializer so scanning restarts without leaving the screen.
                scope.genericErrorBottomSheet {
                    scannerInitializer.value?.invoke()
                }
            }
        }
    }

    // Keyed on the selected tab, so a screen view is sent on first composition and again only when
    // the tab value changes. For example, switching from CAR_VIN to QR_CODE sends ScanQr.
    LaunchedEffect(state.selectedTab) {
        when(state.selectedTab) {
            VinCameraTab.CAR_VIN -> {
                AnalyticsHelper.sendScreenView(
                    AnalyticsValues.AddVehicle.Screen.ScanVin
                )
            }
            VinCameraTab.QR_CODE -> {
                AnalyticsHelper.sendScreenView(
                    AnalyticsValues.AddVehicle.Screen.ScanQr
                )
            }
        }
    }

    // Interactions are resolved here rather than in the stateless screen, because some of them
    // need the remembered camera control and initializer.
    VinCameraScreen(
        uiState = state,
        onInteraction = { interaction ->
            when(interaction) {
                VinCameraScreenActions.Interaction.OnToggleFlash -> {
                    // isFlashOn is read before toggleFlash runs, so the torch is set to the value
                    // the flag is about to take. For example, with the flash off this calls
                    // enableTorch(true), and then the flag flips to on.
                    cameraControl.value?.enableTorch(!state.isFlashOn)
                    viewModel.toggleFlash()
                }
                is VinCameraScreenActions.Interaction.OnTabSelected -> {
                    viewModel.selectVinCameraTab(interaction.tab)
                }
                is VinCameraScreenActions.Interaction.OnScannerInitializerReady -> {
                    // Each scanner that appears overwrites the stored initializer and control, so
                    // after a tab switch both refer to the newest scanner.
                    scannerInitializer.value = interaction.initializer
                }
                is VinCameraScreenActions.Interaction.OnCameraControllerReady -> {
                    cameraControl.value = interaction.cameraController
                }
                is VinCameraScreenActions.Interaction.OnScanSuccess -> {
                    // The content goes to the view model first and the screen closes afterwards.
                    // For CAR_VIN it is already normalized; for QR_CODE it is the content exactly
                    // as scanned.
                    viewModel.onVinScanned(interaction.content)
                    onNavigation(VinCameraScreenActions.Navigation.GoBack)
                }
            }
        },
        onNavigation = onNavigation
    )
}

/**
 * Reads only uiState and reports every user action through the two callbacks, so it holds no state
 * of its own.
 */
@Composable
private fun VinCameraScreen(
    uiState: VinCameraScreenState,
    onInteraction: (VinCameraScreenActions.Interaction) -> Unit,
    onNavigation: (VinCameraScreenActions.Navigation) -> Unit
) {
    // The background always uses the dark theme's surface color, whatever the system theme.
    Column(
        modifier = Modifier
            .background(color = Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base11),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        val flashIconColor = Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.default
        LamboNavBar {
            startItems {
                closeIcon {
                    onNavigation(VinCameraScreenActions.Navigation.GoBack)
                }
            }
            endItems {
                // The icon is fully opaque when the flash is on and drawn at alpha 0.5 when it is
                // off; this is the only on-screen sign of the torch state.
                customIcon(
                    resId = R.drawable.ic_flash,
                    tint = flashIconColor
                        .copy(alpha = if(uiState.isFlashOn) 1f else 0.5f),
                    onClick = { onInteraction(VinCameraScreenActions.Interaction.OnToggleFlash) }
                )
                // Customer care is sent as a navigation action, not an interaction, so the root
                // passes it straight to the caller.
                customerCareIcon {
                    onNavigation(VinCameraScreenActions.Navigation.GoToCustomerCare)
                }
            }
        }

        Box(
            modifier = Modifier.fillMaxWidth()
                .padding(horizontal = Tokens.paddings.p3, vertical = Tokens.paddings.p1)
        ) {
            // Wrapped so that the click lambda reads the current tab even if TabBar keeps an
            // earlier lambda instance.
            val selectedTabState = rememberUpdatedState(uiState.selectedTab)
            TabBar(
                selectedTab = uiState.selectedTab,
            ) {
                // Shared by both tabs. Tapping the tab that is already selected sends nothing, so
                // neither the view model nor the analytics effect runs again.
                val onTabSelected: (VinCameraTab) -> Unit = { selected ->
                    if (selectedTabState.value != selected) {
                        onInteraction(VinCameraScreenActions.Interaction.OnTabSelected(selected))
                    }
                }
                tab(
                    item = VinCameraTab.CAR_VIN,
                    onClick = onTabSelected,
                )
                tab(
                    item = VinCameraTab.QR_CODE,
                    onClick = onTabSelected,
                )
            }
        }

        // Only the selected tab's scanner is composed, so switching tabs replaces one ScannerView
        // with the other.
        when(uiState.selectedTab) {
            VinCameraTab.CAR_VIN -> {
                // The same normalization runs in validator and onScanSuccess, so the value
                // passed on is exactly the one that passed validation. For example, "ab-c io 9"
                // becomes "ABC109".
                ScannerView(
                    type = ScannerViewType.OCR,
                    title = TranslationProvider.translateString("add_vehicle_car_vin_title"),
                    description = TranslationProvider.translateString("add_vehicle_car_vin_subtitle"),
                    onInitializerReady = { initializer ->
                        onInteraction(VinCameraScreenActions.Interaction.OnScannerInitializerReady(initializer))
                    },
                    onCameraControllerReady = { controller ->
                        onInteraction(VinCameraScreenActions.Interaction.OnCameraControllerReady(controller))
                    },
                    validator = { rawContent ->
                        val validator = VinValidator(normalizeVinCandidate(rawContent))
                        validator.validate()
                    },
                    onScanFailure = {
                        onNavigation(VinCameraScreenActions.Navigation.GoBack)
                    },
                    onScanSuccess = { rawContent ->
                        val normalizedVin = normalizeVinCandidate(rawContent)
                        onInteraction(VinCameraScreenActions.Interaction.OnScanSuccess(normalizedVin))
                    },
                )
            }
            // No validator is passed for QR codes, and the content is not normalized; it reaches
            // OnScanSuccess unchanged.
            VinCameraTab.QR_CODE -> {
                ScannerView(
                    type = ScannerViewType.QR_CODE,
                    title = TranslationProvider.translateString("add_vehicle_qr_code_title"),
                    description = TranslationProvider.translateString("add_vehicle_qr_code_subtitle"),
                    onInitializerReady = { initializer ->
                        onInteraction(VinCameraScreenActions.Interaction.OnScannerInitializerReady(initializer))
                    },
                    onCameraControllerReady = { controller ->
                        onInteraction(VinCameraScreenActions.Interaction.OnCameraControllerReady(controller))
                    },
                    onScanFailure = {
                        onNavigation(VinCameraScreenActions.Navigation.GoBack)
                    },
                    onScanSuccess = { content ->
                        onInteraction(VinCameraScreenActions.Interaction.OnScanSuccess(content))
                    }
                )
            }
        }

    }
}

// Removes whitespace and dashes, and maps letters that never occur in a VIN (I, O, Q)
// to the digits they are usually misread for.
private fun normalizeVinCandidate(raw: String): String =
    raw
        .uppercase()
        .filter { char -> !char.isWhitespace() && char != '-' }
        .map { char ->
            when (char) {
                'I' -> '1'
                'O', 'Q' -> '0'
                else -> char
            }
        }
        .joinToString("")

@PreviewLightDark
@Composable
private fun VinCameraScreenPreview() {
    PreviewScaffold {
    }
}
