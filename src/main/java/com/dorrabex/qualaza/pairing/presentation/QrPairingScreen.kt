/*
 * Runs the QR pairing flow. The root composable connects a PairingViewModel to a stateless screen
 * that shows a scanner, a navigation bar and an optional loading overlay. Decoded QR content goes
 * to the view model, and the view model answers with one-shot events. Each event opens a success,
 * error or no-internet bottom sheet. The scanner gives back a restart callback, which the root
 * stores so that the retry and dismiss actions on those sheets can start scanning again. Polling
 * of the pairing status is tied to the screen's time in composition: it starts on entry and stops
 * on disposal.
 */
package com.dorrabex.qualaza.pairing.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues.Pairing
import com.dorrabex.qualaza.core.data.image_analysis.ScannerView
import com.dorrabex.qualaza.core.data.image_analysis.ScannerViewType
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.utils.noInternetErrorBottomSheet
import com.dorrabex.qualaza.core.presentation.utils.ObserveAsEvents
import com.dorrabex.qualaza.core.presentation.utils.preview.PreviewScaffold
import com.dorrabex.qualaza.pairing.presentation.actions.QrPairingActions
import com.dorrabex.qualaza.pairing.presentation.events.QrPairingEvents
import com.dorrabex.qualaza.pairing.presentation.states.QrPairingScreenState
import com.dorrabex.qualaza.pairing.presentation.view_models.PairingViewModel
import com.dorrabex.lamborghini_design_system.components.buttons.LamboLoaderCar
import com.dorrabex.lamborghini_design_system.components.common.SpacerP2
import com.dorrabex.lamborghini_design_system.components.modals.outcome.errorBottomSheet
import com.dorrabex.lamborghini_design_system.components.modals.outcome.successBottomSheet
import com.dorrabex.lamborghini_design_system.components.navigation_bar.LamboNavBar
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

import org.koin.compose.viewmodel.koinViewModel

/**
 * Stateful entry point. It owns the view model, analytics calls and bottom sheets, and passes
 * plain state and callbacks down to QrPairingScreen. The view model defaults to one resolved
 * through Koin, so a caller can supply another.
 */
@Composable
fun QrPairingScreenRoot(
    viewModel: PairingViewModel = koinViewModel<PairingViewModel>(),
    onNavigation: (QrPairingActions.Navigation) -> Unit
) {
    val scope = rememberCoroutineScope()

    // Both flows are collected here. pairingInformationScreenState is read only when a success
    // event arrives, to put the car model into the success text.
    val state by viewModel.qrPairingScreenState.collectAsState()
    val pairingInfoScreenState by viewModel.pairingInformationScreenState.collectAsState()

    // Holds the scanner's restart callback. It is null until ScannerView reports
    // OnScannerInitializerReady, so a retry before that point does nothing because of the safe
    // call. It is remembered so the callback survives recomposition.
    val scannerInitializer = remember { mutableStateOf<(() -> Unit)?>(null) }


    // Each event is handled once. Every handler shows its bottom sheet in the composition's
    // coroutine scope, so sheets belong to this screen's lifetime.
    ObserveAsEvents(viewModel.qrPairingEvents) { event ->
        when (event) {

            QrPairingEvents.PairingCodeVerificationSuccessful -> {
                AnalyticsHelper.sendScreenView(Pairing.Screen.QrScannedSuccessfully)
                // The success subtitle replaces the "*(car)*" placeholder with the car model. If
                // the model is null, the translated word for "car" is used instead, so the
                // placeholder never appears as raw text.
                scope.successBottomSheet(
                    title = TranslationProvider.translateString("qr_code_succes_title"),
                    subtitle = TranslationProvider.translateString("qr_code_success_desc")
                        .replace(
                            "*(car)*",
                            pairingInfoScreenState.carModel ?: TranslationProvider.translateString("car")
                        ),
                    firstButtonText = TranslationProvider.translateString("continue"),
                    onFirstButtonClick = {
                        AnalyticsHelper.sendEvent(Pairing.Event.QrCodeSuccessContinueClick)
                        onNavigation(QrPairingActions.Navigation.GoToSuccessPairing)
                    },
                )
            }

            is QrPairingEvents.PairingCodeVerificationFailed -> {
                AnalyticsHelper.sendScreenView(Pairing.Screen.GenericError)
                // A non-null errorCode is used directly as a translation key. Otherwise the
                // generic QR error text is shown. "Try again" and dismissing the sheet both
                // restart the scanner, so the user is never left with a stopped camera. "Contact
                // support" navigates away instead.
                scope.errorBottomSheet(
                    title = TranslationProvider.translateString("something_went_wrong"),
                    subtitle = event.errorCode?.let { TranslationProvider.translateString(it) }
                        ?: TranslationProvider.translateString("qr_code_generic_error"),
                    firstButtonText = TranslationProvider.translateString("try_again"),
                    secondButtonText = TranslationProvider.translateString("contact_support"),
                    onSecondButtonClick = {
                        AnalyticsHelper.sendEvent(Pairing.Event.QrCodeContactSupportClick)
                        onNavigation(QrPairingActions.Navigation.GoToCustomerCare)
                    },
                    onFirstButtonClick = {
                        AnalyticsHelper.sendEvent(Pairing.Event.QrCodeTryAgainClick)
                        scannerInitializer.value?.invoke()
                    },
                    onDismiss = {
                        scannerInitializer.value?.invoke()
                    },
                )
            }

            QrPairingEvents.NoInternetAvailable -> {
                // Trying again only restarts scanning; the scanned code is not resent. Contact
                // support navigates to customer care.
                scope.noInternetErrorBottomSheet(
                    onTryAgain = { scannerInitializer.value?.invoke() },
                    onContactSupport = {
                        onNavigation(QrPairingActions.Navigation.GoToCustomerCare)
                    }
                )
            }
        }
    }

    // Because the key is Unit, the screen view is logged once each time the screen enters
    // composition, not on recomposition.
    LaunchedEffect(Unit) {
        AnalyticsHelper.sendScreenView(Pairing.Screen.ScanQrCode)
    }

    // Poll the pairing status only while this screen is in composition.
    DisposableEffect(Unit) {
        println("LamboUnica3 | [QR_DEBUG] QrPairingScreen DisposableEffect START — calling startPollingPairingStatus")
        // The Unit key keeps recomposition from restarting polling. Start and stop are called only
        // when the screen enters and leaves composition.
        viewModel.startPollingPairingStatus()
        onDispose {
            println("LamboUnica3 | [QR_DEBUG] QrPairingScreen DisposableEffect DISPOSE — calling stopPollingPairingStatus")
            viewModel.stopPollingPairingStatus()
        }
    }

    // Interactions are split between storing the scanner callback and handing scanned content to
    // the view model. Navigation requests go straight to the caller.
    QrPairingScreen(
        uiState = state,
        onNavigation = onNavigation,
        onInteraction = { interaction ->
            when (interaction) {
                is QrPairingActions.Interaction.OnScannerInitializerReady -> scannerInitializer.value = interaction.initializer
                is QrPairingActions.Interaction.OnScanSuccess -> viewModel.handleQrCodeContent(interaction.content)
            }
        }
    )
}

