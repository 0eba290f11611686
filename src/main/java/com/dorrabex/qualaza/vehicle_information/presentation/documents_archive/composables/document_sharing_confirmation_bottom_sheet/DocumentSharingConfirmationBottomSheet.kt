/*
 * Shows a bottom sheet that asks the user to confirm sharing documents with a dealer. The
 * CoroutineScope extension opens the sheet, and bottomSheetDismissNoAction hands the root
 * composable a dismiss callback. The root gets its view model from Koin, passes it the dealer
 * details once, collects its state and reacts to its one-off events. The stateless content
 * composable draws that state and reports button taps back as actions. Both button handlers close
 * the sheet and then pass the user's choice to the caller.
 */
package com.dorrabex.qualaza.vehicle_information.presentation.documents_archive.composables.document_sharing_confirmation_bottom_sheet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.compose.runtime.rememberCoroutineScope
import org.koin.compose.viewmodel.koinViewModel

import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.utils.genericErrorBottomSheet
import com.dorrabex.qualaza.core.presentation.utils.ObserveAsEvents
import com.dorrabex.qualaza.garage.domain.models.DealerDetails
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonPrimary
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonSecondary
import com.dorrabex.lamborghini_design_system.components.common.Spacer8
import com.dorrabex.lamborghini_design_system.components.common.Spacer24
import com.dorrabex.lamborghini_design_system.components.common.Spacer48
import com.dorrabex.lamborghini_design_system.components.complex_components.input_field.big.LamboInputFieldBig
import com.dorrabex.lamborghini_design_system.events.bottomSheetDismissNoAction
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

import kotlinx.coroutines.CoroutineScope

/**
 * The caller's onShareWithDealer receives true when Share is tapped and false when Not now is
 * tapped.
 */
fun CoroutineScope.documentSharingConfirmationBottomSheet(
    dealerDetails: DealerDetails,
    onShareWithDealer: (Boolean) -> Unit,
) {
    // The lambda receives onDismiss, which the root calls to close this sheet after a choice or
    // after a success event.
    bottomSheetDismissNoAction { onDismiss ->
        DocumentSharingConfirmationBottomSheetContentRoot(
            details = dealerDetails,
            onShareWithDealer = onShareWithDealer,
            onDismiss = onDismiss,
        )
    }
}

/**
 * The view model has a default value, so callers pass only the dealer and the callbacks. Because
 * it comes first, every later argument must be passed by name.
 */
@Composable
private fun DocumentSharingConfirmationBottomSheetContentRoot(
    viewModel: DocumentSharingConfirmationBottomSheetViewModel = koinViewModel(),
    details: DealerDetails,
    onShareWithDealer: (Boolean) -> Unit,
    onDismiss: () -> Unit,
) {
    // The state is collected with lifecycle awareness, so collection pauses while the lifecycle is
    // below STARTED.
    val state by viewModel.documentSharingConfirmationState.collectAsStateWithLifecycle()
    val scope = rememberCoroutineScope()

    // The Unit key runs this effect only once while the composable stays in composition, so the
    // dealer is not pushed again on each recomposition.
    LaunchedEffect(Unit) {
        viewModel.initializeDealerData(details)
    }

    // A failure opens the generic error sheet, and a success closes this sheet. No action in this
    // file triggers these events.
    ObserveAsEvents(viewModel.events) { event ->
        when (event) {
            DocumentSharingConfirmationBottomSheetEvents.OnUpdateDocumentFailure -> {
                // The scope comes from rememberCoroutineScope, so it is tied to this composable's
                // time in composition.
                scope.genericErrorBottomSheet()
            }

            DocumentSharingConfirmationBottomSheetEvents.OnUpdateDocumentSuccess -> {
                onDismiss()
            }
        }
    }

    DocumentSharingConfirmationBottomSheetContent(state) { actions ->
        when (actions) {
            // The decline is recorded in analytics first. The sheet is then dismissed, and only
            // after that does the caller learn the answer.
            DocumentSharingConfirmationBottomSheetActions.OnNotNowClick -> {
                AnalyticsHelper.sendEvent(AnalyticsValues.VehicleInformation.Event.DoNotConfirmDocumentSharing)
                onDismiss()
                onShareWithDealer(false)
            }

            // This follows the same order as Not now, but it sends the confirm event and passes
            // true.
            DocumentSharingConfirmationBottomSheetActions.OnShareClick -> {
                AnalyticsHelper.sendEvent(AnalyticsValues.VehicleInformation.Event.ConfirmDocumentSharing)
                onDismiss()
                onShareWithDealer(true)
            }
        }
    }
}

