/*
 * Builds the Beyond section's nested navigation graph, with one composable destination per screen,
 * each registered by a private NavGraphBuilder extension that beyondNavGraph calls inside a single
 * navigation block. Each destination gets its view models in one of two ways. Some come from
 * koinViewModel with the current ComponentActivity as store owner, so they are scoped to the
 * activity rather than to the back stack entry. Others come from sharedViewModel on the entry. The
 * destination then renders a screen root and turns that screen's navigation actions into
 * NavController calls. Screens pass data forward through route arguments or through those shared
 * view models, and one screen passes a result back through the previous entry's savedStateHandle.
 */
package com.dorrabex.qualaza.beyond.navigation

import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.activity.compose.LocalActivity
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import androidx.navigation.navigation
import com.dorrabex.qualaza.beyond.beyond.presentation.BeyondScreenActions
import com.dorrabex.qualaza.beyond.beyond.presentation.BeyondScreenRoot
import com.dorrabex.qualaza.beyond.beyond.presentation.search_screen.BeyondSearchScreenRoot
import com.dorrabex.qualaza.beyond.beyond.presentation.cms_dynamic_screen.CmsDynamicScreenActions
import com.dorrabex.qualaza.beyond.beyond.presentation.cms_dynamic_screen.CmsDynamicScreenRoot
import com.dorrabex.qualaza.beyond.beyond.presentation.cms_dynamic_screen.CmsDynamicScreenViewModel
import com.dorrabex.qualaza.beyond.beyond.presentation.event_pass.EventPassActions
import com.dorrabex.qualaza.beyond.beyond.presentation.event_pass.EventPassScreenRoot
import com.dorrabex.qualaza.beyond.beyond.presentation.events_section.agenda.BeyondAgendaScreenRoot
import com.dorrabex.qualaza.beyond.beyond.presentation.events_section.agenda.BeyondAgendaViewModel
import com.dorrabex.qualaza.beyond.beyond.presentation.events_section.book_event.BookEventActions
import com.dorrabex.qualaza.beyond.beyond.presentation.events_section.book_event.BookEventScreenRoot
import com.dorrabex.qualaza.beyond.beyond.presentation.events_section.book_event.BookEventViewModel
import com.dorrabex.qualaza.beyond.beyond.presentation.events_section.crew.CrewScreenRoot
import com.dorrabex.qualaza.beyond.beyond.presentation.events_section.dynamic_content_events.DynamicContentEventsScreenActions
import com.dorrabex.qualaza.beyond.beyond.presentation.events_section.dynamic_content_events.DynamicContentEventsScreenRoot
import com.dorrabex.qualaza.beyond.beyond.presentation.events_section.dynamic_content_events.DynamicContentEventsViewModel
import com.dorrabex.qualaza.beyond.beyond.presentation.events_section.event_timeline.EventTimelineScreenRoot
import com.dorrabex.qualaza.beyond.beyond.presentation.events_section.events.EventsViewModel
import com.dorrabex.qualaza.beyond.beyond.presentation.events_section.pass_detail.PassDetailActions
import com.dorrabex.qualaza.beyond.beyond.presentation.events_section.pass_detail.PassDetailScreenRoot
import com.dorrabex.qualaza.beyond.beyond.presentation.events_section.pass_detail.PassDetailViewModel
import com.dorrabex.qualaza.beyond.beyond.presentation.events_section.successful_book_event.SuccessfulBookEventScreenRoot
import com.dorrabex.qualaza.beyond.beyond.presentation.factory.dynamic_content_cms.DynamicContentNavigationHandler
import com.dorrabex.qualaza.beyond.beyond.presentation.factory.dynamic_content_events.DynamicContentEventAction
import com.dorrabex.qualaza.beyond.beyond.presentation.for_you_section.discover_our_values.DiscoverOurValuesScreenRoot
import com.dorrabex.qualaza.beyond.beyond.presentation.generic_cms.GenericCmsScreenRoot
import com.dorrabex.qualaza.beyond.beyond.presentation.generic_cms.GenericCmsViewModel
import com.dorrabex.qualaza.beyond.beyond.presentation.generic_opportunity.GenericOpportunityActions
import com.dorrabex.qualaza.beyond.beyond.presentation.generic_opportunity.GenericOpportunityScreenRoot
import com.dorrabex.qualaza.beyond.beyond.presentation.generic_opportunity.GenericOpportunityViewModel
import com.dorrabex.qualaza.beyond.beyond.presentation.news_section.dynamic_content_news.DynamicNewsScreenRoot
import com.dorrabex.qualaza.beyond.beyond.presentation.news_section.news.NewsViewModel
import com.dorrabex.qualaza.beyond.beyond.presentation.saved_content.SavedContentScreenRoot
import com.dorrabex.qualaza.beyond.beyond.presentation.your_next_section.all_models_list.AllModelsListActions
import com.dorrabex.qualaza.beyond.beyond.presentation.your_next_section.all_models_list.AllModelListScreenRoot
import com.dorrabex.qualaza.beyond.beyond.presentation.your_next_section.model_detail.ModelDetailScreenRoot
import com.dorrabex.qualaza.beyond.beyond.presentation.your_next_section.model_detail.ModelDetailViewModel
import com.dorrabex.qualaza.beyond.beyond.presentation.your_next_section.request_accessories.RequestAccessoriesActions
import com.dorrabex.qualaza.beyond.beyond.presentation.your_next_section.request_accessories.RequestAccessoriesScreenRoot
import com.dorrabex.qualaza.beyond.beyond.presentation.your_next_section.request_accessories.RequestAccessoriesViewModel
import com.dorrabex.qualaza.core.navigation.Destination
import com.dorrabex.qualaza.core.navigation.NavArgument
import com.dorrabex.qualaza.core.navigation.back
import com.dorrabex.qualaza.core.navigation.navigateTo
import com.dorrabex.qualaza.core.navigation.sharedViewModel
import com.dorrabex.qualaza.core.navigation.withArgument
import com.dorrabex.qualaza.core.navigation.withUrlArgument
import com.dorrabex.qualaza.media_player.presentation.video_player.VideoPlayerViewModel
import com.dorrabex.qualaza.telemetries.presentation.telemetry_web_view.WebViewViewModel
import com.dorrabex.qualaza.vehicle_information.presentation.accessories_dynamic_conent.AccessoriesDynamicContentActions
import org.koin.compose.viewmodel.koinViewModel

