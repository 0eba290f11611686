/*
 * Shows a bottom sheet where the user picks which dealers a document is shared with, then saves
 * that choice. The CoroutineScope extension opens the sheet, and its dismiss callback also serves
 * as the close handler. The root composable uses a Koin-provided view model. It seeds the model
 * once with the incoming shared list, passes each UI action to a model method, and reacts to
 * one-off events: a failure opens a generic error sheet, while success dismisses the sheet and
 * then calls onSuccess. The stateless content composable only renders state and emits actions, so
 * it can also be previewed with a hand-built state.
 */
package com.dorrabex.qualaza.vehicle_information.presentation.documents_archive.composables.manage_access_bottom_sheet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.androidx.compose.koinViewModel

import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.utils.genericErrorBottomSheet
import com.dorrabex.qualaza.core.presentation.utils.ObserveAsEvents
import com.dorrabex.qualaza.garage.domain.models.DealerDetails
import com.dorrabex.qualaza.vehicle_information.domain.models.SharedWithOption
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonPrimary
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonSize
import com.dorrabex.lamborghini_design_system.components.common.Spacer24
import com.dorrabex.lamborghini_design_system.components.common.Spacer8
import com.dorrabex.lamborghini_design_system.components.complex_components.input_field.big.LamboInputFieldBig
import com.dorrabex.lamborghini_design_system.components.text_field.LamboTextField
import com.dorrabex.lamborghini_design_system.components.text_field.defaults.LamboTextFieldDefault
import com.dorrabex.lamborghini_design_system.events.bottomSheetDismissNoAction
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

import kotlinx.coroutines.CoroutineScope

/**
 * The expression body returns whatever bottomSheetDismissNoAction returns. The onDismiss it
 * provides becomes onCloseButtonClick, so the close icon and a successful save both dismiss the
 * sheet the same way.
 */
fun CoroutineScope.manageAccessBottomSheet(
    sharedDealersList: List<SharedWithOption>,
    documentName: String,
    documentId: String,
    onSuccess: () -> Unit
) = bottomSheetDismissNoAction { onDismiss ->
    ManageAccessBottomSheetContentRoot(
        sharedDealersList = sharedDealersList,
        documentName = documentName,
        documentId = documentId,
        onSuccess = onSuccess,
        onCloseButtonClick = onDismiss
    )
}

/**
 * The model is a default argument, so a caller may pass its own instance instead of the one Koin
 * resolves.
 */
@Composable
private fun ManageAccessBottomSheetContentRoot(
    model: ManageAccessBottomSheetViewModel = koinViewModel<ManageAccessBottomSheetViewModel>(),
    sharedDealersList: List<SharedWithOption>,
    documentName: String,
    documentId: String,
    onSuccess: () -> Unit,
    onCloseButtonClick: () -> Unit
) {
    // Collection follows the lifecycle, so state updates are not collected while the owner is
    // below the started state.
    val state by model.manageAccessBottomSheetState.collectAsStateWithLifecycle()
    // The scope is tied to this composable and is used only to open the error sheet from event
    // handling.
    val scope = rememberCoroutineScope()

    // Keyed on Unit, this runs once when the sheet enters composition, not on recomposition. A
    // later change to sharedDealersList is therefore not passed to the model again.
    LaunchedEffect(Unit) {
        AnalyticsHelper.sendScreenView(AnalyticsValues.VehicleInformation.Screen.ManageAccess)
        model.populateDealerList(sharedDealersList)
    }

    ObserveAsEvents(flow = model.events) { event ->
        when (event) {
            // On failure the sheet stays open, keeping the user's current selection, and a generic
            // error sheet is shown on top.
            ManageAccessBottomSheetEvents.OnUpdateDealerFailure -> {
                scope.genericErrorBottomSheet()
            }

            // Order matters here: the sheet is dismissed before the caller's onSuccess runs.
            ManageAccessBottomSheetEvents.OnUpdateDealerSuccessful -> {
                onCloseButtonClick()
                onSuccess()
            }
        }
    }

    // The content only receives state and a single action callback, so all changes go through the
    // view model.
    ManageAccessBottomSheetContent(
        state = state,
        onAction = { action ->
            when (action) {
                ManageAccessBottomSheetActions.OnCloseButtonClick -> onCloseButtonClick()
                is ManageAccessBottomSheetActions.OnDealerItemClick -> model.onDealerItemClick(action.dealer)
                is ManageAccessBottomSheetActions.OnSearchTextFieldValueChange -> model.onSearchTextFieldValueChange(
                    action.value
                )

                // The document name and id come from the root's parameters, not from state,
                // because the view model only receives them at save time.
                ManageAccessBottomSheetActions.OnSaveButtonClick -> model.updateShareDealerList(
                    documentName = documentName, documentId = documentId
                )
            }
        }
    )
}

/**
 * Stateless rendering. The colours are always taken from the LIGHT component theme, so the sheet
 * does not follow the system dark mode.
 */
