/*
 * Registers the contact-and-help screens as one nested navigation graph and turns each screen's
 * navigation actions into NavController calls. Each private builder adds one composable
 * destination, declares its route arguments, and maps a sealed set of actions to navigate, pop or
 * a core helper. Routes are built by replacing the `{name}` placeholders in the Destination route
 * templates, and structured payloads travel as URI-encoded JSON. The My Requests and sell request
 * details screens share one MyRequestsViewModel by scoping it to the parent graph's back stack
 * entry. A details screen reached from another flow can rebuild the My Requests screen under it so
 * that back navigation stays inside this graph.
 */
package com.dorrabex.qualaza.contact_and_help.presentation.navigation

import android.net.Uri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import androidx.navigation.navigation
import com.dorrabex.qualaza.contact_and_help.presentation.AppointmentDetailsScreenRoot
import com.dorrabex.qualaza.contact_and_help.presentation.AppointmentsScreenRoot
import com.dorrabex.qualaza.contact_and_help.presentation.BookAnAppointmentScreenRoot
import com.dorrabex.qualaza.contact_and_help.presentation.ContactAndHelpScreenRoot
import com.dorrabex.qualaza.contact_and_help.presentation.DealershipsScreenRoot
import com.dorrabex.qualaza.contact_and_help.presentation.MyRequestsScreenRoot
import com.dorrabex.qualaza.contact_and_help.presentation.RequestsSearchScreenRoot
import com.dorrabex.qualaza.contact_and_help.presentation.SellRequestDetailsScreenRoot
import com.dorrabex.qualaza.contact_and_help.presentation.SendRequestScreenRoot
import com.dorrabex.qualaza.contact_and_help.presentation.SupportCaseDetailsScreenRoot
import com.dorrabex.qualaza.contact_and_help.presentation.actions.AppointmentDetailsActions
import com.dorrabex.qualaza.contact_and_help.presentation.actions.AppointmentsActions
import com.dorrabex.qualaza.contact_and_help.presentation.actions.BookAnAppointmentActions
import com.dorrabex.qualaza.contact_and_help.presentation.actions.ContactAndHelpActions
import com.dorrabex.qualaza.contact_and_help.presentation.actions.DealershipsActions
import com.dorrabex.qualaza.contact_and_help.presentation.actions.MyRequestsActions
import com.dorrabex.qualaza.contact_and_help.presentation.actions.RequestDetailsActions
import com.dorrabex.qualaza.contact_and_help.presentation.actions.SendRequestActions
import com.dorrabex.qualaza.contact_and_help.presentation.actions.SupportCaseDetailsActions
import com.dorrabex.qualaza.contact_and_help.presentation.view_models.MyRequestsViewModel
import com.dorrabex.qualaza.core.navigation.Destination
import com.dorrabex.qualaza.core.navigation.back
import com.dorrabex.qualaza.core.navigation.navigateTo
import com.dorrabex.qualaza.value_your_lambo.data.mappers.ValueYourLamboMappers
import com.dorrabex.qualaza.value_your_lambo.data.models.SellRequestDTO
import kotlinx.serialization.json.Json
import org.koin.compose.viewmodel.koinViewModel

/**
 * Builds a nested graph whose route is graphRoot and that opens on the main contact-and-help
 * screen; navigating to graphRoot from elsewhere therefore lands on that main screen. The order of
 * the builder calls below only sets the order of registration, not the order of the back stack.
 */
fun NavGraphBuilder.contactAndHelpNavGraph(navController: NavController) {
    navigation(
        startDestination = Destination.ContactAndHelpRoutes.main.route,
        route = Destination.ContactAndHelpRoutes.graphRoot.route
    ) {
        mainScreen(navController)

        myRequestsScreen(navController)

        sellRequestDetailsScreen(navController)

        sendRequestScreen(navController)

        dealershipsScreen(navController)

        supportCaseDetailsScreen(navController)

        appointmentsScreen(navController)

        bookAnAppointmentScreen(navController)

        appointmentDetailsScreen(navController)

        requestsSearchScreen(navController)
    }
}

/**
 * Main hub screen; every action either goes back, opens a sibling destination in this graph, or
 * opens the shared customer care route.
 */
