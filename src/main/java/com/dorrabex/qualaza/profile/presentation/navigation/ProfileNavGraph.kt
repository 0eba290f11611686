/*
 * Registers the profile section as a nested navigation graph and turns each screen's navigation
 * events into NavHostController calls. profileNavGraph builds the graph and calls one private
 * NavGraphBuilder extension per destination. Each extension declares a composable route, renders
 * that screen's Root composable and maps its Navigation actions in a when block. Most routes are
 * plain strings from Destination. The changelog detail instead uses a type-safe route whose list
 * argument travels as JSON through a custom NavType. Several destinations take view models from
 * the activity's ViewModelStore, so those instances are shared across destinations rather than
 * tied to one back-stack entry.
 */
package com.dorrabex.qualaza.profile.presentation.navigation

import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.LocalActivity
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navigation
import androidx.navigation.toRoute
import com.dorrabex.qualaza.beyond.beyond.presentation.factory.dynamic_content_cms.DynamicContentNavigationHandler
import com.dorrabex.qualaza.core.domain.dynamic_documents.LegalDocumentType
import com.dorrabex.qualaza.core.navigation.Destination
import com.dorrabex.qualaza.core.navigation.NavArgument
import com.dorrabex.qualaza.core.navigation.back
import com.dorrabex.qualaza.core.navigation.navigateAndSetRoot
import com.dorrabex.qualaza.core.navigation.navigateTo
import com.dorrabex.qualaza.core.navigation.withArgument
import com.dorrabex.qualaza.core.navigation.withUrlArgument
import com.dorrabex.qualaza.media_player.presentation.video_player.VideoPlayerViewModel
import com.dorrabex.qualaza.profile.data.models.ChangelogSectionDTO
import com.dorrabex.qualaza.profile.presentation.about_unica_screen.AboutUnicaActions
import com.dorrabex.qualaza.profile.presentation.about_unica_screen.AboutUnicaScreenRoot
import com.dorrabex.qualaza.profile.presentation.about_you_screen.AboutYouActions
import com.dorrabex.qualaza.profile.presentation.about_you_screen.AboutYouScreenRoot
import com.dorrabex.qualaza.profile.presentation.account_screen.AccountActions
import com.dorrabex.qualaza.profile.presentation.account_screen.AccountScreenRoot
import com.dorrabex.qualaza.profile.presentation.app_permissions_screen.AppPermissionsActions
import com.dorrabex.qualaza.profile.presentation.app_permissions_screen.AppPermissionsScreenRoot
import com.dorrabex.qualaza.profile.presentation.app_updates.AppUpdatesScreenRoot
import com.dorrabex.qualaza.profile.presentation.changelog_detail.ChangelogDetailScreenRoot
import com.dorrabex.qualaza.profile.presentation.club_benefits_screen.ClubBenefitsActions
import com.dorrabex.qualaza.profile.presentation.club_benefits_screen.ClubBenefitsScreenRoot
import com.dorrabex.qualaza.profile.presentation.club_screen.ClubActions
import com.dorrabex.qualaza.profile.presentation.club_screen.ClubScreenRoot
import com.dorrabex.qualaza.profile.presentation.data_and_privacy_screen.DataAndPrivacyActions
import com.dorrabex.qualaza.profile.presentation.data_and_privacy_screen.DataAndPrivacyScreenRoot
import com.dorrabex.qualaza.profile.presentation.html_screen.HtmlActions
import com.dorrabex.qualaza.profile.presentation.html_screen.HtmlScreenRoot
import com.dorrabex.qualaza.profile.presentation.html_screen.HtmlViewModel
import com.dorrabex.qualaza.profile.presentation.legal_terms_screen.LegalTermsActions
import com.dorrabex.qualaza.profile.presentation.legal_terms_screen.LegalTermsScreenRoot
import com.dorrabex.qualaza.profile.presentation.manage_account_screen.ManageAccountActions
import com.dorrabex.qualaza.profile.presentation.manage_account_screen.ManageAccountScreenRoot
import com.dorrabex.qualaza.profile.presentation.preferences_screen.PreferencesActions
import com.dorrabex.qualaza.profile.presentation.preferences_screen.PreferencesScreenRoot
import com.dorrabex.qualaza.profile.presentation.profile_screen.ProfileActions
import com.dorrabex.qualaza.profile.presentation.profile_screen.ProfileScreenRoot
import com.dorrabex.qualaza.profile.presentation.units_screen.UnitsActions
import com.dorrabex.qualaza.profile.presentation.units_screen.UnitsScreenRoot
import com.dorrabex.qualaza.profile.presentation.your_information_screen.YourInformationActions
import com.dorrabex.qualaza.profile.presentation.your_information_screen.YourInformationScreenRoot
import com.dorrabex.qualaza.telemetries.presentation.telemetry_web_view.WebViewViewModel
import kotlin.reflect.typeOf
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import org.koin.compose.viewmodel.koinViewModel

