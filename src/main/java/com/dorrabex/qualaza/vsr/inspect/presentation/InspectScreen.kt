/*
 * Renders the vehicle inspection screen in Compose. InspectScreenRoot collects the view model's
 * screen, car-finder, VSR and connectivity flows and runs the side effects. It sends every user
 * interaction through one InteractionsHandler, which calls the view model, opens a bottom sheet or
 * intent, or hands a navigation action back to the caller. The stateless InspectScreen and its
 * children (header, warning pager, finder card, maintenance section) only read plain state and
 * report interactions upward. The theme switches the layout: dark is a full dashboard with
 * mileage, finder and maintenance, and light is a reduced status view with a bottom request
 * button. Warnings shown are VSR warnings merged with campaign recalls, with the last online list
 * kept for offline display.
 */
package com.dorrabex.qualaza.vsr.inspect.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.beyond.beyond.presentation.generic_opportunity.GenericOpportunityViewModel
import com.dorrabex.qualaza.connectivity.services.CarFinderServiceState
import com.dorrabex.qualaza.connectivity.services.VsrServiceState
import com.dorrabex.qualaza.connectivity.services.toLatLng
import com.dorrabex.qualaza.contact_and_help.domain.models.Opportunity
import com.dorrabex.qualaza.contact_and_help.presentation.composables.AppointmentCard
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.intent_actions.constructIntentForGoogleMapsApp
import com.dorrabex.qualaza.core.intent_actions.constructIntentForGoogleMapsWeb
import com.dorrabex.qualaza.core.presentation.components.VehicleWithRingDisplay
import com.dorrabex.qualaza.core.presentation.shimmer.LamboShimmerBig
import com.dorrabex.qualaza.core.presentation.text.AsyncTextHelper
import com.dorrabex.qualaza.core.presentation.utils.InteractionsHandler
import com.dorrabex.qualaza.core.presentation.utils.VehicleOrientation
import com.dorrabex.qualaza.core.presentation.utils.noInternetErrorBottomSheet
import com.dorrabex.qualaza.home_page.domain.models.BusinessLine
import com.dorrabex.qualaza.home_page.presentation.composables.cards.VehicleFinderCard
import com.dorrabex.qualaza.vsr.inspect.domain.Warning
import com.dorrabex.qualaza.vsr.inspect.domain.WarningPriority
import com.dorrabex.qualaza.vsr.inspect.domain.getIcons
import com.dorrabex.qualaza.vsr.inspect.domain.getMaxWarningType
import com.dorrabex.qualaza.vsr.inspect.domain.getIcon
import com.dorrabex.qualaza.vsr.inspect.domain.getSubtitle
import com.dorrabex.qualaza.vsr.inspect.domain.toBadgeSemanticStatus
import com.dorrabex.qualaza.vsr.inspect.presentation.sheet.vehicleStatusBottomSheet
import com.dorrabex.lamborghini_design_system.components.badge.LamboBadgeSemantic
import com.dorrabex.lamborghini_design_system.components.badge.defaults.BadgeSemanticStatus
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonPrimary
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonSecondary
import com.dorrabex.lamborghini_design_system.components.cards.LamboCardInfo
import com.dorrabex.lamborghini_design_system.components.cards.utils.WidgetSize
import com.dorrabex.lamborghini_design_system.components.common.SpacerP0
import com.dorrabex.lamborghini_design_system.components.common.SpacerP1
import com.dorrabex.lamborghini_design_system.components.common.SpacerP2
import com.dorrabex.lamborghini_design_system.components.common.SpacerP3
import com.dorrabex.lamborghini_design_system.components.common.SpacerP4
import com.dorrabex.lamborghini_design_system.components.common.SpacerP6
import com.dorrabex.lamborghini_design_system.components.complex_components.bottom_action_bar.LamboBottomActionBar
import com.dorrabex.lamborghini_design_system.components.list_item.ListItemText
import com.dorrabex.lamborghini_design_system.components.navigation_bar.LamboNavBar
import com.dorrabex.lamborghini_design_system.components.pager.LamboHorizontalPager
import com.dorrabex.lamborghini_design_system.components.pull_to_refresh_box.LamboPullToRefreshBox
import com.dorrabex.lamborghini_design_system.extensions.clickableRippleEffects
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens.colorSchemeThemed
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens.paddings
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens.typography
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import kotlin.math.roundToInt
import org.koin.compose.getKoin
import org.koin.compose.viewmodel.koinViewModel

