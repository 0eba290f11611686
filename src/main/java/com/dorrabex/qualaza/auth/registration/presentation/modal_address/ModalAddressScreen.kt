/*
 * Shows a bottom-sheet address picker. The user can type a search and tap a suggested place, or
 * ask for the device's current position and pick the resolved address. addressSelectionModal opens
 * the sheet and hosts ModalAddressScreenRoot. The root reads two state flows from the
 * Koin-provided ModalAddressViewModel and turns each user action into a view-model call.
 * ModalAddressScreen holds no state: it draws from what it receives and reports every interaction
 * as a ModalAddressActions value. A chosen address goes from a click into the view model and comes
 * back as an OnAddressChose event, which hands it to the caller.
 */
package com.dorrabex.qualaza.auth.registration.presentation.modal_address

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.auth.registration.domain.models.PlaceSuggestionAddress
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.domain.local.GeolocationAddress
import com.dorrabex.qualaza.core.presentation.utils.ObserveAsEvents
import com.dorrabex.qualaza.core.presentation.utils.preview.PreviewAllDevices
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonGhost
import com.dorrabex.lamborghini_design_system.components.complex_components.input_field.big.LamboInputFieldBig
import com.dorrabex.lamborghini_design_system.components.text_field.LamboTextField
import com.dorrabex.lamborghini_design_system.components.text_field.defaults.LamboTextFieldDefault
import com.dorrabex.lamborghini_design_system.events.bottomSheetDismissNoAction
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

import kotlinx.coroutines.CoroutineScope

import org.koin.compose.viewmodel.koinViewModel

/**
 * Opens the sheet from any coroutine scope. The wrapped callback forwards the picked address first
 * and only then calls dismiss, so the caller has the result before the sheet closes. Closing from
 * the header button calls dismiss alone and delivers nothing.
 */
fun CoroutineScope.addressSelectionModal(
    modifier: Modifier = Modifier,
    onSelectedAddressResult: (GeolocationAddress) -> Unit
) {
    bottomSheetDismissNoAction(modifier = modifier.fillMaxSize()) { dismiss ->
        ModalAddressScreenRoot(
            onDismiss = dismiss,
            onSelectedAddressResult = { address ->
                onSelectedAddressResult(address)
                dismiss()
            },
        )
    }
}

@Composable
fun ModalAddressScreenRoot(
    viewModel: ModalAddressViewModel = koinViewModel(),
    onDismiss: () -> Unit,
    onSelectedAddressResult: (GeolocationAddress) -> Unit

) {
    val modalAddressState by viewModel.modalAddressState.collectAsStateWithLifecycle()
    val matchPlacesState by viewModel.matchPlaces.collectAsStateWithLifecycle()

    // Keyed on Unit, so this runs once each time the root enters composition. It refreshes the
    // permission flag whenever the sheet opens, and the locate row in ModalAddressScreen depends
    // on that flag.
    LaunchedEffect(Unit) {
        viewModel.updateHasAcceptedLocationPermission()
    }

    // This is the only path by which a picked address reaches onSelectedAddressResult. The click
    // handlers below just call addressChose, and the result arrives only once the view model emits
    // OnAddressChose.
    com.dorrabex.qualaza.core.presentation.utils.ObserveAsEvents(viewModel.events) {event ->
        when(event) {
            is ModalAddressEvents.OnAddressChose -> {
                onSelectedAddressResult(event.address)
            }
        }
    }

    // A single dispatcher keeps ModalAddressScreen free of any view-model reference, which lets
    // the preview pass a no-op lambda. A click on a suggestion and a click on the current-location
    // row both end in addressChose, each carrying its own address type.
    val onActions: (ModalAddressActions) -> Unit = { action ->
        when (action) {
            is ModalAddressActions.OnSearchTextChanged -> {
                viewModel.updateStringSearch(action.textSearch)
            }
            ModalAddressActions.OnGetCurrentPosition -> {
                viewModel.getCurrentPosition()
            }
            is ModalAddressActions.OnLocationClicked -> {
                viewModel.addressChose(action.address)
            }
            is ModalAddressActions.OnCurrentLocationClicked -> {
                viewModel.addressChose(action.address)
            }
            ModalAddressActions.OnDismissDialog -> {
                onDismiss()
            }
        }
    }

    ModalAddressScreen(
        state = modalAddressState,
        matchPlaces = matchPlacesState,
        onActions = onActions
    )
}