/**
 * Entry point for the Beyond graph. The host's NavHost builder calls it with the same
 * NavController that every destination below uses for its navigation.
 */
fun NavGraphBuilder.beyondNavGraph(navController: NavController) {
    // Navigating to graphRoot's route lands on beyondScreen, because startDestination selects the
    // first destination and the order of registration below does not.
    navigation(
        route = Destination.BeyondRoutes.graphRoot.route,
        startDestination = Destination.BeyondRoutes.beyondScreen.route,
    ) {
        // Each call adds exactly one destination to this nested graph. A screen whose call is
        // removed here can no longer be reached by its route.
        beyondScreen(navController)
        dynamicNewsScreen(navController)
        dynamicEventsScreen(navController)
        beyondAgenda(navController)
        passDetailScreen(navController)
        eventTimelineScreen(navController)
        bookEventScreen(navController)
        bookEventSuccessScreen(navController)
        crewScreen(navController)
        eventPassScreen(navController)
        savedContentScreen(navController)
        discoverOurValuesScreen(navController)
        modelDetailScreen(navController)
        allModelsListScreen(navController)
        requestAccessoriesScreen(navController)
        beyondSearchScreen(navController)
        genericOpportunityScreen(navController)
        genericCmsScreen(navController)
        dynamicCmsScreen(navController)
    }
}

/**
 * The Beyond landing destination. It collects five activity-scoped view models, reads an optional
 * news id and maps every BeyondScreenActions navigation action to a route.
 */
