/*
 * Defines the string route templates for the app's navigation graph, grouped by feature into
 * sealed classes. The companion object of each group holds a graphRoot, and its screen Routes are
 * built as "<root>/<screen>". A placeholder written as "{name}", in the path or after '?', marks
 * an argument. The withArgument helpers fill placeholders by plain text replacement to produce the
 * concrete route string. A few groups also declare @Serializable data classes that carry whole
 * objects as typed routes. Placeholder names must match the names used with NavArgument or the
 * local constants, because the helpers find them only by exact text.
 */
package com.dorrabex.qualaza.core.navigation

import android.net.Uri
import com.dorrabex.qualaza.media_gallery.domain.models.EventGalleryData
import com.dorrabex.qualaza.profile.data.models.ChangelogSectionDTO
import kotlinx.serialization.Serializable

/**
 * Replaces every "{argument}" occurrence with value.toString(), so bookEvent with ID and 42 gives
 * "beyond/bookEvent/42". If the template has no such placeholder, the route comes back unchanged.
 * The value goes in unencoded; withUrlArgument is the encoding variant.
 */
fun Destination.Route.withArgument(navArg: NavArgument, value: Any) =
    route.replace("{${navArg.argument}}", value.toString())

/**
 * Placeholders are replaced in list order, each time on the result so far. For
 * editTrackEventScreen, [ID→7, TRACK_EVENT_ID→3] gives ".../editTrackEventScreen/7/3". If the same
 * argument appears twice, the first entry wins because its placeholder is already gone when the
 * second is applied.
 */
fun Destination.Route.withArguments(navArgs: List<NavArguments>) =
    navArgs.fold(route) { acc, arg ->
        acc.replace("{${arg.arg.argument}}", arg.value.toString())
    }


fun Destination.Route.withUrlArgument(navArgument: NavArgument, url: String) =
    route.replace("{${navArgument.argument}}", Uri.encode(url))

sealed interface Destination {

    // Wraps one route template string. As a data class, two Routes are equal when their strings
    // are equal. @Serializable lets kotlinx.serialization encode it.
    @Serializable
    data class Route(val route: String)

    sealed class LoginRoutes {
        companion object {
            /**
             * Every child route below is built from graphRoot.route, so changing the root text
             * changes every path in the group, for example "login/welcome".
             */
            val graphRoot = Route("login")

            val welcome = Route("${graphRoot.route}/welcome")
            val credentials = Route("${graphRoot.route}/credentials")
            val splash = Route("${graphRoot.route}/splash")
        }
    }

    sealed class RegistrationRoutes {
        companion object {
            /**
             * The three values below start with '/' so they can be appended to optionalLegalDocs:
             * adding OPTIONAL_LEGAL_DOCS_ROUTE_ARG_NAME gives
             * "registration/optionalLegalDocs/{optionalLegalDocType}", and adding "/surveys" gives
             * "registration/optionalLegalDocs/surveys".
             */
            const val OPTIONAL_LEGAL_DOCS_SURVEYS_ARG = "/surveys"
            const val OPTIONAL_LEGAL_DOCS_MARKETING_ARG = "/marketing"
            const val OPTIONAL_LEGAL_DOCS_EXPERIENCE_ARG = "/experience"
            const val OPTIONAL_LEGAL_DOCS_ROUTE_ARG_NAME = "/{optionalLegalDocType}"
            const val OPTIONAL_LEGAL_DOCS_ARG_NAME = "optionalLegalDocType"
            /**
             * Two path placeholders whose names match USER_INFO_ARG_NAME and INVITATION_CODE. None
             * of the registration Routes below contains them.
             */
            const val REGISTRATION_ROUTES_ARG_NAMES = "/{userInfo}/{invitationCode}"
            const val USER_INFO_ARG_NAME = "userInfo"
            const val INVITATION_CODE = "invitationCode"
            val graphRoot = Route("registration")

            val invitation = Route("${graphRoot.route}/invitation")
            val qrCodeInvitation = Route("${graphRoot.route}/qrCodeInvitation")
            val findInvitationCode = Route("${graphRoot.route}/findInvitationCode")
            val requestInvitationCode = Route("${graphRoot.route}/requestInvitation")
            val confirmYourData = Route("${graphRoot.route}/confirmYourData")

            val createYourAccount = Route("${graphRoot.route}/createYourAccount")
            val weValueYourPrivacy = Route("${graphRoot.route}/weValueYourPrivacy")
            val optionalLegalDocs = Route("${graphRoot.route}/optionalLegalDocs")
        }
    }