@Composable
fun ModalAddressScreen(
    state: ModalAddressState,
    matchPlaces: List<PlaceSuggestionAddress>,
    onActions: (ModalAddressActions) -> Unit
) {
    // Bottom padding is zero so the list can run to the sheet's edge; the list's own content
    // padding supplies the trailing gap.
    Column(
        modifier = Modifier
            .fillMaxHeight()
            .background(Tokens.colorSchemeThemed(ComponentTheme.LIGHT).surface0)
            .padding(
                start = Tokens.paddings.p3,
                end = Tokens.paddings.p3,
                top = Tokens.paddings.p5,
                bottom = 0.dp,
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        ModalHeader(onClose = { onActions(ModalAddressActions.OnDismissDialog) })
        // The trailing icon doubles as a clear button. With text present it shows a close icon,
        // and a tap sends an empty string through the same updateStringSearch path as typing. With
        // empty text it shows a search icon, and a tap does nothing.
        LamboTextField(
            modifier = Modifier.padding(bottom = Tokens.paddings.p3),
            value = state.searchString,
            onValueChange = {
                onActions(ModalAddressActions.OnSearchTextChanged(it))
            },
            colors = LamboTextFieldDefault(ComponentTheme.LIGHT).colors(),
            label = TranslationProvider.translateString("address"),
            trailingIcon = if (state.searchString.isNotEmpty()) {
                R.drawable.ic_close
            } else {
                R.drawable.ic_search
            },
            onTrailingIconClick = {
                if (state.searchString.isNotEmpty()) {
                    onActions(ModalAddressActions.OnSearchTextChanged(""))
                }
            },
        )

        // The locate row appears only while there are no suggestions and permission is granted, so
        // a query that yields matches hides it. Taps are ignored while a lookup is running, so a
        // second request is not started on top of the first.
        if (matchPlaces.isEmpty() && state.hasAcceptedLocationPermission) {
            LamboInputFieldBig(
                modifier = Modifier.fillMaxWidth().padding(bottom = Tokens.paddings.p3),
                isLoading = state.isLoadingPosition,
                label = TranslationProvider.translateString("finding_my_position"),
                theme = ComponentTheme.LIGHT,
                leadingIcon = R.drawable.ic_location_point,
                onClick = {
                    if (!state.isLoadingPosition) {
                        onActions(ModalAddressActions.OnGetCurrentPosition)
                    }
                },
            )
        }

        LazyColumn(
            contentPadding = PaddingValues(
                bottom = Tokens.paddings.p3
            ),
        ) {
            // Current location result
            val curLoc = state.currentLocationAddress
            if (curLoc != null) {
                // If completeFormattedAddress is null, the text is built from whichever of street,
                // city and country are non-null. For example, street "Main St", null city and
                // country "Italy" give "Main St, Italy". When all three are null the join yields
                // an empty string, and no row is added.
                val formattedAddress = curLoc.completeFormattedAddress
                    ?: listOfNotNull(curLoc.street, curLoc.city, curLoc.country).joinToString(", ")

                if (formattedAddress.isNotEmpty()) {
                    item {
                        // The street is used as the highlight term, so it is the part shown in
                        // bold. A missing street becomes an empty term, and nothing is bolded.
                        LamboInputFieldBig(
                            modifier = Modifier.fillMaxWidth().padding(bottom = Tokens.paddings.p1),
                            title = getAnnotatedStringFromSuggestion(
                                suggestion = formattedAddress,
                                searchString = curLoc.street ?: "",
                            ),
                            theme = ComponentTheme.LIGHT,
                            onClick = {
                                onActions(
                                    ModalAddressActions.OnCurrentLocationClicked(
                                        address = curLoc
                                    )
                                )
                            },
                        )
                    }
                }
            }

            // Search results
            items(matchPlaces) { placeSuggestionAddress ->
                LamboInputFieldBig(
                    modifier = Modifier.fillMaxWidth().padding(bottom = Tokens.paddings.p1),
                    title = getAnnotatedStringFromSuggestion(
                        suggestion = placeSuggestionAddress.suggestion,
                        searchString = state.searchString,
                    ),
                    theme = ComponentTheme.LIGHT,
                    onClick = {
                        onActions(
                            ModalAddressActions.OnLocationClicked(
                                address = placeSuggestionAddress,
                            )
                        )
                    },
                )
            }
        }
    }
}

@Composable
fun ModalHeader(
    onClose: () -> Unit,
) {
    Row(
        modifier = Modifier
            .padding(bottom = Tokens.paddings.p3)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = TranslationProvider.translateString("address").uppercase(),
            color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).interactive.base.active2,
            style = Tokens.typography.h5,
        )
        ButtonGhost(
            leadingIcon = R.drawable.ic_close,
            theme = ComponentTheme.LIGHT,
            onClick = onClose
        )
    }
}

/**
 * Splits the suggestion around the first case-insensitive occurrence of searchString and bolds
 * that span. For "Via Roma 5" and "roma", matchId is 4, giving plain "Via ", bold "Roma" with the
 * suggestion's own casing, then plain " 5". An empty search matches at index 0, so the whole text
 * stays plain. No match appends the suggestion unchanged.
 */
fun getAnnotatedStringFromSuggestion(
    suggestion: String,
    searchString: String,
): AnnotatedString {
    val annotationString = AnnotatedString.Builder()
    // Bold the first case-insensitive match of the search string
    val matchId = suggestion.indexOf(searchString, ignoreCase = true)
    if (matchId >= 0) {
        annotationString.append(suggestion.take(matchId))
        annotationString.pushStyle(
            style = SpanStyle(
                fontWeight = FontWeight.Bold,
            )
        )
        annotationString.append(
            suggestion.substring(
                matchId,
                matchId + searchString.length
            )
        )
        // Popping here limits the bold to the matched substring; without it the remainder appended
        // next would also be bold.
        annotationString.pop()
        annotationString.append(
            suggestion.substring(
                matchId + searchString.length
            )
        )
    } else {
        annotationString.append(suggestion)
    }

    return annotationString.toAnnotatedString()
}

/**
 * Renders the stateless screen with default state and no matches and ignores every action, so it
 * needs no view model or Koin.
 */
@Composable
@PreviewAllDevices
fun PreviewModalAddressRoot() {
    LamborghiniTheme(false) {
        ModalAddressScreen(
            state = ModalAddressState(),
            matchPlaces = emptyList(),
            onActions = {}
        )
    }
}