private fun NavGraphBuilder.beyondScreen(navController: NavController) {
    composable(
        route = Destination.BeyondRoutes.beyondScreen.route,
        arguments = listOf(navArgument("widget_news_id") {
            // Declaring the argument nullable with a null default lets the destination open
            // without it. In that case getString below returns null instead of failing.
            type = NavType.StringType
            nullable = true
            defaultValue = null
        })
    ) { backStackEntry ->
        val newsViewModel = koinViewModel<NewsViewModel>(
            viewModelStoreOwner = LocalActivity.current as ComponentActivity
        )
        // Passing the activity as viewModelStoreOwner ties this EventsViewModel to the activity,
        // so other destinations asking the activity for the same type get the same instance.
        val eventsViewModel = koinViewModel<EventsViewModel>(
            viewModelStoreOwner = LocalActivity.current as ComponentActivity
        )

        val modelDetailViewModel = koinViewModel<ModelDetailViewModel>(
            viewModelStoreOwner = LocalActivity.current as ComponentActivity
        )

        val genericOpportunityViewModel = koinViewModel<GenericOpportunityViewModel>(
            viewModelStoreOwner = LocalActivity.current as ComponentActivity
        )
        
        val webViewViewModel = koinViewModel<WebViewViewModel>(
             viewModelStoreOwner = LocalActivity.current as ComponentActivity
        )

        // The value is null when the route carries no widget_news_id, for example when the graph
        // is opened normally rather than from the widget path.
        val newsId = backStackEntry.arguments?.getString("widget_news_id")

        // The onNavigation lambda is the only place where this screen's actions become navigation.
        // Each branch chooses either a route string, a route with an argument, or navigateTo with
        // a Destination object.
        BeyondScreenRoot(
            webViewViewModel = webViewViewModel,
            newsViewModel = newsViewModel,
            eventsViewModel = eventsViewModel,
            modelDetailViewModel = modelDetailViewModel,
            genericOpportunityViewModel = genericOpportunityViewModel,
            newsIdFromWidget = newsId,
            onNavigation = { action ->
                when (action) {
                    is BeyondScreenActions.Navigation.GoToNewsDetails -> navController.navigate(
                        Destination.BeyondRoutes.dynamicNewsScreen.withArgument(NavArgument.ID, action.newsId)
                    )

                    is BeyondScreenActions.Navigation.GoToEventsDetails -> navController.navigate(
                        Destination.BeyondRoutes.dynamicEventsScreen.withArgument(NavArgument.ID, action.eventId)
                    )

                    BeyondScreenActions.Navigation.GoToContactAndHelp -> navController.navigateTo(Destination.ContactAndHelpRoutes.main)
                    BeyondScreenActions.Navigation.GoToEventPass -> navController.navigate(Destination.BeyondRoutes.eventPass.route)
                    BeyondScreenActions.Navigation.GoToSavedContent -> navController.navigate(Destination.BeyondRoutes.savedContent.route)
                    BeyondScreenActions.Navigation.GoToOurValues -> navController.navigate(Destination.BeyondRoutes.discoverOurValues.route)
                    // No model id travels in this route. The modelDetail destination obtains the
                    // same activity-scoped ModelDetailViewModel that this destination passes to
                    // BeyondScreenRoot.
                    BeyondScreenActions.Navigation.GoToModelDetail -> navController.navigate(Destination.BeyondRoutes.modelDetail.route)
                    is BeyondScreenActions.Navigation.GoToWebView -> {
                         // withUrlArgument encodes the URL, so its slashes, question marks and
                         // ampersands stay inside one route argument.
                         navController.navigate(
                             Destination.GenericRoutes.webView.withUrlArgument(NavArgument.Url, action.url)
                         )
                    }
                    BeyondScreenActions.Navigation.GoBack -> navController.back()
                    BeyondScreenActions.Navigation.OnDiscoverMore -> navController.navigate(Destination.BeyondRoutes.allModelsList.route)
                    BeyondScreenActions.Navigation.GoToSearchScreen -> navController.navigate(Destination.BeyondRoutes.beyondSearch.route)
                    // The genericOpportunity destination also reads GenericOpportunityViewModel
                    // from the activity, so it works on the instance this screen already holds.
                    BeyondScreenActions.Navigation.OnYourNextContactNow -> navController.navigate(Destination.BeyondRoutes.genericOpportunity.route)
                    BeyondScreenActions.Navigation.GoToAboutYou -> navController.navigate(Destination.ProfileRoutes.aboutYouScreen.route)
                    // The route is built by appending a literal path segment to
                    // optionalLegalDocs.route, not through withArgument. For example, a base route
                    // R becomes R + "/marketing".
                    BeyondScreenActions.Navigation.OnMarketingPurposesClick -> navController.navigate(Destination.RegistrationRoutes.optionalLegalDocs.route + "/marketing")
                    BeyondScreenActions.Navigation.OnMyExperienceClick -> navController.navigate(Destination.RegistrationRoutes.optionalLegalDocs.route + "/experience")
                    BeyondScreenActions.Navigation.OnEventInvitationClick -> navController.navigate(Destination.RegistrationRoutes.optionalLegalDocs.route + "/experience")
                    BeyondScreenActions.Navigation.GoToCmsContent -> navController.navigateTo(Destination.BeyondRoutes.genericCms)
                }
            }
        )
    }
}

