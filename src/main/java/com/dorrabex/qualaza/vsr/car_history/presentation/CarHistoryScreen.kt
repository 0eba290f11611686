/*
 * Renders a vehicle's history timeline and turns taps on it into view model calls or navigation.
 * CarHistoryScreenRoot collects the view model's state and one-shot events, runs a refresh when
 * asked to on resume, and builds one InteractionsHandler. That handler maps each Interaction to
 * work and to an optional analytics event. The stateless CarHistoryScreen overloads draw a
 * pull-to-refresh column: a header with a gradient glow, tabs, a pager of to-do nodes ordered by
 * category then date, and done nodes newest first. Several to-do paths fill the
 * GenericOpportunityViewModel before navigating to contact and help, so that call must come first.
 */
package com.dorrabex.qualaza.vsr.car_history.presentation

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.withTransform
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.beyond.beyond.data.remote.models.Source
import com.dorrabex.qualaza.beyond.beyond.presentation.generic_opportunity.GenericOpportunityViewModel
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider.translateString
import com.dorrabex.qualaza.core.presentation.shimmer.LamboShimmerBig
import com.dorrabex.qualaza.core.presentation.shimmer.LamboShimmerSmall
import com.dorrabex.qualaza.core.presentation.utils.DatePattern
import com.dorrabex.qualaza.core.presentation.utils.DateUtils
import com.dorrabex.qualaza.core.presentation.utils.genericErrorBottomSheet
import com.dorrabex.qualaza.core.presentation.utils.InteractionsHandler
import com.dorrabex.qualaza.core.presentation.utils.ObserveAsEvents
import com.dorrabex.qualaza.home_page.domain.models.BusinessLine
import com.dorrabex.qualaza.vsr.car_history.domain.models.CarHistoryAppointment
import com.dorrabex.qualaza.vsr.car_history.domain.models.TimelineNode
import com.dorrabex.qualaza.vsr.car_history.domain.models.TimelineNodeType
import com.dorrabex.qualaza.vsr.car_history.presentation.composables.carHistoryBottomSheet
import com.dorrabex.qualaza.vsr.car_history.presentation.composables.CarHistoryCard
import com.dorrabex.qualaza.vsr.car_history.presentation.composables.carHistoryRecallAlertBottomSheet
import com.dorrabex.qualaza.vsr.car_history.presentation.composables.carHistoryServiceBottomSheet
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonGhost
import com.dorrabex.lamborghini_design_system.components.common.Spacer24
import com.dorrabex.lamborghini_design_system.components.common.Spacer8
import com.dorrabex.lamborghini_design_system.components.common.SpacerMax
import com.dorrabex.lamborghini_design_system.components.common.SpacerP0
import com.dorrabex.lamborghini_design_system.components.common.SpacerP1
import com.dorrabex.lamborghini_design_system.components.common.SpacerP2
import com.dorrabex.lamborghini_design_system.components.common.SpacerP3
import com.dorrabex.lamborghini_design_system.components.common.SpacerP5
import com.dorrabex.lamborghini_design_system.components.navigation_bar.LamboNavBar
import com.dorrabex.lamborghini_design_system.components.pager.LamboHorizontalPager
import com.dorrabex.lamborghini_design_system.components.pull_to_refresh_box.LamboPullToRefreshBox
import com.dorrabex.lamborghini_design_system.components.tabs.TabBar
import com.dorrabex.lamborghini_design_system.extensions.clickableOpacityEffect
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import kotlinx.coroutines.launch
import org.koin.compose.viewmodel.koinViewModel
import technology.cariad.cat.utility.extensions.toLocalDate
import java.time.LocalDate

/**
 * Stateful entry point, the only place here that calls the view model. Each Interaction from the
 * UI is routed through screenInteraction, and screen-level moves are forwarded unchanged through
 * onNavigation.
 */