    sealed class AuthenticatedRoutes {
        companion object {
            /**
             * None of these five keys appears in any route template here. They are plain string
             * keys, separate from the placeholders.
             */
            const val EXTRA_FROM_WIDGET_ARG = "extraFromWidgetArg"
            const val VEHICLE_STATUS_FLASH_AND_HORN_EXTRA = "vehicleStatusFlashAndHornExtra"
            const val VEHICLE_STATUS_LOCK_EXTRA = "vehicleStatusLockExtra"
            const val VEHICLE_STATUS_REMOTE_CLIMA_EXTRA = "vehicleStatusRemoteClimaExtra"
            const val VEHICLE_STATUS_REMOTE_HEATING_EXTRA = "vehicleStatusRemoteHeatingExtra"
            const val VEHICLE_STATUS_UNLOCK_EXTRA = "vehicleStatusUnlockExtra"
            val graphRoot = Route("authenticated")

            /**
             * The placeholder sits in the query part after '?', unlike the path placeholders used
             * by routes such as vsrInspectScreen.
             */
            val homePage = Route("${graphRoot.route}/homePage?$EXTRA_FROM_WIDGET_ARG={$EXTRA_FROM_WIDGET_ARG}")
            val profile = Route("${graphRoot.route}/profile")

            val controls = Route("${graphRoot.route}/controls")
            val alertsMap = Route("${graphRoot.route}/alertsMap")

            val vtsStatus = Route("${graphRoot.route}/vtsStatus")
            val vtsPending = Route("${graphRoot.route}/vtsPending")
            val vtsCertificate = Route("${graphRoot.route}/vtsCertificate")
            val yourData = Route("${graphRoot.route}/yourData")

            val routine = Route("${graphRoot.route}/routine")
            val remoteClima = Route("${graphRoot.route}/remoteClima")
            val rechargeBattery = Route("${graphRoot.route}/rechargeBattery")
            val remoteCharging = Route("${graphRoot.route}/remoteCharging")

            const val TRIP_STATISTICS_EXTRA = "tripStatisticsExtra"
            val experience = Route("${graphRoot.route}/tripExperience")
            val tripStatistics = Route("${graphRoot.route}/tripStatistics")

            /**
             * The placeholder name comes from NavArgument.ID, so withArgument(NavArgument.ID,
             * value) fills it.
             */
            val vsrInspectScreen = Route("${graphRoot.route}/vsrInspectScreen/{${NavArgument.ID.argument}}")

            const val AVAILABLE_SERVICES_ARG = "availableServicesArg"
            /**
             * The placeholder is named by a local constant instead of a NavArgument. withArgument
             * and withArguments accept only NavArgument, so they cannot target this placeholder
             * directly.
             */
            val availableServices = Route("${graphRoot.route}/availableServices/{$AVAILABLE_SERVICES_ARG}")

            val editDashboard = Route("${graphRoot.route}/editDashboard")

            val disconnect = Route("${graphRoot.route}/disconnect")

            // Pilopa tutorial
            val pilopaTutorial = Route("${graphRoot.route}/pilopaTutorial")

            // Pilopa start
            val pilopaStart = Route("${graphRoot.route}/pilopaStart")

            // Stories
            val stories = Route(
                "${graphRoot.route}/stories/{${NavArgument.PilopaTutorialType.argument}}"
            )

            // Notifications
            val notificationsScreen = Route("${graphRoot.route}/notificationsScreen")
            /**
             * This gives "authenticated/vehicleNotificationsScreen", which is distinct from
             * notificationsScreen.
             */
            val vehicleNotificationsScreen = Route("${graphRoot.route}/vehicleNotificationsScreen")
        }

        /**
         * All three fields are nullable, so a HomePageRoute can be built with any mix of them
         * missing.
         */
        @Serializable
        data class HomePageParams(
            val destinationPage: String?,
            val id: String?,
            val vin: String?
        )

        @Serializable
        data class HomePageRoute(val params: HomePageParams)
    }

