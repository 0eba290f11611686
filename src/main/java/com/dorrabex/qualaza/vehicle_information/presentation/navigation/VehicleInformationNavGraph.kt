/*
 * Registers the vehicle information screens as one nested navigation graph and connects each
 * screen's navigation callbacks to a shared NavHostController. vehicleInformationNavGraph opens
 * the graph at the vehicle info screen and calls one private builder per destination. Each builder
 * declares a composable route, gets any view models from Koin scoped to the hosting activity, and
 * passes a remembered callback to the screen root. Screens report navigation as action values, and
 * the when blocks map each one to a route in this graph, a route in another feature's graph, or
 * back. Two routes carry data by putting a URI-encoded string into a route placeholder.
 */
package com.dorrabex.qualaza.vehicle_information.presentation.navigation

import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.activity.compose.LocalActivity
import androidx.compose.runtime.remember
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import androidx.navigation.navigation
import com.dorrabex.qualaza.beyond.beyond.presentation.factory.dynamic_content_cms.DynamicContentNavigationHandler
import com.dorrabex.qualaza.beyond.beyond.presentation.your_next_section.model_detail.ModelDetailViewModel
import com.dorrabex.qualaza.beyond.beyond.presentation.your_next_section.request_accessories.RequestAccessoriesViewModel
import com.dorrabex.qualaza.core.navigation.Destination
import com.dorrabex.qualaza.core.navigation.back
import com.dorrabex.qualaza.core.navigation.navigateTo
import com.dorrabex.qualaza.media_player.presentation.photo_preview.PhotoPreviewSupportViewModel
import com.dorrabex.qualaza.media_player.presentation.video_player.VideoPlayerViewModel
import com.dorrabex.qualaza.memories.presentation.models.PhotoDetailsForPreview
import com.dorrabex.qualaza.vehicle_information.presentation.accessories_catalog_pdf_viewer.AccessoriesCataloguePdfViewerScreenRoot
import com.dorrabex.qualaza.vehicle_information.presentation.accessories_dynamic_conent.AccessoriesDynamicContentActions
import com.dorrabex.qualaza.vehicle_information.presentation.accessories_dynamic_conent.AccessoriesDynamicContentScreenRoot
import com.dorrabex.qualaza.vehicle_information.presentation.accessories_dynamic_conent.AccessoriesDynamicContentViewModel
import com.dorrabex.qualaza.vehicle_information.presentation.documents_archive.DocumentsArchiveScreenActions
import com.dorrabex.qualaza.vehicle_information.presentation.documents_archive.DocumentsArchiveScreenRoot
import com.dorrabex.qualaza.vehicle_information.presentation.product_information.ProductInformationEvents
import com.dorrabex.qualaza.vehicle_information.presentation.product_information.ProductInformationRoot
import com.dorrabex.qualaza.vehicle_information.presentation.vehicle_info_screen.VehicleInformationScreenActions
import com.dorrabex.qualaza.vehicle_information.presentation.vehicle_info_screen.VehicleInformationScreenRoot
import com.dorrabex.qualaza.vehicle_information.presentation.your_configuration_screen.YourConfigurationScreenActions
import com.dorrabex.qualaza.vehicle_information.presentation.your_configuration_screen.YourConfigurationScreenRoot
import kotlinx.serialization.json.Json
import org.koin.androidx.compose.koinViewModel

/**
 * Navigating to graphRoot lands on vehicleInfoScreen because it is the start destination. The
 * order of the builder calls below only decides the order of registration, not which screen opens
 * first.
 */
fun NavGraphBuilder.vehicleInformationNavGraph(navHostController: NavHostController) {
    navigation(
        route = Destination.VehicleInfoRoutes.graphRoot.route,
        startDestination = Destination.VehicleInfoRoutes.vehicleInfoScreen.route
    ) {
        vehicleInfoScreen(navHostController)
        yourConfigurationScreen(navHostController)
        accessoriesCatalogueViewerScreen(navHostController)
        documentsArchiveScreen(navHostController)
        accessoriesDynamicContentScreen(navHostController)
        productInformationScreen(navHostController)
    }
}