@Composable
fun CarHistoryScreenRoot(
    genericOpportunityViewModel: GenericOpportunityViewModel,
    viewModel: CarHistoryViewModel = koinViewModel(),
    shouldRefreshOnResume: Boolean = false,
    onRefreshConsumed: () -> Unit = {},
    onNavigation: (CarHistoryScreenActions.Navigation) -> Unit
) {

    // Any new uiState triggers recomposition. The lambdas below read state at the time they run,
    // so OnViewActiveCampaigns sees the tab selected at that moment.
    val state by viewModel.uiState.collectAsState()
    val scope = rememberCoroutineScope()

    // Receives one-shot events, not state, so an error shows its sheet once instead of again on
    // each recomposition. OnCarHistoryError opens the generic error sheet, whose single button
    // leads to customer support.
    ObserveAsEvents(
        flow = viewModel.events
    ) { event ->
        when (event) {
            CarHistoryEvents.OnCarHistoryError -> {
                scope.genericErrorBottomSheet(
                    firstButtonText = translateString("contact_support"),
                    onFirstButtonClick = {
                        onNavigation(CarHistoryScreenActions.Navigation.OnGoToCustomerSupport)
                    }
                )
            }
        }
    }
    // Keyed on the flag, the effect reruns only when the value changes. Calling onRefreshConsumed
    // lets the caller reset the flag to false, so a later true starts another refresh. With no
    // reset, a flag that stays true would never refresh again.
    LaunchedEffect(shouldRefreshOnResume) {
        if (shouldRefreshOnResume) {
            viewModel.onRefresh()
            onRefreshConsumed()
        }
    }

    // Picks the analytics event for each interaction and hands it to InteractionsHandler as
    // eventForInteraction. It returns null where there is nothing to track: OnRefresh, and any tab
    // other than NOW or FUTURE. Several management actions share ManageServices.
    val analytics: (CarHistoryScreenActions.Interaction) -> AnalyticsValues.Event? = { action ->
        when (action) {
            is CarHistoryScreenActions.Interaction.OnTabSelected -> when (action.tab) {
                CarHistoryTab.NOW -> AnalyticsValues.Inspect.Event.CarHistoryNow
                CarHistoryTab.FUTURE -> AnalyticsValues.Inspect.Event.CarHistoryFuture
                else -> null
            }

            is CarHistoryScreenActions.Interaction.OnHandleAlert -> AnalyticsValues.Inspect.Event.ManageAlert
            is CarHistoryScreenActions.Interaction.OnHandleServiceCampaign -> AnalyticsValues.Inspect.Event.ManageServices
            is CarHistoryScreenActions.Interaction.OnHandleMaintenance -> AnalyticsValues.Inspect.Event.ManageServices
            is CarHistoryScreenActions.Interaction.OnBookAppointment -> AnalyticsValues.Inspect.Event.ManageServices
            is CarHistoryScreenActions.Interaction.OnHandleAppointment -> AnalyticsValues.Inspect.Event.ManageServices
            is CarHistoryScreenActions.Interaction.OnViewActiveCampaigns -> AnalyticsValues.Inspect.Event.ServicesAndRecall
            is CarHistoryScreenActions.Interaction.OnRefresh -> null
        }
    }

    // Called as the onInteraction function of the stateless screen. The when covers every
    // Interaction subtype, so adding one fails to compile until it is handled here and in
    // analytics.
    val screenInteraction: InteractionsHandler<CarHistoryScreenActions.Interaction> =
        InteractionsHandler(
            onHandleInteraction = { action ->
                when (action) {
                    is CarHistoryScreenActions.Interaction.OnTabSelected -> {
                        viewModel.onTabSelected(action.tab)
                    }


                    is CarHistoryScreenActions.Interaction.OnViewActiveCampaigns -> {
                        // The selected tab's label goes along as the filter, together with the
                        // VIN, so the active campaigns screen can open on the same tab.
                        val filter = state.selectedTab.label
                        onNavigation(
                            CarHistoryScreenActions.Navigation.OnViewActiveCampaigns(
                                ActiveCampaignsNavigationParams(
                                    vin = viewModel.getVin(),
                                    selectedTab = filter
                                )
                            )
                        )
                    }

                    is CarHistoryScreenActions.Interaction.OnHandleAlert ->
                        scope.carHistoryRecallAlertBottomSheet { dismiss ->
                            scope.launch {
                                // Runs inside a launched coroutine and is awaited before dismiss,
                                // so the recall alert is handled before the sheet closes. The
                                // block given to dismiss(false) then fills the opportunity state
                                // and navigates.
                                viewModel.onHandleRecallCampaignAlert(action.node.id)
                                dismiss(false) {
                                    // The opportunity state is filled before navigating, so it is
                                    // already set when OnOpenContactAndHelp is handled.
                                    // selectedServices comes from toSelectedServices, which gives
                                    // "Recallcampaign" for an alert node.
                                    genericOpportunityViewModel.updateState(
                                        headerTitle = translateString("track_event_booking"),
                                        title = translateString("inspect_appointment_title"),
                                        subtitle = translateString("inspect_appointment_desc"),
                                        selectedServices = action.node.type.toSelectedServices(),
                                        businessLine = BusinessLine.AFTER_SALES,
                                        source = Source.CAR_TIMELINE
                                    )
                                    onNavigation(CarHistoryScreenActions.Navigation.OnOpenContactAndHelp)
                                }
                            }
                        }

                    is CarHistoryScreenActions.Interaction.OnHandleServiceCampaign ->
                        scope.carHistoryServiceBottomSheet(
                            onContactDealer = {
                                genericOpportunityViewModel.updateState(
                                    headerTitle = translateString("track_event_booking"),
                                    title = translateString("inspect_appointment_title"),
                                    subtitle = translateString("inspect_appointment_desc"),
                                    selectedServices = action.node.type.toSelectedServices(),
                                    businessLine = BusinessLine.AFTER_SALES,
                                    source = Source.CAR_TIMELINE
                                )
                                onNavigation(CarHistoryScreenActions.Navigation.OnOpenContactAndHelp)
                            },
                            onRemindMeLater = {
                                viewModel.onRemindMeLater(action.node.id)
                            }
                        )

                    is CarHistoryScreenActions.Interaction.OnHandleMaintenance ->
                        scope.carHistoryBottomSheet(
                            onRemindMeLater = { viewModel.onRemindMeLater(action.node.id) },
                            onContactDealer = {
                                genericOpportunityViewModel.updateState(
                                    headerTitle = translateString("track_event_booking"),
                                    title = translateString("inspect_appointment_title"),
                                    subtitle = translateString("inspect_appointment_desc"),
                                    selectedServices = action.node.type.toSelectedServices(),
                                    businessLine = BusinessLine.AFTER_SALES,
                                    source = Source.CAR_TIMELINE
                                )
                                onNavigation(CarHistoryScreenActions.Navigation.OnOpenContactAndHelp)
                            },
                            onServiceAlreadyDone = {
                                onNavigation(
                                    CarHistoryScreenActions.Navigation.OnServiceAlreadyDone(
                                        action.node.id
                                    )
                                )
                            }
                        )

                    is CarHistoryScreenActions.Interaction.OnBookAppointment -> {
                        // The same prefill and navigation as the sheet paths, but at once and with
                        // no sheet. This branch is reached for node types with no dedicated
                        // handler, such as RecallCampaignToDo or WarrantyExtensionEligible.
                        genericOpportunityViewModel.updateState(
                            headerTitle = translateString("track_event_booking"),
                            title = translateString("inspect_appointment_title"),
                            subtitle = translateString("inspect_appointment_desc"),
                            selectedServices = action.node.type.toSelectedServices(),
                            businessLine = BusinessLine.AFTER_SALES,
                            source = Source.CAR_TIMELINE
                        )
                        onNavigation(CarHistoryScreenActions.Navigation.OnOpenContactAndHelp)
                    }

                    is CarHistoryScreenActions.Interaction.OnHandleAppointment -> {
                        (action.node.appointment as? CarHistoryAppointment.Manage)?.let {
                            // Navigates only for a Manage appointment with a non-null
                            // opportunityId. Any other appointment, or a missing id, makes the tap
                            // do nothing.
                            it.opportunityId?.let { onNavigation(CarHistoryScreenActions.Navigation.OnManageAppointment( it)) }
                        }
                    }

                    is CarHistoryScreenActions.Interaction.OnRefresh -> {
                        // Fired by the pull-to-refresh gesture through OnRefresh, the same view
                        // model call the resume effect makes.
                        viewModel.onRefresh()
                    }
                }
            },
            eventForInteraction = analytics
        )

    // The public overload receives the handler as a plain function, because InteractionsHandler is
    // passed where a (Interaction) -> Unit is expected.
    CarHistoryScreen(
        uiState = state,
        onNavigation = onNavigation,
        onInteraction = screenInteraction
    )
}

