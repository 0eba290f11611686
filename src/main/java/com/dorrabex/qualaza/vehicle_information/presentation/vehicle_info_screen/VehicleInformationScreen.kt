/*
 * Builds the vehicle information screen. A stateful root connects view models, navigation and
 * analytics to a stateless layout that reports taps as Interaction values. The root collects
 * VehicleInformationViewModel state and maps each Interaction to view model calls and/or a
 * Navigation callback. It pairs that mapping with an analytics event lookup inside
 * InteractionsHandler, which it passes down to VehicleInformationScreen. Plate and custom-name
 * edits go through a change-vehicle-info bottom sheet, then a success sheet, and then write the
 * returned string back into the view model. Accessories and catalogue taps first prime their
 * shared view models and only then navigate.
 */
package com.dorrabex.qualaza.vehicle_information.presentation.vehicle_info_screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.beyond.beyond.presentation.your_next_section.model_detail.ModelDetailViewModel
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.utils.genericErrorBottomSheet
import com.dorrabex.qualaza.core.presentation.utils.InteractionsHandler
import com.dorrabex.qualaza.core.presentation.utils.preview.PreviewAllDevices
import com.dorrabex.qualaza.home_page.domain.models.DashboardType
import com.dorrabex.qualaza.home_page.domain.models.UpdateVehicleInfoRequestBody
import com.dorrabex.qualaza.home_page.presentation.composables.bottom_sheets.change_vehicle_info.changeVehicleInfoBottomSheet
import com.dorrabex.qualaza.vehicle_information.presentation.accessories_dynamic_conent.AccessoriesDynamicContentViewModel
import com.dorrabex.qualaza.vehicle_information.presentation.composables.LamboCardConfiguration
import com.dorrabex.qualaza.vehicle_information.presentation.vehicle_info_screen.VehicleInformationScreenActions.Interaction
import com.dorrabex.lamborghini_design_system.components.common.SpacerP1
import com.dorrabex.lamborghini_design_system.components.modals.outcome.successBottomSheet
import com.dorrabex.lamborghini_design_system.components.navigation_bar.LamboNavBar
import com.dorrabex.lamborghini_design_system.components.navigation_sections.LamboNavigationSections
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import org.koin.compose.viewmodel.koinViewModel

/**
 * Stateful entry point. The two shared view models are passed in by the caller, not injected here,
 * so the destination screens read the same instances this screen primes before navigating.
 */
