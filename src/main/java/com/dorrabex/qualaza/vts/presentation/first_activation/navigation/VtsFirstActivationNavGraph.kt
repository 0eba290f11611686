/*
 * Builds the nested navigation graph for first VTS activation, a linear flow of personal data, car
 * detail, security questions, accept-and-proceed and request result screens. Each private builder
 * registers one composable route, gets a VtsActivationViewModel through the same sharedViewModel
 * call with the shared NavController, and maps that screen's navigation actions onto NavController
 * calls. Forward actions push the next route with navigateTo and back actions call back. The
 * accept step can also open the generic legal document screen. The last screen leaves toward the
 * authenticated home page or customer care instead of moving further in this graph.
 */
package com.dorrabex.qualaza.vts.presentation.first_activation.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.navigation

import com.dorrabex.qualaza.core.domain.dynamic_documents.LegalDocumentType
import com.dorrabex.qualaza.core.navigation.Destination
import com.dorrabex.qualaza.core.navigation.NavArgument
import com.dorrabex.qualaza.core.navigation.back
import com.dorrabex.qualaza.core.navigation.navigateTo
import com.dorrabex.qualaza.core.navigation.navigateToAndPopUpTo
import com.dorrabex.qualaza.core.navigation.sharedViewModel
import com.dorrabex.qualaza.core.navigation.withArgument
import com.dorrabex.qualaza.vts.presentation.first_activation.VtsActivationViewModel
import com.dorrabex.qualaza.vts.presentation.first_activation.accept_proceed.AcceptAndProceedAction
import com.dorrabex.qualaza.vts.presentation.first_activation.accept_proceed.AcceptAndProceedScreenRoot
import com.dorrabex.qualaza.vts.presentation.first_activation.car_detail.CarDetailActions
import com.dorrabex.qualaza.vts.presentation.first_activation.car_detail.FirstActivationCarDetailScreenRoot
import com.dorrabex.qualaza.vts.presentation.first_activation.personal_data.PersonalDataActions
import com.dorrabex.qualaza.vts.presentation.first_activation.personal_data.VtsFirstActivationScreenRoot
import com.dorrabex.qualaza.vts.presentation.first_activation.request_result.RequestResultScreenRoot
import com.dorrabex.qualaza.vts.presentation.first_activation.security_questions.SecurityQuestionsActions
import com.dorrabex.qualaza.vts.presentation.first_activation.security_questions.SecurityQuestionsScreenRoot

/**
 * Extension on NavGraphBuilder, so it runs inside the app's navigation host builder. The one
 * NavController passed in is handed to every screen, so all actions and view model lookups use the
 * same controller.
 */
fun NavGraphBuilder.vtsFirstActivationNavGraph(navController: NavController) {
    // Navigating to graphRoot lands on personalData because it is the start destination. The order
    // in which screens are added below does not set the flow; the action handlers do.
    navigation(
        startDestination = Destination.VtsFirstActivationRoutes.personalData.route,
        route = Destination.VtsFirstActivationRoutes.graphRoot.route,
    ) {
        personalDataScreen(navController)
        carDetailScreen(navController)
        securityQuestionsScreen(navController)
        acceptAndProceedScreen(navController)
        requestResultScreen(navController)
    }
}

private fun NavGraphBuilder.personalDataScreen(navController: NavController) {
    composable(Destination.VtsFirstActivationRoutes.personalData.route) {
        // All five screens make this same call with the same type and NavController. When adding a
        // step, keep the call matching so every step gets its VtsActivationViewModel the same way.
        val viewModel = it.sharedViewModel<VtsActivationViewModel>(navController = navController)

        VtsFirstActivationScreenRoot(
            viewModel = viewModel,
        ) { action ->
            when (action) {
                // This is the graph's start screen, so back has no earlier activation step to
                // return to here.
                PersonalDataActions.Navigation.OnGoBack -> navController.back()
                PersonalDataActions.Navigation.OnContinue -> navController.navigateTo(Destination.VtsFirstActivationRoutes.carDetail)
            }
        }
    }
}