/**
 * Parses the node's date string with the MMM_dd_yyyy pattern. A string that fails to parse becomes
 * LocalDate.MIN, so it sorts first in ascending order and last in descending order, instead of
 * throwing.
 */
private fun TimelineNode.getDateAsDate(): LocalDate =
    DateUtils.parse(date, DatePattern.MMM_dd_yyyy)?.toLocalDate() ?: LocalDate.MIN

/**
 * Primary sort key for the to-do pager, lower first. Recalls (0) come before service campaigns
 * (1), maintenance (2) and warranty extension (3). Every other type gets Int.MAX_VALUE and goes to
 * the end.
 */
private fun TimelineNode.getTodoCategoryOrder(): Int = when (type) {
    TimelineNodeType.RecallCampaignAlert, TimelineNodeType.RecallCampaignToDo -> 0
    TimelineNodeType.ServiceCampaignToDo -> 1
    TimelineNodeType.MaintenanceToDo -> 2
    TimelineNodeType.WarrantyExtensionEligible -> 3
    else -> Int.MAX_VALUE
}

/**
 * Public stateless screen: a pull-to-refresh box around a scrolling column with the nav bar on top
 * and the content below. It holds no state except scroll position, so the preview can drive it
 * with a fixed CarHistoryScreenState.
 */
