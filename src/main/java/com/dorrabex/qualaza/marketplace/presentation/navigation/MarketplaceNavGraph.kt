/*
 * Registers the marketplace screens as one nested navigation graph and turns each screen's
 * navigation events into NavHostController calls. marketplaceNavGraph is the only public entry
 * point: it opens the nested graph with the marketplace screen as its start and adds four
 * destinations through private builder extensions. Each destination gives its screen root a
 * callback wrapped in remember keyed on navController, so the same lambda is kept across
 * recompositions. The detail and setup guide destinations both take a MarketplaceDetailViewModel
 * from the parent graph's back stack entry while that entry is alive, so the two screens can get
 * the same instance.
 */
package com.dorrabex.qualaza.marketplace.presentation.navigation

import androidx.compose.runtime.remember
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.navigation
import com.dorrabex.qualaza.beyond.beyond.presentation.factory.dynamic_content_cms.DynamicContentNavigationHandler
import com.dorrabex.qualaza.core.navigation.Destination
import com.dorrabex.qualaza.core.navigation.NavArgument
import com.dorrabex.qualaza.core.navigation.back
import com.dorrabex.qualaza.core.navigation.navigateTo
import com.dorrabex.qualaza.core.navigation.withArgument
import com.dorrabex.qualaza.core.navigation.withUrlArgument
import com.dorrabex.qualaza.marketplace.presentation.marketplace.MarketplaceActions
import com.dorrabex.qualaza.marketplace.presentation.marketplace.MarketplaceScreenRoot
import com.dorrabex.qualaza.marketplace.presentation.marketplace_detail.MarketplaceDetailActions
import com.dorrabex.qualaza.marketplace.presentation.marketplace_detail.MarketplaceDetailScreenRoot
import com.dorrabex.qualaza.marketplace.presentation.marketplace_detail.MarketplaceDetailViewModel
import com.dorrabex.qualaza.marketplace.presentation.orders_history.OrdersHistoryActions
import com.dorrabex.qualaza.marketplace.presentation.orders_history.OrdersHistoryScreenRoot
import com.dorrabex.qualaza.marketplace.presentation.setup_guide.SetupGuideActions
import com.dorrabex.qualaza.marketplace.presentation.setup_guide.SetupGuideScreenRoot
import org.koin.compose.viewmodel.koinViewModel

/**
 * Must be called from a NavHost builder. The same navController is passed to every destination, so
 * all callbacks act on one back stack.
 */
fun NavGraphBuilder.marketplaceNavGraph(navController: NavHostController) {
    // Navigating to graphRoot opens the marketplace screen first, because that route is the
    // graph's start destination.
    navigation(
        startDestination = Destination.MarketplaceRoutes.marketplaceScreen.route,
        route = Destination.MarketplaceRoutes.graphRoot.route
    ) {
        marketplaceScreen(
            navController
        )

        marketplaceDetailScreen(
            navController
        )

        setupGuideScreen(
            navController
        )

        ordersHistoryScreen(
            navController
        )
    }
}

private fun NavGraphBuilder.marketplaceScreen(
    navController: NavHostController
) {
    composable(Destination.MarketplaceRoutes.marketplaceScreen.route) {
        MarketplaceScreenRoot(
            onNavigation = remember(navController) {
                { event ->
                    when (event) {
                        is MarketplaceActions.Navigation.OnGoToMarketplaceDetail -> {
                            // The transaction id goes into the detail route under NavArgument.ID.
                            // The detail destination reads it back from its arguments with the
                            // same key.
                            navController.navigate(
                                Destination.MarketplaceRoutes.marketplaceDetailScreen.withArgument(
                                    navArg = NavArgument.ID,
                                    value = event.transactionId
                                )
                            )
                        }

                        MarketplaceActions.Navigation.OnBack -> {
                            navController.back()
                        }

                        MarketplaceActions.Navigation.OnGoToCustomerSupport -> {
                            navController.navigateTo(
                                route = Destination.GenericRoutes.customerCare
                            )
                        }

                        MarketplaceActions.Navigation.OnGoToOrdersHistory -> {
                            navController.navigateTo(
                                route = Destination.MarketplaceRoutes.ordersHistoryScreen
                            )
                        }
                    }
                }
            }
        )
    }
}