private fun NavGraphBuilder.carDetailScreen(navController: NavController) {
    composable(Destination.VtsFirstActivationRoutes.carDetail.route) {
        val viewModel = it.sharedViewModel<VtsActivationViewModel>(navController = navController)

        FirstActivationCarDetailScreenRoot(viewModel = viewModel) { navigation ->
            when(navigation) {
                CarDetailActions.Navigation.GoBack -> navController.back()
                // The continue action only moves forward one step, to securityQuestions.
                CarDetailActions.Navigation.Continue -> navController.navigateTo(Destination.VtsFirstActivationRoutes.securityQuestions)
            }
        }
    }
}

private fun NavGraphBuilder.securityQuestionsScreen(navController: NavController) {
    composable(Destination.VtsFirstActivationRoutes.securityQuestions.route) {
        val viewModel = it.sharedViewModel<VtsActivationViewModel>(navController = navController)
        SecurityQuestionsScreenRoot(viewModel = viewModel) { navigation ->
            when(navigation) {
                SecurityQuestionsActions.Navigation.GoBack -> navController.back()
                // The next page after the security questions is the accept-and-proceed step.
                SecurityQuestionsActions.Navigation.GoToNextPage -> navController.navigateTo(Destination.VtsFirstActivationRoutes.acceptAndProceed)
            }
        }
    }
}

private fun NavGraphBuilder.acceptAndProceedScreen(navController: NavController) {
    composable(Destination.VtsFirstActivationRoutes.acceptAndProceed.route) {
        val viewModel = it.sharedViewModel<VtsActivationViewModel>(navController = navController)
        AcceptAndProceedScreenRoot(viewModel = viewModel) { navigation ->
            when(navigation) {
                // Proceed is the only forward action here. The two legal actions below open a side
                // screen and do not advance the flow.
                AcceptAndProceedAction.Navigation.OnProceed -> navController.navigateTo(Destination.VtsFirstActivationRoutes.requestResult)
                AcceptAndProceedAction.Navigation.OnGoBack -> navController.back()
                // Both legal links target the one termsAndPrivacy route and differ only in the
                // LegalDocumentType id attached under LEGAL_DOCUMENT_TYPE_ID, for example
                // VTS_PRIVACY.id here versus VTS_TERMS.id below. They call navigate directly with
                // the route built by withArgument instead of using navigateTo.
                AcceptAndProceedAction.Navigation.GoToPrivacyPolicy -> navController.navigate(
                    Destination.GenericRoutes.termsAndPrivacy.withArgument(NavArgument.LEGAL_DOCUMENT_TYPE_ID, LegalDocumentType.VTS_PRIVACY.id)
                )
                AcceptAndProceedAction.Navigation.GoToTermsCondition -> navController.navigate(
                    Destination.GenericRoutes.termsAndPrivacy.withArgument(NavArgument.LEGAL_DOCUMENT_TYPE_ID, LegalDocumentType.VTS_TERMS.id)
                )

            }
        }
    }
}

private fun NavGraphBuilder.requestResultScreen(navController: NavController) {
    composable(Destination.VtsFirstActivationRoutes.requestResult.route) {
        val viewModel = it.sharedViewModel<VtsActivationViewModel>(navController = navController)
        // This screen offers no way back into the activation steps. onGoBack goes to homePage,
        // passing homePage also as popUpToRoute with inclusive set to true. onDealerClick opens
        // customerCare with a plain navigateTo.
        RequestResultScreenRoot(viewModel = viewModel, onGoBack = {
            navController.navigateToAndPopUpTo(
                route = Destination.AuthenticatedRoutes.homePage,
                popUpToRoute = Destination.AuthenticatedRoutes.homePage,
                inclusive = true
            )
        }, onDealerClick = {
            navController.navigateTo(Destination.GenericRoutes.customerCare)
        })
    }
}
