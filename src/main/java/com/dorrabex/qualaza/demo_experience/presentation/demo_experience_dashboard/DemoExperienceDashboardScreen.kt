/*
 * Renders the demo-mode vehicle dashboard. A root composable collects
 * DemoExperienceDashboardViewModel state with lifecycle awareness and turns each Interaction into
 * a ViewModel call, a confirmation sheet or a Navigation callback. The stateless screen below it
 * receives only the state and one interaction lambda, so all child composables report clicks
 * upward and never touch a ViewModel. Its layout is a nav bar and a recharge top sheet above a
 * scrolling list of cards. Each card reads a nullable part of demoVehicleDetails and shows zero,
 * empty or hidden output when that part is missing. The configurator action also sets up an
 * activity-scoped WebViewViewModel before navigating.
 */
package com.dorrabex.qualaza.demo_experience.presentation.demo_experience_dashboard

import androidx.activity.ComponentActivity
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.withTransform
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil.compose.rememberAsyncImagePainter
import com.google.android.gms.maps.model.LatLng
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider.translateString
import com.dorrabex.qualaza.core.data.unit_measure.MeasurementSystem
import com.dorrabex.qualaza.core.presentation.components.VehicleWithRingDisplay
import com.dorrabex.qualaza.core.presentation.utils.DatePattern
import com.dorrabex.qualaza.core.presentation.utils.DateUtils
import com.dorrabex.qualaza.core.presentation.utils.VehicleOrientation
import com.dorrabex.qualaza.core.utils.toStringOrNull
import com.dorrabex.qualaza.demo_experience.data.mappers.toDistanceRTS
import com.dorrabex.qualaza.demo_experience.domain.models.DemoVehicleConnectedServices
import com.dorrabex.qualaza.demo_experience.presentation.models.DemoVehicleDetailsUI
import com.dorrabex.qualaza.home_page.cards.LamboInfoKpi
import com.dorrabex.qualaza.home_page.cards.LamboInfoKpiType
import com.dorrabex.qualaza.home_page.domain.models.CarModel
import com.dorrabex.qualaza.home_page.presentation.composables.cards.VehicleFinderCard
import com.dorrabex.qualaza.home_page.presentation.composables.top_sheets.recharge_battery_top_sheet.RechargeBatteryTopSheet
import com.dorrabex.qualaza.home_page.quick_actions.QuickActionControls
import com.dorrabex.qualaza.home_page.quick_actions.QuickActionHeatingFan
import com.dorrabex.qualaza.home_page.quick_actions.QuickActionHonkAndFlash
import com.dorrabex.qualaza.home_page.quick_actions.QuickActionLock
import com.dorrabex.qualaza.home_page.rts.presentation.widgets.LamboRtsWidget
import com.dorrabex.qualaza.telemetries.presentation.telemetry_web_view.WebViewViewModel
import com.dorrabex.lamborghini_design_system.R as DesignR
import com.dorrabex.lamborghini_design_system.components.badge.defaults.BadgeSemanticStatus
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonPrimary
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonSecondary
import com.dorrabex.lamborghini_design_system.components.cards.LamboCardAccordion
import com.dorrabex.lamborghini_design_system.components.cards.LamboCardText
import com.dorrabex.lamborghini_design_system.components.cards.quick_actions_card.LamboQuickActionsCard
import com.dorrabex.lamborghini_design_system.components.cards.utils.WidgetSize
import com.dorrabex.lamborghini_design_system.components.common.SpacerP1
import com.dorrabex.lamborghini_design_system.components.common.SpacerP2
import com.dorrabex.lamborghini_design_system.components.common.SpacerP3
import com.dorrabex.lamborghini_design_system.components.common.SpacerP4
import com.dorrabex.lamborghini_design_system.components.emissions_and_consumptions.EmissionsAndConsumptionsElement
import com.dorrabex.lamborghini_design_system.components.modals.outcome.errorBottomSheet
import com.dorrabex.lamborghini_design_system.components.navigation_bar.LamboNavBar
import com.dorrabex.lamborghini_design_system.extensions.clickableOpacityEffect
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import java.time.LocalDate
import org.koin.compose.viewmodel.koinViewModel

