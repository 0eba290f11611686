/*
 * Builds the registration flow as a nested navigation graph and connects each screen's callbacks
 * to NavController calls. User basic info and an invitation code travel as two path segments from
 * the invitation, QR-code or confirm-data screens through create-your-account to
 * we-value-your-privacy. Each of those routes declares both values as string arguments. The basic
 * info is URI-encoded before it is appended, and the code is appended as given. Side screens such
 * as request code, find code, optional legal docs, customer care and terms are reached by plain
 * navigation and left with back. The final continue step leaves for the authenticated graph and
 * clears the back stack up to and including the login welcome route.
 */
package com.dorrabex.qualaza.auth.registration.presentation.navigation

import android.net.Uri
import androidx.compose.runtime.remember
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import androidx.navigation.navigation
import com.dorrabex.qualaza.auth.registration.presentation.confirm_data.ConfirmYourDataScreenRoot
import com.dorrabex.qualaza.auth.registration.presentation.create_your_account.CreateYourAccountScreenRoot
import com.dorrabex.qualaza.auth.registration.presentation.find_invitation_code.FindInvitationCodeScreenRoot
import com.dorrabex.qualaza.auth.registration.presentation.invitation.InvitationScreenRoot
import com.dorrabex.qualaza.auth.registration.presentation.qrcode_invitation.QRCodeInvitationActions
import com.dorrabex.qualaza.auth.registration.presentation.qrcode_invitation.QRCodeInvitationScreenRoot
import com.dorrabex.qualaza.auth.registration.presentation.request_inv_code.RequestInvitationCodeScreenRoot
import com.dorrabex.qualaza.auth.registration.presentation.we_value_your_privacy.WeValueYourPrivacyScreenRoot
import com.dorrabex.qualaza.auth.registration.presentation.we_value_your_privacy.optional_legal_docs.OptionalLegalDocsScreenRoot
import com.dorrabex.qualaza.core.domain.dynamic_documents.LegalDocumentType
import com.dorrabex.qualaza.core.navigation.Destination.AuthenticatedRoutes
import com.dorrabex.qualaza.core.navigation.Destination.GenericRoutes
import com.dorrabex.qualaza.core.navigation.Destination.LoginRoutes
import com.dorrabex.qualaza.core.navigation.Destination.RegistrationRoutes
import com.dorrabex.qualaza.core.navigation.NavArgument
import com.dorrabex.qualaza.core.navigation.back
import com.dorrabex.qualaza.core.navigation.navigateTo
import com.dorrabex.qualaza.core.navigation.withArgument

/**
 * Nested graph for the registration feature.
 *
 * Entry point is the [RegistrationRoutes.invitation] screen.
 *
 * Navigation callbacks are created with [remember] keyed on the [NavController], so each
 * destination gets stable lambda references across recompositions.
 */
fun NavGraphBuilder.registrationGraph(
    navController: NavController,
) {
    // Callers enter the flow by navigating to the graph root route, which opens the invitation
    // screen because it is the start destination.
    navigation(
        startDestination = RegistrationRoutes.invitation.route,
        route = RegistrationRoutes.graphRoot.route,
    ) {
        // The order of these registrations does not choose the first screen; startDestination
        // above does.
        qrcodeInvitationScreen(navController)
        findInvitationCodeScreen(navController)
        invitationScreen(navController)
        requestInvitationScreen(navController)
        confirmYourDataScreen(navController)
        createYourAccountScreen(navController)
        weValueYourPrivacyScreen(navController)
        optionalLegalDocsScreenRoot(navController)
    }
}

/**
 * Registers the first screen of the flow, which links to every other way of getting an invitation
 * code and to the legal documents.
 */