/**
 * Stateful entry point. isLight picks ComponentTheme.LIGHT, and otherwise the dark dashboard is
 * used. genericOpportunityViewModel is shared with the booking flow, so it is filled here before
 * that flow is navigated to.
 */
@Composable
internal fun InspectScreenRoot(
    genericOpportunityViewModel: GenericOpportunityViewModel,
    viewModel: InspectViewModel = koinViewModel(),
    isLight: Boolean = false,
    onNavigation: (InspectScreenActions.Navigation) -> Unit,
) {
    val theme = if(isLight) ComponentTheme.LIGHT else ComponentTheme.DARK
    // Each flow is kept as a State object rather than an unwrapped value, so lambdas below that
    // read .value get the latest value at click time, not the value from the last composition.
    val state = viewModel.inspectScreenState.collectAsState()
    val carFinderState = viewModel.carFinderServiceState.collectAsState()
    val vsrState = viewModel.vsrServiceState.collectAsState()
    val isInternetAvailable = viewModel.isInternetAvailable.collectAsState()
    val coroutineScope = rememberCoroutineScope()
    // Captured so the handler lambdas can start external activities (location settings, maps).
    var context = LocalContext.current
    // Keyed on Unit, so it runs once each time the screen enters composition, not on every
    // recomposition. One screen view is sent per visit.
    LaunchedEffect(Unit) {
        AnalyticsHelper.sendScreenView(
            AnalyticsValues.Inspect.Screen.Inspect
        )
    }

    // The effect restarts whenever connectivity flips. The sheet therefore appears on the first
    // composition if already offline and again on each later change from online to offline.
    LaunchedEffect(isInternetAvailable.value) {
        if (isInternetAvailable.value.not())
            coroutineScope.noInternetErrorBottomSheet()
    }

    // Keyed on the whole car-finder state, so any change reruns it. With no position it returns at
    // once. Otherwise distance and address are both requested for the same position, in that
    // order.
    LaunchedEffect(carFinderState.value) {
        val vehiclePosition = carFinderState.value.vehiclePosition ?: return@LaunchedEffect
        viewModel.getDistanceFromCoordinates(vehiclePosition)
        viewModel.getAddressFromCoordinates(vehiclePosition)
    }

    // The first lambda performs the action for an interaction. The second maps the same
    // interaction to an analytics value, or null when there is none.
    val actionHandler = InteractionsHandler<InspectScreenActions.Interaction>(
        onHandleInteraction = { action ->
            when (action) {
                // The status icon and the inspect button (OnOpenInspectBottomSheet below) open the
                // same sheet. Only their analytics events differ: VehicleStatusIcon versus
                // InspectVehicle.
                InspectScreenActions.Interaction.OnVehicleStatusIconClick -> coroutineScope.vehicleStatusBottomSheet()

                InspectScreenActions.Interaction.OnOpenInspectBottomSheet -> coroutineScope.vehicleStatusBottomSheet()

                is InspectScreenActions.Interaction.OnCarFinderCardClick -> {
                    // When location is unavailable, the intent from the view model is started
                    // instead of navigating. The user then has to tap the card again after
                    // enabling location to reach the finder.
                    if (viewModel.checkIfLocationIsAvailable().not()) {
                        context.startActivity(
                            viewModel.getEnablingLocationIntent()
                        )
                    } else {
                        onNavigation(InspectScreenActions.Navigation.GoToCarFinder)
                    }
                }

                // Unlike OnCarFinderCardClick, this goes straight to the finder without checking
                // location availability.
                InspectScreenActions.Interaction.GoToCarFinder ->
                    onNavigation(InspectScreenActions.Navigation.GoToCarFinder)


                InspectScreenActions.Interaction.GoToCarHistory ->
                    onNavigation(InspectScreenActions.Navigation.GoToCarHistory)

                InspectScreenActions.Interaction.GoToBookAnAppointmentScreen ->
                    onNavigation(InspectScreenActions.Navigation.GoToBookAnAppointmentScreen)


                is InspectScreenActions.Interaction.OnBookAnAppointmentClick -> {

                    // The shared opportunity state must be set before navigating, so the booking
                    // screen opens with these texts. selectedServices comes from the warning id:
                    // the two recall ids give "Recallcampaign", and any other id, including the ""
                    // sent by the light bottom bar, gives null.
                    genericOpportunityViewModel.updateState(
                        headerTitle = TranslationProvider.translateString("track_event_booking"),
                        title = TranslationProvider.translateString("inspect_appointment_title"),
                        subtitle = TranslationProvider.translateString("inspect_appointment_desc"),
                        selectedServices = action.warningId.toInspectSelectedServices(),
                        businessLine = BusinessLine.AFTER_SALES
                    )
                    onNavigation(InspectScreenActions.Navigation.OnBookAnAppointmentClick)

                }

                // Only asks the view model to reload. The pull-to-refresh indicator follows
                // uiState.isRefreshing, so it stops only when the view model clears that flag.
                InspectScreenActions.Interaction.OnPageRefresh -> viewModel.refresh()

                InspectScreenActions.Interaction.OnBookEventClick ->
                    onNavigation(InspectScreenActions.Navigation.OnBookEventClick)

                InspectScreenActions.Interaction.OnBackClick ->
                    onNavigation(InspectScreenActions.Navigation.OnBackClick)

                InspectScreenActions.Interaction.OnContactSaleClick ->
                    onNavigation(InspectScreenActions.Navigation.OnContactSaleClick)

                is InspectScreenActions.Interaction.OnAfterSalesCardClick -> onNavigation(
                    InspectScreenActions.Navigation.GoToAppointmentDetails(
                        action.opportunityId
                    )
                )

                // The position is read again at click time. If it has become null since the card
                // was drawn, the return leaves the handler lambda and nothing is opened.
                InspectScreenActions.Interaction.OnCarFinderNoProfileCardClick -> {
                    val currentLocation =
                        carFinderState.value.vehiclePosition ?: return@InteractionsHandler
                    // Falls back to the web version when the maps app cannot be opened
                    try {
                        // startActivity throws when no installed app handles the maps-app intent,
                        // and that exception sends control to the catch block below.
                        context.startActivity(
                            constructIntentForGoogleMapsApp(
                                currentLocation
                            )
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                        context.startActivity(
                            constructIntentForGoogleMapsWeb(
                                currentLocation
                            )
                        )
                    }
                }
            }
        },
        eventForInteraction = { interaction ->
            when (interaction) {
                // Because this when is an expression that returns a value, it has to cover every
                // interaction. A new interaction needs a mapping here, or null if it sends no
                // event.
                InspectScreenActions.Interaction.OnContactSaleClick -> AnalyticsValues.Inspect.Event.CustomerSupportIcon
                InspectScreenActions.Interaction.OnVehicleStatusIconClick -> AnalyticsValues.Inspect.Event.VehicleStatusIcon
                InspectScreenActions.Interaction.OnCarFinderCardClick -> null
                InspectScreenActions.Interaction.OnCarFinderNoProfileCardClick -> null
                InspectScreenActions.Interaction.OnOpenInspectBottomSheet -> AnalyticsValues.Inspect.Event.InspectVehicle
                // Opening the finder this way is reported with the same InspectVehicle event as
                // opening the inspect sheet.
                InspectScreenActions.Interaction.GoToCarFinder -> AnalyticsValues.Inspect.Event.InspectVehicle
                InspectScreenActions.Interaction.GoToCarHistory -> AnalyticsValues.Inspect.Event.ViewCarHistory
                InspectScreenActions.Interaction.OnBackClick -> null
                is InspectScreenActions.Interaction.OnBookAnAppointmentClick -> AnalyticsValues.Inspect.Event.BookAnAppointment
                InspectScreenActions.Interaction.OnBookEventClick -> null
                is InspectScreenActions.Interaction.OnAfterSalesCardClick -> null
                InspectScreenActions.Interaction.GoToBookAnAppointmentScreen -> null
                InspectScreenActions.Interaction.OnPageRefresh -> null
            }
        }
    )

    // Map plus keeps VSR entries first. On a duplicate key the recall entry wins but keeps the VSR
    // position. Example: VSR {a, b} + recalls {b', c} gives {a, b', c}.
    val campaignRecallWarnings = vsrState.value.warningList + state.value.campaignRecallWarnings

    // Cache of the last warnings seen while online. It survives recomposition but starts empty
    // each time the screen re-enters composition.
    var currentWarningsList by remember { mutableStateOf(emptyMap<String, Warning>()) }
    // The key is compared by map equality, so the effect reruns only when the merged content
    // changes. An empty result or an offline state never overwrites the cache.
    LaunchedEffect(campaignRecallWarnings) {
        if (isInternetAvailable.value && campaignRecallWarnings.isNotEmpty()) {
            currentWarningsList = campaignRecallWarnings
        }
    }

    // Offline with no fresh warnings: show the last list received while online
    val warningsList =
        if (!isInternetAvailable.value && campaignRecallWarnings.isEmpty()) currentWarningsList else campaignRecallWarnings


    // The chosen list (live or cached) is passed as effectiveWarningList. The VSR state is still
    // passed separately for availability and mileage.
    InspectScreen(
        state.value,
        theme,
        vsrState.value,
        warningsList,
        carFinderState.value,
        onInteraction = actionHandler
    )
}

/**
 * Only the two campaign-recall warning ids map to a service code. Every other string, including
 * "", yields null.
 */
private fun String.toInspectSelectedServices(): String? {
    return when (this) {
        "title_campaignRecallAlert", "title_campaignRecallTodo" -> "Recallcampaign"
        else -> null
    }
}

/**
 * Stateless layout. A pull-to-refresh box wraps a column holding the nav bar, a weighted scrolling
 * area and, in light theme, a pinned bottom bar. effectiveWarningList defaults to the VSR
 * warnings, which is what the preview relies on.
 */
@Composable
internal fun InspectScreen(
    uiState: InspectScreenState,
    theme: ComponentTheme,
    vsrServiceState: VsrServiceState,
    effectiveWarningList: Map<String, Warning> = vsrServiceState.warningList,
    carFinderServiceState: CarFinderServiceState,
    onInteraction: (InspectScreenActions.Interaction) -> Unit,
) {
    val scrollState = rememberScrollState()

    // The refresh callback only emits an interaction. Whether the spinner shows is decided by
    // uiState, not by this box.
    LamboPullToRefreshBox(
        isRefreshing = uiState.isRefreshing,
        onRefresh = {
            onInteraction(InspectScreenActions.Interaction.OnPageRefresh)
        },
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(colorSchemeThemed(theme).onSurface.base11)
        ) {

            LamboNavBar(
                theme = theme
            ) {
                startItems {
                    backIcon(theme = theme) {
                        onInteraction(InspectScreenActions.Interaction.OnBackClick)
                    }
                    custom {
                        // Dark theme titles the screen "inspect", and light theme titles it
                        // "vehicle_status".
                        Text(
                            text = if (theme == ComponentTheme.DARK) TranslationProvider.translateString("inspect")
                            else TranslationProvider.translateString("vehicle_status"),
                            color = colorSchemeThemed(theme).typography.label2,
                            style = typography.body1.regular
                        )
                    }
                }
                endItems {
                    customerCareIcon(theme = theme) {
                        onInteraction(InspectScreenActions.Interaction.OnContactSaleClick)
                    }
                    custom {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_history),
                            contentDescription = "Settings",
                            modifier = Modifier.clickableRippleEffects {
                                onInteraction(InspectScreenActions.Interaction.GoToCarHistory)
                            },
                            tint = colorSchemeThemed(theme).interactive.base.active2
                        )
                    }
                }
            }

            // weight(1f) gives this column the height left after the nav bar and the optional
            // bottom bar, so those stay fixed while only this part scrolls. Padding comes before
            // verticalScroll, so it sits outside the scrolled content.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(
                        start = paddings.p3,
                        end = paddings.p3,
                        bottom = paddings.p4
                    )
                    .verticalScroll(scrollState)
            ) {
                // Without a paired vehicle, the header, warnings and finder card are skipped. In
                // dark theme the maintenance section below still shows.
                if (uiState.isVehiclePaired) {
                    SpacerP3()
                    MainContainer(effectiveWarningList, vsrServiceState, uiState, theme, onInteraction)
                    SpacerP4()

                    // The finder card needs both the dark theme and an available car-finder
                    // service. Loading is shown through the card's isLoading flag rather than by
                    // hiding it.
                    if (theme == ComponentTheme.DARK && carFinderServiceState.isAvailable) {
                        // The distance label is built as the unit-formatted distance, a space,
                        // then the translated "away" text. A null distance gives a null label.
                        VehicleFinderCard(
                            isLoading = carFinderServiceState.isLoading,
                            address = uiState.vehicleAddress,
                            distance = uiState.vehicleDistance?.withUnitOfMeasure(uiState.lengthMeasurementSystem)
                                ?.plus(" ")?.plus(
                                    TranslationProvider.translateString("away")
                                ),
                            location = carFinderServiceState.vehiclePosition?.toLatLng(),
                            vehicleIconUrl = uiState.vehicleExternTop,
                            rotation = carFinderServiceState.vehicleRotation,
                            size = WidgetSize.L,
                            onClick = {
                                if (uiState.isSearchPoiAvailable == true) {
                                    // isSearchPoiAvailable == true treats null as false. A true
                                    // value goes to the in-app finder, with its location check.
                                    // Otherwise a known position opens external maps, and with
                                    // neither the tap does nothing.
                                    onInteraction(InspectScreenActions.Interaction.OnCarFinderCardClick)
                                } else if (carFinderServiceState.vehiclePosition != null) {
                                    onInteraction(InspectScreenActions.Interaction.OnCarFinderNoProfileCardClick)
                                }
                            }
                        )
                        SpacerP4()
                    }
                }
                if (theme == ComponentTheme.DARK) {
                    MaintenanceSection(
                        opportunities = uiState.afterSalesOpportunities,
                        isLoading = uiState.isAfterSalesLoading,
                        onAction = onInteraction
                    )
                }
            }

            // Light theme only. The empty warning id means the booking opens with no preselected
            // service.
            if (theme == ComponentTheme.LIGHT)
                LamboBottomActionBar(
                    primaryText = TranslationProvider.translateString("request_inspection"),
                    primaryOnClick = {
                        onInteraction(
                            InspectScreenActions.Interaction.OnBookAnAppointmentClick("")
                        )
                    }
                )
        }
    }
}