@Composable
fun CarHistoryScreen(
    uiState: CarHistoryScreenState,
    onNavigation: (CarHistoryScreenActions.Navigation) -> Unit,
    onInteraction: (CarHistoryScreenActions.Interaction) -> Unit
) {
    val scrollState = rememberScrollState()
    // The spinner follows uiState.isRefreshing, and the pull gesture only sends OnRefresh, so the
    // view model alone decides when refreshing ends.
    LamboPullToRefreshBox(
        isRefreshing = uiState.isRefreshing,
        onRefresh = { onInteraction(CarHistoryScreenActions.Interaction.OnRefresh) }
    ) {
        // The whole column scrolls as one, so the header, tabs, pager and done cards move
        // together. The dark onSurface.base11 background fills the full size behind them.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base11)
                .verticalScroll(scrollState)
        ) {
            LamboNavBar {
                startItems {
                    backIcon(onClick = {
                        onNavigation(CarHistoryScreenActions.Navigation.OnBackClick)
                    })
                    custom {
                        GenericNavBarText()
                    }
                }
            }
            // Passing no onNavigation resolves this call to the private two-parameter overload,
            // not back to this function.
            CarHistoryScreen(
                uiState = uiState,
                onInteraction = onInteraction
            )
        }
    }
}

/**
 * The navigation bar's title beside the back icon: the screen's name.
 */
@Composable
private fun GenericNavBarText() {
    Text(
        text = translateString("car_history"),
        color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
        style = Tokens.typography.body1.regular
    )
}

/**
 * Draws a soft coloured ellipse toward the right and stacks the brand logo and the title at top
 * start. The car image sits at bottom end over the glow.
 */