/**
 * Connects state and side effects to the stateless screen. The web-view ViewModel is resolved
 * against the hosting activity's ViewModelStore, so this screen shares that instance with other
 * activity-scoped callers; the cast requires the screen to run inside a ComponentActivity.
 * onNavigation receives only Navigation actions, while Interaction actions are handled here.
 */
@Composable
fun DemoExperienceDashboardScreenRoot(
    viewModel: DemoExperienceDashboardViewModel = koinViewModel(),
    webViewViewModel: WebViewViewModel = koinViewModel(viewModelStoreOwner = LocalActivity.current as ComponentActivity),
    onNavigation: (DemoExperienceDashboardScreenActions.Navigation) -> Unit,
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED and
    // recomposes the screen on each new state value.
    val state by viewModel.demoExperienceDashboardState.collectAsStateWithLifecycle()
    // The scope belongs to this composition and is cancelled when the root leaves it;
    // errorBottomSheet is called on it as an extension.
    val scope = rememberCoroutineScope()
    DemoExperienceDashboardScreen(
        state
    ) { interaction ->
        when (interaction) {
            // Exit asks for confirmation first. Only the sheet's first button gets a handler, and
            // it emits OnConfirmExitClick; the cancel label is passed without any callback from
            // here.
            DemoExperienceDashboardScreenActions.Interaction.OnExitClick -> {
                scope.errorBottomSheet(
                    badgeIcon = R.drawable.ic_alert,
                    title = translateString("demo_exp_exit_modal_title"),
                    subtitle = translateString("demo_exp_exit_modal_descr"),
                    firstButtonText = translateString("demo_exp_exit_modal_success_btn"),
                    secondButtonText = translateString("cancel"),
                    onFirstButtonClick = { onNavigation(DemoExperienceDashboardScreenActions.Navigation.OnConfirmExitClick) },
                )
            }

            // The same interaction is sent by the nav bar icon and by the sheet's onDismiss, so
            // this one ViewModel call must cover both opening and closing the sheet.
            DemoExperienceDashboardScreenActions.Interaction.OnChargingIconClick -> {
                viewModel.showOrDismissChargingBottomSheet()
            }

            // Navigation only happens if createConfiguration calls onUrlReceived, and its value is
            // passed straight to GoToWebView. The toolbar is made visible first so the
            // configurator page opens with it.
            DemoExperienceDashboardScreenActions.Interaction.OnCreateNewCarClick -> viewModel.createConfiguration(
                onUrlReceived = {
                    webViewViewModel.setToolbarVisibility(true, "vehicle_configurator")
                    onNavigation(
                        DemoExperienceDashboardScreenActions.Navigation.GoToWebView(
                            it
                        )
                    )
                }
            )

            is DemoExperienceDashboardScreenActions.Interaction.OnConnectedServiceClick -> {
                // Passes the tapped service on unchanged. The per-service loading and active flags
                // that QuickActions reads come back through the state.
                viewModel.onConnectedServiceClick(interaction.service)
            }

        }
    }
}

/**
 * Draws everything from state, and every user action leaves through onInteraction. This keeps the
 * screen free of any ViewModel reference.
 */