/**
 * Header, warning pager and inspect button for a paired vehicle. asyncTextHelper is taken from
 * Koin by default and is used only to resolve warning subtitles.
 */
@Composable
private fun ColumnScope.MainContainer(
    warningsList: Map<String, Warning>,
    vsrState: VsrServiceState,
    state: InspectScreenState,
    theme: ComponentTheme,
    onAction: (InspectScreenActions.Interaction) -> Unit,
    asyncTextHelper: AsyncTextHelper = getKoin().get(),
) {
    // The page count is supplied as a lambda reading the current map size, so it follows the list
    // passed on each recomposition.
    val pagerState = rememberPagerState { warningsList.size }
    CardHeader(
        warningList = warningsList,
        vsrState = vsrState,
        state = state,
        theme = theme
    )

    // In light theme an empty list adds an explanatory line. In dark theme an empty list shows
    // only the header's "all ok" status and an empty pager.
    if (theme == ComponentTheme.LIGHT && warningsList.isEmpty()) {
        SpacerP6()
        Text(
            TranslationProvider.translateString("no_critical_issues"),
            color = colorSchemeThemed(theme).typography.text5,
            style = typography.body1.regular
        )
    }
    SpacerP3()
    // toList turns the map into (id, warning) pairs in map order, so pages follow the merged
    // order: VSR warnings first, then recall-only ones.
    LamboHorizontalPager(
        pagerState = pagerState,
        listToPage = warningsList.toList(),
        contentPadding = PaddingValues(horizontal = paddings.p3),
        dotHorizontalArrangement = Alignment.Start,
    ) { warningItem ->
        val id = warningItem.first
        val warning = warningItem.second

        // The subtitle is resolved through the helper's populateAsync, and its current value is
        // read as text further down when the page recomposes.
        val subtitle = with(asyncTextHelper) {
            warning.getSubtitle().populateAsync()
        }

        // Recall status is decided by the map key being present in the state's recall map. A VSR
        // warning whose key also appears there is treated as a recall.
        val isCampaignRecall = state.campaignRecallWarnings.contains(id)

        val icon = warning.getIcon()
        // The title key is the warning's own id. The "*(car)*" placeholder is replaced by the
        // model type name, or removed when that name is null.
        val title =
            TranslationProvider.translateString(warning.id)
                .replace("*(car)*", state.modelTypeName ?: "")

        val subtitleText = subtitle.value.toString()

        // Recalls get a car-history button. Non-recall warnings with an action get an uppercase
        // booking button, and warnings with neither get no button. The click follows the same
        // split: history for recalls, otherwise booking with warning.id.
        val buttonText = if (isCampaignRecall)
            TranslationProvider.translateString("view_car_history")
        else if (warning.action != null)
            TranslationProvider.translateString("book_appointment").uppercase()
        else
            null

        LamboCardWarning(
            warningPriority = warning.warningPriority,
            icon = icon,
            title = title,
            subtitle = subtitleText,
            buttonText = buttonText,
            theme = theme,
            onButtonClick = {
                if (isCampaignRecall)
                    onAction(InspectScreenActions.Interaction.GoToCarHistory)
                else
                    onAction(InspectScreenActions.Interaction.OnBookAnAppointmentClick(warning.id))

            }
        )
    }

    SpacerP3()
    // The button stays visible but is disabled while the VSR service is unavailable.
    ButtonSecondary(
        modifier = Modifier.fillMaxWidth(),
        text = TranslationProvider.translateString("inspect_button").uppercase(),
        onClick = {
            onAction(InspectScreenActions.Interaction.OnOpenInspectBottomSheet)
        },
        enabled = vsrState.isAvailable
    )
}