@Composable
private fun Header(
    hexColor: Color,
    carImage: String,
    logoImage: String
) {
    BoxWithConstraints() {
        // The canvas matches the constraints box and is shifted right by maxWidth / 2.2, so the
        // glow's centre sits right of the middle, behind the car. On a 360dp-wide box the shift is
        // about 164dp.
        Canvas(
            modifier = Modifier
                .matchParentSize()
                .offset(x = maxWidth / 2.2f)
        ) {
            // The scale is applied about the canvas centre and stretches the circle into a wide,
            // flat ellipse. For a 360×200 canvas the radius is 100, so the drawn shape is about
            // 400 wide and 140 tall.
            withTransform({
                scale(
                    scaleX = 2f,
                    scaleY = .7f
                )
            }) {
                // The radial gradient fades from the header colour at half alpha in the centre to
                // transparent at the edge, so the ellipse has no hard rim.
                drawCircle(
                    brush = Brush.radialGradient(
                        colors = listOf(
                            hexColor.copy(alpha = 0.5f),
                            Color.Transparent
                        ),
                        center = center,
                        radius = size.minDimension / 2
                    ),
                )
            }
        }


        Column(
            modifier = Modifier
                .padding(start = 21.dp, bottom = Tokens.paddings.p4),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Box(
                modifier= Modifier
                    .fillMaxWidth(),
                contentAlignment = Alignment.TopStart
            ) {
                Column(
                    modifier = Modifier.align(Alignment.CenterStart),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Spacer8()
                    Image(
                        painter = rememberAsyncImagePainter(logoImage),
                        contentDescription = "logo_image",
                        modifier = Modifier
                            .height(14.dp)
                    )
                    Spacer24()
                    Text(
                        text = translateString("car_history"),
                        color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
                        overflow = TextOverflow.Visible,
                        maxLines = 1,
                        style = Tokens.typography.h3.copy(
                            fontSize = 40.sp,
                        )
                    )
                }
                // Placed at bottom end with 42dp of top padding, the car box is kept below the
                // logo and title column when the two overlap.
                Box(
                    modifier = Modifier
                        .padding(top = 42.dp)
                        .align(Alignment.BottomEnd),
                ){
                    val painter = rememberAsyncImagePainter(carImage)
                    // Fixed 146×165dp bounds with Crop and CenterStart alignment. A wider source
                    // image is trimmed on the right, so its left side stays visible.
                    Image(
                        painter = painter,
                        contentDescription = "car_image",
                        modifier = Modifier
                            .height(146.dp)
                            .width(165.dp)
                            .align(Alignment.BottomEnd),
                        alignment = Alignment.CenterStart,
                        contentScale = ContentScale.Crop
                    )
                }
            }
        }
    }
}

/**
 * Content under the nav bar: header, tabs unless in an error state, a loading shimmer, the to-do
 * pager and the done list. Taps leave only as Interaction values.
 */