private fun NavGraphBuilder.invitationScreen(
    navController: NavController,
) {
    composable(RegistrationRoutes.invitation.route) {
        val onBack: () -> Unit = remember(navController) { { navController.back() } }
        val onRequestInvitationCode = remember(navController) {
            { navController.navigateTo(RegistrationRoutes.requestInvitationCode) }
        }
        val onQrCodeInvitation = remember(navController) {
            { navController.navigateTo(RegistrationRoutes.qrCodeInvitation) }
        }
        val onCustomerCare = remember(navController) {
            { navController.navigateTo(GenericRoutes.customerCare) }
        }
        // Only the basic info is passed through Uri.encode, so reserved characters in it cannot
        // split the path. For example, basicInfo "a b/c" with code "123" gives "<confirmYourData
        // route>/a%20b%2Fc/123". The code must already be a single path segment to match the
        // "{userInfo}/{invitationCode}" template registered in confirmYourDataScreen.
        val onConfirmYourData = remember(navController) {
            { basicInfo: String, code: String ->
                navController.navigate("${RegistrationRoutes.confirmYourData.route}/${Uri.encode(basicInfo)}/$code")
            }
        }
        val onFindInvitationCode = remember(navController) {
            { navController.navigateTo(RegistrationRoutes.findInvitationCode) }
        }

        // Terms and privacy share one termsAndPrivacy destination, and the legal document type id
        // passed as an argument picks which document it shows.
        val onTermsClick = remember(navController) {
            { navController.navigate(
                route = GenericRoutes.termsAndPrivacy.withArgument(NavArgument.LEGAL_DOCUMENT_TYPE_ID, LegalDocumentType.REGISTRATION_TERMS.id),
            ) }
        }

        val onPrivacyClick = remember(navController) {
            { navController.navigate(
                route = GenericRoutes.termsAndPrivacy.withArgument(NavArgument.LEGAL_DOCUMENT_TYPE_ID, LegalDocumentType.REGISTRATION_PRIVACY.id),
            ) }
        }

        InvitationScreenRoot(
            onGoBack = onBack,
            onRequestNow = onRequestInvitationCode,
            onGoToQrCodeInvitation = onQrCodeInvitation,
            onGoToCustomerCare = onCustomerCare,
            onGoToConfirmYourData = onConfirmYourData,
            onGoToInvitationCode = onFindInvitationCode,
            onGoToTermsAndConditions = onTermsClick,
            onGoToPrivacyPolicy = onPrivacyClick
        )
    }
}

/**
 * A leaf screen whose only callback is back.
 */
private fun NavGraphBuilder.requestInvitationScreen(
    navController: NavController,
) {
    composable(RegistrationRoutes.requestInvitationCode.route) {
        val onBack: () -> Unit = remember(navController) { { navController.back() } }
        RequestInvitationCodeScreenRoot(onGoBack = onBack)
    }
}

private fun NavGraphBuilder.confirmYourDataScreen(
    navController: NavController,
) {
    // The content lambda does not read the two declared arguments itself. Any route built for this
    // destination must supply both segments, or it will not match.
    composable(
        route = RegistrationRoutes.confirmYourData.route + "/{userInfo}/{invitationCode}",
        arguments = listOf(
            navArgument("userInfo") { type = NavType.StringType },
            navArgument("invitationCode") { type = NavType.StringType },
        ),
    ) {
        // Forwards the pair in the same encoded form used to reach this screen, so
        // createYourAccount's template parses it the same way.
        val onCreateYourAccount = remember(navController) {
            { basicInfo: String, code: String ->
                navController.navigate("${RegistrationRoutes.createYourAccount.route}/${Uri.encode(basicInfo)}/$code")
            }
        }
        val onCustomerCare = remember(navController) {
            { navController.navigateTo(GenericRoutes.customerCare) }
        }
        val onBack: () -> Unit = remember(navController) { { navController.back() } }

        ConfirmYourDataScreenRoot(
            onContinueButtonClick = onCreateYourAccount,
            onGoToCustomerCare = onCustomerCare,
            onGoBack = onBack,
        )
    }
}

private fun NavGraphBuilder.qrcodeInvitationScreen(
    navController: NavController,
) {
    composable(RegistrationRoutes.qrCodeInvitation.route) {
        // A single callback dispatches the screen's navigation actions instead of one lambda per
        // destination. Only GoToConfirmYourData carries data, so it is matched with `is` and its
        // fields are read from the action.
        val onNavigation: (QRCodeInvitationActions.Navigation) -> Unit = remember(navController) {
            { action: QRCodeInvitationActions.Navigation ->
                when (action) {
                    QRCodeInvitationActions.Navigation.GoBack -> navController.back()
                    QRCodeInvitationActions.Navigation.GoToRequestNow -> navController.navigateTo(RegistrationRoutes.requestInvitationCode)
                    QRCodeInvitationActions.Navigation.GoToCustomerCare -> navController.navigateTo(GenericRoutes.customerCare)
                    // Contact support and customer care both open the same customerCare
                    // destination.
                    QRCodeInvitationActions.Navigation.GoToContactSupport -> navController.navigateTo(GenericRoutes.customerCare)
                    is QRCodeInvitationActions.Navigation.GoToConfirmYourData -> {
                        // Builds the same route as the invitation screen's onConfirmYourData, with
                        // basic info encoded and the code raw, so both entry paths reach one
                        // destination.
                        navController.navigate("${RegistrationRoutes.confirmYourData.route}/${Uri.encode(action.userBasicInfo)}/${action.invitationCode}")
                    }
                }
            }
        }
        QRCodeInvitationScreenRoot(onNavigation = onNavigation)
    }
}

