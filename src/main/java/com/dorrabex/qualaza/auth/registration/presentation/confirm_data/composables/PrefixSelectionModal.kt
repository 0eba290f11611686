/*
 * Shows a full-screen bottom sheet for picking a country, either by name alone or by name with
 * dialing prefix. The sheet wires a Koin-provided view model's state and one-shot events to a
 * stateless UI. The CoroutineScope extension opens the sheet and wraps the caller's callback so
 * that picking a country also closes it. The root composable resets the view model on first
 * composition, forwards every UI action to it, and turns its OnSuccess event into the selection
 * callback. The UI shows a "finding my position" option while the search is empty and the filtered
 * country list otherwise; the location path checks or requests fine location permission first.
 */
package com.dorrabex.qualaza.auth.registration.presentation.confirm_data.composables

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.core.content.ContextCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.coroutines.CoroutineScope
import org.koin.compose.viewmodel.koinViewModel
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.domain.country.Country
import com.dorrabex.qualaza.core.presentation.utils.ObserveAsEvents
import com.dorrabex.qualaza.core.presentation.utils.preview.PreviewAllDevices
import com.dorrabex.lamborghini_design_system.components.common.SpacerP1
import com.dorrabex.lamborghini_design_system.components.common.SpacerP2
import com.dorrabex.lamborghini_design_system.components.common.SpacerP3
import com.dorrabex.lamborghini_design_system.components.common.SpacerP4
import com.dorrabex.lamborghini_design_system.components.common.SpacerP5
import com.dorrabex.lamborghini_design_system.components.complex_components.input_field.big.LamboInputFieldBig
import com.dorrabex.lamborghini_design_system.components.text_field.LamboTextField
import com.dorrabex.lamborghini_design_system.components.text_field.defaults.LamboTextFieldDefault
import com.dorrabex.lamborghini_design_system.events.bottomSheetDismissNoAction
import com.dorrabex.lamborghini_design_system.extensions.clickableOpacityEffect
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

/**
 * The caller's callback runs before dismiss, so the caller receives the Country while the sheet is
 * still open. The same dismiss is used by the close button.
 */
fun CoroutineScope.prefixSelectionModal(
    modifier: Modifier = Modifier,
    showOnlyCountryNames: Boolean = false,
    onSelectedCountryResult: (Country) -> Unit
) {
    // The content lambda receives the sheet's dismiss function, which is passed down both as the
    // plain dismiss handler and inside the wrapped selection callback.
    bottomSheetDismissNoAction(
        modifier = modifier.fillMaxSize()
    ) { dismiss ->
        PrefixSelectionModalUIRoot(
            showOnlyCountryNames = showOnlyCountryNames,
            onDialogDismiss = dismiss,
            onSelectedCountryResult = {
                onSelectedCountryResult(it)
                dismiss()
            }
        )
    }
}

@Composable
fun PrefixSelectionModalUIRoot(
    modifier: Modifier = Modifier,
    viewModel: PrefixSelectionModalViewModel = koinViewModel<PrefixSelectionModalViewModel>(),
    showOnlyCountryNames: Boolean = false,
    onDialogDismiss: () -> Unit,
    onSelectedCountryResult: (Country) -> Unit
){

    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so state
    // updates pause when the screen is in the background.
    val state by viewModel.prefixSelectionState.collectAsStateWithLifecycle()

    // The Unit key makes this run once each time the root enters composition. Each opening of the
    // sheet therefore starts from the view model's reset state rather than any search or list left
    // from earlier use.
    LaunchedEffect(Unit) {
        viewModel.resetState()
    }

    // Selection reaches the caller only through this event. A row click sends just a label string
    // to the view model, and the Country passed to onSelectedCountryResult comes from OnSuccess.
    com.dorrabex.qualaza.core.presentation.utils.ObserveAsEvents(viewModel.events) { event ->
        when (event) {
            is PrefixSelectionModalEvents.OnSuccess -> onSelectedCountryResult(event.country)
        }
    }

    PrefixSelectionModalUI(
        modifier = modifier,
        showOnlyCountryNames = showOnlyCountryNames,
        state = state,
        onAction = { action ->
            when(action) {
                // Dismiss is handled here before forwarding, and every action, including dismiss,
                // is still passed on to viewModel.onAction afterwards.
                PrefixSelectionModalActions.OnDialogDismiss -> onDialogDismiss()
                else -> Unit
            }
            viewModel.onAction(action)
        }
    )
}