@Composable
private fun CarHistoryScreen(
    uiState: CarHistoryScreenState,
    onInteraction: (CarHistoryScreenActions.Interaction) -> Unit
) {
    // Wrapped with rememberUpdatedState so the tab click lambdas compare against the latest
    // selected tab, not the value from when they were created.
    val selectedTab by rememberUpdatedState(uiState.selectedTab)
    Header(
        hexColor = uiState.hexColor,
        carImage = uiState.carImage,
        logoImage = uiState.nameLogo
    )

    // In the error state the tabs are not drawn, but the header and any to-do or done cards still
    // render.
    if (!uiState.isInErrorState) {
        TabBar(
            modifier = Modifier
                .padding(Tokens.paddings.p3)
            ,
            selectedTab = selectedTab
        ) {
            uiState.tabs.forEach {
                tab(it) { clicked ->
                    if (selectedTab != clicked) {
                        onInteraction(
                            CarHistoryScreenActions.Interaction.OnTabSelected(clicked)
                        )
                    }
                }
            }
        }
    }
    // The page count is a lambda read by the pager, so it follows changes in the to-do list size
    // without creating a new pager state.
    val pagerState = rememberPagerState { uiState.todo.size }
    Column(
        modifier = Modifier.padding(horizontal = 22.5.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The shimmer does not replace content: if loading is set while to-do or done lists are
        // filled, the placeholders appear above them.
        if (uiState.isLoading) {
            SpacerP1()
            LamboShimmerSmall()
            SpacerP2()
            LamboShimmerBig()
            SpacerP2()
        }
        // The whole to-do section, with its header, count and pager, is left out when the list is
        // empty. The count shows the full list size, matching the number of pages.
        if (uiState.todo.isNotEmpty()) {
            SpacerP0()
            Row(
                modifier = Modifier
                    .fillMaxSize()
                    .clickableOpacityEffect(
                        onClick = {
                            onInteraction(CarHistoryScreenActions.Interaction.OnViewActiveCampaigns)
                        }
                    ),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Text(
                    translateString("service_and_recall").uppercase(),
                    color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text1,
                    style = Tokens.typography.h6
                )
                SpacerP2()
                Text(
                    text = uiState.todo.size.toString(),
                    color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text1,
                    style = Tokens.typography.h6
                )
                SpacerMax()

                ButtonGhost(
                    leadingIcon = R.drawable.ic_arrow_right,
                    onClick = {
                        onInteraction(CarHistoryScreenActions.Interaction.OnViewActiveCampaigns)
                    }
                )
            }
            SpacerP1()

            // The list is sorted again on each recomposition: category first, then date ascending.
            // For example, a maintenance node dated January and a recall dated March put the
            // recall first (0 before 2). Two recalls go earliest date first.
            LamboHorizontalPager(
                pagerState = pagerState,
                contentPadding = PaddingValues(horizontal = Tokens.paddings.p3),
                dotHorizontalArrangement = Alignment.Start,
                listToPage = uiState.todo.sortedWith(compareBy({ it.getTodoCategoryOrder() }, { it.getDateAsDate() }))
            ) { item ->
                CarHistoryCard(
                    node = item,
                    onAction = {
                        when {
                            // An appointment on a node takes precedence over its type. Manage
                            // opens appointment handling, Waiting makes the card's action do
                            // nothing, and only nodes with neither fall through to the type
                            // checks.
                            item.appointment is CarHistoryAppointment.Manage -> {
                                onInteraction(
                                    CarHistoryScreenActions.Interaction.OnHandleAppointment(
                                        item
                                    )
                                )
                            }

                            item.appointment is CarHistoryAppointment.Waiting -> {
                                // noop
                            }

                            else -> {
                                // RecallCampaignAlert, ServiceCampaignToDo and MaintenanceToDo
                                // each open their own handling. Every other type,
                                // RecallCampaignToDo included, goes straight to booking through
                                // OnBookAppointment.
                                when (item.type) {
                                    TimelineNodeType.RecallCampaignAlert ->
                                        onInteraction(
                                            CarHistoryScreenActions.Interaction.OnHandleAlert(item)
                                        )

                                    TimelineNodeType.ServiceCampaignToDo ->
                                        onInteraction(
                                            CarHistoryScreenActions.Interaction.OnHandleServiceCampaign(item)
                                        )

                                    TimelineNodeType.MaintenanceToDo ->
                                        onInteraction(
                                            CarHistoryScreenActions.Interaction.OnHandleMaintenance(
                                                item
                                            )
                                        )

                                    else ->
                                        onInteraction(
                                            CarHistoryScreenActions.Interaction.OnBookAppointment(
                                                item
                                            )
                                        )
                                }
                            }
                        }
                    }
                )
            }
        }

        // Done nodes are listed newest first, spaced by SpacerP3. Their cards get an empty action,
        // so tapping one triggers nothing.
        uiState.done.sortedByDescending { it.getDateAsDate() }
            .forEach {
                SpacerP3()
                CarHistoryCard(
                    it,
                    onAction = { })
            }
        // Bottom spacing so the last card is not flush with the end of the scroll.
        SpacerP5()
    }
}

/**
 * Gives the selectedServices value used when prefilling the opportunity. Both recall types share
 * "Recallcampaign", and types with no mapping give null.
 */
internal fun TimelineNodeType.toSelectedServices(): String? = when (this) {
    TimelineNodeType.ServiceCampaignToDo -> "Servicecampaign"
    TimelineNodeType.MaintenanceToDo -> "Service"
    TimelineNodeType.WarrantyExtensionEligible -> "Vehicleinspection"
    TimelineNodeType.RecallCampaignAlert,
    TimelineNodeType.RecallCampaignToDo -> "Recallcampaign"

    else -> null
}

/**
 * Preview with empty to-do and done lists, so it shows only the header and the NOW and FUTURE tabs
 * on a red glow.
 */
@Preview
@Composable
fun CarHistoryScreenPreview() {
    val previewState = CarHistoryScreenState(
        hexColor = Color.Red,
        tabs = listOf(CarHistoryTab.NOW, CarHistoryTab.FUTURE),
        selectedTab = CarHistoryTab.NOW,
        todo = emptyList(),
        done = emptyList()
    )
    CarHistoryScreen(
        uiState = previewState,
        onNavigation = { },
        onInteraction = { }
    )
}