    sealed class BeyondRoutes {
        companion object {
            const val WIDGET_NEWS_ID = "widget_news_id"
            const val NEWS_WIDGET_EXTRA = "news_widget_extra"

            val graphRoot = Route("beyond")

            /**
             * The optional news id goes in the query, so "beyond/beyondScreen" remains the fixed
             * part whether or not the id is filled.
             */
            val beyondScreen = Route("${graphRoot.route}/beyondScreen?$WIDGET_NEWS_ID={$WIDGET_NEWS_ID}")
            /**
             * Several Beyond routes share the ID placeholder, so the same
             * withArgument(NavArgument.ID, …) call works for any of them.
             */
            val dynamicNewsScreen = Route("${graphRoot.route}/dynamicNewsScreen/{${NavArgument.ID.argument}}")
            val dynamicEventsScreen = Route("${graphRoot.route}/dynamicEventsScreen/{${NavArgument.ID.argument}}")
            val beyondAgenda = Route("${graphRoot.route}/beyondAgenda/{${NavArgument.ID.argument}}")
            val passDetail = Route("${graphRoot.route}/passDetail")
            val eventTimeline = Route("${graphRoot.route}/eventTimeline")
            val bookEvent = Route("${graphRoot.route}/bookEvent/{${NavArgument.ID.argument}}")
            val successfulBookEvent = Route("${graphRoot.route}/successfulBookEvent")
            val crew = Route("${graphRoot.route}/crew")
            val tile = Route("${graphRoot.route}/tile")
            val eventPass = Route("${graphRoot.route}/eventPass")
            val savedContent = Route("${graphRoot.route}/savedContent")
            val discoverOurValues = Route("${graphRoot.route}/discoverOurValues")
            val modelDetail = Route("${graphRoot.route}/modelDetail")
            val allModelsList = Route("${graphRoot.route}/allModelsList")
            val requestAccessories = Route("${graphRoot.route}/requestAccessories")
            val beyondSearch = Route("${graphRoot.route}/beyondSearch")
            val genericOpportunity = Route("${graphRoot.route}/genericOpportunity")
            val genericCms = Route("${graphRoot.route}/genericCms")
            val dynamicCms = Route("${graphRoot.route}/dynamicCms")
        }
    }

    sealed class ContactAndHelpRoutes {
        companion object {
            const val SEND_REQUEST_SCREEN_ARGUMENT_NAME = "caseDetails"
            /**
             * This value is "id", the same string as NavArgument.ID.argument, so
             * withArgument(NavArgument.ID, x) also fills the path placeholder of
             * supportCaseDetails.
             */
            const val SUPPORT_CASE_DETAILS_ARGUMENT_NAME = "id"
            const val IS_OPPORTUNITY_REQUEST_ARG = "isOpportunityRequest"
            const val BOOK_AN_APPOINTMENT_ARGUMENT_NAME = "bookAppointmentData"
            const val IS_FROM_EDIT_FLOW_ARGUMENT_NAME = "isFromEditFlow"
            const val APPOINTMENT_DETAILS_ARGUMENT_NAME = "appointmentData"
            const val MY_REQUESTS_COMES_FROM_ANOTHER_FLOW_ARG = "myRequestsComesFromAnotherFlow"
            const val SELL_REQUEST_DETAILS_OBJECT_ARG = "sellRequestDetailsObject"

            val graphRoot = Route("contactAndHelp")

            val main = Route("${graphRoot.route}/main")
            val myRequests = Route("${graphRoot.route}/myRequests?$MY_REQUESTS_COMES_FROM_ANOTHER_FLOW_ARG={$MY_REQUESTS_COMES_FROM_ANOTHER_FLOW_ARG}")
            val sellRequestDetails = Route("${graphRoot.route}/sellRequestDetails?$SELL_REQUEST_DETAILS_OBJECT_ARG={$SELL_REQUEST_DETAILS_OBJECT_ARG}")
            val sendRequest = Route("${graphRoot.route}/sendRequest?$SEND_REQUEST_SCREEN_ARGUMENT_NAME={$SEND_REQUEST_SCREEN_ARGUMENT_NAME}")
            val dealerships = Route("${graphRoot.route}/dealerships")
            /**
             * The path id comes first, then the query flag. Filling only the id leaves
             * "{isOpportunityRequest}" as literal text in the route.
             */
            val supportCaseDetails = Route("${graphRoot.route}/supportCaseDetails/{$SUPPORT_CASE_DETAILS_ARGUMENT_NAME}?$IS_OPPORTUNITY_REQUEST_ARG={$IS_OPPORTUNITY_REQUEST_ARG}")
            val appointmentsScreen = Route("${graphRoot.route}/appointmentsScreen")
            val bookAnAppointment = Route("${graphRoot.route}/bookAnAppointment?$BOOK_AN_APPOINTMENT_ARGUMENT_NAME={$BOOK_AN_APPOINTMENT_ARGUMENT_NAME}/?$IS_FROM_EDIT_FLOW_ARGUMENT_NAME={$IS_FROM_EDIT_FLOW_ARGUMENT_NAME}")
            val appointmentDetails = Route("${graphRoot.route}/appointmentDetails/{$APPOINTMENT_DETAILS_ARGUMENT_NAME}")
            val requestsSearchScreen = Route("${graphRoot.route}/requestsSearchScreen")
        }
    }