@Composable
private fun PrefixSelectionModalUI(
    modifier: Modifier = Modifier,
    showOnlyCountryNames: Boolean = false,
    state: PrefixSelectionModalState,
    onAction: (PrefixSelectionModalActions) -> Unit
) {

    // The context is read during composition because the click handler below needs it for the
    // permission check.
    val context = LocalContext.current

    // The launcher is registered unconditionally on every composition so it exists before any
    // click. A denied permission hides the location option; a granted one asks the view model for
    // the current location.
    val requestLocationPermission = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission(),
    ) { isGranted ->
        if (!isGranted) {
            onAction(PrefixSelectionModalActions.OnHideFindingMyLocationOption)
        } else {
            onAction(PrefixSelectionModalActions.OnGetCurrentLocation)
        }
    }

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(Tokens.colorSchemeThemed(ComponentTheme.LIGHT).surface0)
            .padding(
                horizontal = Tokens.paddings.p3,
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        SpacerP5()
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The title key depends on showOnlyCountryNames, and the translated text is uppercased
            // after lookup.
            Text(
                text = TranslationProvider.translateString(if (showOnlyCountryNames) "your_information_textfield_country" else "prefix").uppercase(),
                color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2,
                style = Tokens.typography.h5
            )
            // The weighted spacer takes all free width, pushing the close icon to the row's end.
            Spacer(Modifier.weight(1f))
            Icon(
                modifier = Modifier.clickableOpacityEffect {
                    // Closing goes through the same action path as everything else, so the root
                    // both calls onDialogDismiss and informs the view model.
                    onAction(PrefixSelectionModalActions.OnDialogDismiss)
                },
                painter = painterResource(R.drawable.ic_close),
                contentDescription = null,
                tint = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).interactive.base.active2
            )
        }
        SpacerP3()

        // The trailing icon and its click both come from and go back to the view model, so this
        // field holds no state of its own.
        LamboTextField(
            modifier = Modifier.fillMaxWidth(),
            value = state.searchValue,
            label = TranslationProvider.translateString(if (showOnlyCountryNames) "country_sheet_descr" else "search_for_country_or_prefix"),
            onValueChange = {
                onAction(PrefixSelectionModalActions.OnSearchValueChange(it))
            },
            trailingIcon = state.searchTextFieldIcon,
            onTrailingIconClick = {
                onAction(PrefixSelectionModalActions.OnTrailingIconClick)
            },
            colors = LamboTextFieldDefault(ComponentTheme.LIGHT).colors()
        )

        // An empty search shows only the location option, and a non-empty one shows only the list.
        // The list is hidden while the search is empty, whatever filteredCountries holds.
        if (state.searchValue.isEmpty()) {
            SpacerP3()
            if (state.showFindingMyLocationOption) {
                // If fine location is already granted, the location request goes straight to the
                // view model. Otherwise the system prompt is launched, and its outcome is handled
                // in the launcher callback above.
                LamboInputFieldBig(
                    modifier = Modifier.fillMaxWidth(),
                    label = TranslationProvider.translateString("finding_my_position"),
                    theme = ComponentTheme.LIGHT,
                    leadingIcon = R.drawable.ic_location_point,
                    onClick = {
                        if (ContextCompat.checkSelfPermission(
                                context,
                                Manifest.permission.ACCESS_FINE_LOCATION
                            ) == PackageManager.PERMISSION_GRANTED
                        ) {
                            onAction(PrefixSelectionModalActions.OnGetCurrentLocation)
                        } else {
                            requestLocationPermission.launch(Manifest.permission.ACCESS_FINE_LOCATION)
                        }
                    }
                )
            }
        } else {
            SpacerP1()

            Column(
                modifier = Modifier.verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Spacing per row: P2 above the first row only, P1 below every row, and P4 after
                // the last. With three countries this gives P2, row, P1, row, P1, row, P1, P4.
                // With a single country, index 0 is also lastIndex, so it gets both the top and
                // bottom spacers.
                state.filteredCountries.forEachIndexed { index, country ->
                    Column {
                        if (index == 0) SpacerP2()
                        // The shown label follows showOnlyCountryNames, but the click always sends
                        // countryNameWithPrefix, so the view model receives the same string in
                        // both modes.
                        LamboInputFieldBig(
                            modifier = Modifier.fillMaxWidth(),
                            label = if (showOnlyCountryNames) country.countryName else country.countryNameWithPrefix,
                            theme = ComponentTheme.LIGHT,
                            showIcon = false,
                            onClick = {
                                onAction(
                                    PrefixSelectionModalActions.OnInputFieldClick(
                                        country.countryNameWithPrefix
                                    )
                                )
                            },
                            leadingIcon = country.countryIcon
                        )
                        SpacerP1()
                        if (index == state.filteredCountries.lastIndex) SpacerP4()
                    }
                }
            }
        }
    }
}

/**
 * The preview relies on the default viewModel parameter, so even the preview resolves the view
 * model through koinViewModel.
 */
@PreviewAllDevices
@Composable fun PrefixSelectionModalPreview() {
    LamborghiniTheme(true) {
        PrefixSelectionModalUIRoot(
            onDialogDismiss = {},
            onSelectedCountryResult = {}
        )
    }
}