/**
 * Card with a priority-coloured top strip above an icon, optional texts and an optional button. A
 * null priority is drawn as Medium.
 */
@Composable
fun LamboCardWarning(
    warningPriority: WarningPriority? = WarningPriority.Medium,
    icon: Int,
    title: String?,
    subtitle: String?,
    buttonText: String? = null,
    theme: ComponentTheme,
    onButtonClick: (() -> Unit)? = null
) {
    val usePriority = warningPriority ?: WarningPriority.Medium

    // Clipping the outer column rounds both the strip and the body together, so the strip follows
    // the top corners.
    Column(
        modifier = Modifier
            .clip(shape = RoundedCornerShape(paddings.p1))
    ) {
        // The strip height reuses the p1 padding token, and its colour comes from
        // WarningPriority.color for the theme.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(paddings.p1)
                .background(
                    usePriority.color(theme)
                )
        )
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(colorSchemeThemed(theme).interactive.base.active1)
                .padding(
                    horizontal = paddings.p2,
                    vertical = paddings.p3
                )
        ) {
            Icon(
                painter = painterResource(id = icon),
                contentDescription = "Warning icon",
                modifier = Modifier.height(21.dp),
                tint = colorSchemeThemed(theme).interactive.base.default
            )

            // A null title drops both its spacer and its text, and a null subtitle below does the
            // same. SpacerP3 is always added, even when no button follows.
            if (title != null) {
                SpacerP2()
                Text(
                    text = title.uppercase(),
                    color = colorSchemeThemed(theme).typography.label2,
                    style = typography.h5
                )
            }

            if (subtitle != null) {
                SpacerP2()
                Text(
                    text = subtitle,
                    color = colorSchemeThemed(theme).typography.text2,
                    style = typography.body3.regular
                )
            }
            SpacerP3()
            if (buttonText != null) {
                // onButtonClick is optional. When it is null the button still renders, but a tap
                // does nothing.
                ButtonPrimary(
                    modifier = Modifier.fillMaxWidth(),
                    text = buttonText,
                    onClick = { onButtonClick?.invoke() }
                )
            }

        }
    }
}