@Composable
fun DemoExperienceDashboardScreen(
    state: DemoExperienceDashboardScreenState,
    onInteraction: (DemoExperienceDashboardScreenActions.Interaction) -> Unit,
) {
    // fillMaxSize gives the column a bounded height, which the weighted LazyColumn below needs.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base11)
    ) {
        // The charge icon is hidden while the recharge sheet is visible, so while it is open the
        // sheet is closed through its own onDismiss.
        DemoExperienceDashboardNavBar(
            onExitClick = { onInteraction(DemoExperienceDashboardScreenActions.Interaction.OnExitClick) },
            showChargeIcon = state.isRemoteBatterySheetVisible.not(),
            onChargeIconClick = { onInteraction(DemoExperienceDashboardScreenActions.Interaction.OnChargingIconClick) })

        // The range, time-left text and progress are fixed here rather than read from state. Only
        // visibility and the measurement system follow the state.
        RechargeBatteryTopSheet(
            isVisible = state.isRemoteBatterySheetVisible,
            range = 82,
            timeLeft = translateString("demo_experience_recharge_sheet_time_left"),
            measurementSystem = state.measurementSystem,
            progress = { 45f },
            onDismiss = { onInteraction(DemoExperienceDashboardScreenActions.Interaction.OnChargingIconClick) }
        )
        // weight(1f) gives the list the height left after the nav bar and top sheet, so it scrolls
        // inside that space.
        LazyColumn(
            modifier = Modifier
                .padding(horizontal = Tokens.paddings.p3)
                .weight(1f)
        ) {
            // Each item block is one lazily composed list entry, holding a spacer followed by its
            // card.
            item {
                SpacerP4()
                // isHonkActive reads activeServices, not connectedServices, so CarInfoSection
                // switches images only while the honk service is active, not merely offered.
                CarInfoSection(
                    vehicle = state.demoVehicleDetails,
                    isHonkActive = state.activeServices.contains(DemoVehicleConnectedServices.RHONK_V1)
                )
            }
            item {
                SpacerP4()
                Row(
                    Modifier
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top
                ) {
                    // A missing vehicle or missing emissionData passes null for both values.
                    EmissionsAndConsumptionsElement(
                        emission = state.demoVehicleDetails?.emissionData?.getEmissionsValue(),
                        consumption = state.demoVehicleDetails?.emissionData?.getConsumptionValue()
                    )
                }
                SpacerP2()
                // connectedServices falls back to an empty set when details are null, which hides
                // every service action and leaves only the disabled controls button.
                QuickActions(
                    connectedServices = state.demoVehicleDetails?.connectedServices.orEmpty(),
                    loading = state.loadingServices,
                    activeServices = state.activeServices,
                    onInteraction = onInteraction,
                )
            }
            item {
                SpacerP3()
                // The trailing lambda is ConfigurationCard's onCreateNewCar callback.
                ConfigurationCard {
                    onInteraction(DemoExperienceDashboardScreenActions.Interaction.OnCreateNewCarClick)
                }
            }
            item {
                SpacerP2()
                // The `== true` check treats null details or a null service set as having no car
                // finder, so the card is left out instead of drawn with empty data.
                if (state.demoVehicleDetails?.connectedServices?.contains(DemoVehicleConnectedServices.CARFINDER_V1) == true) {
                    // Each coordinate falls back to 0.0 on its own when it is missing; the address
                    // is passed through as nullable.
                    VehicleFinderCard(
                        address = state.demoVehicleDetails?.carPosition?.address,
                        distance = "1.5 km away",
                        location = LatLng(
                            state.demoVehicleDetails?.carPosition?.coordinates?.lat ?: 0.0,
                            state.demoVehicleDetails?.carPosition?.coordinates?.lng ?: 0.0
                        ),
                        rotation = 225,
                        vehicleIconUrl = "",
                        isLoading = false,
                        onClick = {},
                    )
                }
            }
            item {
                SpacerP2()
                // Worked example: with percentageFuel 62 and percentageEv null, fuelPercentage is
                // 0.62 and electricPercentage is 0.0. Any null range value shows as 0. The type is
                // HYBRID whenever evRange is non-null, even when it is 0.
                LamboInfoKpi(
                    title = translateString("widget_info_kpi_total_range"),
                    value = state.demoVehicleDetails?.range?.totalRange ?: 0,
                    fuelKm = state.demoVehicleDetails?.range?.fuelRange ?: 0,
                    electricKm = state.demoVehicleDetails?.range?.evRange ?: 0,
                    type = if (state.demoVehicleDetails?.range?.evRange != null) LamboInfoKpiType.HYBRID else LamboInfoKpiType.FUEL,
                    disabled = false,
                    fuelPercentage = (state.demoVehicleDetails?.range?.percentageFuel?.toFloat() ?: 0f) / 100f,
                    electricPercentage = (state.demoVehicleDetails?.range?.percentageEv?.toFloat() ?: 0f) / 100f
                )
            }
            item {
                // Recomputed from today's date each time this item composes. java.time clamps to
                // the end of the month, so 31 January plus five months gives 30 June.
                val nextServiceDate = LocalDate.now().plusMonths(5)
                SpacerP2()
                // tag2Text joins the translated next-service label and the date formatted with
                // dd_MM_yyyy, separated by one space.
                LamboCardAccordion(
                    Modifier,
                    false,
                    title = translateString("inspect"),
                    description = translateString("inspect_desc"),
                    tag1Text = translateString("vsr_all_ok"),
                    tag2Text = "${translateString("vsr_next_service")} ${
                        DateUtils.format(
                            nextServiceDate,
                            DatePattern.dd_MM_yyyy
                        )
                    }",
                    tag1Icon = R.drawable.ic_car_service,
                    tag1Version = BadgeSemanticStatus.Success,
                    expandedTitle = translateString("your_vehicle_timeline"),
                    dropdownLabel = translateString("see_detail"),
                    size = WidgetSize.L,
                    expandedItemsData = emptyList(),
                    hasExtraContent = true,
                )
            }
            item {
                SpacerP2()
                // A null trip experience or null days list gives an empty entry list rather than
                // null.
                val rtsListDistance =
                    state.demoVehicleDetails?.tripExperience?.days?.toDistanceRTS()
                        ?: emptyList()
                // driving is converted with toLong and range with toStringOrNull. A missing value
                // shows as 0 or "0".
                LamboRtsWidget(size = WidgetSize.L,
                    entries = rtsListDistance,
                    drivingTime = state.demoVehicleDetails?.tripExperience?.driving?.toLong()
                        ?: 0L,
                    drivingDistance = state.demoVehicleDetails?.tripExperience?.range.toStringOrNull() ?: "0",
                    measurementSystem = MeasurementSystem.INTERNATIONAL,
                    onClick = {},
                    title = translateString("trip_experience"),
                )
            }
            item {
                SpacerP2()
                // The whole state is passed, but the card reads only vin and licensePlate from it.
                VehicleInformationCard(state)
            }
            item {
                // The contact card, edit button and disclaimers share one list item, so they
                // scroll as a single entry. The final SpacerP4 leaves room below the disclaimer.
                SpacerP2()
                ContactAndHelpCard()
                SpacerP4()
                EditDashboardButton(onClick = {})
                SpacerP2()
                // A null disclaimer removes only the vehicle-specific text; the two fixed
                // disclaimer rows still show.
                DisclaimerSection(state.demoVehicleDetails?.emissionData?.disclaimer)
                SpacerP4()
            }
        }
    }
}