/**
 * Registers a help screen whose callbacks are back and customer care.
 */
private fun NavGraphBuilder.findInvitationCodeScreen(
    navController: NavController,
) {
    composable(RegistrationRoutes.findInvitationCode.route) {
        val onBack: () -> Unit = remember(navController) { { navController.back() } }
        val onCustomerCare = remember(navController) { { navController.navigateTo(GenericRoutes.customerCare) } }
        FindInvitationCodeScreenRoot(onGoBackClick = onBack, onCallSupport = onCustomerCare)
    }
}

private fun NavGraphBuilder.createYourAccountScreen(
    navController: NavController,
) {
    // Uses the same argument template as confirmYourData, so the forwarded pair lines up one to
    // one.
    composable(
        route = RegistrationRoutes.createYourAccount.route + "/{userInfo}/{invitationCode}",
        arguments = listOf(
            navArgument("userInfo") { type = NavType.StringType },
            navArgument("invitationCode") { type = NavType.StringType },
        ),
    ) {
        // Passes the pair on to the last registration step, re-encoding the basic info it receives
        // from the screen.
        val onWeValueYourPrivacy = remember(navController) {
            { basicInfo: String, code: String ->
                navController.navigate("${RegistrationRoutes.weValueYourPrivacy.route}/${Uri.encode(basicInfo)}/$code")
            }
        }
        val onBack: () -> Unit = remember(navController) { { navController.back() } }
        val onCustomerCare = remember(navController) { { navController.navigateTo(GenericRoutes.customerCare) } }
        CreateYourAccountScreenRoot(
            onGoToWeValueYourPrivacy = onWeValueYourPrivacy,
            onGoBackClick = onBack,
            onGoToCustomerCare = onCustomerCare,
        )
    }
}

/**
 * Final registration screen. The pair is declared in its route, but none of its callbacks forwards
 * it.
 */
private fun NavGraphBuilder.weValueYourPrivacyScreen(
    navController: NavController,
) {
    composable(
        route = RegistrationRoutes.weValueYourPrivacy.route + "/{userInfo}/{invitationCode}",
        arguments = listOf(
            navArgument("userInfo") { type = NavType.StringType },
            navArgument("invitationCode") { type = NavType.StringType },
        ),
    ) {
        val onBack: () -> Unit = remember(navController) { { navController.back() } }
        // The literal last segment fills the {optionalLegalDocType} placeholder registered in
        // optionalLegalDocsScreenRoot. Marketing, experience and surveys each reuse that one
        // destination with a different value.
        val onOptionalMarketing = remember(navController) {
            { navController.navigate("${RegistrationRoutes.optionalLegalDocs.route}/marketing") }
        }
        val onOptionalExperience = remember(navController) {
            { navController.navigate("${RegistrationRoutes.optionalLegalDocs.route}/experience") }
        }
        val onOptionalSurveys = remember(navController) {
            { navController.navigate("${RegistrationRoutes.optionalLegalDocs.route}/surveys") }
        }
        val onCustomerCare = remember(navController) { { navController.navigateTo(GenericRoutes.customerCare) } }
        val onContinue = remember(navController) {
            {
                // Opening the authenticated graph and popping through the login welcome route,
                // with inclusive set, removes welcome and every registration screen above it. Back
                // from the authenticated area therefore does not return into this flow.
                navController.navigate(AuthenticatedRoutes.graphRoot.route) {
                    popUpTo(LoginRoutes.welcome.route) { inclusive = true }
                }
            }
        }
        WeValueYourPrivacyScreenRoot(
            onGoBackButtonClick = onBack,
            onMarketingPurposesClick = onOptionalMarketing,
            onMyExperienceClick = onOptionalExperience,
            onSurveysClick = onOptionalSurveys,
            onGoToCustomerCare = onCustomerCare,
            onGoToHomepage = onContinue,
        )
    }
}

/**
 * Despite the Root suffix, this registers the optional legal documents destination, parameterised
 * by the document kind.
 */
private fun NavGraphBuilder.optionalLegalDocsScreenRoot(
    navController: NavController,
) {
    // The kind arrives as a plain string segment, such as "marketing". The screen's only callback
    // is back, so the user returns to the privacy screen that opened it.
    composable(
        route = RegistrationRoutes.optionalLegalDocs.route + "/{optionalLegalDocType}",
        arguments = listOf(navArgument("optionalLegalDocType") { type = NavType.StringType }),
    ) {
        val onBack: () -> Unit = remember(navController) { { navController.back() } }
        OptionalLegalDocsScreenRoot(onGoBackClick = onBack)
    }
}