/**
 * Exhaustive mapping of priority to a themed surface colour: High uses alert1, Medium uses warning
 * and Low uses base6.
 */
@Composable
fun WarningPriority.color(theme: ComponentTheme): Color {
    return when (this) {
        WarningPriority.High -> colorSchemeThemed(theme).onSurface.alert1
        WarningPriority.Medium -> colorSchemeThemed(theme).onSurface.warning
        WarningPriority.Low -> colorSchemeThemed(theme).onSurface.base6
    }
}

/**
 * Status header: a badge and warning count over a vehicle image, a subtitle, and in dark theme the
 * mileage and last-update rows.
 */
@Composable
private fun CardHeader(
    warningList: Map<String, Warning>,
    vsrState: VsrServiceState,
    state: InspectScreenState,
    theme: ComponentTheme
) {

    // Count text: 0 gives "all_ok", 1 gives "1 " plus the singular word, and 3 gives "3" + " " +
    // the plural word, i.e. "3 warnings" once translated.
    val translatedStatus: String = when (warningList.size) {
        0 -> TranslationProvider.translateString("all_ok")
        1 -> "1 ".plus(TranslationProvider.translateString("warning"))
        else -> warningList.size.toString() + " ".plus(TranslationProvider.translateString("warnings"))
    }

    // The badge takes the single warning's priority when there is one. With several warnings it
    // uses getMaxWarningType, and with none it shows Success.
    val badgeStyle: BadgeSemanticStatus = when (warningList.size) {
        0 -> BadgeSemanticStatus.Success
        1 -> warningList.values.first().warningPriority.toBadgeSemanticStatus()
        else -> {
            warningList.getMaxWarningType().toBadgeSemanticStatus()
        }
    }
    Box {
        // The Box draws this image first and the Column below on top of it. In dark theme the
        // image is shifted 190dp right and 60dp up and scaled 1.5x, so it sits beside and behind
        // the text. In light theme it is pushed down by 170dp of top padding instead.
        VehicleWithRingDisplay(
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(top = if (theme == ComponentTheme.LIGHT) 170.dp else 0.dp)
                .offset(
                    x = if (theme == ComponentTheme.DARK) 190.dp else 0.dp,
                    y = if (theme == ComponentTheme.DARK) (-60).dp else 0.dp
                )
                .then(
                    if (theme == ComponentTheme.DARK) Modifier
                        .scale(1.5f)
                    else Modifier
                ),
            vehicleImageSrc = state.vehicleImage,
            ringColor = state.colorHex,
            vehicleOrientation = VehicleOrientation.LATERAL_POINTING_LEFT,
            carModel = state.carModel,
            ringScale = 0.7f,
            // The ring is not drawn here (a transparent ring)
            hasRing = false,
            imageScale = 0.85f
        )


        Column {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The badge is always drawn with the dark component theme, whatever the screen
                // theme is.
                LamboBadgeSemantic(
                    icon = warningList.getIcons().first(),
                    status = badgeStyle,
                    theme = ComponentTheme.DARK
                )
                SpacerP2()
                Text(
                    text = translatedStatus,
                    color = colorSchemeThemed(theme).typography.label2,
                    style = typography.h3,
                )
            }
            SpacerP3()

            Text(
                text = if (theme == ComponentTheme.DARK) TranslationProvider.translateString("inspect_dashboard_subtitle_connected")
                else TranslationProvider.translateString("get_on_track_inspect_desc"),
                color = colorSchemeThemed(theme).typography.text1,
                style = typography.body3.regular,
            )

            // In dark theme a P3 and a P1 spacer come before the rows. In light theme a P6 spacer
            // is followed by another P6 in the else branch below.
            if (theme == ComponentTheme.DARK) SpacerP3() else SpacerP6()

            if (theme == ComponentTheme.DARK) {
                SpacerP1()
                // The value is "-" while VSR is unavailable. Otherwise the mileage is rounded with
                // null treated as 0, so 12345.6 becomes "12346 km" when the unit is km.
                ListItemText(
                    modifier = Modifier
                        .fillMaxWidth(fraction = 0.5f),
                    title =
                    if (state.lengthMeasurementSystem.toDistanceUnit(false).value == "km") {
                        // The label is chosen by comparing the unit text with "km". Any other unit
                        // text falls to the total_mi label.
                        TranslationProvider.translateString("total_km") + " " + state.lengthMeasurementSystem.toDistanceUnit(false).value
                    } else {
                        TranslationProvider.translateString("total_mi") + " " + state.lengthMeasurementSystem.toDistanceUnit(false).value
                    },
                    value = if (vsrState.isAvailable.not()) "-" else (vsrState.mileage?.roundToInt()
                        ?: 0).toString() + " "
                            + state.lengthMeasurementSystem.toDistanceUnit(false).value,
                    theme = theme,
                )
                SpacerP4()
                // lastUpdateMessage is shown as given. Its formatting comes from the screen state.
                ListItemText(
                    title = TranslationProvider.translateString("last_update"),
                    value = state.lastUpdateMessage,
                    theme = theme,
                )
            } else {
                SpacerP6()
            }

        }
    }
}