@Composable
fun VehicleInformationScreenRoot(
    viewModel: VehicleInformationViewModel = koinViewModel(),
    modelDetailViewModel: ModelDetailViewModel,
    accessoriesViewModel: AccessoriesDynamicContentViewModel,
    onNavigation: (VehicleInformationScreenActions.Navigation) -> Unit,
) {
    // Keeps the State holder rather than its value. The lambdas below read state.value at tap
    // time, so they see the latest dashboard data even though they are remembered.
    val state = viewModel.vehicleInfoState.collectAsStateWithLifecycle()
    val scope = rememberCoroutineScope()
    // Keyed on Unit, so the screen view is sent once when the root enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        AnalyticsHelper.sendScreenView(AnalyticsValues.VehicleInformation.Screen.VehicleInformation)
    }
    // Rebuilt whenever any key changes. If the caller passes a new onNavigation lambda on each
    // recomposition, this handler is recreated each time too.
    val interactionHandler: (VehicleInformationScreenActions.Interaction) -> Unit =
        remember(scope, state, viewModel, accessoriesViewModel, modelDetailViewModel, onNavigation) {
        { interaction: VehicleInformationScreenActions.Interaction ->
            when (interaction) {
                is VehicleInformationScreenActions.Interaction.OnShowUpdateVehicleByVinBottomSheet -> {
                    // A custom-name edit seeds the sheet with the current modelTypeName, which
                    // becomes "" if it is null. A plate edit passes null instead. For example,
                    // shouldUpdateCustomName = true with no dashboard data gives customName = "".
                    val customName = if (interaction.shouldUpdateCustomName) {
                        state.value.myDashboardData?.modelTypeName.orEmpty()
                    } else {
                        null
                    }
                    // Missing vin or plate values are passed as null and turned into "" inside the
                    // helper. The trailing lambda runs only after a successful update.
                    scope.handleEditLicensePlate(
                        vin = state.value.myDashboardData?.vin,
                        customName = customName,
                        currentPlate = state.value.myDashboardData?.licensePlate
                    ) {
                        // The same returned string goes to updateCustomName or updateLicensePlate,
                        // chosen by the interaction's flag.
                        if (interaction.shouldUpdateCustomName) {
                            viewModel.updateCustomName(it)
                        } else viewModel.updateLicensePlate(it)
                    }
                }
                // Navigation is placed after setCarDetails inside the coroutine, so the
                // accessories view model already holds the model type and year when the
                // destination opens. Missing values are sent as empty strings.
                Interaction.OnAccessoriesClick -> scope.launch {
                    accessoriesViewModel.setCarDetails(
                        state.value?.myDashboardData?.modelType?.value.orEmpty(),
                        state.value?.myDashboardData?.modelYear.orEmpty(),
                        true
                    )
                    onNavigation(VehicleInformationScreenActions.Navigation.OnAccessoriesClick)
                }
                Interaction.OnCarCatalogueClick -> {
                    // Loads the catalogue for the current model type, or "" when unknown, before
                    // navigating so the detail screen has data to show.
                    modelDetailViewModel.updateDataAndFetchDetails(
                        state.value?.myDashboardData?.modelType?.value.orEmpty()
                    )
                    onNavigation(VehicleInformationScreenActions.Navigation.OnCarCatalogueClick)
                }
                // Each of these interactions only forwards the matching Navigation action, with no
                // state change.
                Interaction.OnBackClick -> onNavigation(VehicleInformationScreenActions.Navigation.OnBackClick)
                Interaction.OnCustomerCareClick -> onNavigation(VehicleInformationScreenActions.Navigation.OnCustomerCareClick)
                Interaction.OnDocumentsArchiveClick -> onNavigation(VehicleInformationScreenActions.Navigation.OnDocumentsArchiveClick)
                Interaction.OnYourConfigurationClick -> onNavigation(VehicleInformationScreenActions.Navigation.OnYourConfigurationClick)
                Interaction.OnProductInformationClick -> onNavigation(VehicleInformationScreenActions.Navigation.OnProductInformationClick)
            }
        }
    }
    // Remembered without keys because it depends only on its argument. A null result means the
    // interaction has no analytics event. For example, OnShowUpdateVehicleByVinBottomSheet(true)
    // gives ModifyCarName, (false) gives EditLicensePlate, and OnBackClick gives null.
    val analyticsEvent = remember {
        { interaction: VehicleInformationScreenActions.Interaction ->
            when (interaction) {
                is VehicleInformationScreenActions.Interaction.OnShowUpdateVehicleByVinBottomSheet -> {
                    if (interaction.shouldUpdateCustomName) {
                        AnalyticsValues.VehicleInformation.Event.ModifyCarName
                    } else {
                        AnalyticsValues.VehicleInformation.Event.EditLicensePlate
                    }
                }
                Interaction.OnCustomerCareClick -> AnalyticsValues.VehicleInformation.Event.CustomerCareIcon
                Interaction.OnYourConfigurationClick -> AnalyticsValues.VehicleInformation.Event.YourConfiguration
                else -> null
            }
        }
    }

    // Combines the action mapping with the event lookup. It is passed down as the single
    // (Interaction) -> Unit callback the layout uses.
    val interactionsHandler = InteractionsHandler(
        onHandleInteraction = interactionHandler,
        eventForInteraction = analyticsEvent
    )
    VehicleInformationScreen(
        state = state.value,
        onInteraction = interactionsHandler,
    )
}

/**
 * Stateless layout. It only reads the given state and emits Interaction values, so the preview can
 * drive it with a default state and a no-op callback.
 */
@Composable
internal fun VehicleInformationScreen(
    state: VehicleInformationScreenState,
    onInteraction: (Interaction) -> Unit,
) {
    // The dark themed background is applied to the whole screen, including the header.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base11)
    ) {
        Header(
            onGoBackClick = {
                onInteraction(Interaction.OnBackClick)
            },
            onCustomerCareClick = {
                onInteraction(Interaction.OnCustomerCareClick)
            }
        )
        // weight(1f) gives the scrolling column all height left below the header. The header stays
        // fixed while this content scrolls.
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = Tokens.paddings.p3),
            verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p4)
        ) {
            Text(
                modifier = Modifier
                    .padding(top = Tokens.paddings.p4),
                text = TranslationProvider.translateString("vehicle_information_title"),
                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
                style = Tokens.typography.h3
            )
            // The card is drawn in past style only when the dashboard type is PREVIOUS. When
            // colorHex is null, or there is no dashboard data, the exterior colour falls back to
            // the themed base7. Text fields fall back to "", while customName and modelName stay
            // nullable.
            LamboCardConfiguration(
                isPast = state.myDashboardData?.type == DashboardType.PREVIOUS,
                exteriorColor = state.myDashboardData?.colorHex?.let { Color(it) }
                    ?: Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base7,
                vin = state.myDashboardData?.vin.orEmpty(),
                licensePlate = state.myDashboardData?.licensePlate.orEmpty(),
                image = state.vehicleInfoImage.orEmpty(),
                customName = state.myDashboardData?.modelTypeName,
                modelName = state.myDashboardData?.modelType?.modelName,
                analyticsValueForCopyVin = AnalyticsValues.VehicleInformation.Event.CopyVin,
                onGoToYourConfiguration = {
                    onInteraction(Interaction.OnYourConfigurationClick)
                },
                onShowEditLicensePlateModal = {
                    onInteraction(Interaction.OnShowUpdateVehicleByVinBottomSheet(false))
                },
                onShowEditCustomNameModal = {
                    onInteraction(Interaction.OnShowUpdateVehicleByVinBottomSheet(true))
                }
            )
            // A null isAccessory counts as false, which hides the accessories row.
            OtherOptionsSection(
                isAccessory = state.isAccessory ?: false,
                onInteraction = onInteraction
            )
            SpacerP1()
        }
    }
}

