/*
 * Registers the add-vehicle flow as a nested navigation graph of five screens, entered at
 * insertVin. Each screen maps its own Navigation actions to NavController calls through a
 * remembered lambda. The insertVin, vinCamera and details screens resolve AddVehicleViewModel from
 * the back stack entry of the enclosing graph, so while that entry is alive they share one view
 * model instance. The findYourVin and success screens take no view model. The NavController passed
 * in must be the one hosting this graph, because it is also used to look up the parent entry.
 */
package com.dorrabex.qualaza.garage.presentation.navigation

import androidx.compose.runtime.remember
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.navigation
import com.dorrabex.qualaza.core.navigation.Destination
import com.dorrabex.qualaza.core.navigation.back
import com.dorrabex.qualaza.core.navigation.navigateTo
import com.dorrabex.qualaza.core.navigation.navigateToAndPopUpTo
import com.dorrabex.qualaza.garage.presentation.AddVehicleDetailsScreenRoot
import com.dorrabex.qualaza.garage.presentation.AddVehicleScreenRoot
import com.dorrabex.qualaza.garage.presentation.AddVehicleSuccessScreen
import com.dorrabex.qualaza.garage.presentation.FindYourVinScreenRoot
import com.dorrabex.qualaza.garage.presentation.VinCameraScreenRoot
import com.dorrabex.qualaza.garage.presentation.actions.AddVehicleDetailsScreenActions
import com.dorrabex.qualaza.garage.presentation.actions.AddVehicleScreenActions
import com.dorrabex.qualaza.garage.presentation.actions.AddVehicleSuccessScreenActions
import com.dorrabex.qualaza.garage.presentation.actions.FindYourVinScreenActions
import com.dorrabex.qualaza.garage.presentation.actions.VinCameraScreenActions
import com.dorrabex.qualaza.garage.presentation.view_models.AddVehicleViewModel
import org.koin.androidx.compose.koinViewModel

fun NavGraphBuilder.addVehicleSubGraph(navController: NavController) {
    // The graph's own route is the parent route that child screens read from destination.parent,
    // and entering the graph lands on insertVin.
    navigation(
        startDestination = Destination.GarageRoutes.AddVehicle.insertVin.route,
        route = Destination.GarageRoutes.AddVehicle.graphRoot.route,
    ) {
        insertVin(navController)
        findYourVin(navController)
        vinCamera(navController)
        details(navController)
        success(navController)
    }
}

/**
 * VIN entry screen; its actions lead onward to findYourVin, vinCamera and details, or out to the
 * contact-and-help graph.
 */
private fun NavGraphBuilder.insertVin(navController: NavController) {
    composable(route = Destination.GarageRoutes.AddVehicle.insertVin.route) {
        // The view model is shared through the parent graph's back stack entry while it is alive
        val parent = it.destination.parent?.route
        // This is evaluated on every recomposition, but Koin returns the instance already held by
        // the chosen ViewModelStoreOwner, so the view model is not recreated.
        val viewModel: AddVehicleViewModel =
            if (parent == null) {
                // Without a parent graph route there is nothing to share with, so the view model
                // is scoped to this screen's own entry.
                koinViewModel()
            } else {
                // remember(it) looks the parent entry up once per back stack entry of this screen
                // rather than on each recomposition; getBackStackEntry throws if the route is not
                // on the back stack.
                val parentEntry =
                    remember(it) {
                        navController.getBackStackEntry(parent)
                    }
                // A destroyed entry's ViewModelStore has already been cleared, so it is not used
                // as owner.
                if (!parentEntry.lifecycle.currentState.equals(Lifecycle.State.DESTROYED)) {
                    koinViewModel(viewModelStoreOwner = parentEntry)
                } else {
                    // In this fallback the view model belongs to this screen alone, and state is
                    // not shared with the sibling screens.
                    koinViewModel()
                }
            }
        // Remembering the callback on navController keeps one lambda instance across
        // recompositions; a new one is built only if the controller changes.
        AddVehicleScreenRoot(
            viewModel = viewModel,
            onNavigation =
                remember(navController) {
                    { nav: AddVehicleScreenActions.Navigation ->
                        when (nav) {
                            AddVehicleScreenActions.Navigation.GoBack -> navController.back()
                            AddVehicleScreenActions.Navigation.GoToCustomerCare ->
                                navController.navigateTo(
                                    Destination.ContactAndHelpRoutes.graphRoot,
                                )

                            AddVehicleScreenActions.Navigation.GoToFindYourVinPage ->
                                navController.navigateTo(Destination.GarageRoutes.AddVehicle.findYourVin)

                            // The details screen resolves the same graph-scoped view model, so it
                            // works on the instance used here.
                            AddVehicleScreenActions.Navigation.GoToNextPage ->
                                navController.navigateTo(Destination.GarageRoutes.AddVehicle.details)

                            AddVehicleScreenActions.Navigation.GoToVinCameraScreen ->
                                navController.navigateTo(Destination.GarageRoutes.AddVehicle.vinCamera)
                        }
                    }
                },
        )
    }
}