@Composable
private fun DocumentSharingConfirmationBottomSheetContent(
    state: DocumentSharingConfirmationBottomSheetState,
    onAction: (DocumentSharingConfirmationBottomSheetActions) -> Unit
) {
    // The shape is clipped before the background is drawn, so the fill shows rounded top corners.
    // The two padding calls add up to p5 on top, p6 at the bottom and p3 on each side.
    Column(
        modifier = Modifier
            .clip(
                RoundedCornerShape(
                    topStart = Tokens.borders.radius4,
                    topEnd = Tokens.borders.radius4,
                )
            )
            .fillMaxWidth()
            .background(Tokens.colorSchemeThemed(ComponentTheme.LIGHT).surface0)
            .padding(
                top = Tokens.paddings.p5,
                bottom = Tokens.paddings.p6
            )
            .padding(horizontal = Tokens.paddings.p3),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // The circle clip and the 48 dp size come before the background, so the warning colour
        // fills a round badge. The final padding sets the icon in from the badge edge. A null
        // contentDescription marks the icon as decorative.
        Icon(
            painter = painterResource(R.drawable.ic_info),
            modifier = Modifier
                .clip(CircleShape)
                .size(48.dp)
                .background(Tokens.colorSchemeThemed(ComponentTheme.LIGHT).global.warning1)
                .padding(Tokens.paddings.p1),
            contentDescription = null,
            tint = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label1
        )
        Spacer24()
        Text(
            text = TranslationProvider.translateString("document_share_with_dealer_question")
                .uppercase(),
            color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2,
            textAlign = TextAlign.Center,
            style = Tokens.typography.h5,
        )
        Spacer48()
        // dealerInfo can be null, as it is in the default state, and orEmpty then leaves the label
        // and subtitle blank.
        LamboInputFieldBig(
            modifier = Modifier.fillMaxWidth(),
            label = state.dealerInfo?.name.orEmpty(),
            theme = ComponentTheme.LIGHT,
            subtitle = state.dealerInfo?.formatedLocation.orEmpty(),
            trailingIcon = R.drawable.ic_dealer_person,
        )
        Spacer48()
        // Only the Share button shows the loading indicator, and it follows state.isLoading.
        ButtonPrimary(
            modifier = Modifier.fillMaxWidth(),
            text = TranslationProvider.translateString("document_share_with_dealer_share_button"),
            theme = ComponentTheme.LIGHT,
            loading = state.isLoading,
            onClick = { onAction(DocumentSharingConfirmationBottomSheetActions.OnShareClick) }
        )
        Spacer8()
        ButtonSecondary(
            modifier = Modifier.fillMaxWidth(),
            text = TranslationProvider.translateString("document_share_with_dealer_not_now_button"),
            theme = ComponentTheme.LIGHT,
            onClick = { onAction(DocumentSharingConfirmationBottomSheetActions.OnNotNowClick) }
        )
    }
}

@Preview
@Composable
private fun DocumentSharingConfirmationBottomSheetContentPreview() {
    // The preview uses the default state, so the dealer field renders empty.
    LamborghiniTheme(true) {
        DocumentSharingConfirmationBottomSheetContent(
            state = DocumentSharingConfirmationBottomSheetState(),
            onAction = {}
        )
    }
}