private fun NavGraphBuilder.mainScreen(navController: NavController) {
    composable(route = Destination.ContactAndHelpRoutes.main.route) {
        ContactAndHelpScreenRoot(
            onNavigation = { action ->
                when (action) {
                    ContactAndHelpActions.Navigation.GoBack -> {
                        navController.back()
                    }

                    ContactAndHelpActions.Navigation.GoToCustomerCare -> {
                        // The customer care template is filled by hand here with the access flow
                        // value "customer_care", while other screens reach it through navigateTo
                        // with no argument filled in.
                        navController.navigate(
                            Destination.GenericRoutes.customerCare.route.replace(
                                "{customerCareAccessFlow}",
                                "customer_care"
                            )
                        )
                    }

                    ContactAndHelpActions.Navigation.GoToRequests -> {
                        navController.navigateTo(
                            route = Destination.ContactAndHelpRoutes.myRequests
                        )
                    }

                    ContactAndHelpActions.Navigation.GoToDealerships -> {
                        navController.navigateTo(
                            route = Destination.ContactAndHelpRoutes.dealerships
                        )
                    }

                    ContactAndHelpActions.Navigation.OnGoToAppointmentScreen -> navController.navigateTo(
                        route = Destination.ContactAndHelpRoutes.appointmentsScreen
                    )
                    ContactAndHelpActions.Navigation.GoToBookAnAppointmentScreen -> {
                        navController.navigateTo(
                            route = Destination.ContactAndHelpRoutes.bookAnAppointment
                        )
                    }

                    is ContactAndHelpActions.Navigation.OnGoToAppointmentDetails -> {
                        // The appointment id is put into the `{appointmentData}` slot as it is,
                        // with no Uri.encode, so it has to be a value that is valid inside a route
                        // path.
                        navController.navigate(
                            Destination.ContactAndHelpRoutes.appointmentDetails.route.replace(
                                "{appointmentData}",
                                action.appointmentId
                            )
                        )
                    }
                }
            }
        )
    }
}

/**
 * My Requests list; it can be opened normally from the hub or rebuilt by the sell request details
 * screen with a flag telling it that the user came from another flow.
 */