    sealed class MarketplaceRoutes {
        companion object {
            val graphRoot = Route("marketplace")

            val marketplaceScreen = Route("${graphRoot.route}/marketplaceScreen")
            val marketplaceDetailScreen = Route("${graphRoot.route}/marketplaceDetailScreen/{${NavArgument.ID.argument}}")
            val setupGuideScreen =
                Route("${graphRoot.route}/setupGuideScreen")
            val ordersHistoryScreen = Route("${graphRoot.route}/ordersHistoryScreen")
        }
    }

    sealed class GarageRoutes {
        companion object {
            const val IS_PROSPECT_DASHBOARD_ARG = "isFromProspectDashboard"
            const val CAR_CONFIGURATION_RESPONSE_ARGUMENT_NAME = "carConfigurationImage"
            /**
             * SEND_TO_DEALER_ARGUMENT_NAME and CAR_CONFIGURATION_REQUEST_ARGUMENT_NAME are both
             * "garageVehicle", so sendToDealerScreen and carConfigurationRequest use the same
             * placeholder name.
             */
            const val SEND_TO_DEALER_ARGUMENT_NAME = "garageVehicle"
            const val CAR_CONFIGURATION_REQUEST_ARGUMENT_NAME = "garageVehicle"
            val graphRoot = Route("garage")

            /**
             * The garage tab travels as a path segment named by NavArgument.GARAGE_TAB.
             */
            val ownerships = Route("${graphRoot.route}/ownerships/{${NavArgument.GARAGE_TAB.argument}}")
            val carConfigurator = Route("${graphRoot.route}/carConfigurator")
            val importConfiguration =
                Route("${graphRoot.route}/importConfiguration?$IS_PROSPECT_DASHBOARD_ARG={$IS_PROSPECT_DASHBOARD_ARG}")
            val configurationHelper = Route("${graphRoot.route}/configurationHelper")
            /**
             * The two query arguments are joined by '&', and each must be filled separately.
             */
            val successfulAdded =
                Route("${graphRoot.route}/successfulAdded?$IS_PROSPECT_DASHBOARD_ARG={$IS_PROSPECT_DASHBOARD_ARG}&$CAR_CONFIGURATION_RESPONSE_ARGUMENT_NAME={$CAR_CONFIGURATION_RESPONSE_ARGUMENT_NAME}")
            val sendToDealerScreen =
                Route("${graphRoot.route}/sendToDealerScreen?$SEND_TO_DEALER_ARGUMENT_NAME={$SEND_TO_DEALER_ARGUMENT_NAME}&$IS_PROSPECT_DASHBOARD_ARG={$IS_PROSPECT_DASHBOARD_ARG}")
            val requestSent =
                Route("${graphRoot.route}/requestSent?$IS_PROSPECT_DASHBOARD_ARG={$IS_PROSPECT_DASHBOARD_ARG}")
            val addVehicleRequest = Route("${graphRoot.route}/addVehicleRequest/{${NavArgument.ID.argument}}")
            val removeVehicleRequest = Route("${graphRoot.route}/removeVehicleRequest/{${NavArgument.ID.argument}}")
            val carConfigurationRequest =
                Route("${graphRoot.route}/carConfigurationRequest?$CAR_CONFIGURATION_REQUEST_ARGUMENT_NAME={$CAR_CONFIGURATION_REQUEST_ARGUMENT_NAME}&$IS_PROSPECT_DASHBOARD_ARG={$IS_PROSPECT_DASHBOARD_ARG}")
            val dealerPairingRequest = Route("${graphRoot.route}/dealerPairingRequest/{${NavArgument.ID.argument}}")
            val savedVehicleStatus = Route("${graphRoot.route}/savedVehicleStatus")
        }