private fun NavGraphBuilder.beyondSearchScreen(navController: NavController) {
    // The search screen has no navigation except onBack, which only pops this screen.
    composable(Destination.BeyondRoutes.beyondSearch.route) {
        BeyondSearchScreenRoot(
            onBack = { navController.back() },
        )
    }
}

/**
 * Lists all models. It shares the activity-scoped ModelDetailViewModel and WebViewViewModel with
 * the Beyond landing screen.
 */
private fun NavGraphBuilder.allModelsListScreen(navController: NavController) {
    composable(Destination.BeyondRoutes.allModelsList.route) {

        val modelDetailViewModel = koinViewModel<ModelDetailViewModel>(
            viewModelStoreOwner = LocalActivity.current as ComponentActivity
        )

        val webViewViewModel = koinViewModel<WebViewViewModel>(
            viewModelStoreOwner = LocalActivity.current as ComponentActivity
        )

        AllModelListScreenRoot(
            modelDetailViewModel = modelDetailViewModel,
            webViewViewModel = webViewViewModel,
            onNavigation = {action ->
                when (action) {
                    // This opens model detail without an argument. The detail screen depends on
                    // the shared activity-scoped ModelDetailViewModel for what it shows.
                    AllModelsListActions.AllModelsListNavigation.NavigateToModelDetails -> {
                            navController.navigate(Destination.BeyondRoutes.modelDetail.route)
                    }

                    is AllModelsListActions.AllModelsListNavigation.GoToWebView -> {
                        navController.navigate(
                            Destination.GenericRoutes.webView.withUrlArgument(NavArgument.Url, action.url)
                        )
                    }

                    AllModelsListActions.AllModelsListNavigation.OnBack -> navController.back()
                    // Opens the same search destination that the Beyond landing screen uses.
                    AllModelsListActions.AllModelsListNavigation.GoToSearchScreen
                    -> navController.navigate(Destination.BeyondRoutes.beyondSearch.route)
                }
            }
        )
    }
}

/**
 * Opportunity request screen. On success it reports a result to the screen below it instead of
 * opening a success route.
 */
private fun NavGraphBuilder.genericOpportunityScreen(navController: NavController) {
    composable(Destination.BeyondRoutes.genericOpportunity.route) {
        // This is the same activity-scoped instance that the Beyond landing screen receives, so
        // both screens work on one GenericOpportunityViewModel.
        val genericOpportunityViewModel = koinViewModel<GenericOpportunityViewModel>(
            viewModelStoreOwner = LocalActivity.current as ComponentActivity
        )

        GenericOpportunityScreenRoot(
            viewModel = genericOpportunityViewModel,
            onNavigation = { onNavigation ->
                when(onNavigation){
                    GenericOpportunityActions.OnNavigation.OnContactAndHelp -> navController.navigateTo(Destination.ContactAndHelpRoutes.main)
                    GenericOpportunityActions.OnNavigation.GoBack -> navController.back()
                    GenericOpportunityActions.OnNavigation.OnGoToSuccessfulRequest -> {
                        // The flag must be written before back(). After the pop,
                        // previousBackStackEntry would point one entry further down. If there is
                        // no previous entry, the safe calls skip the write and only the pop
                        // happens.
                        navController.previousBackStackEntry?.savedStateHandle?.set("booking_success", true)
                        navController.back()
                    }
                }
            },
        )
    }
}

/**
 * Accessory request screen. Unlike genericOpportunity, a successful request only pops this screen
 * and sets no result flag.
 */
private fun NavGraphBuilder.requestAccessoriesScreen(navController: NavController) {
    composable(Destination.BeyondRoutes.requestAccessories.route) {
        val requestAccessoriesViewModel = koinViewModel<RequestAccessoriesViewModel>(
            viewModelStoreOwner = LocalActivity.current as ComponentActivity
        )

        RequestAccessoriesScreenRoot(
            viewModel = requestAccessoriesViewModel,
            onNavigation = { onNavigation ->
                when(onNavigation) {
                    RequestAccessoriesActions.OnNavigation.OnContactAndHelp -> navController.navigateTo(Destination.ContactAndHelpRoutes.main)
                    RequestAccessoriesActions.OnNavigation.GoBack -> navController.back()
                    // Success and GoBack both end in back(), so the screen below cannot tell from
                    // the back stack alone which one happened.
                    RequestAccessoriesActions.OnNavigation.OnGoToSuccessfulRequest -> navController.back()
                }
            },
        )
    }
}