/**
 * Takes the host controller once and passes it to every destination builder, so every event
 * handler in this graph acts on the same back stack.
 */
fun NavGraphBuilder.profileNavGraph(
    navController: NavHostController
) {
    // Navigating to graphRoot lands on profileScreen because it is the start destination. The
    // order of the registration calls below does not change which screen opens first; each route
    // only has to be declared once inside this block.
    navigation(
        startDestination = Destination.ProfileRoutes.profileScreen.route,
        route = Destination.ProfileRoutes.graphRoot.route
    ) {
        profileScreen(navController)

        manageAccountScreen(navController)

        accountScreen(navController)

        aboutYouScreen(navController)

        preferencesScreen(navController)

        dataAndPrivacyScreen(navController)

        yourInformationScreen(navController)

        unitsScreen(navController)

        appPermissionsScreen(navController)

        aboutUnicaScreen(navController)

        legalTermsScreen(navController)

        htmlScreen(navController)

        clubScreen(navController)

        clubBenefitsScreen(navController)

        appUpdates(navController)

        changelogDetail(navController)
    }
}

/**
 * Hub of the section, where each ProfileActions event maps to one target. Account, About Unica,
 * Preferences, Manage Account and Club stay inside this graph. Customer support, notifications and
 * the media gallery jump to routes owned by ContactAndHelpRoutes, AuthenticatedRoutes and
 * MediaGalleryRoutes, and those must be registered in the same NavHost for the calls to resolve.
 */
private fun NavGraphBuilder.profileScreen(navController: NavHostController) {
    composable(route = Destination.ProfileRoutes.profileScreen.route) {
        ProfileScreenRoot(
            onNavigation = { event ->
                when (event) {
                    ProfileActions.Navigation.OnGoToAccount -> {
                        navController.navigateTo(Destination.ProfileRoutes.accountScreen)
                    }

                    ProfileActions.Navigation.OnGoToAboutUnica -> {
                        navController.navigateTo(Destination.ProfileRoutes.aboutUnicaScreen)
                    }

                    ProfileActions.Navigation.OnGoToPreferences -> {
                        navController.navigateTo(Destination.ProfileRoutes.preferencesScreen)
                    }

                    ProfileActions.Navigation.OnGoToManageAccount -> {
                        navController.navigateTo(Destination.ProfileRoutes.manageAccountScreen)
                    }

                    ProfileActions.Navigation.OnGoToCustomerSupport -> {
                        navController.navigateTo(Destination.ContactAndHelpRoutes.graphRoot)
                    }

                    ProfileActions.Navigation.OnGoToNotifications -> {
                        navController.navigateTo(Destination.AuthenticatedRoutes.notificationsScreen)
                    }

                    ProfileActions.Navigation.OnGoToClub -> {
                        navController.navigateTo(Destination.ProfileRoutes.clubScreen)
                    }

                    ProfileActions.Navigation.OnGoToMediaGallery -> {
                        navController.navigateTo(Destination.MediaGalleryRoutes.graphRoot)
                    }
                }
            }
        )
    }
}

/**
 * Manage Account screen
 * */