        sealed class AddVehicle {
            companion object {
                // Built from the parent Route's route value
                val graphRoot = Route("${GarageRoutes.graphRoot.route}/addVehicle")

                /**
                 * The nested root gives a deeper prefix, for example
                 * "garage/addVehicle/insertVin".
                 */
                val insertVin = Route("${graphRoot.route}/insertVin")
                val findYourVin = Route("${graphRoot.route}/findYourVin")
                val vinCamera = Route("${graphRoot.route}/vinCamera")
                val details = Route("${graphRoot.route}/details")
                val success = Route("${graphRoot.route}/success")
            }
        }

        sealed class RemoveVehicle {
            companion object {
                // Built from the parent Route's route value
                val graphRoot = Route("${GarageRoutes.graphRoot.route}/removeVehicle")

                /**
                 * These routes sit under "garage/removeVehicle", so removeVehicleSuccess
                 * ("garage/removeVehicle/success") does not collide with AddVehicle's success.
                 */
                val vehicleSelection = Route("${graphRoot.route}/vehicleSelection")
                val removeVehicleSurvey = Route("${graphRoot.route}/survey")
                val removeVehicleConfirmation = Route("${graphRoot.route}/confirmation")
                val removeVehicleSuccess = Route("${graphRoot.route}/success")
            }
        }
    }

    sealed class ManualsRoutes {
        companion object {
            val graphRoot = Route("manuals")

            /**
             * Every Manuals detail route takes the ID placeholder as its last path segment.
             */
            val manualDetail = Route("${graphRoot.route}/manualDetailScreen/{${NavArgument.ID.argument}}")
            val photo360Screen = Route("${graphRoot.route}/photo360Screen/{${NavArgument.ID.argument}}")
            val manualsSearchScreen = Route("${graphRoot.route}/manualsSearchScreen")
            val smartGuideDetail = Route("${graphRoot.route}/smartGuideDetailScreen/{${NavArgument.ID.argument}}")
        }
    }

    sealed class CarFinderRoutes {
        companion object {
            const val CAR_FINDER_EXTRA_WIDGET_TARGET = "carFinderExtraWidgetTarget"
            const val CAR_FINDER_GOOGLE_MAPS_WIDGET_TARGET = "carFinderGoogleMapsWidgetTarget"
            const val TRIP_MAP_SCREEN_ARG = "tripInfo"
            const val FAVORITE_LOCATIONS_SCREEN_ARG = "currentVehiclePosition"
            val graphRoot = Route("carFinder")

            val carFinderScreen = Route("${graphRoot.route}/carFinderScreen")
            val favoriteLocationsScreen = Route("${graphRoot.route}/favoriteLocationsScreen/{$FAVORITE_LOCATIONS_SCREEN_ARG}")
            /**
             * The trip data travels in a path segment named by TRIP_MAP_SCREEN_ARG, not by a
             * NavArgument.
             */
            val tripMapScreen = Route("${graphRoot.route}/tripMapScreen/{$TRIP_MAP_SCREEN_ARG}")
        }
    }

    sealed class DashcamRoutes {
        companion object {
            val graphRoot = Route("dashcam")

            val dashcamScreen = Route("${graphRoot.route}/dashcamScreen")
        }
    }

    sealed class ProfileRoutes {
        companion object {
            val graphRoot = Route("profile")

            /**
             * Under the "profile" root, the screens here do not clash with
             * AuthenticatedRoutes.profile, which is "authenticated/profile".
             */
            val profileScreen = Route("${graphRoot.route}/profileScreen")
            val manageAccountScreen = Route("${graphRoot.route}/manageAccountScreen")
            val accountScreen = Route("${graphRoot.route}/accountScreen")
            val aboutYouScreen = Route("${graphRoot.route}/aboutYouScreen")
            val preferencesScreen = Route("${graphRoot.route}/preferencesScreen")
            val dataAndPrivacyScreen = Route("${graphRoot.route}/dataAndPrivacyScreen")
            val yourInformationScreen = Route("${graphRoot.route}/yourInformationScreen")
            val unitsScreen = Route("${graphRoot.route}/unitsScreen")
            val appPermissionsScreen = Route("${graphRoot.route}/appPermissionsScreen")
            val aboutUnicaScreen = Route("${graphRoot.route}/aboutUnicaScreen")
            val legalTermsScreen = Route("${graphRoot.route}/legalTermsScreen")
            val htmlScreen = Route("${graphRoot.route}/htmlScreen")
            val clubScreen = Route("${graphRoot.route}/clubScreen")
            val clubBenefitsScreen = Route("${graphRoot.route}/clubBenefitsScreen")
            val appUpdates = Route("${graphRoot.route}/appUpdates")
        }

