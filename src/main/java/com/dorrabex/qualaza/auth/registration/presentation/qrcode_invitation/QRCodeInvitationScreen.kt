/*
 * Shows the QR scanner for invitation codes, sends what it reads to the view model and shows the
 * view model's outcome in bottom sheets. The scanner reports two things: a restart initializer,
 * which the root keeps in repeatLastRequest, and scanned content, which goes to
 * viewModel.manageQRCode. The view model replies through events. An Error event opens an error
 * sheet whose buttons either navigate or restart scanning. A success event opens a sheet whose
 * button moves on to data confirmation. Until the scanner has reported its initializer, the
 * restart branches do nothing.
 */
package com.dorrabex.qualaza.auth.registration.presentation.qrcode_invitation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview

import com.dorrabex.qualaza.auth.credentials_recovery.presentation.management.startCompleteCredentialsRecoveryFlow
import com.dorrabex.qualaza.auth.registration.domain.remote.VerifyInvitationCodeErrorCodes
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper.sendEvent
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper.sendScreenView
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.image_analysis.ScannerView
import com.dorrabex.qualaza.core.data.image_analysis.ScannerViewType
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider.translateString
import com.dorrabex.qualaza.core.presentation.utils.ObserveAsEvents
import com.dorrabex.qualaza.core.presentation.utils.preview.PreviewScaffold
import com.dorrabex.lamborghini_design_system.components.modals.outcome.errorBottomSheet
import com.dorrabex.lamborghini_design_system.components.modals.outcome.successBottomSheet
import com.dorrabex.lamborghini_design_system.components.navigation_bar.LamboNavBar
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens

import org.koin.androidx.compose.koinViewModel

@Composable
fun QRCodeInvitationScreenRoot(
    viewModel: QRCodeInvitationViewModel = koinViewModel(),
    onNavigation: (QRCodeInvitationActions.Navigation) -> Unit,
) {
    // The scope comes from rememberCoroutineScope, so it is cancelled when the root leaves
    // composition. It is the receiver for the error sheet, the success sheet and the credentials
    // recovery flow alike.
    val errorBottomSheetScope = rememberCoroutineScope()
    // Scanner initializer, invoked to resume scanning after an error
    var repeatLastRequest: (() -> Unit)? by remember { mutableStateOf(null) }

    // Each event from viewModel.events is handled once here. Analytics are sent first, and then a
    // sheet is shown.
    ObserveAsEvents(
        flow = viewModel.events,
    ) { event ->
        when (event) {
            is QRCodeInvitationEvents.Error -> {
                // Records the failed-scan screen before the sheet appears, so it is counted
                // whichever button the user later presses.
                sendScreenView(AnalyticsValues.Registration.Screen.ScanQrKO)
                errorBottomSheetScope.errorBottomSheet(
                    modifier = Modifier.fillMaxWidth(),
                    title = event.title,
                    subtitle = event.description,
                    firstButtonText = event.ctaText,
                    hasCloseIcon = true,
                    secondButtonText = event.secondaryCtaText,
                    onFirstButtonClick = {
                        when (event.code) {
                            // Primary button routing works by error code. CUSTOM_ERROR goes to
                            // support and INV_001 starts credentials recovery. Any other code
                            // restarts scanning, but only if the scanner has already reported its
                            // initializer; otherwise the click does nothing.
                            VerifyInvitationCodeErrorCodes.CUSTOM_ERROR -> {
                                onNavigation(QRCodeInvitationActions.Navigation.GoToContactSupport)
                            }

                            VerifyInvitationCodeErrorCodes.INV_001 -> {
                                sendEvent(AnalyticsValues.Registration.Event.ForgotPasswordClick)
                                // The recovery flow runs in the same scope as the sheet. The only
                                // exit it is given from this screen is customer care.
                                errorBottomSheetScope.startCompleteCredentialsRecoveryFlow(
                                    goToCustomerCare = {
                                        onNavigation(QRCodeInvitationActions.Navigation.GoToCustomerCare)
                                    },
                                )
                            }

                            else -> repeatLastRequest?.invoke()
                        }
                    },
                    onSecondButtonClick = {
                        when (event.code) {
                            // Secondary button: INV_001, INV_002 and INV_003 all navigate to
                            // GoToRequestNow and differ only in the analytics event they log.
                            // Every other code restarts scanning, as on the primary button.
                            VerifyInvitationCodeErrorCodes.INV_001 -> {
                                sendEvent(AnalyticsValues.Registration.Event.InvitationNotValidErrorPrimaryButtonClick)
                                onNavigation(QRCodeInvitationActions.Navigation.GoToRequestNow)
                            }
                            VerifyInvitationCodeErrorCodes.INV_002 -> {
                                sendEvent(AnalyticsValues.Registration.Event.RequestNewCodeClick)
                                onNavigation(QRCodeInvitationActions.Navigation.GoToRequestNow)
                            }
                            VerifyInvitationCodeErrorCodes.INV_003 -> {
                                sendEvent(AnalyticsValues.Registration.Event.RequestOneClick)
                                onNavigation(QRCodeInvitationActions.Navigation.GoToRequestNow)
                            }
                            else -> repeatLastRequest?.invoke()
                        }
                    },
                )
            }

            is QRCodeInvitationEvents.InvitationCodeVerifySuccess -> {
                sendScreenView(AnalyticsValues.Registration.Screen.ScanQrOK)
                // Unlike the error sheet, this sheet is built with hasCloseIcon set to false. Its
                // continue button passes the verified userBasicInfo and invitationCode to the
                // confirmation step.
                errorBottomSheetScope.successBottomSheet(
                    title = translateString("code_successfully_scanned").uppercase(),
                    subtitle = translateString("invitation_code_successfully_scanned_description"),
                    firstButtonText = translateString("continue").uppercase(),
                    hasCloseIcon = false,
                    onFirstButtonClick = {
                        onNavigation(QRCodeInvitationActions.Navigation.GoToConfirmYourData(event.userBasicInfo, event.invitationCode))
                    },
                )
            }
        }
    }
    // Interactions are split by kind. The initializer is stored, not called, so the error sheet
    // buttons above can restart scanning later. Scan content is handed straight to the view model
    // for verification.
    QRCodeInvitationScreen(
        onInteraction = { interaction ->
            when (interaction) {
                is QRCodeInvitationActions.Interaction.OnScannerInitializerReady ->
                    repeatLastRequest = interaction.initializer
                is QRCodeInvitationActions.Interaction.OnScanSuccess ->
                    viewModel.manageQRCode(interaction.content)
            }
        },
        onNavigation = onNavigation,
    )
}