private fun NavGraphBuilder.manageAccountScreen(navController: NavHostController) {
    // Besides its in-graph targets, this screen can open the PIN settings flow. On
    // OnGoBackToWelcome it passes the login graph root to navigateAndSetRoot rather than to
    // navigateTo.
    composable(route = Destination.ProfileRoutes.manageAccountScreen.route) {

        ManageAccountScreenRoot(
            onNavigation = { event ->
                when (event) {
                    ManageAccountActions.Navigation.OnGoBack -> {
                        navController.back()
                    }

                    ManageAccountActions.Navigation.OnGotoAccount -> {
                        navController.navigateTo(Destination.ProfileRoutes.accountScreen)
                    }

                    // The PIN settings route is a template string, and its literal
                    // "{pinSettingsFlowSrcArg}" token is replaced with "manage_account". The
                    // replacement is plain text, so if the template spells the placeholder
                    // differently, the string passes through unchanged and navigate receives the
                    // raw template.
                    ManageAccountActions.Navigation.OnGoToPinSettings -> {
                        navController.navigate(
                            Destination.PinSettingsRoutes.pinSettingsScreen.route.replace(
                                oldValue = "{pinSettingsFlowSrcArg}",
                                newValue = "manage_account"
                            )
                        )
                    }

                    ManageAccountActions.Navigation.OnGoToYourInformation -> {
                        navController.navigateTo(Destination.ProfileRoutes.yourInformationScreen)
                    }

                    ManageAccountActions.Navigation.OnGoToAboutYou -> {
                        navController.navigateTo(Destination.ProfileRoutes.aboutYouScreen)
                    }

                    ManageAccountActions.Navigation.OnGoBackToWelcome -> {
                        navController.navigateAndSetRoot(Destination.LoginRoutes.graphRoot)
                    }
                }
            }
        )
    }
}

/**
 * Account screen
 * */
private fun NavGraphBuilder.accountScreen(navController: NavHostController) {
    // Two exits only: back, or the contact-and-help graph root through OnGoToCustomerCare.
    composable(route = Destination.ProfileRoutes.accountScreen.route) {
        AccountScreenRoot(
            onNavigation = { event ->
                when (event) {
                    AccountActions.Navigation.OnGoBack -> {
                        navController.back()
                    }

                    AccountActions.Navigation.OnGoToCustomerCare -> {
                        navController.navigateTo(Destination.ContactAndHelpRoutes.graphRoot)
                    }
                }
            }
        )
    }
}

/**
 * About You screen
 * */
private fun NavGraphBuilder.aboutYouScreen(navController: NavHostController) {
    // Leaf screen whose only event returns through the shared back() helper.
    composable(route = Destination.ProfileRoutes.aboutYouScreen.route) {
        AboutYouScreenRoot(
            onNavigation = { event ->
                when (event) {
                    AboutYouActions.Navigation.OnGoBack -> {
                        navController.back()
                    }
                }
            }
        )
    }
}

/**
 * Preferences screen
 * */
private fun NavGraphBuilder.preferencesScreen(navController: NavHostController) {
    // Settings hub where every event other than back opens a screen declared in this same graph.
    // Removing the data and privacy, app permissions or units registration from profileNavGraph
    // would make these calls fail to resolve.
    composable(route = Destination.ProfileRoutes.preferencesScreen.route) {
        PreferencesScreenRoot(onNavigation = { event ->
            when (event) {
                PreferencesActions.Navigation.OnGoBack -> {
                    navController.back()
                }

                PreferencesActions.Navigation.OnGoToDataAndPrivacy -> {
                    navController.navigateTo(Destination.ProfileRoutes.dataAndPrivacyScreen)
                }

                PreferencesActions.Navigation.OnGoToAppPermissions -> {
                    navController.navigateTo(Destination.ProfileRoutes.appPermissionsScreen)
                }

                PreferencesActions.Navigation.OnGoToUnits -> {
                    navController.navigateTo(Destination.ProfileRoutes.unitsScreen)
                }
            }
        })
    }
}

/**
 * Data and Privacy screen
 * */