/**
 * Stateless layout driven only by uiState and callbacks, so it can be previewed without a view
 * model.
 */
@Composable
internal fun QrPairingScreen(
    uiState: QrPairingScreenState,
    onInteraction: (QrPairingActions.Interaction) -> Unit,
    onNavigation: (QrPairingActions.Navigation) -> Unit
) {
    // The Box stacks its children in order, so the loading overlay drawn last covers the
    // navigation bar and the scanner.
    Box(contentAlignment = Alignment.TopStart) {
        Column(
            modifier = Modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            NavBar(onNavigation)

            // A scanner failure leaves the screen through GoBack; no error sheet is shown for it.
            // Successful scans and the initializer are sent upward as interactions.
            ScannerView(
                type = ScannerViewType.QR_CODE,
                onInitializerReady = { onInteraction(QrPairingActions.Interaction.OnScannerInitializerReady(it)) },
                onScanFailure = { onNavigation(QrPairingActions.Navigation.GoBack) },
                onScanSuccess = { onInteraction(QrPairingActions.Interaction.OnScanSuccess(it)) }
            )
        }

        // Shown only while isVerifyingCode is true, which blocks the view behind it during code
        // verification.
        if (uiState.isVerifyingCode) { QrPairingScreenLoading() }
    }

}

/**
 * Top bar with a close icon, which triggers GoBack, and the translated title on the start side. A
 * customer care shortcut sits on the end side.
 */
@Composable
private fun NavBar(onNavigation: (QrPairingActions.Navigation) -> Unit) {
    LamboNavBar {
        startItems {
            closeIcon {
                onNavigation(QrPairingActions.Navigation.GoBack)
            }
            custom {
                Text(
                    text = TranslationProvider.translateString("qr_pairing_header_title"),
                )
            }
        }
        endItems {
            customerCareIcon {
                onNavigation(QrPairingActions.Navigation.GoToCustomerCare)
            }
        }
    }
}

@Composable
private fun QrPairingScreenLoading() {
    // Fills the whole screen with the base11 onSurface color at 0.9 alpha, so the scanner stays
    // faintly visible behind the loader and message.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                Tokens.colorSchemeSystem.onSurface.base11.copy(alpha = 0.9F)
            ),
        contentAlignment = Alignment.Center
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            LamboLoaderCar()

            SpacerP2()

            Text(
                text = TranslationProvider.translateString("qr_pairing_checking_code"),
                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text4,
                style = Tokens.typography.body2.regular
            )
        }
    }
}

/**
 * Preview with a default QrPairingScreenState and no-op callbacks.
 */
@Preview
@Composable
private fun QrPairingScreenPreview() {
    PreviewScaffold {
        QrPairingScreen(uiState = QrPairingScreenState(), onInteraction = {}, onNavigation = {})
    }
}