private fun NavGraphBuilder.vehicleInfoScreen(navHostController: NavHostController) {
    composable(route = Destination.VehicleInfoRoutes.vehicleInfoScreen.route) {
        // Both view models use the activity as their store owner, so they outlive this back stack
        // entry. The AccessoriesDynamicContentViewModel instance is the same one that
        // accessoriesDynamicContentScreen gets. The cast throws if there is no current activity or
        // if it is not a ComponentActivity.
        val accessoriesViewModel: AccessoriesDynamicContentViewModel = koinViewModel(viewModelStoreOwner = LocalActivity.current as ComponentActivity)
        val modelDetailViewModel: ModelDetailViewModel = koinViewModel(viewModelStoreOwner = LocalActivity.current as ComponentActivity)

        // Keying remember on navHostController gives the screen root the same lambda on every
        // recomposition; a different controller produces a new lambda.
        val onNavigation: (VehicleInformationScreenActions.Navigation) -> Unit = remember(navHostController) {
            { navigation ->
                when (navigation) {
                    VehicleInformationScreenActions.Navigation.OnBackClick -> navHostController.back()
                    // Customer care and car catalogue (below) leave this graph, going to the
                    // contact-and-help graph root and a Beyond route. The other forward actions
                    // stay inside VehicleInfoRoutes.
                    VehicleInformationScreenActions.Navigation.OnCustomerCareClick -> navHostController.navigateTo(Destination.ContactAndHelpRoutes.graphRoot)
                    VehicleInformationScreenActions.Navigation.OnYourConfigurationClick -> navHostController.navigateTo(Destination.VehicleInfoRoutes.yourConfigurationScreen)
                    VehicleInformationScreenActions.Navigation.OnDocumentsArchiveClick -> navHostController.navigateTo(Destination.VehicleInfoRoutes.documentsArchiveScreen)
                    VehicleInformationScreenActions.Navigation.OnCarCatalogueClick -> navHostController.navigateTo(Destination.BeyondRoutes.modelDetail)
                    VehicleInformationScreenActions.Navigation.OnAccessoriesClick -> navHostController.navigateTo(Destination.VehicleInfoRoutes.accessoriesDynamicContentScreen)
                    VehicleInformationScreenActions.Navigation.OnProductInformationClick -> navHostController.navigateTo(Destination.VehicleInfoRoutes.productInformationScreen)
                }
            }
        }

        VehicleInformationScreenRoot(
            modelDetailViewModel = modelDetailViewModel,
            accessoriesViewModel = accessoriesViewModel,
            onNavigation = onNavigation
        )
    }
}

private fun NavGraphBuilder.productInformationScreen(navHostController: NavHostController) {
    composable(route = Destination.VehicleInfoRoutes.productInformationScreen.route) {

        // Scoped to the activity, so the edit flag set below is stored on an instance that is not
        // tied to this back stack entry.
        val photoPreviewViewModel: PhotoPreviewSupportViewModel = koinViewModel(viewModelStoreOwner = LocalActivity.current as ComponentActivity)

        // photoPreviewViewModel is a key as well as the controller, because the lambda captures it
        // and must be rebuilt if a different instance is supplied.
        val onNavigation: (ProductInformationEvents.OnNavigation) -> Unit = remember(navHostController, photoPreviewViewModel) {
            { navigation ->
                when (navigation) {
                    ProductInformationEvents.OnNavigation.GoToCmsContent -> navHostController.navigateTo(Destination.BeyondRoutes.genericCms)
                    ProductInformationEvents.OnNavigation.OnBack -> navHostController.back()
                    ProductInformationEvents.OnNavigation.GoToDiscoverMore -> navHostController.navigateTo(Destination.VehicleInfoRoutes.yourConfigurationScreen)
                    ProductInformationEvents.OnNavigation.GoToVideo -> navHostController.navigateTo(Destination.MediaPlayerRoutes.videoPlayer)
                    is ProductInformationEvents.OnNavigation.GoToImagePreview -> {
                        // Set before navigating, so editing is already off when the preview graph
                        // opens from this screen.
                        photoPreviewViewModel.isEditEnabled(isEditEnabled = false)

                        // The preview data travels as JSON text inside the route. Uri.encode
                        // escapes characters such as braces, quotes and colons, so the route stays
                        // parseable. For example, {"a":1} becomes %7B%22a%22%3A1%7D.
                        val photoPreviewArgument = Json.encodeToString(PhotoDetailsForPreview.serializer(), navigation.photoPreviewData)

                        // The data is placed by literal text substitution on the graph root route.
                        // If the route lacks the exact "{photoPreviewInfo}" placeholder, replace
                        // returns it unchanged and no data is attached.
                        val destination =
                            Destination.PhotoPreviewRoutes.graphRoot.route.replace(
                                oldValue = "{photoPreviewInfo}",
                                newValue = Uri.encode(photoPreviewArgument)
                            )

                        // Uses navigate with the filled-in route string, because the other
                        // branches pass destination objects to navigateTo and those carry no
                        // argument.
                        navHostController.navigate(destination)
                    }

                    ProductInformationEvents.OnNavigation.GoToMediaGallery -> navHostController.navigateTo(Destination.MediaGalleryRoutes.graphRoot)
                }
            }
        }

        ProductInformationRoot(
            onNavigation = onNavigation
        )
    }
}

/**
 * Takes a NavController rather than a NavHostController. The graph passes its NavHostController,
 * which is a subtype, and the handler builder below receives the same controller.
 */