/**
 * Takes only callbacks and holds no view model. This lets the preview below render it with empty
 * lambdas.
 */
@Composable
fun QRCodeInvitationScreen(
    onInteraction: (QRCodeInvitationActions.Interaction) -> Unit,
    onNavigation: (QRCodeInvitationActions.Navigation) -> Unit,
) {
    // Keyed on Unit, so the scan screen view is sent once each time this enters composition, not
    // on every recomposition.
    LaunchedEffect(Unit) {
        sendScreenView(AnalyticsValues.Registration.Screen.ScanQR)
    }
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        NavBar(onNavigation)
        // Both scanner callbacks are wrapped into Interaction objects, so the root decides what an
        // initializer or a scan result means.
        ScannerView(
            type = ScannerViewType.QR_CODE,
            title = translateString("scan_qr_code_desc"),
            description = translateString("scan_qr_code_subtitle"),
            onInitializerReady = { onInteraction(QRCodeInvitationActions.Interaction.OnScannerInitializerReady(it)) },
            onScanSuccess = { onInteraction(QRCodeInvitationActions.Interaction.OnScanSuccess(it)) },
        )
    }
}

/**
 * Close sits at the start next to the title and sends GoBack. The customer care icon sits at the
 * end.
 */
@Composable
private fun NavBar(onNavigation: (QRCodeInvitationActions.Navigation) -> Unit) {
    LamboNavBar {
        startItems {
            closeIcon(onClick = { onNavigation(QRCodeInvitationActions.Navigation.GoBack) })
            custom {
                Row {
                    // The title is placed in a custom slot inside a Row, with white bold body text
                    // taken from the design tokens.
                    Text(
                        text = translateString("scan_qr_code_title"),
                        style = Tokens.typography.body1.bold,
                        color = Color.White,
                    )
                }
            }
        }
        endItems {
            customerCareIcon(onClick = { onNavigation(QRCodeInvitationActions.Navigation.GoToCustomerCare) })
        }
    }
}

/**
 * Because the callbacks are no-ops, scans and navigation in the preview lead nowhere.
 */
@Preview
@Composable
fun QRCodeInvitationScreenPreview() {
    PreviewScaffold {
        QRCodeInvitationScreen(
            onInteraction = {},
            onNavigation = {},
        )
    }
}