/**
 * Model detail receives the activity-scoped ModelDetailViewModel that the landing and list screens
 * hold, plus the activity-scoped RequestAccessoriesViewModel.
 */
private fun NavGraphBuilder.modelDetailScreen(navController: NavController) {
    composable(Destination.BeyondRoutes.modelDetail.route) {

        val modelDetailViewModel = koinViewModel<ModelDetailViewModel>(
            viewModelStoreOwner = LocalActivity.current as ComponentActivity
        )
        val requestAccessoriesViewModel = koinViewModel<RequestAccessoriesViewModel>(
            viewModelStoreOwner = LocalActivity.current as ComponentActivity
        )

        // Navigation is delegated to a DynamicContentNavigationHandler built from navController,
        // with no configuration calls between Builder() and build.
        ModelDetailScreenRoot(
            viewModel = modelDetailViewModel,
            accessoriesViewModel = requestAccessoriesViewModel,
            onNavigation = DynamicContentNavigationHandler.Builder()
                .build(navController)
        )
    }
}

/**
 * This screen has no view models of its own here. All of its navigation goes through a
 * DynamicContentNavigationHandler.
 */
private fun NavGraphBuilder.discoverOurValuesScreen(navController: NavController) {
    composable(Destination.BeyondRoutes.discoverOurValues.route) {
        DiscoverOurValuesScreenRoot(
            onNavigation = DynamicContentNavigationHandler.Builder()
                .build(navController)
        )
    }
}

/**
 * Event pass screen. It obtains BeyondAgendaViewModel and PassDetailViewModel through
 * sharedViewModel, the same way beyondAgenda and passDetail do.
 */
private fun NavGraphBuilder.eventPassScreen(navController: NavController) {
    composable(Destination.BeyondRoutes.eventPass.route) {

        val beyondAgendaViewModel = it.sharedViewModel<BeyondAgendaViewModel>(navController)
        val passDetailViewModel = it.sharedViewModel<PassDetailViewModel>(navController)

        EventPassScreenRoot(
            agendaVieModel = beyondAgendaViewModel,
            passDetailViewModel = passDetailViewModel,
            onNavigation = { navigation ->
                when (navigation) {
                    // No argument is passed. passDetail gets its data from the PassDetailViewModel
                    // that it also obtains through sharedViewModel.
                    EventPassActions.OnNavigation.GoToPassDetail -> {
                        navController.navigate(Destination.BeyondRoutes.passDetail.route)
                    }
                    EventPassActions.OnNavigation.OnGoBack -> navController.back()
                    is EventPassActions.OnNavigation.OnGoToAgenda -> {
                        // The event id goes into the agenda route's ID argument, and beyondAgenda
                        // reads it back under NavArgument.ID.argument.
                        navController.navigate(
                            Destination.BeyondRoutes.beyondAgenda.withArgument(NavArgument.ID, navigation.eventId)
                        )
                    }
                }
            },
        )
    }
}

/**
 * Saved content list. The news and event ids it selects become the ID argument of the dynamic news
 * and dynamic events routes.
 */
private fun NavGraphBuilder.savedContentScreen(navController: NavController) {
    composable(Destination.BeyondRoutes.savedContent.route) {
        SavedContentScreenRoot(
            onNewsSelected = { newsId ->
                navController.navigate(
                    Destination.BeyondRoutes.dynamicNewsScreen.withArgument(NavArgument.ID, newsId)
                )
            },
            onEventSelected = { eventId ->
                navController.navigate(
                    Destination.BeyondRoutes.dynamicEventsScreen.withArgument(NavArgument.ID, eventId)
                )
            },
            onBackPress = { navController.back() }
        )
    }
}

/**
 * Agenda screen for one event. The event id comes from the route, and agenda state comes from
 * sharedViewModel.
 */
private fun NavGraphBuilder.beyondAgenda(navController: NavController) {
    composable(Destination.BeyondRoutes.beyondAgenda.route) {
        val beyondAgendaViewModel = it.sharedViewModel<BeyondAgendaViewModel>(navController)
        // If the arguments bundle or the key is missing, the id falls back to an empty string, so
        // eventId is never null.
        val eventId = it.arguments?.getString(NavArgument.ID.argument) ?: ""

        BeyondAgendaScreenRoot(
            viewModel = beyondAgendaViewModel,
            eventId = eventId,
            onBack = {
                navController.back()
            },
        )
    }
}