private fun NavGraphBuilder.myRequestsScreen(navController: NavController) {
    composable(
        route = Destination.ContactAndHelpRoutes.myRequests.route,
        arguments = listOf(
            navArgument(
                "myRequestsComesFromAnotherFlow"
            ) {
                // The flag is a typed boolean with default false, so a route that leaves the
                // placeholder out still resolves and takes the normal back behaviour.
                type = NavType.BoolType
                defaultValue = false
            }
        )
    ) { navBackStackEntry ->
        val myRequestsComesFromAnotherFlow = navBackStackEntry.arguments?.getBoolean(
            "myRequestsComesFromAnotherFlow"
        ) ?: false
        // Destinations declared inside navigation() normally have the graph as their parent; the
        // null case is kept as a fallback when no parent graph route is available.
        val parentRoute = navBackStackEntry.destination.parent?.route

        // The view model is looked up against the parent graph's entry so that this screen and the
        // sell request details screen get the same MyRequestsViewModel instance, which lets the
        // details screen read the request chosen in the list.
        val sharedViewModel: MyRequestsViewModel = if (parentRoute == null) {
            koinViewModel(
                viewModelStoreOwner = checkNotNull(
                    LocalViewModelStoreOwner.current
                ) {
                    "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
                }
            )
        } else {
            // Keyed on this entry so the back stack lookup runs once per entry rather than on
            // every recomposition; getBackStackEntry throws IllegalArgumentException if no entry
            // with that route is on the back stack.
            val parentEntry = androidx.compose.runtime.remember(navBackStackEntry) {
                navController.getBackStackEntry(parentRoute)
            }
            // A destroyed graph entry must not own a new view model, so in that state the screen
            // falls back to its own store owner, which is normally this composable's back stack
            // entry, and gets an instance that is not shared.
            if (parentEntry.lifecycle.currentState == Lifecycle.State.DESTROYED) {
                koinViewModel(
                    viewModelStoreOwner = checkNotNull(
                        LocalViewModelStoreOwner.current
                    ) {
                        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
                    }
                )
            } else {
                // Normal path: the view model lives as long as the nested graph stays on the back
                // stack, not just as long as this screen.
                koinViewModel(viewModelStoreOwner = parentEntry)
            }
        }

        MyRequestsScreenRoot(
            viewModel = sharedViewModel,
            onNavigation = { action ->
                when (action) {
                    MyRequestsActions.Navigation.GoBack -> {
                        // When the list was rebuilt from another flow, a plain back would return
                        // to that flow's details screen, so the code opens the graph root instead.
                        if (myRequestsComesFromAnotherFlow) {
                            navController.navigate(
                                Destination.ContactAndHelpRoutes.graphRoot.route
                            ) {
                                // Removes the My Requests entry itself before the graph root is
                                // pushed, so the user does not come back to this list by pressing
                                // back again.
                                popUpTo(Destination.ContactAndHelpRoutes.myRequests.route) {
                                    inclusive = true
                                }
                            }
                        } else {
                            navController.back()
                        }
                    }

                    MyRequestsActions.Navigation.GoToSellRequestDetails -> {
                        // The optional query part is cut out, so sellRequestDetailsObject falls
                        // back to its null default; the details screen then gets a null request
                        // and works from the shared view model.
                        navController.navigate(
                            Destination.ContactAndHelpRoutes.sellRequestDetails.route
                                .replace(
                                    "?sellRequestDetailsObject={sellRequestDetailsObject}",
                                    ""
                                )
                        )
                    }

                    // Everything from "?" onward is dropped; for a template like "a?b={b}" only
                    // "a" is left, so caseDetails is absent and defaults to null, which opens a
                    // blank request rather than a reopen.
                    MyRequestsActions.Navigation.GoToCreateNewRequest -> {
                        navController.navigate(
                            Destination.ContactAndHelpRoutes.sendRequest.route
                                .substringBefore("?")
                        )
                    }

                    is MyRequestsActions.Navigation.OnGoToSupportCaseDetails -> {
                        // isOpportunityRequest is sent as the text "true" or "false", because the
                        // receiving argument is declared as a nullable string and not as a
                        // boolean.
                        navController.navigate(
                            Destination.ContactAndHelpRoutes.supportCaseDetails.route
                                .replace(
                                    "{id}",
                                    action.supportCaseId
                                )
                                .replace(
                                    "{isOpportunityRequest}",
                                    action.isOpportunityRequest.toString()
                                )
                        )
                    }

                    // navigateTo is the core helper that takes a route object instead of a route
                    // string.
                    MyRequestsActions.Navigation.OnGoToRequestsSearchScreen -> {
                        navController.navigateTo(
                            route = Destination.ContactAndHelpRoutes.requestsSearchScreen
                        )
                    }
                }
            }
        )
    }
}

/**
 * Sell request details; it takes either no argument (opened from My Requests, with the data in the
 * shared view model) or a JSON-encoded SellRequestDTO passed by another flow.
 */