/**
 * Two fixed rows, each pairing an icon with translated disclaimer text, then the vehicle-specific
 * disclaimer when one is given.
 */
@Composable
private fun DisclaimerSection(disclaimerString: String? = null) {
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        // spacedBy(p1) puts the gap between icon and label, and CenterVertically lines the icon up
        // with the text.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(Tokens.paddings.p1),
        ) {
            Icon(
                painter = painterResource(DesignR.drawable.ic_consuption),
                contentDescription = null,
                tint = Tokens.colorSchemeSystem.interactive.base.default
            )
            Text(
                text = translateString("consumption_disclaimer"),
                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text4,
                style = Tokens.typography.label3.regular
            )
        }
        SpacerP1()
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(Tokens.paddings.p1)
        ) {
            Icon(
                painter = painterResource(DesignR.drawable.ic_emission),
                contentDescription = null,
                tint = Tokens.colorSchemeSystem.interactive.base.default
            )
            Text(
                text = translateString("emissions_discalimer"),
                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text4,
                style = Tokens.typography.label3.regular
            )
        }
        // SpacerP2 sits inside the let, so no extra gap appears when there is no disclaimer.
        disclaimerString?.let {
            SpacerP2()
            Text(
                text = disclaimerString,
                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text4,
                style = Tokens.typography.label3.regular,
                modifier = Modifier
                    .fillMaxWidth()
            )
        }
    }
}