/**
 * Generic CMS screen with two navigation channels. cmsNavigation handles CMS content actions
 * through the handler, while onNavigation handles AccessoriesDynamicContentActions.
 */
private fun NavGraphBuilder.genericCmsScreen(navController: NavController) {
    composable(Destination.BeyondRoutes.genericCms.route) {
        val dynamicContentViewModel = koinViewModel<GenericCmsViewModel>(
            viewModelStoreOwner = LocalActivity.current as ComponentActivity
        )

        val dynamicContentHandler = DynamicContentNavigationHandler.Builder().build(navController)

        GenericCmsScreenRoot(
            viewModel = dynamicContentViewModel,
            cmsNavigation = dynamicContentHandler,
            onNavigation = {
                when(it){
                    // GoBack pops this screen, and GoToProfile pushes the profile screen on top of
                    // it.
                    AccessoriesDynamicContentActions.OnNavigation.GoBack -> navController.back()
                    AccessoriesDynamicContentActions.OnNavigation.GoToProfile -> {
                        navController.navigate(Destination.ProfileRoutes.profileScreen.route)
                    }
                }
            }
        )
    }
}

/**
 * CMS dynamic screen. Its own action set has only OnGoBack, so all other navigation goes through
 * onCmsNavigation.
 */
private fun NavGraphBuilder.dynamicCmsScreen(navController: NavController) {
    composable(Destination.BeyondRoutes.dynamicCms.route) {
        val cmsDynamicScreenViewModel = koinViewModel<CmsDynamicScreenViewModel>(
            viewModelStoreOwner = LocalActivity.current as ComponentActivity
        )

        val dynamicContentHandler = DynamicContentNavigationHandler.Builder().build(navController)

        CmsDynamicScreenRoot(
            viewModel = cmsDynamicScreenViewModel,
            onNavigation = { action ->
                when (action) {
                    CmsDynamicScreenActions.Navigation.OnGoBack -> navController.back()
                }
            },
            onCmsNavigation = dynamicContentHandler
        )
    }
}

/**
 * Event detail destination. Its enter animation depends on the screen it is entered from, and it
 * shares several view models with the agenda, pass and timeline screens.
 */
private fun NavGraphBuilder.dynamicEventsScreen(navController: NavController) {
    composable(
        route = Destination.BeyondRoutes.dynamicEventsScreen.route,
        enterTransition = {
            when(initialState.destination.route) {
                // Coming from the home page, the screen slides up from one full height below. With
                // a 2000 px tall screen it starts at y=2000 and reaches 0 after 600 ms, moving
                // about 3.3 px per ms at linear speed.
                Destination.AuthenticatedRoutes.homePage.route ->
                    slideInVertically(
                        animationSpec = tween(
                            durationMillis = 600,
                            easing = LinearEasing
                        ),
                        initialOffsetY = { it }
                    )
                else -> {
                    // Coming from any other route, including another Beyond screen, the screen
                    // only fades in over 100 ms. The exit animation is always a 100 ms fade.
                    fadeIn(animationSpec = tween(durationMillis = 100))
                }
            }
        },
        exitTransition = {
            fadeOut(animationSpec = tween(durationMillis = 100))
        }
    ) {

        // DynamicContentEventsViewModel is also obtained through sharedViewModel by the crew and
        // eventTimeline destinations, which receive no event id in their routes.
        val dynamicEventsViewModel = it.sharedViewModel<DynamicContentEventsViewModel>(navController)
        val eventsViewModel = koinViewModel<EventsViewModel>(
            viewModelStoreOwner = LocalActivity.current as ComponentActivity
        )
        val passDetailViewModel = it.sharedViewModel<PassDetailViewModel>(navController)
        val beyondAgendaViewModel = it.sharedViewModel<BeyondAgendaViewModel>(navController)
        val requestAccessoriesViewModel = koinViewModel<RequestAccessoriesViewModel>(
            viewModelStoreOwner = LocalActivity.current as ComponentActivity
        )
        // If the ID argument is missing, the id falls back to an empty string, as in beyondAgenda
        // and dynamicNews.
        val eventId = it.arguments?.getString(NavArgument.ID.argument) ?: ""

        val dynamicContentHandler = DynamicContentNavigationHandler.Builder().build(navController)

        DynamicContentEventsScreenRoot(
            eventsViewModel = eventsViewModel,
            eventId = eventId,
            viewModel = dynamicEventsViewModel,
            accessoriesViewModel = requestAccessoriesViewModel,
            passDetailViewModel = passDetailViewModel,
            agendaViewModel = beyondAgendaViewModel,
            onNavigation = dynamicContentHandler,
            onDynamicEventNavigation = { navigation ->
                when(navigation) {
                    is DynamicContentEventsScreenActions.OnNavigation.GoToCalendar -> {
                        // Opens the agenda for the event id carried by the action. That id can
                        // differ from this screen's route argument only if the screen supplies a
                        // different one.
                        navController.navigate(
                            Destination.BeyondRoutes.beyondAgenda.withArgument(NavArgument.ID, navigation.eventId)
                        )
                    }
                    DynamicContentEventsScreenActions.OnNavigation.GoToPassDetail -> {
                        navController.navigate(Destination.BeyondRoutes.passDetail.route)
                    }
                    DynamicContentEventsScreenActions.OnNavigation.GoToTimeline -> {
                        // The timeline route has no argument. EventTimelineScreenRoot reads the
                        // event from the shared DynamicContentEventsViewModel.
                        navController.navigate(Destination.BeyondRoutes.eventTimeline.route)
                    }
                    is DynamicContentEventsScreenActions.OnNavigation.GoToEventGallery -> {
                        // This passes a route object instead of a string, so the event data
                        // travels in the route's own serialized fields rather than in a path
                        // argument.
                        navController.navigate(
                            Destination.MediaGalleryRoutes.EventGalleryRoute(navigation.eventData)
                        )
                    }
                }
            }
        )
    }
}