/**
 * Dark theme only. While loading, a shimmer replaces the pager. Once loaded, the pager appears
 * only when there are opportunities, and both buttons are shown in every case.
 */
@Composable
private fun MaintenanceSection(
    opportunities: List<Opportunity>,
    isLoading: Boolean,
    onAction: (InspectScreenActions.Interaction) -> Unit
) {
    // The page count is read from the current list size, as in MainContainer.
    val state = rememberPagerState { opportunities.size }
    Column() {
        SpacerP0()
        LamboCardInfo(
            Modifier.fillMaxWidth(),
            theme = ComponentTheme.DARK,
            title = TranslationProvider.translateString("maintenance").lowercase(),
            bodyContent = {
                Column {
                    if (isLoading) {
                        LamboShimmerBig()
                    } else {
                        if (opportunities.isNotEmpty()) {
                            // A null opportunityId is sent as "", so the details navigation always
                            // receives a non-null id.
                            LamboHorizontalPager(
                                pagerState = state,
                                listToPage = opportunities,
                                contentPadding = PaddingValues(horizontal = paddings.p3),
                                dotHorizontalArrangement = Alignment.Start,
                            ) { item ->
                                AppointmentCard(opportunity = item, onClick = {
                                    onAction(
                                        InspectScreenActions.Interaction.OnAfterSalesCardClick(
                                            item.opportunityId.orEmpty()
                                        )
                                    )
                                })
                            }
                            SpacerP3()
                        }
                    }

                    // Opens the general booking screen, unlike the warning cards, which prefill
                    // the shared opportunity state first.
                    ButtonPrimary(
                        modifier = Modifier.fillMaxWidth(),
                        text = TranslationProvider.translateString("book_appointment"),
                        onClick = {
                            onAction(InspectScreenActions.Interaction.GoToBookAnAppointmentScreen)
                        }
                    )
                    SpacerP2()
                    ButtonSecondary(
                        modifier = Modifier.fillMaxWidth(),
                        text = TranslationProvider.translateString("view_car_history"),
                        onClick = {
                            onAction(InspectScreenActions.Interaction.GoToCarHistory)
                        }
                    )
                }
            }
        )
    }
}


//////////////////////////////////////// Previews ///////////////////////////////////////////////////////////////////////

@Preview(showBackground = true)
@Composable
fun InspectScreenPreview() {
    // Uses default states with no warnings list argument, so the effective list falls back to the
    // VSR state's warnings.
    InspectScreen(
        uiState = InspectScreenState(),
        theme = ComponentTheme.DARK,
        carFinderServiceState = CarFinderServiceState(),
        vsrServiceState = VsrServiceState(),
        onInteraction = {}
    )
}

@Preview(showBackground = true)
@Composable
fun CardWarningPreview() {
    // Priority is left at its Medium default, so the strip uses the warning colour.
    LamboCardWarning(
        icon = R.drawable.ic_alert,
        title = "title",
        subtitle = "subtitle",
        buttonText = "button text",
        theme = ComponentTheme.DARK,
        onButtonClick = {}
    )
}