/**
 * The start side holds the exit icon. The end side always shows notifications and adds the charge
 * icon only when showChargeIcon is true.
 */
@Composable
private fun DemoExperienceDashboardNavBar(
    onExitClick: () -> Unit,
    showChargeIcon: Boolean,
    onChargeIconClick: () -> Unit
) {
    LamboNavBar {
        startItems {
            custom {
                // clickableOpacityEffect makes the icon itself the tap target for exiting.
                Icon(
                    modifier = Modifier
                        .clickableOpacityEffect { onExitClick() },
                    painter = painterResource(R.drawable.ic_logout),
                    contentDescription = null,
                    tint = Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.active2
                )
            }
            custom {

            }
        }
        endItems {
            if (showChargeIcon) {
                chargeIcon {
                    onChargeIconClick()
                }
            }
            notificationsIcon()
        }
    }
}

/**
 * Dashboard header: an optional car-family logo over a coloured glow, then the vehicle image drawn
 * over a large "DEMO" word. Every value comes from a nullable vehicle, so each part copes with it
 * being absent.
 */
@Composable
private fun CarInfoSection(
    vehicle: DemoVehicleDetailsUI?,
    isHonkActive: Boolean = false
) {
    // Headlights image only when honk is active and such an image exists
    val url = if (isHonkActive && vehicle?.headlightsImageUrl != null) vehicle.headlightsImageUrl else vehicle?.carImageUrl
    Column(
        modifier = Modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The whole logo box, glow included, appears only when carFamilyImageUrl is non-null.
        vehicle?.carFamilyImageUrl?.let { imageUrl ->
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(60.dp),
                contentAlignment = Alignment.Center
            ) {
                // matchParentSize sizes the canvas to the box without taking part in measuring it,
                // so the box's 60dp height comes only from its own modifier.
                Canvas(modifier = Modifier.matchParentSize()) {
                    // Worked numbers: the box is 60dp tall, so the translate moves the glow's
                    // centre from 30dp to 66dp, which is 6dp below the box's bottom edge.
                    val yOffsetPx = 36.dp.toPx()

                    // Glow in the vehicle colour, stretched into a wide ellipse
                    withTransform({
                        translate(0f, yOffsetPx)
                        // The pivot is the centre, so scaling happens around the shifted centre.
                        // The circle, whose radius is half the smaller side, becomes an ellipse
                        // 7.7 times as wide and 3.85 times as tall, which makes it twice as wide
                        // as it is tall.
                        scale(7.7f, 3.85f, pivot = center)
                    }) {
                        // The gradient runs from the vehicle colour at half alpha in the centre to
                        // transparent at the radius, so the glow fades out toward the ellipse's
                        // edge. A null colorHex gives Color(0) as the inner colour.
                        drawCircle(
                            brush = Brush.radialGradient(
                                colors = listOf(
                                    Color(vehicle?.colorHex?.toInt() ?: 0).copy(
                                        alpha = 0.5f
                                    ),
                                    Color.Transparent
                                ),
                                center = center,
                                radius = size.minDimension / 2
                            )
                        )
                    }
                }
                // Coil loads the image asynchronously from imageUrl. The image is declared after
                // the Canvas, so it is drawn on top of the glow, 40dp tall with p2 padding on each
                // side.
                Image(
                    painter = rememberAsyncImagePainter(imageUrl),
                    contentDescription = null,
                    modifier = Modifier
                        .height(40.dp)
                        .fillMaxWidth()
                        .padding(horizontal = Tokens.paddings.p2)
                )
            }
        }
        // Both children are aligned to the bottom centre, and the vehicle is declared second, so
        // it is drawn over the text.
        Box(
            contentAlignment = Alignment.BottomCenter
        ) {
            Column {
                // Kept to one line at 200sp and ellipsized when the width can't fit it. The
                // SpacerP3 after it lifts the text's bottom above the vehicle's bottom edge.
                Text(
                    text = "DEMO",
                    modifier = Modifier.fillMaxWidth(),
                    color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text5,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = Tokens.typography.display0.copy(fontSize = 200.sp)
                )
                SpacerP3()
            }
            // url is the image chosen above. The ring colour and model also come from vehicle and
            // are null when vehicle is null.
            VehicleWithRingDisplay(
                vehicleImageSrc = url,
                ringColor = vehicle?.colorHex,
                carModel = vehicle?.modelType,
                vehicleOrientation = VehicleOrientation.LATERAL_POINTING_LEFT
            )
        }
    }
}