private fun NavGraphBuilder.accessoriesDynamicContentScreen(navHostController: NavController) {
    composable(route = Destination.VehicleInfoRoutes.accessoriesDynamicContentScreen.route) {
        val accessoriesViewModel: AccessoriesDynamicContentViewModel = koinViewModel(viewModelStoreOwner = LocalActivity.current as ComponentActivity)
        val requestAccessoriesViewModel: RequestAccessoriesViewModel = koinViewModel(viewModelStoreOwner = LocalActivity.current as ComponentActivity)

        // Builds the handler that AccessoriesDynamicContentScreenRoot uses for CMS-driven links.
        // It is not wrapped in remember, so Builder().build runs again on every recomposition of
        // this entry.
        val dynamicNavigationController = DynamicContentNavigationHandler.Builder().build(navHostController)

        // Handles only the screen's own back and profile actions; content links go through
        // cmsNavigation instead.
        val onNavigation: (AccessoriesDynamicContentActions.OnNavigation) -> Unit = remember(navHostController) {
            { action ->
                when (action) {
                    AccessoriesDynamicContentActions.OnNavigation.GoBack -> navHostController.back()
                    AccessoriesDynamicContentActions.OnNavigation.GoToProfile -> navHostController.navigateTo(Destination.ProfileRoutes.graphRoot)
                }
            }
        }

        AccessoriesDynamicContentScreenRoot(
            viewModel = accessoriesViewModel,
            requestAccessoriesViewModel = requestAccessoriesViewModel,
            cmsNavigation = dynamicNavigationController,
            onNavigation = onNavigation
        )
    }
}

private fun NavGraphBuilder.yourConfigurationScreen(navHostController: NavHostController) {
    composable(route = Destination.VehicleInfoRoutes.yourConfigurationScreen.route) {

        // Scoped to the activity like the other view models here, so video player state is not
        // tied to this back stack entry.
        val mediaPlayerViewModel: VideoPlayerViewModel = koinViewModel(viewModelStoreOwner = LocalActivity.current as ComponentActivity)

        val onNavigation: (YourConfigurationScreenActions.OnNavigation) -> Unit =
            remember(navHostController) {
                { action: YourConfigurationScreenActions.OnNavigation ->
                    when (action) {
                        // Navigates by the media player graph root's raw route string. The product
                        // information screen instead sends GoToVideo to the videoPlayer
                        // destination through navigateTo.
                        YourConfigurationScreenActions.OnNavigation.OnGoToVideoPlayer -> navHostController.navigate(route = Destination.MediaPlayerRoutes.graphRoot.route)
                        YourConfigurationScreenActions.OnNavigation.OnGoBackClick -> navHostController.back()
                        is YourConfigurationScreenActions.OnNavigation.OnViewAccessoriesCatalogue -> {
                            val encodedUrl = Uri.encode(action.pdfUrl)
                            navHostController.navigate(
                                Destination.VehicleInfoRoutes.accessoriesCatalogueViewerScreen.route.replace(
                                    oldValue = "{pdfUrl}",
                                    newValue = encodedUrl
                                )
                            )
                        }
                    }
                }
            }

        YourConfigurationScreenRoot(
            videoPlayerViewModel = mediaPlayerViewModel,
            onNavigation = onNavigation
        )
    }
}

private fun NavGraphBuilder.accessoriesCatalogueViewerScreen(navController: NavHostController) {
    // Declares pdfUrl as a string argument whose name matches the {pdfUrl} placeholder filled in
    // by yourConfigurationScreen. The argument is not passed to the screen root here.
    composable(
        route = Destination.VehicleInfoRoutes.accessoriesCatalogueViewerScreen.route,
        arguments =
        listOf(
            navArgument(name = "pdfUrl") { type = NavType.StringType }
        )
    ) {
        // This screen's only navigation is back, so the callback takes no action value.
        val onNavigation: () -> Unit = remember(navController) {
            { navController.back() }
        }

        AccessoriesCataloguePdfViewerScreenRoot(
            onNavigation
        )
    }
}

private fun NavGraphBuilder.documentsArchiveScreen(navController: NavHostController) {
    composable(route = Destination.VehicleInfoRoutes.documentsArchiveScreen.route) {
        // The only case is OnGoBackClick. A new action case would need a matching branch here for
        // it to navigate.
        val onNavigation: (DocumentsArchiveScreenActions.OnNavigation) -> Unit = remember(navController) {
            { action: DocumentsArchiveScreenActions.OnNavigation ->
                when (action) {
                    DocumentsArchiveScreenActions.OnNavigation.OnGoBackClick -> navController.back()
                }
            }
        }

        DocumentsArchiveScreenRoot(
            onNavigation = onNavigation
        )
    }
}
