/*
 * Turns dynamic-content interactions into view-model updates, repository lookups and navigation
 * callbacks. The Builder collects optional booking and accessories data, two caller-supplied view
 * models and a navigation listener. Its composable build() resolves a coroutine scope,
 * activity-scoped view models and injected repositories, creates the handler and returns only its
 * interaction lambda. Each interaction is routed through one `when` branch. Some branches update
 * shared view-model state and then navigate. Others launch a coroutine in the composition scope
 * and navigate once the lookup finishes. In every branch that does both, the state is written
 * before the navigation call, so the destination screen can read it.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.factory.dynamic_content_cms

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.activity.compose.LocalActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import com.dorrabex.qualaza.beyond.beyond.domain.BeyondRepository
import com.dorrabex.qualaza.beyond.beyond.presentation.common_sections.tileBottomSheet
import com.dorrabex.qualaza.beyond.beyond.presentation.events_section.book_event.BookEventViewModel
import com.dorrabex.qualaza.beyond.beyond.presentation.events_section.dynamic_content_events.DynamicContentEventsViewModel
import com.dorrabex.qualaza.beyond.beyond.presentation.generic_opportunity.GenericOpportunityViewModel
import com.dorrabex.qualaza.beyond.beyond.presentation.your_next_section.request_accessories.RequestAccessoriesViewModel
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.core.intent_actions.commonSendEmail
import com.dorrabex.qualaza.core.presentation.utils.genericErrorBottomSheet
import com.dorrabex.qualaza.demo_experience.domain.repositories.DemoVehiclesRepository
import com.dorrabex.qualaza.marketplace.domain.repository.MarketplaceRepository
import com.dorrabex.qualaza.media_player.presentation.video_player.VideoPlayerViewModel
import com.dorrabex.qualaza.telemetries.presentation.telemetry_web_view.WebViewViewModel
import com.dorrabex.qualaza.vehicle_information.presentation.accessories_dynamic_conent.AccessoriesDynamicContentViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject

/**
 * Only Builder can create an instance. The constructor parameters are not properties; they are
 * captured by the interactionHandler lambda, which is the only code that reads them.
 */
