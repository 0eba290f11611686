/*
 * Shows a bottom sheet where the user picks a dealer from a list, narrowed by a search box and
 * optionally by the user's location. The public entry opens the sheet from a coroutine scope and
 * hosts a stateful root. The root collects the view model's state and filtered-list flows and
 * passes them to a stateless layout. It loads dealers once when none are held, clears the filter
 * when it leaves composition, and answers the view model's one-off event by opening the app
 * settings screen. Typing, clearing and the location button all go back to the view model, and the
 * layout only renders what it receives.
 */
package com.dorrabex.qualaza.garage.presentation.bottom_sheets.dealer_chooser

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewLightDark
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.utils.ObserveAsEvents
import com.dorrabex.qualaza.garage.domain.models.DealerDetails
import com.dorrabex.lamborghini_design_system.components.common.SpacerP3
import com.dorrabex.lamborghini_design_system.components.complex_components.input_field.big.LamboInputFieldBig
import com.dorrabex.lamborghini_design_system.components.text_field.LamboTextField
import com.dorrabex.lamborghini_design_system.components.text_field.defaults.LamboTextFieldDefault
import com.dorrabex.lamborghini_design_system.events.bottomSheetDismissNoAction
import com.dorrabex.lamborghini_design_system.extensions.clickableOpacityEffect
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import kotlinx.coroutines.CoroutineScope
import org.koin.compose.viewmodel.koinViewModel

/**
 * Opens the sheet through bottomSheetDismissNoAction. The dismiss lambda it supplies runs after
 * the caller's onDealerSelected, so picking a dealer also closes the sheet, and the close icon
 * gets the same lambda as onDismiss. The three flags only reach the view model's loading call in
 * the root.
 */
fun CoroutineScope.dealerChooserSheet(
    shouldShowServiceDealers: Boolean = false,
    shouldShowSalesDealers: Boolean = false,
    shouldShowOnlyFavouriteDealers: Boolean = false,
    onDealerSelected: (dealer: DealerDetails) -> Unit
) = bottomSheetDismissNoAction { dismiss ->
    DealerChooserSheetRoot(
        shouldShowServiceDealers = shouldShowServiceDealers,
        shouldShowOnlyFavouriteDealers = shouldShowOnlyFavouriteDealers,
        shouldShowSalesDealers = shouldShowSalesDealers,
        onDealerSelected = { dealer ->
            onDealerSelected(dealer)
            dismiss()
        },
        onDismiss = dismiss,
    )
}

/**
 * Stateful wrapper: it owns the view model, turns its flows into Compose state and forwards every
 * user action from the layout to a view model method.
 */
@Composable
private fun DealerChooserSheetRoot(
    viewModel: DealerChooserViewModel = koinViewModel(),
    shouldShowServiceDealers: Boolean,
    shouldShowOnlyFavouriteDealers: Boolean,
    shouldShowSalesDealers: Boolean,
    onDealerSelected: (dealer: DealerDetails) -> Unit,
    onDismiss: () -> Unit
) {
    val state by viewModel.state.collectAsState()
    val filteredDealers by viewModel.filteredDealer.collectAsState()
    val context = LocalView.current.context

    // Keyed on Unit, so the effect is set up once per entry into composition and its onDispose
    // clears the view model's filter when this composable leaves.
    DisposableEffect(Unit) {
        onDispose {
            viewModel.clearFilter()
        }
    }

    // OpenAppSettings is the only event handled here. The context comes from the current view, and
    // openAppSettings adds FLAG_ACTIVITY_NEW_TASK, so the launch does not depend on that context
    // being an activity.
    ObserveAsEvents(viewModel.events) { event ->
        when (event) {
            DealerChooserEvent.OpenAppSettings -> {
                context.openAppSettings()
            }
        }
    }

    // Runs once per entry into composition and reads the state at that moment. If the view model
    // already holds dealers, no fetch happens, so the flags passed this time are not applied.
    LaunchedEffect(Unit) {
        if (state.dealers.isEmpty()) {
            viewModel.getAllDealer(
                shouldShowServiceDealers,
                shouldShowOnlyFavouriteDealers,
                shouldShowSalesDealers
            )
        }
    }
    DealerChooserSheet(
        state = state,
        shouldShowServiceDealers = shouldShowServiceDealers,
        filteredDealers = filteredDealers,
        onValueChange = { inputText ->
            viewModel.filterListByTitle(inputText)
        },
        onDealerSelected = onDealerSelected,
        onDismiss = onDismiss,
        onClearFilter = {
            viewModel.clearFilter()
        },
        onFindPositionClick = {
            viewModel.findClosestDealerToUserPosition()
        }
    )
}