private fun NavGraphBuilder.sellRequestDetailsScreen(navController: NavController) {
    composable(
        route = Destination.ContactAndHelpRoutes.sellRequestDetails.route,
        arguments = listOf(
            navArgument(
                "sellRequestDetailsObject"
            ) {
                type = NavType.StringType
                // Nullable with a null default so the plain route, with the query part removed,
                // still matches this destination.
                nullable = true
                defaultValue = null
            }
        )
    ) { navBackStackEntry ->
        val sellRequestDetailsJson = navBackStackEntry.arguments?.getString(
            "sellRequestDetailsObject"
        )
        // A null argument gives a null request; malformed JSON makes decodeFromString throw a
        // SerializationException while this destination is being composed.
        val sellRequest = sellRequestDetailsJson?.let {
            // toSellRequest is an extension declared inside ValueYourLamboMappers, so it can only
            // be called inside this `with` scope.
            with(ValueYourLamboMappers) {
                Json.decodeFromString<SellRequestDTO>(sellRequestDetailsJson).toSellRequest()
            }
        }

        val parentRoute = navBackStackEntry.destination.parent?.route

        // Same parent-entry scoping as on My Requests, so both destinations resolve to one
        // MyRequestsViewModel while the graph entry is alive.
        val sharedViewModel: MyRequestsViewModel = if (parentRoute == null) {
            koinViewModel(
                viewModelStoreOwner = checkNotNull(
                    LocalViewModelStoreOwner.current
                ) {
                    "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
                }
            )
        } else {
            val parentEntry = androidx.compose.runtime.remember(navBackStackEntry) {
                navController.getBackStackEntry(parentRoute)
            }
            if (parentEntry.lifecycle.currentState == Lifecycle.State.DESTROYED) {
                koinViewModel(
                    viewModelStoreOwner = checkNotNull(
                        LocalViewModelStoreOwner.current
                    ) {
                        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
                    }
                )
            } else {
                koinViewModel(viewModelStoreOwner = parentEntry)
            }
        }

        SellRequestDetailsScreenRoot(
            viewModel = sharedViewModel,
            request = sellRequest,
            onNavigation = { action ->
                when (action) {
                    RequestDetailsActions.Navigation.GoBack -> {
                        // A null request means the screen was opened from the My Requests list,
                        // which is still below it on the back stack, so a plain back is enough.
                        if (sellRequest == null) {
                            navController.back()
                        } else {
                            // A non-null request means the screen came from another flow, so the
                            // code pushes My Requests with the flag set to "true"; that list's own
                            // GoBack then goes to the graph root instead of returning here.
                            navController.navigate(
                                Destination.ContactAndHelpRoutes.myRequests.route
                                    .replace(
                                        "{myRequestsComesFromAnotherFlow}",
                                        "true"
                                    )
                            ) {
                                // The popUpTo target is the details route with its query part
                                // removed, matching what the list pushes, and inclusive removes
                                // the details entry so back from the rebuilt list does not reopen
                                // it.
                                popUpTo(
                                    Destination.ContactAndHelpRoutes.sellRequestDetails.route
                                        .replace(
                                            "?sellRequestDetailsObject={sellRequestDetailsObject}",
                                            ""
                                        )
                                ) {
                                    inclusive = true
                                }
                            }
                        }
                    }

                    // Unlike the hub, this reaches customer care through navigateTo with the route
                    // object, so no access flow value is filled in here.
                    RequestDetailsActions.Navigation.GoToCustomerCare -> {
                        navController.navigateTo(
                            route = Destination.GenericRoutes.customerCare
                        )
                    }
                }
            }
        )
    }
}

/**
 * Send request form; caseDetails carries URI-encoded JSON for reopening a support case, and it is
 * null for a new request.
 */
private fun NavGraphBuilder.sendRequestScreen(navController: NavController) {
    composable(
        route = Destination.ContactAndHelpRoutes.sendRequest.route,
        arguments = listOf(
            navArgument(
                "caseDetails"
            ) {
                type = NavType.StringType
                // The argument is declared here but not read in this builder; declaring it makes
                // the route with the query part match and gives the default null when it is left
                // out.
                nullable = true
                defaultValue = null
            }
        )
    ) {
        SendRequestScreenRoot(
            onNavigation = { action ->
                when (action) {
                    SendRequestActions.OnNavigation.OnGoBackClick -> {
                        navController.back()
                    }

                    SendRequestActions.OnNavigation.OnGoToCustomerCare -> {
                        navController.navigateTo(
                            route = Destination.GenericRoutes.customerCare
                        )
                    }

                    is SendRequestActions.OnNavigation.OnGoToPhotoPreviewScreen -> {
                        // The preview payload is encoded to JSON and then URI-encoded so that
                        // characters such as "/", "?", "&" or "{" in the JSON do not break how the
                        // route is parsed; Navigation decodes the value again when it reads the
                        // argument.
                        val jsonDetails = Json.encodeToString(action.photoPreviewData)
                        navController.navigate(
                            Destination.PhotoPreviewRoutes.graphRoot.route.replace(
                                "{photoPreviewInfo}",
                                Uri.encode(jsonDetails)
                            )
                        )
                    }

                    is SendRequestActions.OnNavigation.OnGoToSupportCaseDetails -> {
                        navController.navigate(
                            Destination.ContactAndHelpRoutes.supportCaseDetails.route
                                .replace("{id}", action.supportCaseId)
                                .replace("{isOpportunityRequest}", action.isOpportunityRequest.toString())
                        )
                    }
                }
            }
        )
    }
}

/**
 * Dealerships screen; its only navigation is going back.
 */
