/*
 * Shows the outcome of a vehicle activation request as one of two OperationSuccessView layouts,
 * chosen by the isSuccess flag of the request result state. The root composable collects two
 * StateFlows from the shared VtsActivationViewModel and passes both down with the navigation
 * callbacks. The car detail state supplies the image, colour and model, and the request result
 * state supplies the outcome and error key. All visible text is looked up through
 * TranslationProvider keys.
 */
package com.dorrabex.qualaza.vts.presentation.first_activation.request_result

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.tooling.preview.Preview
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.components.OperationSuccessView
import com.dorrabex.qualaza.vts.presentation.first_activation.VtsActivationViewModel
import com.dorrabex.qualaza.vts.presentation.first_activation.car_detail.CarDetailScreenState
import com.dorrabex.lamborghini_design_system.components.badge.defaults.BadgeSemanticStatus
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun RequestResultScreenRoot(
    viewModel: VtsActivationViewModel,
    onGoBack: () -> Unit,
    onDealerClick: () -> Unit,
) {
    // collectAsState keeps both flows subscribed while this composable is on screen, so each new
    // emission recomposes the result view with the latest car details and outcome.
    val carDetailUiState by viewModel.carDetailScreenState.collectAsState()
    val requestResultUiState by viewModel.requestResultScreenState.collectAsState()
    RequestResultScreen(
        viewModel = viewModel,
        state = carDetailUiState,
        successState = requestResultUiState,
        onDealerClick = onDealerClick,
        onGoBack = onGoBack
    )
}

/**
 * Takes all displayed data as parameters; the view model is used only to open the survey from the
 * success layout.
 */
@Composable
fun RequestResultScreen(
    viewModel: VtsActivationViewModel,
    state: CarDetailScreenState,
    successState: RequestResultScreenState,
    onDealerClick: () -> Unit,
    onGoBack: () -> Unit,
) {
    // isSuccess defaults to false, so until the view model updates it, the error layout shows with
    // the default errorMessageKey "mbb_generic_error".
    if (successState.isSuccess) {
        // On success, the primary button calls onDealerClick and the secondary opens the survey.
        // Closing goes back.
        OperationSuccessView(
            carImage = state.carImage,
            backgroundColor = state.carColor,
            title = TranslationProvider.translateString("request_sent_add_vehicle_title"),
            subtitle =
                TranslationProvider
                    .translateString("disconnect_request_sent_description")
                    .uppercase(),
            carModel = state.vehicleModel,
            description = TranslationProvider.translateString("lcvts_activation_request_sent_info"),
            descriptionIcon = R.drawable.ic_info,
            primaryButtonLabel = TranslationProvider.translateString("ok_done"),
            secondaryButtonLabel = TranslationProvider.translateString("pairing_success_second_button"),
            onClose = { onGoBack() },
            onPrimaryButtonClick = { onDealerClick() },
            onSecondaryButtonClick = { viewModel.openSurvey() }
        )
    } else {
        // On error, the message comes from errorMessageKey and the subtitle is blank. The primary
        // button and customer care call onDealerClick, while skip and close go back.
        OperationSuccessView(
            carImage = state.carImage,
            backgroundColor = state.carColor,
            title = TranslationProvider.translateString("vts_activation_request_error"),
            subtitle = "",
            carModel = state.vehicleModel,
            description = TranslationProvider.translateString(successState.errorMessageKey),
            badgeIcon = R.drawable.ic_close,
            badgeVersion = BadgeSemanticStatus.Alert,
            primaryButtonLabel = TranslationProvider.translateString("contact_support"),
            secondaryButtonLabel = TranslationProvider.translateString("skip_for_now").uppercase(),
            onClose = { onGoBack() },
            onPrimaryButtonClick = { onDealerClick() },
            onSecondaryButtonClick = { onGoBack() },
            onGoToCustomerCare = { onDealerClick() }
        )
    }
}

@Preview()
@Composable
fun RequestResultScreenPreview() {
    // koinViewModel resolves the instance from Koin, so this preview renders only where a Koin
    // context can provide VtsActivationViewModel.
    val viewModel: VtsActivationViewModel = koinViewModel()
    // isSuccess = false selects the error branch, and CarDetailScreenState() supplies default car
    // image, colour and model.
    RequestResultScreen(
        viewModel = viewModel,
        state = CarDetailScreenState(),
        successState = RequestResultScreenState(isSuccess = false),
        onDealerClick = { },
        onGoBack = { }
    )
}