/**
 * Builds one action for each supported service. Loading and active are looked up separately for
 * each service, so one service can be both loading and active, or neither.
 */
@Composable
private fun QuickActions(
    connectedServices: Set<DemoVehicleConnectedServices>,
    loading: List<DemoVehicleConnectedServices>,
    activeServices: List<DemoVehicleConnectedServices>,
    onInteraction: (DemoExperienceDashboardScreenActions.Interaction) -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.spacedBy(Tokens.paddings.p1)
    ) {
        // The lock, honk and heating blocks follow the same rule: each is shown only if the
        // vehicle offers that service, and its click reports that same service.
        if (connectedServices.contains(DemoVehicleConnectedServices.RLU_V1)) {
            QuickActionLock(
                isLoading = loading.contains(DemoVehicleConnectedServices.RLU_V1),
                isActive = activeServices.contains(DemoVehicleConnectedServices.RLU_V1),
                onClick = {
                    onInteraction(
                        DemoExperienceDashboardScreenActions.Interaction.OnConnectedServiceClick(
                            DemoVehicleConnectedServices.RLU_V1
                        )
                    )
                }
            )
        }
        if (connectedServices.contains(DemoVehicleConnectedServices.RHONK_V1)) {
            QuickActionHonkAndFlash(
                isLoading = loading.contains(DemoVehicleConnectedServices.RHONK_V1),
                isActive = activeServices.contains(DemoVehicleConnectedServices.RHONK_V1),
                onClick = {
                    onInteraction(
                        DemoExperienceDashboardScreenActions.Interaction.OnConnectedServiceClick(
                            DemoVehicleConnectedServices.RHONK_V1
                        )
                    )
                }
            )
        }
        if (connectedServices.contains(DemoVehicleConnectedServices.RHEATING_V1)) {
            QuickActionHeatingFan(
                isLoading = loading.contains(DemoVehicleConnectedServices.RHEATING_V1),
                isActive = activeServices.contains(DemoVehicleConnectedServices.RHEATING_V1),
                onClick = {
                    onInteraction(
                        DemoExperienceDashboardScreenActions.Interaction.OnConnectedServiceClick(
                            DemoVehicleConnectedServices.RHEATING_V1
                        )
                    )
                }
            )
        }
        // Shown whatever connectedServices contains, and always passed enabled = false.
        QuickActionControls(
            enabled = false,
            onClick = {}
        )
    }
}

/**
 * A fixed-height card. Its background is applied before its padding, so the padding falls inside
 * the coloured area.
 */