private fun NavGraphBuilder.dealershipsScreen(navController: NavController) {
    composable(
        route = Destination.ContactAndHelpRoutes.dealerships.route
    ) {
        DealershipsScreenRoot(
            onNavigation = { action ->
                when (action) {
                    DealershipsActions.OnNavigation.OnGoBackClick -> {
                        navController.back()
                    }
                }
            }
        )
    }
}

/**
 * Support case details, opened from My Requests or from Send Request with a required id and an
 * optional opportunity flag.
 */
private fun NavGraphBuilder.supportCaseDetailsScreen(navController: NavController) {
    composable(
        route = Destination.ContactAndHelpRoutes.supportCaseDetails.route,
        arguments = listOf(
            navArgument(
                "id"
            ) {
                type = NavType.StringType
            },
            navArgument(
                "isOpportunityRequest"
            ) {
                // Kept as a nullable string to match the text value callers put in with
                // toString().
                type = NavType.StringType
                nullable = true
                defaultValue = null
            }
        )
    ) {
        SupportCaseDetailsScreenRoot(
            onNavigation = { action ->
                when (action) {
                    SupportCaseDetailsActions.OnNavigation.GoBack -> {
                        navController.back()
                    }

                    SupportCaseDetailsActions.OnNavigation.GoToCustomerCare -> {
                        navController.navigateTo(
                            route = Destination.GenericRoutes.customerCare
                        )
                    }

                    is SupportCaseDetailsActions.OnNavigation.OnReopenTicketClick -> {
                        // Reopening fills the full Send Request route, query key included, with
                        // the encoded case data, so the form opens already filled in instead of
                        // blank.
                        val jsonAnswer = Json.encodeToString(action.supportCaseDataForReopen)
                        navController.navigate(
                            Destination.ContactAndHelpRoutes.sendRequest.route.replace(
                                "{caseDetails}",
                                Uri.encode(jsonAnswer)
                            )
                        )
                    }

                    is SupportCaseDetailsActions.OnNavigation.GoToImagePreview -> {
                        // Same JSON-plus-Uri.encode handoff to the photo preview graph as in Send
                        // Request.
                        val jsonDetails = Json.encodeToString(action.photoPreviewData)
                        navController.navigate(
                            Destination.PhotoPreviewRoutes.graphRoot.route.replace(
                                "{photoPreviewInfo}",
                                Uri.encode(jsonDetails)
                            )
                        )
                    }
                }
            }
        )
    }
}

/**
 * Appointments list; it receives its own back stack entry, so the screen can read values such as
 * the shouldRefresh flag that the booking screen puts into its savedStateHandle.
 */
private fun NavGraphBuilder.appointmentsScreen(navController: NavController) {
    composable(
        route = Destination.ContactAndHelpRoutes.appointmentsScreen.route,
    ) { navBackStackEntry ->
        AppointmentsScreenRoot(
            navBackStackEntry = navBackStackEntry,
            onNavigation = { action ->
                when (action) {
                    AppointmentsActions.OnNavigation.OnBackClick -> {
                        navController.back()
                    }

                    is AppointmentsActions.OnNavigation.OnGoToAppointmentDetails -> {
                        // Same unencoded id substitution as on the hub screen, so both entry
                        // points build the same details route.
                        navController.navigate(
                            Destination.ContactAndHelpRoutes.appointmentDetails.route.replace(
                                "{appointmentData}",
                                action.appointmentId
                            )
                        )
                    }

                    // Opens booking without filling any optional argument, so bookAppointmentData
                    // is null and isFromEditFlow is false.
                    AppointmentsActions.OnNavigation.OnGoToCreateNewAppointment -> navController.navigateTo(
                        route = Destination.ContactAndHelpRoutes.bookAnAppointment
                    )
                }
            }
        )
    }
}

/**
 * Booking screen for both new and edited appointments; which one depends on the two optional
 * arguments below.
 */