class DynamicContentInteractionHandler private constructor(
    scope: CoroutineScope,
    context: Context,
    bookingTitle: String?,
    bookingDescription: String?,
    bookingImageUrl: String?,
    bookingPosition: String?,
    accessoriesTitle: String?,
    accessoriesDescription: String?,
    accessoriesImageUrl: String?,
    accessoriesCarLine: String?,
    accessoriesModelType: String?,
    accessoriesModelYear: String?,
    beyondRepository: BeyondRepository?,
    marketplaceRepository: MarketplaceRepository,
    demoVehiclesRepository: DemoVehiclesRepository,
    videoPlayerViewModel: VideoPlayerViewModel,
    bookEventViewModel: BookEventViewModel,
    dynamicEventViewModel: DynamicContentEventsViewModel?,
    accessoriesViewModel: RequestAccessoriesViewModel?,
    accessoriesDynamicContentViewModel: AccessoriesDynamicContentViewModel?,
    webViewModel: WebViewViewModel?,
    genericOpportunityViewModel: GenericOpportunityViewModel,
    onNavigation: ((DynamicContentActions.Navigation) -> Unit)?
) {

    /**
     * Handles one interaction per call. A null onNavigation makes every navigation step a no-op,
     * while the state updates in the same branch still run.
     */
    private val interactionHandler: (DynamicContentActions.Interaction) -> Unit = { interaction ->
        when (interaction) {
            is DynamicContentActions.Interaction.OpenMarketPlace -> {
                // The coroutine runs in the scope from rememberCoroutineScope, so it is cancelled
                // when the composable that called build leaves composition.
                scope.launch {
                    // Navigation runs once per emitted list. If the source emits again, the
                    // listener is invoked again.
                    marketplaceRepository.getMarketplaceTransactions().collect { map ->
                        val data = map.firstOrNull { it.productCode == interaction.data }
                        onNavigation?.invoke(DynamicContentActions.Navigation.GoToMarketplace(data?.transactionId))
                    }
                }
            }

            is DynamicContentActions.Interaction.OpenVideo -> {
                // Only updates the activity-scoped video player view model. This branch makes no
                // navigation call.
                videoPlayerViewModel.updateVideoAndImageUrl(
                    interaction.videoUrl,
                    true,
                    interaction.imageUrl,
                    interaction.videoId
                )

            }

            is DynamicContentActions.Interaction.OnOpenBooking -> {
                // Kotlin's toString on a null receiver yields the text "null". So a missing
                // opportunityCTA or campaignId is passed as that string, not as null.
                bookEventViewModel.updateScreenData(
                    interaction.booking.opportunityCTA?.campaignId.toString(),
                    bookingTitle,
                    bookingDescription,
                    bookingImageUrl,
                    bookingPosition,
                    interaction.booking.opportunityCTA,
                    interaction.flow,
                )
                // Runs after updateScreenData, so the booking screen finds the title, description,
                // image and position already set on the shared view model.
                onNavigation?.invoke(DynamicContentActions.Navigation.OnBookEvent)
            }

            is DynamicContentActions.Interaction.OnSelectCrew -> {
                // This view model is set only through the builder. If the caller skipped
                // setDynamicEventViewModel, the crew is not stored, but navigation still happens.
                dynamicEventViewModel?.updateSelectedCrew(interaction.selectedCrew)
                onNavigation?.invoke(DynamicContentActions.Navigation.OnGoToCrew)
            }

            is DynamicContentActions.Interaction.OnOpenTile -> {
                // The sheet is launched from this scope. Its navigation events are forwarded
                // through a lambda, so a null listener simply drops them.
                scope.tileBottomSheet(
                    tile = interaction.tile,
                    onInteraction = interaction.onInteraction,
                    onNavigation = {
                        onNavigation?.invoke(it)
                    }
                )
            }

            is DynamicContentActions.Interaction.OnOpenRequestAccessories -> {
                // Uses the accessories data captured from setAccessoriesInformation. If
                // setAccessoriesViewModel was never called, the update is skipped, but navigation
                // still happens.
                accessoriesViewModel?.updateState(
                    accessoriesTitle,
                    accessoriesDescription,
                    accessoriesImageUrl,
                    accessoriesCarLine,
                    accessoriesModelType,
                    accessoriesModelYear,
                    cta = interaction.accessories
                )
                onNavigation?.invoke(DynamicContentActions.Navigation.OnRequestAccessories)
            }

            is DynamicContentActions.Interaction.OnOpenAccessories -> {
                // The update and the navigation share one coroutine, so navigation waits for
                // setCarDetails to return.
                scope.launch {
                    accessoriesDynamicContentViewModel?.setCarDetails(
                        interaction.modelType,
                        interaction.modelYear,
                        interaction.carLine,
                        true
                    )
                    onNavigation?.invoke(DynamicContentActions.Navigation.GoToDynamicAccessories)
                }
            }

            is DynamicContentActions.Interaction.OnOpenCarConfigurator -> {
                scope.launch {
                    // build always injects a repository here. A null url, however, skips
                    // navigation, while the toolbar visibility below is still set.
                    val url: String? = beyondRepository?.getConfiguratorUrlYourNext(interaction.configParam)
                    webViewModel?.setToolbarVisibility(true, "vehicle_configurator")
                    url?.let {
                        onNavigation?.invoke(DynamicContentActions.Navigation.GoToWebView(url))
                    }
                }
            }

            is DynamicContentActions.Interaction.OnOpenGenericOpportunityScreen -> {
                // All three texts are looked up by key at the moment of the interaction, so they
                // follow the current translations.
                val topBarTitle = TranslationProvider.translateString("track_event_booking")
                val title = TranslationProvider.translateString("inspect_appointment_title")
                val subTitle = TranslationProvider.translateString("inspect_appointment_desc")

                // Takes the first type of the first model. An empty models list or an empty
                // modelType list yields null.
                val modelType = interaction.item.opportunityCTA?.models?.firstOrNull()?.modelType?.firstOrNull()
                val imagePath = interaction.item.opportunityCTA?.models?.firstOrNull()?.genericModel

                // Only the caller's CTA item goes in unchanged; the titles and image path come
                // from the lookups above.
                genericOpportunityViewModel.updateState(
                    topBarTitle,
                    title,
                    subTitle,
                    genericModel = imagePath,
                    modelType = modelType,
                    cta = interaction.item,
                )
                onNavigation?.invoke(DynamicContentActions.Navigation.OnGoToGenericOpportunitiesScreen)
            }

            is DynamicContentActions.Interaction.OpenAppSection -> {
            }

            is DynamicContentActions.Interaction.CallDealer -> {
                // Forwards straight to navigation, with no state update.
                onNavigation?.invoke(DynamicContentActions.Navigation.GoToDealersPage)
            }

            is DynamicContentActions.Interaction.ContactSC -> {
                // Starts an activity from the Compose LocalContext captured in build, using the
                // intent that commonSendEmail returns.
                context.startActivity(commonSendEmail("support@contact.example"))
            }

            is DynamicContentActions.Interaction.OnStartDemo -> {
                // The details are fetched before navigating, so the dashboard receives loaded data
                // instead of an id.
                scope.launch {
                    val result = demoVehiclesRepository.getDemoVehicleDetails(interaction.id)
                    when (result) {
                        is Result.Error -> {
                            // On failure only the generic error sheet is shown; no navigation
                            // happens.
                            scope.genericErrorBottomSheet()
                        }

                        is Result.Success -> {
                            // result.data is the value carried by Result.Success.
                            onNavigation?.invoke(
                                DynamicContentActions.Navigation.OnGoToDemoExperienceDashboard(result.data)
                            )
                        }
                    }
                }
            }
        }
    }

    class Builder {
        /**
         * Every field starts as null, and any value the caller never sets reaches the handler as
         * null.
         */
        private var bookingTitle: String? = null
        private var bookingDescription: String? = null
        private var bookingImageUrl: String? = null
        private var bookingPosition: String? = null
        /**
         * If this stays null, the handler performs no navigation at all.
         */
        private var onNavigation: ((DynamicContentActions.Navigation) -> Unit)? = null
        private var dynamicEventViewModel: DynamicContentEventsViewModel? = null
        private var accessoriesViewModel: RequestAccessoriesViewModel? = null

        // Accessories data
        private var accessoriesTitle: String? = null
        private var accessoriesDescription: String? = null
        private var accessoriesImageUrl: String? = null
        private var accessoriesCarLine: String? = null
        private var accessoriesModelType: String? = null
        private var accessoriesModelYear: String? = null

        /**
         * Each setter returns the builder through apply so calls can be chained. Calling one again
         * overwrites the earlier values.
         */
        fun setBookingInformation(
            title: String?,
            description: String?,
            imageUrl: String?,
            position: String?
        ) = apply {
            this.bookingTitle = title
            this.bookingDescription = description
            this.bookingImageUrl = imageUrl
            this.bookingPosition = position
        }

        /**
         * These six values are used only by the OnOpenRequestAccessories branch.
         */
        fun setAccessoriesInformation(
            title: String?,
            description: String?,
            imageUrl: String?,
            carLine: String?,
            modelType: String?,
            modelYear: String?,
        ) = apply {
            this.accessoriesTitle = title
            this.accessoriesDescription = description
            this.accessoriesImageUrl = imageUrl
            this.accessoriesCarLine = carLine
            this.accessoriesModelType = modelType
            this.accessoriesModelYear = modelYear
        }

        /**
         * This view model comes from the caller, not from Koin, so the request-accessories screen
         * must use the same instance.
         */
        fun setAccessoriesViewModel(
            accessoriesViewModel: RequestAccessoriesViewModel
        ) = apply { this.accessoriesViewModel = accessoriesViewModel }

        /**
         * Supplied by the caller, like the accessories view model. Without it, OnSelectCrew only
         * navigates.
         */
        fun setDynamicEventViewModel(
            dynamicEventViewModel: DynamicContentEventsViewModel
        ) = apply { this.dynamicEventViewModel = dynamicEventViewModel }

        /**
         * The listener receives every navigation event, including those forwarded from the tile
         * bottom sheet.
         */
        fun setOnNavigationListener(
            listener: (DynamicContentActions.Navigation) -> Unit
        ) = apply { this.onNavigation = listener }


        /**
         * Must be called during composition. Each call, including each recomposition, creates a
         * new handler and a new lambda that hold the values set on the builder at that moment.
         */
        @Composable
        fun build(): (DynamicContentActions.Interaction) -> Unit {
            val scope = rememberCoroutineScope()

            // The cast requires the hosting activity to be a ComponentActivity; a null or other
            // activity makes it throw.
            val activity = LocalActivity.current
            val owner = activity as ComponentActivity
            // With the activity as owner, Koin returns the same view-model instances to any screen
            // that also uses this activity as its owner. That is how the state set here reaches
            // those screens.
            val videoPlayerViewModel = koinViewModel<VideoPlayerViewModel>(viewModelStoreOwner = owner)
            val bookEventViewModel = koinViewModel<BookEventViewModel>(viewModelStoreOwner = owner)
            val accessoriesDynamicContentViewModel = koinViewModel<AccessoriesDynamicContentViewModel>(viewModelStoreOwner = owner)
            val webViewModel = koinViewModel<WebViewViewModel>(viewModelStoreOwner = owner)
            val genericOpportunityViewModel = koinViewModel<GenericOpportunityViewModel>(viewModelStoreOwner = owner)

            // Only the lambda escapes; the handler object is reachable only through what that
            // lambda captures.
            return DynamicContentInteractionHandler(
                scope = scope,
                context = LocalContext.current,
                bookingTitle = bookingTitle,
                bookingDescription = bookingDescription,
                bookingImageUrl = bookingImageUrl,
                bookingPosition = bookingPosition,
                dynamicEventViewModel = dynamicEventViewModel,
                accessoriesTitle = accessoriesTitle,
                accessoriesDescription = accessoriesDescription,
                accessoriesImageUrl = accessoriesImageUrl,
                accessoriesCarLine = accessoriesCarLine,
                accessoriesModelType = accessoriesModelType,
                accessoriesModelYear = accessoriesModelYear,
                accessoriesViewModel = accessoriesViewModel,
                accessoriesDynamicContentViewModel = accessoriesDynamicContentViewModel,
                webViewModel = webViewModel,
                beyondRepository = koinInject<BeyondRepository>(),
                marketplaceRepository = koinInject<MarketplaceRepository>(),
                demoVehiclesRepository = koinInject<DemoVehiclesRepository>(),
                videoPlayerViewModel = videoPlayerViewModel,
                bookEventViewModel = bookEventViewModel,
                genericOpportunityViewModel = genericOpportunityViewModel,
                onNavigation = onNavigation
            ).interactionHandler
        }
    }
}