/**
 * Crew screen. It reuses DynamicContentEventsViewModel through sharedViewModel and has no route
 * argument of its own.
 */
private fun NavGraphBuilder.crewScreen(navController: NavController) {
    composable(Destination.BeyondRoutes.crew.route) {
        val dynamicContentEventsViewModel = it.sharedViewModel<DynamicContentEventsViewModel>(navController)

        CrewScreenRoot(
            viewModel = dynamicContentEventsViewModel,
            onBack = { navController.back() }
        )
    }
}

/**
 * Booking screen. Two flags are derived from the raw ID argument before the booking view model is
 * obtained from the activity.
 */
private fun NavGraphBuilder.bookEventScreen(navController: NavController) {
    composable(Destination.BeyondRoutes.bookEvent.route) { backStackEntry ->
        val isWithEventId = backStackEntry.arguments?.getString(NavArgument.ID.argument) != "{${NavArgument.ID.argument}}"
        // True only when the argument is exactly show_choose_service. In that case isWithEventId
        // is also true, because that value is not the placeholder text.
        val showChooseService = backStackEntry.arguments?.getString(NavArgument.ID.argument) == "show_choose_service"
        // The successfulBookEvent destination requests BookEventViewModel from the same activity,
        // so it still sees this instance after the booking entry has been popped.
        val bookEventViewModel = koinViewModel<BookEventViewModel>(
            viewModelStoreOwner = LocalActivity.current as ComponentActivity
        )

        BookEventScreenRoot(
            shouldApplyOnDispose = isWithEventId,
            showChooseService = showChooseService,
            viewModel = bookEventViewModel,
            onNavigation = { navigation ->
                when(navigation){
                    BookEventActions.OnNavigation.GoBack -> {
                        navController.back()
                    }
                    BookEventActions.OnNavigation.OnContactAndHelp -> navController.navigateTo(Destination.ContactAndHelpRoutes.main)
                    BookEventActions.OnNavigation.OnGoToSuccessfulBook -> {
                        // popUpTo with inclusive removes the booking entry before the success
                        // screen is pushed, so pressing back on the success screen does not return
                        // to the booking form.
                        navController.navigate(Destination.BeyondRoutes.successfulBookEvent.route){
                            popUpTo(Destination.BeyondRoutes.bookEvent.route) { inclusive = true }
                        }
                    }
                }
            },

        )
    }
}

/**
 * Booking confirmation screen. It reads the activity-scoped BookEventViewModel that the booking
 * screen used.
 */