/**
 * Camera step for the VIN. It uses the same parent-scoped lookup, so it shares AddVehicleViewModel
 * with insertVin and details while the graph entry is alive. Its only exits are back and customer
 * care.
 */
private fun NavGraphBuilder.vinCamera(navController: NavController) {
    composable(route = Destination.GarageRoutes.AddVehicle.vinCamera.route) {
        val parent = it.destination.parent?.route
        val viewModel: AddVehicleViewModel =
            if (parent == null) {
                koinViewModel()
            } else {
                val parentEntry =
                    remember(it) {
                        navController.getBackStackEntry(parent)
                    }
                if (!parentEntry.lifecycle.currentState.equals(Lifecycle.State.DESTROYED)) {
                    koinViewModel(viewModelStoreOwner = parentEntry)
                } else {
                    koinViewModel()
                }
            }
        VinCameraScreenRoot(
            viewModel = viewModel,
            onNavigation =
                remember(navController) {
                    { nav: VinCameraScreenActions.Navigation ->
                        when (nav) {
                            VinCameraScreenActions.Navigation.GoBack -> navController.back()
                            VinCameraScreenActions.Navigation.GoToCustomerCare ->
                                navController.navigateTo(
                                    Destination.ContactAndHelpRoutes.graphRoot,
                                )
                        }
                    }
                },
        )
    }
}

/**
 * Screen with no view model that only goes back or to customer care.
 */
private fun NavGraphBuilder.findYourVin(navController: NavController) {
    composable(route = Destination.GarageRoutes.AddVehicle.findYourVin.route) {
        FindYourVinScreenRoot(
            onNavigation =
                remember(navController) {
                    { nav: FindYourVinScreenActions.Navigation ->
                        when (nav) {
                            FindYourVinScreenActions.Navigation.GoBack -> navController.back()
                            FindYourVinScreenActions.Navigation.GoToCustomerCare ->
                                navController.navigateTo(
                                    Destination.ContactAndHelpRoutes.graphRoot,
                                )
                        }
                    }
                },
        )
    }
}

/**
 * Details step, reached only through insertVin's GoToNextPage.
 */
private fun NavGraphBuilder.details(navController: NavController) {
    composable(route = Destination.GarageRoutes.AddVehicle.details.route) {
        // Same lookup as insertVin; with a live parent entry both screens get the same view model
        // instance.
        val parent = it.destination.parent?.route
        val viewModel: AddVehicleViewModel =
            if (parent == null) {
                koinViewModel()
            } else {
                val parentEntry =
                    remember(it) {
                        navController.getBackStackEntry(parent)
                    }
                if (!parentEntry.lifecycle.currentState.equals(Lifecycle.State.DESTROYED)) {
                    koinViewModel(viewModelStoreOwner = parentEntry)
                } else {
                    koinViewModel()
                }
            }
        AddVehicleDetailsScreenRoot(
            viewModel = viewModel,
            onNavigation =
                remember(navController) {
                    { nav: AddVehicleDetailsScreenActions.Navigation ->
                        when (nav) {
                            AddVehicleDetailsScreenActions.Navigation.GoBack ->
                                navController.back()

                            AddVehicleDetailsScreenActions.Navigation.GoToCustomerCare ->
                                navController.navigateTo(
                                    Destination.ContactAndHelpRoutes.graphRoot,
                                )

                            // GoToSuccess is the only way into the success screen.
                            AddVehicleDetailsScreenActions.Navigation.GoToSuccess ->
                                navController.navigateTo(Destination.GarageRoutes.AddVehicle.success)
                        }
                    }
                },
        )
    }
}

/**
 * Final screen of the flow, with no view model.
 */
private fun NavGraphBuilder.success(navController: NavController) {
    composable(route = Destination.GarageRoutes.AddVehicle.success.route) {
        AddVehicleSuccessScreen(
            onNavigation =
                remember(navController) {
                    { nav: AddVehicleSuccessScreenActions.Navigation ->
                        when (nav) {
                            // Unlike the other screens, this exit does not call back(). It passes
                            // ownerships as both the target and the pop-up-to route of
                            // navigateToAndPopUpTo.
                            AddVehicleSuccessScreenActions.Navigation.GoBackToGarage ->
                                navController.navigateToAndPopUpTo(
                                    Destination.GarageRoutes.ownerships,
                                    Destination.GarageRoutes.ownerships,
                                )

                            // Every screen in the flow offers GoToCustomerCare, which opens the
                            // root of the contact-and-help graph.
                            AddVehicleSuccessScreenActions.Navigation.GoToCustomerCare ->
                                navController.navigateTo(
                                    Destination.ContactAndHelpRoutes.graphRoot,
                                )
                        }
                    }
                },
        )
    }
}