        /**
         * The list of ChangelogSectionDTO is carried inside the route object, which
         * kotlinx.serialization can encode only if ChangelogSectionDTO is serializable too.
         */
        @Serializable
        data class ChangelogDetailRoute(
            val changelogDetail: List<ChangelogSectionDTO>
        )
    }

    sealed class PairingRoutes {
        companion object {
            const val PAIRING_CODE_ARG = "pairingCode"
            val graphRoot = Route("pairing")

            val pairingInformationScreen = Route("${graphRoot.route}/pairingInformationScreen")
            /**
             * The pairing code is an optional query value, so the same route serves both a
             * prefilled form and an empty one.
             */
            val manualPairingScreen = Route("${graphRoot.route}/manualPairingScreen?$PAIRING_CODE_ARG={$PAIRING_CODE_ARG}")
            val qrPairingScreen = Route("${graphRoot.route}/qrPairingScreen")
            val dealerPairingScreen = Route("${graphRoot.route}/dealerPairingScreen")
            val successPairingScreen = Route("${graphRoot.route}/successPairingScreen")
            val successDealerPairingScreen = Route("${graphRoot.route}/successDealerPairingScreen")
        }
    }

    sealed class VtsFirstActivationRoutes {
        companion object {
            val graphRoot = Route("vtsFirstActivation")

            val personalData = Route("${graphRoot.route}/personalData")
            val carDetail = Route("${graphRoot.route}/carDetail")
            val securityQuestions = Route("${graphRoot.route}/securityQuestions")
            val acceptAndProceed = Route("${graphRoot.route}/acceptAndProceed")
            val requestResult = Route("${graphRoot.route}/requestResult")
        }
    }

    sealed class MediaGalleryRoutes {
        companion object {
            val graphRoot = Route("mediaGallery")

            val main = Route("${graphRoot.route}/main")
            /**
             * The gallery index placeholder can be declared as an Int argument through
             * NavArgument.GALLERY_CONTENT_INDEX.asInt().
             */
            val carousel = Route("${graphRoot.route}/carousel/{${NavArgument.GALLERY_CONTENT_INDEX.argument}}")
        }

        @Serializable
        data class EventGalleryRoute(val eventGalleryData: EventGalleryData)
    }

    sealed class PinSettingsRoutes {
        companion object {
            const val PIN_SETTINGS_FLOW_SRC_ARG = "pinSettingsFlowSrcArg"
            val graphRoot = Route("pinSettings")

            /**
             * pinSettingsScreen and seePinScreen share the same query argument name, so the same
             * value can be passed to either one.
             */
            val pinSettingsScreen = Route("${graphRoot.route}/pinSettingsScreen?$PIN_SETTINGS_FLOW_SRC_ARG={$PIN_SETTINGS_FLOW_SRC_ARG}")
            val seePinScreen = Route("${graphRoot.route}/seePinScreen?$PIN_SETTINGS_FLOW_SRC_ARG={$PIN_SETTINGS_FLOW_SRC_ARG}")
        }
    }

    sealed class ValueYourLamboRoutes {
        companion object {
            val graphRoot = Route("valueYourLambo")

            val dealers = Route("${graphRoot.route}/dealers")
            val form = Route("${graphRoot.route}/form")
            val summary = Route("${graphRoot.route}/summary")
            val success = Route("${graphRoot.route}/success")
        }
    }

    sealed class MemoriesRoutes {
        companion object {
            const val EDIT_MEMORY_SCREEN_ARGUMENT_NAME = "id"
            const val EXPANDED_MAP_SCREEN_ARG_NAME = "expMapData"

            val graphRoot = Route("memories")

            val memoriesScreen = Route("${graphRoot.route}/memoriesScreen")
            val recordNewMemoryScreen = Route("${graphRoot.route}/recordNewMemoryScreen")
            /**
             * EDIT_MEMORY_SCREEN_ARGUMENT_NAME is "id", matching NavArgument.ID.argument, so
             * withArgument(NavArgument.ID, …) fills this route as well.
             */
            val editMemoryScreen = Route("${graphRoot.route}/editMemoryScreen/{$EDIT_MEMORY_SCREEN_ARGUMENT_NAME}")
            val expandedMemoryMapScreen = Route("${graphRoot.route}/expandedMemoryMapScreen/{$EXPANDED_MAP_SCREEN_ARG_NAME}")
        }
    }