private fun NavGraphBuilder.dataAndPrivacyScreen(navController: NavHostController) {
    // The consent entries open the registration graph's optionalLegalDocs destination by appending
    // a path segment, "/marketing" or "/experience", to its route string. The route registered
    // there must accept a trailing segment, or navigate finds no destination matching the built
    // string.
    composable(route = Destination.ProfileRoutes.dataAndPrivacyScreen.route) {
        DataAndPrivacyScreenRoot(onNavigation = { event ->
            when (event) {
                DataAndPrivacyActions.Navigation.OnGoBack -> {
                    navController.back()
                }

                DataAndPrivacyActions.Navigation.OnMarketingPurposesClick -> {
                    navController.navigate(Destination.RegistrationRoutes.optionalLegalDocs.route + "/marketing")
                }

                DataAndPrivacyActions.Navigation.OnMyExperienceClick -> {
                    navController.navigate(Destination.RegistrationRoutes.optionalLegalDocs.route + "/experience")
                }

                DataAndPrivacyActions.Navigation.OnEventInvitationClick -> {
                    navController.navigate(Destination.RegistrationRoutes.optionalLegalDocs.route + "/experience")
                }
            }
        })
    }
}

/***
 * YourInformation screen
 * */
private fun NavGraphBuilder.yourInformationScreen(navController: NavHostController) {
    // Leaf screen; going back is the only event handled.
    composable(route = Destination.ProfileRoutes.yourInformationScreen.route) {
        YourInformationScreenRoot(onNavigation = { event ->
            when (event) {
                YourInformationActions.Navigation.OnGoBack -> {
                    navController.back()
                }
            }
        })
    }
}

/**
 * Units screen
 * */
private fun NavGraphBuilder.unitsScreen(navController: NavHostController) {
    // Units settings leaf that only pops back.
    composable(route = Destination.ProfileRoutes.unitsScreen.route) {
        UnitsScreenRoot(onNavigation = { event ->
            when (event) {
                UnitsActions.Navigation.OnGoBack -> {
                    navController.back()
                }
            }
        })
    }
}

/**
 * Permissions leaf: the single OnGoBack event delegates to back(), like the other leaf screens in
 * this graph.
 */
private fun NavGraphBuilder.appPermissionsScreen(navController: NavHostController) {
    composable(route = Destination.ProfileRoutes.appPermissionsScreen.route) {
        AppPermissionsScreenRoot(onNavigation = { event ->
            when (event) {
                AppPermissionsActions.Navigation.OnGoBack -> {
                    navController.back()
                }
            }
        })
    }
}

/**
 * About Unica screen
 * */
private fun NavGraphBuilder.aboutUnicaScreen(navController: NavHostController) {
    // Only OnGoToAccessibility is matched with is, because its url is read from the event. The
    // other branches compare against single values, so they carry no data.
    composable(route = Destination.ProfileRoutes.aboutUnicaScreen.route) {
        AboutUnicaScreenRoot(onNavigation = { event ->
            when (event) {
                AboutUnicaActions.Navigation.OnGoBack -> {
                    navController.back()
                }

                AboutUnicaActions.Navigation.OnGoToLegalTerms -> {
                    navController.navigateTo(Destination.ProfileRoutes.legalTermsScreen)
                }

                is AboutUnicaActions.Navigation.OnGoToAccessibility -> {
                    // The accessibility URL is taken from the event at click time. It is placed
                    // into the generic web view route through withUrlArgument under
                    // NavArgument.Url.
                    navController.navigate(
                        Destination.GenericRoutes.webView.withUrlArgument(
                            navArgument = NavArgument.Url,
                            url = event.url
                        )
                    )
                }

                // Debug settings live in GenericRoutes, outside this graph, and are reached with
                // the same navigateTo helper.
                AboutUnicaActions.Navigation.OnGoToDebug -> {
                    navController.navigateTo(Destination.GenericRoutes.debugSettings)

                }

                AboutUnicaActions.Navigation.OnGoToAppUpdates -> {
                    navController.navigateTo(Destination.ProfileRoutes.appUpdates)
                }
            }
        })
    }
}

/**
 * A tapped changelog card's data goes straight into a ChangelogDetailRoute object. navigate
 * serializes that object with the NavType registered for the destination in changelogDetail, so
 * both sides must use the same list type.
 */
private fun NavGraphBuilder.appUpdates(navController: NavHostController) {
    composable(route = Destination.ProfileRoutes.appUpdates.route) {

        AppUpdatesScreenRoot(
            onBack = { navController.back() },
            onCardUpdateDetail = { changelog ->
                navController.navigate(Destination.ProfileRoutes.ChangelogDetailRoute(changelogDetail = changelog))
            }
        )
    }
}