@Composable
private fun ManageAccessBottomSheetContent(
    state: ManageAccessBottomSheetState,
    onAction: (ManageAccessBottomSheetActions) -> Unit,
) {
    Box {
        Column(
            modifier = Modifier
                .clip(
                    RoundedCornerShape(
                        topStart = Tokens.borders.radius4,
                        topEnd = Tokens.borders.radius4
                    )
                )
                .fillMaxWidth()
                .background(Tokens.colorSchemeThemed(ComponentTheme.LIGHT).surface0)
                .padding(top = Tokens.paddings.p5, bottom = Tokens.paddings.p3)
                .padding(horizontal = Tokens.paddings.p3)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    modifier = Modifier.weight(1f),
                    text = TranslationProvider.translateString("document_sharing_manage_access_button")
                        .uppercase(),
                    color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2,
                    style = Tokens.typography.h5
                )
                Spacer8()
                // Close is routed through onAction like every other control, and the root maps it
                // to onCloseButtonClick.
                IconButton(onClick = { onAction(ManageAccessBottomSheetActions.OnCloseButtonClick) }) {
                    Icon(
                        painter = painterResource(
                            id = com.dorrabex.lamborghini_design_system.R.drawable.ic_cross
                        ),
                        tint = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label1,
                        contentDescription = null
                    )
                }
            }

            Spacer24()

            // This is a controlled field. Each keystroke goes to
            // model.onSearchTextFieldValueChange, and the text only changes once the model updates
            // searchTextFieldValue. Clicking the leading icon sends an empty string, which clears
            // the search.
            LamboTextField(
                modifier = Modifier.fillMaxWidth(),
                value = state.searchTextFieldValue,
                label = TranslationProvider.translateString("document_sharing_search_by_dealer_placeholder"),
                colors = LamboTextFieldDefault(ComponentTheme.LIGHT).colors(),
                // Search icon while empty, close icon to clear the search otherwise
                leadingIcon = if (state.searchTextFieldValue.isEmpty()) R.drawable.ic_search
                else R.drawable.ic_close,
                onLeadingIconClick = {
                    if (state.searchTextFieldValue.isNotEmpty())
                        onAction(ManageAccessBottomSheetActions.OnSearchTextFieldValueChange(""))
                }
            ) { value -> onAction(ManageAccessBottomSheetActions.OnSearchTextFieldValueChange(value)) }

            Spacer24()

            Text(
                text = TranslationProvider.translateString("document_sharing_added_label")
                    .uppercase(),
                color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2,
                style = Tokens.typography.h6
            )

            Spacer8()

            // weight(1f) lets the list take whatever height is left in the Column after the header
            // and search field.
            LazyColumn(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p1),
            ) {
                // Shared dealers come first and are re-sorted by name on each recomposition. Every
                // row here comes from sharedDealersList, so its id is always found in that list
                // and the bin icon is shown.
                items(state.sharedDealersList.sortedBy { it.name }) { item ->
                    LamboInputFieldBig(modifier = Modifier.fillMaxWidth(),
                        theme = ComponentTheme.LIGHT,
                        label = item.name,
                        subtitle = item.address,
                        // Already shared dealers can be removed, the others added
                        trailingIcon = if (state.sharedDealersList.map { it.id }
                                .contains(item.id)) R.drawable.ic_bin
                        else com.dorrabex.lamborghini_design_system.R.drawable.ic_plus,
                        onClick = {
                            onAction(ManageAccessBottomSheetActions.OnDealerItemClick(dealer = item))
                        })
                }
                // The remaining dealers come from state.otherDealers in the order the state gives
                // them. For example, a dealer whose id is not in sharedDealersList shows the plus
                // icon. Clicking any row passes that dealer to model.onDealerItemClick.
                items(state.otherDealers) { item ->
                    LamboInputFieldBig(modifier = Modifier.fillMaxWidth(),
                        theme = ComponentTheme.LIGHT,
                        label = item.name,
                        subtitle = item.address,
                        trailingIcon = if (state.sharedDealersList.map { it.id }
                                .contains(item.id)) R.drawable.ic_bin
                        else com.dorrabex.lamborghini_design_system.R.drawable.ic_plus,
                        onClick = {
                            onAction(ManageAccessBottomSheetActions.OnDealerItemClick(dealer = item))
                        })
                }
            }

        }
        // As a later child of the outer Box, this bar is drawn over the Column and pinned to the
        // bottom edge, so the save button stays visible while the list scrolls.
        Box(
            modifier = Modifier
                .background(Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base10)
                .padding(horizontal = Tokens.paddings.p3, vertical = Tokens.paddings.p1)
                .align(Alignment.BottomCenter)
        ) {
            // While isSaving is true the button is disabled and shows its loading state, which
            // blocks a second save request until the model clears the flag.
            ButtonPrimary(
                modifier = Modifier.fillMaxWidth(),
                text = TranslationProvider.translateString("save"),
                size = ButtonSize.Small,
                enabled = !state.isSaving,
                loading = state.isSaving
            ) { onAction(ManageAccessBottomSheetActions.OnSaveButtonClick) }
        }
    }
}

/**
 * PreviewLightDark renders both a light and a dark preview. The content still uses LIGHT tokens,
 * so the sheet itself looks the same in both.
 */
@PreviewLightDark
@Composable
private fun ManageAccessBottomSheetContentPreview() {
    LamborghiniTheme(true) {
        Column {
            // The preview state fills sharedDealersList and dealersList with one sample dealer
            // each, and onAction is a no-op, so one entry should be drawn as shared and one as not
            // yet shared.
            ManageAccessBottomSheetContent(
                state = ManageAccessBottomSheetState(
                    sharedDealersList = listOf(
                        DealerDetails(
                            id = "00s0dd05ff",
                            name = "Example Dealer",
                            address = "Sample Street, 2",
                        )
                    ),
                    dealersList = listOf(
                        DealerDetails(
                            id = "00s0d3g5ff",
                            name = "Example Dealer",
                            address = "Sample Street, 5",
                        )
                    )
                ),
                onAction = { }
            )
        }
    }
}