private fun NavGraphBuilder.bookAnAppointmentScreen(navController: NavController) {
    composable(
        route = Destination.ContactAndHelpRoutes.bookAnAppointment.route,
        arguments = listOf(
            navArgument(
                "bookAppointmentData"
            ) {
                // Null for a new booking; the edit flow puts the appointment id here.
                type = NavType.StringType
                nullable = true
                defaultValue = null
            },
            navArgument(
                "isFromEditFlow"
            ) {
                // Defaults to false, so only the edit route from appointment details switches the
                // screen into edit mode.
                type = NavType.BoolType
                defaultValue = false
            }
        )
    )
    {
        BookAnAppointmentScreenRoot(
            onNavigation = { action ->
                when (action) {
                    BookAnAppointmentActions.OnNavigation.OnCustomerCareClick -> {
                        navController.navigateTo(route = Destination.GenericRoutes.customerCare)
                    }

                    BookAnAppointmentActions.OnNavigation.OnGoBackClick -> {
                        navController.back()
                    }

                    BookAnAppointmentActions.OnNavigation.OnReturnToRequestsScreen -> {
                        // popBackStack returns true only if an appointments entry was found and
                        // everything above it was removed; inclusive = false keeps that list on
                        // screen.
                        val returnedFromAppointments = navController.popBackStack(
                            Destination.ContactAndHelpRoutes.appointmentsScreen.route, inclusive = false, saveState = false
                        )
                        // The appointments list is tried first, so if both it and car history are
                        // on the back stack, the user always returns to the list.
                        if (returnedFromAppointments) {
                            val backStackEntry = navController.getBackStackEntry(
                                Destination.ContactAndHelpRoutes.appointmentsScreen.route
                            )
                            // The result is written into the savedStateHandle of the entry that is
                            // now on top, so the list can detect the new booking and reload.
                            backStackEntry.savedStateHandle["shouldRefresh"] = true
                        } else {
                            // Second choice: return to car history when booking was started from
                            // there, using its own result key.
                            val returnedFromCarHistory = navController.popBackStack(
                                Destination.CarHistoryRoutes.carHistoryScreen.route, inclusive = false, saveState = false
                            )
                            if (returnedFromCarHistory) {
                                val backStackEntry = navController.getBackStackEntry(
                                    Destination.CarHistoryRoutes.carHistoryScreen.route
                                )
                                // Car history reads a different key, booking_success, instead of
                                // shouldRefresh.
                                backStackEntry.savedStateHandle["booking_success"] = true
                            } else {
                                // When neither screen is on the back stack, the user is just taken
                                // back one step.
                                navController.back()
                            }
                        }
                    }

                    is BookAnAppointmentActions.OnNavigation.OnGoToPhotoPreviewScreen -> {
                        val jsonDetails = Json.encodeToString(action.photoPreviewData)
                        navController.navigate(
                            Destination.PhotoPreviewRoutes.graphRoot.route.replace(
                                "{photoPreviewInfo}",
                                Uri.encode(jsonDetails)
                            )
                        )
                    }
                }
            }
        )
    }
}

/**
 * Appointment details; appointmentData is a required string with no default, so the route has to
 * carry a value for it.
 */
private fun NavGraphBuilder.appointmentDetailsScreen(navController: NavController) {
    composable(
        route = Destination.ContactAndHelpRoutes.appointmentDetails.route,
        arguments = listOf(
            navArgument(
                "appointmentData"
            ) {
                type = NavType.StringType
            }
        )
    ) {
        AppointmentDetailsScreenRoot(
            onNavigation = { action ->
                when (action) {
                    is AppointmentDetailsActions.OnNavigation.OnEditAppointmentClick -> {
                        // Both placeholders are filled, so the booking screen gets the appointment
                        // id as bookAppointmentData and isFromEditFlow is read as the boolean
                        // true.
                        navController.navigate(
                            Destination.ContactAndHelpRoutes.bookAnAppointment.route
                                .replace(
                                    oldValue = "{bookAppointmentData}",
                                    newValue = action.appointmentId
                                )
                                .replace(
                                    oldValue = "{isFromEditFlow}",
                                    newValue = "true"
                                )
                        )
                    }

                    AppointmentDetailsActions.OnNavigation.OnGoBackClick -> {
                        navController.back()
                    }
                }

            }
        )
    }
}

/**
 * Requests search screen; it only takes a callback that goes back one step.
 */
private fun NavGraphBuilder.requestsSearchScreen(navController: NavController) {
    composable(
        route = Destination.ContactAndHelpRoutes.requestsSearchScreen.route
    ) {
        RequestsSearchScreenRoot(
            onGoBackClick = {
                navController.back()
            }
        )
    }
}