    sealed class VehicleInfoRoutes {
        companion object {
            const val ACCESSORIES_CATALOGUE_PDF_VIEWER_ARG_NAME = "pdfUrl"
            val graphRoot = Route("vehicleInfo")

            val vehicleInfoScreen = Route("${graphRoot.route}/vehicleInfoScreen")
            val yourConfigurationScreen = Route("${graphRoot.route}/yourConfigurationScreen")
            val accessoriesCatalogueViewerScreen = Route("${graphRoot.route}/accessoriesCatalogueViewerScreen/{$ACCESSORIES_CATALOGUE_PDF_VIEWER_ARG_NAME}")
            val documentsArchiveScreen = Route("${graphRoot.route}/documentsArchiveScreen")
            val accessoriesDynamicContentScreen = Route("${graphRoot.route}/accessoriesDynamicContentScreen")
            val productInformationScreen = Route("${graphRoot.route}/productInformationScreen")
        }
    }

    sealed class GetOnTrackRoutes {
        companion object {
            val graphRoot = Route("getOnTrack")

            val getOnTrackScreen = Route("${graphRoot.route}/getOnTrackScreen")
            /**
             * GetOnTrack detail screens sit one level deeper, under
             * "getOnTrack/getOnTrackScreen/", unlike most groups, which add a single segment to
             * the root.
             */
            val trackDetailsScreen = Route("${graphRoot.route}/getOnTrackScreen/trackDetailsScreen/{${NavArgument.ID.argument}}")
            val createTrackEventScreen = Route("${graphRoot.route}/getOnTrackScreen/createTrackEventScreen/{${NavArgument.ID.argument}}")
            /**
             * This route needs both ID and TRACK_EVENT_ID, in that path order. withArguments can
             * fill both in one call.
             */
            val editTrackEventScreen = Route(
                "${graphRoot.route}/getOnTrackScreen/editTrackEventScreen/{${NavArgument.ID.argument}}/{${NavArgument.TRACK_EVENT_ID.argument}}"
            )
            val circuitAdvicesScreen = Route("${graphRoot.route}/getOnTrackScreen/circuitAdvicesScreen")
            val vehicleSetupScreen = Route("${graphRoot.route}/getOnTrackScreen/vehicleSetupScreen")
            val squadraCorseTipsScreen = Route("${graphRoot.route}/getOnTrackScreen/squadraCorseTipsScreen")
        }
    }

    sealed class CarHistoryRoutes {
        companion object {
            const val CAR_HISTORY_MANAGE_SERVICE_NODE_ID_ARG = "nodeId"
            const val CAR_HISTORY_ACTIVE_CAMPAIGN_MAP_SCREEN_ARG = "map"
            val graphRoot = Route("carHistory")

            val carHistoryScreen = Route("${graphRoot.route}/carHistoryScreen")
            /**
             * The campaign data travels in the path segment named "map".
             */
            val carHistoryActiveCampaignsScreen =
                Route("${graphRoot.route}/carHistoryScreen/activeCampaignsScreen/{$CAR_HISTORY_ACTIVE_CAMPAIGN_MAP_SCREEN_ARG}")

            val carHistoryManageServiceScreen =
                Route("${graphRoot.route}/carHistoryScreen/carHistoryManageServiceScreen/{$CAR_HISTORY_MANAGE_SERVICE_NODE_ID_ARG}")
        }
    }

    sealed class VideoEditorRoutes {
        companion object {
            val graphRoot = Route("videoEditor")

            val videoEditor = Route("${graphRoot.route}/videoEditor")
        }
    }