@Composable
private fun ConfigurationCard(
    onCreateNewCar: () -> Unit
) {
    // padding(p2, p3) sets horizontal p2 and vertical p3.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(348.dp)
            .background(Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base10)
            .padding(Tokens.paddings.p2, Tokens.paddings.p3),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = translateString("configure_your_next_lamborghini").uppercase(),
            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
            style = Tokens.typography.h5,
        )
        // Uses no image source, a fixed ring colour and a fixed model, so this card does not
        // depend on the demo vehicle.
        VehicleWithRingDisplay(
            vehicleImageSrc = null,
            ringColor = 0xFF7D7D7D,
            carModel = CarModel.TEMERARIO,
            vehicleOrientation = VehicleOrientation.THREE_QUARTERS_POINTING_LEFT
        )

        // The weighted spacer takes whatever is left of the 348dp height, which pins the button to
        // the bottom of the card.
        Spacer(
            modifier = Modifier.weight(1f)
        )

        ButtonPrimary(
            modifier = Modifier
                .fillMaxWidth(),
            text = translateString("create_new_car"),
            trailingIcon = R.drawable.ic_external_link,
            onClick = onCreateNewCar
        )

    }
}

/**
 * Two small rows: "VIN " followed by the VIN, and the licence plate. Each title is an empty string
 * when its value is missing.
 */
@Composable
private fun VehicleInformationCard(
    state: DemoExperienceDashboardScreenState,
) {
    LamboQuickActionsCard(
        title = translateString("vehicle_information"),
        size = WidgetSize.M,
        quickActions = {
            quickActionSmall(
                headingIcon = DesignR.drawable.ic_insurance_certificate,
                title = state.demoVehicleDetails?.vin?.let { "VIN $it" } ?: "",
                trailingIcon = R.drawable.ic_copy_to_clipboard
            ) {}
            quickActionSmall(
                headingIcon = DesignR.drawable.ic_temporary_license_plate,
                title = state.demoVehicleDetails?.licensePlate ?: "",
                trailingIcon = R.drawable.ic_edit
            ) {}

        }
    )
}

/**
 * onClick defaults to null and is forwarded as is; the dashboard calls this without one.
 */
@Composable
private fun ContactAndHelpCard(onClick: (() -> Unit)? = null) {
    LamboCardText(
        modifier = Modifier
            .fillMaxWidth(),
        title = translateString("contact_and_help_card_title"),
        onClick = onClick
    )
}

@Composable
private fun ManageYourLamboCard(onClick: (() -> Unit)? = null) {
    LamboCardText(
        modifier = Modifier
            .fillMaxWidth(),
        title = translateString("manage_your_lambo_card_title"),
        onClick = onClick
    )
}

@Composable
private fun EditDashboardButton(
    onClick: () -> Unit
) {
    ButtonSecondary(
        modifier = Modifier
            .fillMaxWidth(),
        text = translateString("edit_dashboard_button"),
        onClick = onClick
    )
}

@Composable
@Preview
private fun DemoExperienceDashboardScreenPreview() {
    LamborghiniTheme(true) {

    }
}


/**
 * Uses a fixed date string instead of LocalDate.now(), so the preview text does not change with
 * the current date. The arguments are positional up to the seventh, then named.
 */
@Composable
@Preview
private fun InspectPreview() {
    LamboCardAccordion(
        Modifier,
        false,
        translateString("inspect"),
        translateString("inspect_desc"),
        translateString("vsr_all_ok"),
        "${translateString("vsr_next_service")} 12-05-26",
        false,
        tag1Icon = R.drawable.ic_car_service,
        tag1Version = BadgeSemanticStatus.Success,
        expandedTitle = translateString("your_vehicle_timeline"),
        dropdownLabel = translateString("see_detail"),
        size = WidgetSize.L,
        expandedItemsData = emptyList(),
        hasExtraContent = true
    )
}