/**
 * The typeOf key must match the declared type of the route's list property exactly, including
 * nullability. Otherwise the navigation library finds no NavType for that argument and fails while
 * building the graph.
 */
private fun NavGraphBuilder.changelogDetail(navController: NavHostController) {
    composable<Destination.ProfileRoutes.ChangelogDetailRoute>(
        typeMap = mapOf(
            // Changelog sections travel through the route as JSON
            typeOf<List<ChangelogSectionDTO>>() to object : NavType<List<ChangelogSectionDTO>>(isNullableAllowed = false) {
                // Reads back the JSON string that put stored under the key and decodes it into a
                // list. A missing key short-circuits at the safe call and yields null rather than
                // throwing.
                override fun get(bundle: Bundle, key: String): List<ChangelogSectionDTO>? =
                    bundle.getString(key)?.let { Json.decodeFromString<List<ChangelogSectionDTO>?>(it) }

                // Values coming from the route string arrive already decoded by the navigation
                // library, so the JSON is parsed directly. This must stay symmetric with
                // serializeAsValue.
                override fun parseValue(value: String): List<ChangelogSectionDTO> =
                    Json.decodeFromString<List<ChangelogSectionDTO>>(value)

                // A Bundle cannot hold the DTO list directly, so the whole list is stored as one
                // JSON string, which get reverses.
                override fun put(bundle: Bundle, key: String, value: List<ChangelogSectionDTO>) {
                    bundle.putString(key, Json.encodeToString<List<ChangelogSectionDTO>>(value))
                }

                // For the route URL, the JSON is percent-encoded so brackets, braces, quotes,
                // slashes and spaces survive as one argument value. For example, a one-section
                // list serializes to an array starting with "[{", which Uri.encode turns into text
                // starting with "%5B%7B".
                override fun serializeAsValue(value: List<ChangelogSectionDTO>): String =
                    Uri.encode(Json.encodeToString<List<ChangelogSectionDTO>>(value))
            }
        )
    ) { backStackEntry ->
        val detail = backStackEntry.toRoute<Destination.ProfileRoutes.ChangelogDetailRoute>()

        // Requested with the activity as ViewModelStoreOwner, so the instance is not cleared when
        // this entry is popped. The same instance is returned to any other caller using that
        // owner, including after moving to the video player route. The cast assumes the host
        // activity is a ComponentActivity; a null or different activity makes it throw.
        val videoPlayerViewModel: VideoPlayerViewModel = koinViewModel(
            viewModelStoreOwner = LocalActivity.current as ComponentActivity
        )

        // stories receives the list that toRoute decoded from the entry's arguments through the
        // NavType above. Back here calls popBackStack on the controller directly instead of the
        // back() helper used by the other screens.
        ChangelogDetailScreenRoot(
            videoPlayerViewModel = videoPlayerViewModel,
            stories = detail.changelogDetail,
            onGoToVideoPlayer = { navController.navigateTo(Destination.MediaPlayerRoutes.videoPlayer) },
            onBack = { navController.popBackStack() }
        )
    }
}

/**
 * Two activity-scoped view models are resolved before the screen renders. The web view one is only
 * touched when the Data Act link is followed, while HtmlViewModel is handed to the screen.
 */