    /* Others Graphs */
    sealed class GenericRoutes {
        companion object {
            const val CUSTOMER_CARE_ARG = "customerCareAccessFlow"
            const val LEGAL_TERMS_FLOW_SRC_ARG = "legalTermsFlowSrcArg"
            /**
             * These routes have no graphRoot prefix and are top-level strings, for example
             * "customerCare?customerCareAccessFlow={customerCareAccessFlow}".
             */
            val customerCare = Route("customerCare?${CUSTOMER_CARE_ARG}={$CUSTOMER_CARE_ARG}")
            /**
             * A URL has to be inserted with withUrlArgument, because a raw '/' would split it into
             * extra path segments and the template would no longer match.
             */
            val webView = Route("webView/{${NavArgument.Url.argument}}")
            /**
             * The route is matched as exact text, so this mixed-case "qRCodeScan" must be used as
             * written.
             */
            val qrCodeScan = Route("qRCodeScan")
            val termsAndPrivacy = Route("termsAndPrivacy/{${NavArgument.LEGAL_DOCUMENT_TYPE_ID.argument}}")
            val debugSettings = Route("debugSettings")
            val legalTerms = Route("legalTerms?${LEGAL_TERMS_FLOW_SRC_ARG}={${LEGAL_TERMS_FLOW_SRC_ARG}}")
        }
    }

    sealed class PhotoPreviewRoutes {
        companion object {
            const val PHOTO_PREVIEW_SCREEN_ARG = "photoPreviewInfo"
            /**
             * The graph root itself contains a placeholder, so the child becomes
             * "photoPreview/{photoPreviewInfo}/photoPreviewScreen". Filling the child route
             * replaces the placeholder in the middle segment.
             */
            val graphRoot = Route("photoPreview/{$PHOTO_PREVIEW_SCREEN_ARG}")

            val photoPreviewScreen = Route("${graphRoot.route}/photoPreviewScreen")
        }
    }

    sealed class DemoExperienceRoutes {
        companion object {
            const val DEMO_EXPERIENCE_DASHBOARD_SCREEN_ARG = "demoVehicleDetails"
            val graphRoot = Route("demoExperience")

            val demoVehiclesScreen = Route("${graphRoot.route}/demoVehiclesScreen")
            /**
             * The demo vehicle details travel in a single path segment named by the local
             * constant.
             */
            val demoExperienceDashboardScreen = Route("${graphRoot.route}/demoExperienceDashboardScreen/{$DEMO_EXPERIENCE_DASHBOARD_SCREEN_ARG}")
        }
    }

    sealed class MediaPlayerRoutes {
        companion object {
            val graphRoot = Route("mediaPlayer")

            val videoPlayer = Route("${graphRoot.route}/videoPlayer")
        }
    }

    sealed class BoardDiariesRoutes {
        companion object {
            const val BOARD_DIARIES_SCREEN_ID_ARGUMENT_NAME = "id"
            const val BOARD_DIARIES_IS_EDIT_ARGUMENT_NAME = "isEdit"
            val graphRoot = Route("boardDiaries")

            val boardDiariesScreen = Route("${graphRoot.route}/boardDiariesScreen")
            /**
             * The id sits in the path and isEdit in the query.
             * BOARD_DIARIES_SCREEN_ID_ARGUMENT_NAME is "id", so withArgument(NavArgument.ID, …)
             * fills the path part.
             */
            val editBoardDiariesScreen =
                Route("${graphRoot.route}/editBoardDiariesScreen/{$BOARD_DIARIES_SCREEN_ID_ARGUMENT_NAME}?$BOARD_DIARIES_IS_EDIT_ARGUMENT_NAME={$BOARD_DIARIES_IS_EDIT_ARGUMENT_NAME}")
            val boardDiariesDetailsScreen = Route("${graphRoot.route}/boardDiariesDetailsScreen/{$BOARD_DIARIES_SCREEN_ID_ARGUMENT_NAME}")

            /**
             * Trip details and the segments map reuse the same "id" placeholder as the diary
             * screens.
             */
            val tripDetailsScreen = Route("${graphRoot.route}/tripDetailsScreen/{$BOARD_DIARIES_SCREEN_ID_ARGUMENT_NAME}")
            val tripSegmentsMapScreen = Route("${graphRoot.route}/tripSegmentsMapScreen/{$BOARD_DIARIES_SCREEN_ID_ARGUMENT_NAME}")
        }
    }

    sealed class TelemetriesRoutes {
        companion object {
            val graphRoot = Route("telemetries")

            /**
             * The three telemetry screens take no placeholders, so their data has to reach them
             * some other way than the route string.
             */
            val telemetriesScreen = Route("${graphRoot.route}/telemetriesScreen")
            val telemetriesSessionsScreen = Route("${graphRoot.route}/telemetriesSessionsScreen")
            val telemetryDetailScreen = Route("${graphRoot.route}/telemetryDetailScreen")
        }
    }
}