/**
 * Top bar with a back icon and logo on the start side and a customer care icon on the end side.
 * Each icon forwards its tap to the given callback.
 */
@Composable
private fun Header(
    onGoBackClick: () -> Unit,
    onCustomerCareClick: () -> Unit
) {
    LamboNavBar {
        startItems {
            backIcon(onClick = { onGoBackClick() })
            custom {
                Box(
                    modifier = Modifier
                        .padding(
                            vertical = Tokens.paddings.p2
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    // The logo is decorative, so it has no content description.
                    Image(
                        painter = painterResource(R.drawable.lamborghini_logo_head),
                        contentDescription = null,
                        modifier = Modifier.height(20.dp)
                    )
                }
            }
        }
        endItems {
            customerCareIcon(onClick = { onCustomerCareClick() })
        }
    }
}

/**
 * Shared by both plate and custom-name edits. The request body always carries the current plate
 * (or ""), and customName is null for plate edits.
 */
private fun CoroutineScope.handleEditLicensePlate(
    vin: String?,
    customName: String? = null,
    currentPlate: String? = null,
    onEdited: (String) -> Unit
) {
    // On success, a success sheet is shown, and onEdited fires from both its OK button and its
    // dismiss, so the view model is updated however the user closes it. On error, only the generic
    // error sheet is shown and onEdited is not called.
    changeVehicleInfoBottomSheet(
        vin = vin.orEmpty(),
        requestBody = UpdateVehicleInfoRequestBody(
            customisedName = customName,
            licensePlate = currentPlate.orEmpty()
        ),
        onChangeLicensePlateSuccess = { newLicensePlate ->
            successBottomSheet(
                title = TranslationProvider.translateString("license_plate_update_success_title"),
                subtitle = TranslationProvider.translateString("license_plate_update_success_desc"),
                firstButtonText = TranslationProvider.translateString("alert_ok_button"),
                onFirstButtonClick = {
                    onEdited(newLicensePlate)
                },
                onDismiss = {
                    onEdited(newLicensePlate)
                }
            )
        },
        onChangeLicensePlateError = { genericErrorBottomSheet() }
    )
}

@Composable
private fun OtherOptionsSection(
    isAccessory: Boolean,
    onInteraction: (Interaction) -> Unit,
) {
    // Clipping the wrapping Column rounds the corners of the row group as one block, not each row
    // separately.
    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(Tokens.borders.radius2))
    ) {
        // Each row below maps one-to-one to an Interaction and holds no state of its own.
        LamboNavigationSections(
            modifier = Modifier.fillMaxWidth(),
            title = TranslationProvider.translateString("vehicle_information_documents_archive"),
            icon = R.drawable.ic_documents_archive,
            onClick = {
                onInteraction(Interaction.OnDocumentsArchiveClick)
            }
        )
        LamboNavigationSections(
            modifier = Modifier.fillMaxWidth(),
            title = TranslationProvider.translateString("vehicle_information_product_info"),
            icon = R.drawable.ic_timeline,
            onClick = {
                onInteraction(Interaction.OnProductInformationClick)
            }
        )
        // The accessories row appears only for accessory-enabled state, so OnAccessoriesClick can
        // only come from here when isAccessory is true.
        if (isAccessory) {
            LamboNavigationSections(
                modifier = Modifier.fillMaxWidth(),
                title = TranslationProvider.translateString("vehicle_information_accessories"),
                icon = R.drawable.ic_accessories,
                onClick = {
                    onInteraction(Interaction.OnAccessoriesClick)
                }
            )
        }
        LamboNavigationSections(
            modifier = Modifier.fillMaxWidth(),
            title = TranslationProvider.translateString("vehicle_information_car_catalogue"),
            icon = R.drawable.ic_list,
            onClick = {
                onInteraction(Interaction.OnCarCatalogueClick)
            }
        )
    }
}

/**
 * Renders the layout with a default-constructed state and a no-op callback, so no view model or
 * navigation is needed.
 */
@PreviewAllDevices
@Composable
private fun VehicleInformationScreenPreview() {
    // The true argument is passed to LamborghiniTheme for this preview.
    LamborghiniTheme(true) {
        VehicleInformationScreen(
            state = VehicleInformationScreenState(),
            onInteraction = {}
        )
    }
}