private fun NavGraphBuilder.marketplaceDetailScreen(
    navController: NavHostController
) {
    composable(Destination.MarketplaceRoutes.marketplaceDetailScreen.route) { navBackStackEntry ->
        // Scope the view model to the parent graph's entry while it is still alive
        val flowParentRoute = navBackStackEntry.destination.parent?.route
        // With a parent graph, which is graphRoot here, the view model is scoped to the graph's
        // entry. Without one, koinViewModel uses the default owner, which inside composable is
        // this destination's own entry.
        val vm = if (flowParentRoute != null) {
            // Keyed on navBackStackEntry, so the lookup runs once per entry rather than on every
            // recomposition. getBackStackEntry throws if the route is not on the back stack; the
            // parent graph is on the stack while one of its children is shown.
            val parentEntry = remember(navBackStackEntry) {
                navController.getBackStackEntry(flowParentRoute)
            }
            // Once the graph entry is destroyed, for example while this screen is still composed
            // after the graph was popped, the view model is taken from the default owner instead
            // of the ended one.
            if (parentEntry.lifecycle.currentState == Lifecycle.State.DESTROYED) koinViewModel<MarketplaceDetailViewModel>() else koinViewModel<MarketplaceDetailViewModel>(viewModelStoreOwner = parentEntry)
        } else {
            koinViewModel<MarketplaceDetailViewModel>()
        }

        // If the ID argument is missing, the screen gets an empty transaction id rather than null.
        MarketplaceDetailScreenRoot(
            transactionId = navBackStackEntry.arguments?.getString(NavArgument.ID.argument) ?: "",
            viewModel = vm,
            onNavigation = remember(navController) {
                { it ->
                    when (it) {
                        MarketplaceDetailActions.Navigation.OnBack -> {
                            navController.back()
                        }

                        MarketplaceDetailActions.Navigation.OnGoToCustomerSupport -> {
                            navController.navigateTo(route = Destination.GenericRoutes.customerCare)
                        }

                        is MarketplaceDetailActions.Navigation.OnGoToWebview -> {
                            // The URL is encoded into the web view route through withUrlArgument
                            // and opened with plain navigate, not the navigateTo helper.
                            navController.navigate(
                                Destination.GenericRoutes.webView.withUrlArgument(
                                    NavArgument.Url,
                                    it.url
                                )
                            )
                        }

                        // The setup guide sits in the same graph, so it resolves the same parent
                        // entry and receives the view model instance this screen used.
                        MarketplaceDetailActions.Navigation.OnGoToSetupGuide -> {
                            navController.navigateTo(
                                route = Destination.MarketplaceRoutes.setupGuideScreen
                            )
                        }
                    }
                }
            }
        )
    }
}

private fun NavGraphBuilder.setupGuideScreen(
    navController: NavHostController
) {
    composable(Destination.MarketplaceRoutes.setupGuideScreen.route) { navBackStackEntry ->

        // Scope the view model to the parent graph's entry while it is still alive
        val flowParentRoute = navBackStackEntry.destination.parent?.route

        // This uses the same view model type and the same scoping rules as the detail screen. When
        // scoped to the graph entry, it sees the state the detail screen already loaded. If it
        // falls back to its own entry, it gets a separate instance.
        val vm = if (flowParentRoute != null) {
            val parentEntry = remember(navBackStackEntry) {
                navController.getBackStackEntry(flowParentRoute)
            }
            if (parentEntry.lifecycle.currentState == Lifecycle.State.DESTROYED) koinViewModel<MarketplaceDetailViewModel>() else koinViewModel<MarketplaceDetailViewModel>(
                viewModelStoreOwner = parentEntry
            )
        } else {
            koinViewModel<MarketplaceDetailViewModel>()
        }

        SetupGuideScreenRoot(
            viewModel = vm,
            onNavigation = remember(navController) {
                { it ->
                    when (it) {

                        SetupGuideActions.Navigation.OnGoBack -> {
                            navController.back()
                        }

                        SetupGuideActions.Navigation.OnGoToCustomerSupport -> {
                            navController.navigateTo(
                                route = Destination.GenericRoutes.customerCare
                            )
                        }
                    }
                }
            },
            onCmsNavigation = DynamicContentNavigationHandler.Builder().build(
                navController = navController
            )
        )
    }
}

private fun NavGraphBuilder.ordersHistoryScreen(
    navController: NavHostController
) {
    composable(Destination.MarketplaceRoutes.ordersHistoryScreen.route) {
        OrdersHistoryScreenRoot(
            onNavigation = remember(navController) {
                { event ->
                    when (event) {
                        // Back is the only navigation event the orders history screen sends.
                        OrdersHistoryActions.Navigation.OnBack -> {
                            navController.back()
                        }
                    }
                }
            }
        )
    }
}