/**
 * Reads only its parameters and reports every action through callbacks, which is why the preview
 * can render it with a default DealerChooserState.
 */
@Composable
private fun DealerChooserSheet(
    state: DealerChooserState,
    shouldShowServiceDealers: Boolean = false,
    filteredDealers: List<DealerDetails>,
    onValueChange: (String) -> Unit,
    onClearFilter: () -> Unit,
    onDealerSelected: (dealer: DealerDetails) -> Unit,
    onFindPositionClick: () -> Unit,
    onDismiss: () -> Unit
) {
    Column(
        modifier = Modifier
            .background(Tokens.colorSchemeThemed(ComponentTheme.LIGHT).surface0)
            .fillMaxSize()
            .padding(
                start = Tokens.paddings.p3,
                end = Tokens.paddings.p3,
                top = Tokens.paddings.p5,
                bottom = Tokens.paddings.p3
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Only the service flag picks the title key; the sales and favourite flags never
            // change it. The translated text is uppercased after lookup.
            val title = if (shouldShowServiceDealers) {
                TranslationProvider.translateString("after_sales_dealer_bottom_sheet_title")
                    .uppercase()
            } else TranslationProvider.translateString("dealer_modal_title").uppercase()

            Text(
                text = title,
                color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2,
                style = Tokens.typography.h5,
            )
            Icon(
                painter = painterResource(R.drawable.ic_close),
                contentDescription = "close",
                modifier = Modifier.clickableOpacityEffect(onClick = { onDismiss() }),
                tint = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).interactive.base.active2
            )
        }

        SpacerP3()

        // The trailing icon also acts as the clear button. It shows close when any text is present
        // and search otherwise, but a click on either calls onClearFilter.
        LamboTextField(
            trailingIcon = if (state.filterWord.isNotEmpty()) R.drawable.ic_close else R.drawable.ic_search,
            value = state.filterWord,
            label = TranslationProvider.translateString("dealer_searchbar_hint"),
            colors = LamboTextFieldDefault(ComponentTheme.LIGHT).colors(),
            onTrailingIconClick = onClearFilter,
            onValueChange = { onValueChange(it) }
        )
        SpacerP3()

        // The location button needs a blank filter and an empty distance-sorted list, so it hides
        // once sorting has produced results. The check uses isBlank while the icon above uses
        // isNotEmpty. With a filter of "  ", the close icon shows and this button still appears.
        if (state.filterWord.isBlank() && state.dealersSortedByDistance.isEmpty()) {
            LamboInputFieldBig(
                modifier = Modifier.fillMaxWidth(),
                label = TranslationProvider.translateString("use_my_location"),
                theme = ComponentTheme.LIGHT,
                leadingIcon = R.drawable.ic_location_point,
                isLoading = state.isLoadingPosition,
                onClick = {
                    onFindPositionClick()
                }
            )
            SpacerP3()
        }

        LazyColumn(
            verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p1),
        ) {
            // Rows are keyed by dealer id. LazyColumn throws on duplicate keys, so ids in
            // filteredDealers must be unique. The bookmark shows only when isFavourite is exactly
            // true; false or null gives no icon.
            items(items = filteredDealers, key = { it.id }) { dealer ->
                val dealerIcon = if (dealer.isFavourite == true) R.drawable.ic_bookmark_selected
                else null

                LamboInputFieldBig(
                    label = dealer.name,
                    theme = ComponentTheme.LIGHT,
                    subtitle = dealer.address,
                    trailingIcon = dealerIcon,
                    onClick = { onDealerSelected(dealer) }
                )
            }
        }
    }
}

/**
 * Opens the system app-details screen for this app, built from a "package" scheme URI with the
 * context's own packageName.
 */
fun Context.openAppSettings() {
    Intent(
        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
        Uri.fromParts("package", packageName, null),
    ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).also(::startActivity)
}

/**
 * Renders the layout with an empty default state and the service flag set, so the after-sales
 * title shows.
 */
@Composable
@PreviewLightDark
@Preview
fun DealerChooserSheetPreview() {
    DealerChooserSheet(
        state = DealerChooserState(),
        filteredDealers = listOf(),
        onDismiss = {},
        shouldShowServiceDealers = true,
        onValueChange = {},
        onClearFilter = {},
        onFindPositionClick = {},
        onDealerSelected = {},
    )
}