private fun NavGraphBuilder.bookEventSuccessScreen(navController: NavController) {
    composable(Destination.BeyondRoutes.successfulBookEvent.route) {
        val bookEventViewModel = koinViewModel<BookEventViewModel>(
            viewModelStoreOwner = LocalActivity.current as ComponentActivity
        )

        // onClose pops everything above beyondScreen and keeps beyondScreen itself. If
        // beyondScreen is not on the stack, popBackStack returns false and nothing is popped.
        SuccessfulBookEventScreenRoot(
            bookEventViewModel = bookEventViewModel,
            onClose = {
                navController.popBackStack(Destination.BeyondRoutes.beyondScreen.route, false)
            }
        )
    }
}

/**
 * Event timeline. It shares DynamicContentEventsViewModel with the event detail screen, and its
 * items can open a URL, a news item or a track.
 */
private fun NavGraphBuilder.eventTimelineScreen(navController: NavController) {
    composable(Destination.BeyondRoutes.eventTimeline.route) {
        val dynamicEventsViewModel = it.sharedViewModel<DynamicContentEventsViewModel>(navController)
        val webViewViewModel = koinViewModel<WebViewViewModel>(
            viewModelStoreOwner = LocalActivity.current as ComponentActivity
        )

        EventTimelineScreenRoot(
            dynamicEventViewModel = dynamicEventsViewModel,
            webViewViewModel = webViewViewModel,
            onNavigation = {
                when(it){
                    DynamicContentEventAction.OnNavigation.GoBack -> navController.back()
                    is DynamicContentEventAction.OnNavigation.OnOpenUrl -> {
                        // withUrlArgument encodes the URL into one route argument.
                        navController.navigate(
                            Destination.GenericRoutes.webView.withUrlArgument(NavArgument.Url, it.url)
                        )
                    }
                    is DynamicContentEventAction.OnNavigation.OnOpenNews -> {
                        // News ids open the Beyond dynamic news route, so the timeline can push a
                        // news screen on top of itself.
                        navController.navigate(
                            Destination.BeyondRoutes.dynamicNewsScreen.withArgument(NavArgument.ID, it.newsId)
                        )
                    }
                    is DynamicContentEventAction.OnNavigation.OnOpenTrack -> {
                        // Track ids open a destination outside the Beyond graph through the
                        // GetOnTrack routes, using the same ID argument name.
                        navController.navigate(
                            Destination.GetOnTrackRoutes.trackDetailsScreen.withArgument(NavArgument.ID, it.trackId)
                        )
                    }
                }
            }
        )
    }
}

/**
 * Pass detail screen. Its only action is OnBack, and its data comes from the PassDetailViewModel
 * that the eventPass and dynamicEvents screens also obtain through sharedViewModel.
 */
private fun NavGraphBuilder.passDetailScreen(navController: NavController) {
    composable(Destination.BeyondRoutes.passDetail.route) {
        val passDetailViewModel = it.sharedViewModel<PassDetailViewModel>(navController)
        PassDetailScreenRoot(
            viewModel = passDetailViewModel,
            onNavigation = { actions ->
                when(actions){
                    PassDetailActions.OnNavigation.OnBack -> navController.back()
                }
            }
        )
    }
}

/**
 * News detail destination. The news id comes from the route, and NewsViewModel is the
 * activity-scoped instance that the Beyond landing screen also holds.
 */
private fun NavGraphBuilder.dynamicNewsScreen(navController: NavController) {
    composable(Destination.BeyondRoutes.dynamicNewsScreen.route) {

        // The video player view model is scoped to the activity, so it is not cleared when this
        // news entry is popped.
        val videoPlayerViewModel = koinViewModel<VideoPlayerViewModel>(
            viewModelStoreOwner = LocalActivity.current as ComponentActivity
        )

        val requestAccessoriesViewModel = koinViewModel<RequestAccessoriesViewModel>(
            viewModelStoreOwner = LocalActivity.current as ComponentActivity
        )

        val newsViewModel = koinViewModel<NewsViewModel>(
            viewModelStoreOwner = LocalActivity.current as ComponentActivity
        )

        // If the ID argument is missing, the id falls back to an empty string before it is passed
        // to DynamicNewsScreenRoot.
        val newsId = it.arguments?.getString(NavArgument.ID.argument) ?: ""

        DynamicNewsScreenRoot(
            newsViewModel = newsViewModel,
            newsId = newsId,
            accessoriesViewModel = requestAccessoriesViewModel,
            videoPlayerViewModel = videoPlayerViewModel,
            onNavigation = DynamicContentNavigationHandler.Builder()
                .build(navController)
        )
    }
}