private fun NavGraphBuilder.legalTermsScreen(navController: NavHostController) {
    composable(route = Destination.ProfileRoutes.legalTermsScreen.route) {

        val webviewViewModel: WebViewViewModel = koinViewModel(
            viewModelStoreOwner = LocalActivity.current as ComponentActivity
        )

        // Same owner and type as in htmlScreen, so both destinations receive one shared
        // HtmlViewModel instance from the activity's store.
        val viewModel: HtmlViewModel = koinViewModel(
            viewModelStoreOwner = LocalActivity.current as ComponentActivity
        )
        LegalTermsScreenRoot(
            htmlViewModel = viewModel,
            onNavigation = { event ->
                when (event) {
                    LegalTermsActions.Navigation.OnGoBack -> {
                        navController.back()
                    }

                    // Terms of service and privacy policy share the termsAndPrivacy route. They
                    // differ only in the LegalDocumentType id written into the
                    // LEGAL_DOCUMENT_TYPE_ID argument (PROFILE_TERMS here, PROFILE_PRIVACY below).
                    LegalTermsActions.Navigation.OnGoToTermsOfService -> {
                        navController.navigate(
                            Destination.GenericRoutes.termsAndPrivacy.withArgument(
                                navArg = NavArgument.LEGAL_DOCUMENT_TYPE_ID,
                                value = LegalDocumentType.PROFILE_TERMS.id
                            )
                        )
                    }

                    LegalTermsActions.Navigation.OnGoToPrivacyPolicy -> {
                        navController.navigate(
                            Destination.GenericRoutes.termsAndPrivacy.withArgument(
                                navArg = NavArgument.LEGAL_DOCUMENT_TYPE_ID,
                                value = LegalDocumentType.PROFILE_PRIVACY.id
                            )
                        )
                    }

                    is LegalTermsActions.Navigation.OnGoToDataAct -> {
                        // The toolbar state is set on the activity-owned web view model before
                        // navigate is called. It is therefore already in place when the webView
                        // route is composed, for any destination that resolves the same
                        // activity-owned instance.
                        webviewViewModel.setToolbarVisibility(true, "")

                        navController.navigate(
                            Destination.GenericRoutes.webView.withUrlArgument(
                                navArgument = NavArgument.Url,
                                url = event.url
                            )
                        )
                    }

                    // Imprint and open source both open the same htmlScreen route without
                    // arguments. This handler passes nothing that tells the two apart.
                    LegalTermsActions.Navigation.OnGoToImprint ->
                        navController.navigateTo(Destination.ProfileRoutes.htmlScreen)

                    LegalTermsActions.Navigation.OnGoToOpenSource ->
                        navController.navigateTo(Destination.ProfileRoutes.htmlScreen)

                }
            }
        )
    }
}

private fun NavGraphBuilder.htmlScreen(navController: NavHostController) {
    // Resolves HtmlViewModel from the activity store, matching legalTermsScreen, and hands it to
    // the screen explicitly; going back is the only event.
    composable(route = Destination.ProfileRoutes.htmlScreen.route) {

        val viewModel: HtmlViewModel = koinViewModel(
            viewModelStoreOwner = LocalActivity.current as ComponentActivity
        )

        HtmlScreenRoot(
            viewModel = viewModel,
            onNavigation = { event ->
                when (event) {
                    HtmlActions.Navigation.OnGoBack -> {
                        navController.back()
                    }
                }
            }
        )
    }
}

/**
 * Club screen
 * */
private fun NavGraphBuilder.clubScreen(navController: NavHostController) {
    // The club screen can only go back or open the benefits screen declared in this graph. The
    // benefits route is fixed and none of the event's properties are read.
    composable(route = Destination.ProfileRoutes.clubScreen.route) {
        ClubScreenRoot(onNavigation = { event ->
            when (event) {
                ClubActions.Navigation.OnGoBack -> {
                    navController.back()
                }

                is ClubActions.Navigation.OnGoToClubBenefits -> {
                    navController.navigateTo(Destination.ProfileRoutes.clubBenefitsScreen)
                }
            }
        })
    }
}

/**
 * Club Benefits screen
 * */
private fun NavGraphBuilder.clubBenefitsScreen(navController: NavHostController) {
    // A DynamicContentNavigationHandler is built around navController and given to the screen as
    // onCmsNavigation. CMS-driven links are routed by that handler, while the screen's own
    // Navigation events cover only going back. The builder runs inside the composable lambda, so
    // it is called again whenever this content recomposes.
    composable(route = Destination.ProfileRoutes.clubBenefitsScreen.route) {

        val dynamicContentHandler = DynamicContentNavigationHandler.Builder()
            .build(navController)

        ClubBenefitsScreenRoot(
            onNavigation = { event ->
                when (event) {
                    ClubBenefitsActions.Navigation.OnGoBack -> {
                        navController.back()
                    }
                }
            },
            onCmsNavigation = dynamicContentHandler
        )
    }
}
