/*
 * Shows a country picker inside a bottom sheet. A launcher on CoroutineScope opens the sheet, a
 * root composable connects it to ChooseCountryViewModel, and a stateless composable draws the
 * header, search field and list. The caller's country list and optional current selection are
 * pushed into the view model, and its state flow is collected back for drawing. The UI reports
 * search edits, country taps, the close button and the position row through callbacks. Choosing a
 * country dismisses the sheet and runs the caller's callback inside the dismiss action, while
 * closing dismisses with no action.
 */
package com.dorrabex.qualaza.profile.presentation.bottom_sheets.choose_country

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.domain.country.getCountryIcon
import com.dorrabex.qualaza.home_page.domain.models.PicklistValue
import com.dorrabex.lamborghini_design_system.components.common.SpacerP1
import com.dorrabex.lamborghini_design_system.components.common.SpacerP3
import com.dorrabex.lamborghini_design_system.components.complex_components.input_field.big.BigLamboInputFieldStatus
import com.dorrabex.lamborghini_design_system.components.complex_components.input_field.big.LamboInputFieldBig
import com.dorrabex.lamborghini_design_system.components.text_field.LamboTextField
import com.dorrabex.lamborghini_design_system.components.text_field.defaults.LamboTextFieldDefault
import com.dorrabex.lamborghini_design_system.events.bottomSheetDismissWithAction
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import kotlinx.coroutines.CoroutineScope
import org.koin.compose.viewmodel.koinViewModel

fun CoroutineScope.chooseCountryBottomSheet(
    countries: List<PicklistValue>,
    selectedCountry: PicklistValue? = null,
    onCountrySelected: (PicklistValue) -> Unit
) {
    // bottomSheetDismissWithAction supplies a dismiss function. The close path calls it with false
    // and no action. Selection calls it with true and a block that invokes onCountrySelected, so
    // the caller hears of a choice only through that block.
    bottomSheetDismissWithAction { dismiss ->
        val dismissHandler = {
            dismiss(false, null)
        }
        ChooseCountryBottomSheetRoot(
            countries = countries,
            selectedCountry = selectedCountry,
            onCloseButtonClick = dismissHandler,
            onCountrySelected = {
                dismiss(true) {
                    onCountrySelected(it)
                }
            }
        )
    }
}

@Composable
fun ChooseCountryBottomSheetRoot(
    viewModel: ChooseCountryViewModel = koinViewModel(),
    countries: List<PicklistValue>,
    selectedCountry: PicklistValue? = null,
    onCloseButtonClick: () -> Unit,
    onCountrySelected: (PicklistValue) -> Unit
) {
    val state by viewModel.state.collectAsStateWithLifecycle()

    // Keyed on countries, so the view model is reloaded only when a different list is passed, not
    // on every recomposition.
    LaunchedEffect(countries) {
        viewModel.updateCountries(countries)
    }

    // When a selection is given, its title is written as the search text when the sheet opens. A
    // null selection or a null title leaves the search untouched. Keyed on selectedCountry, so it
    // reruns only if that value changes.
    LaunchedEffect(selectedCountry) {
        selectedCountry?.title?.let {
            viewModel.updateSearch(it)
        }
    }

    // The when handles only OnSearchChanged, which forwards the new text to updateSearch. The
    // position row is routed separately to findCountryFromPosition.
    ChooseCountryBottomSheet(
        state = state,
        onInteraction = { interaction ->
            when (interaction) {
                is ChooseCountryActions.Interaction.OnSearchChanged -> {
                    viewModel.updateSearch(interaction.newSearch)
                }
            }
        },
        onCloseButtonClick = onCloseButtonClick,
        onCountrySelected = onCountrySelected,
        onFindMyPosition = { viewModel.findCountryFromPosition() }
    )
}

/**
 * Holds no state of its own. Everything it draws comes from state, and every user action leaves
 * through a callback, which lets the preview drive it with a default ChooseCountryState.
 */
@Composable
fun ChooseCountryBottomSheet(
    state: ChooseCountryState,
    onInteraction: (ChooseCountryActions.Interaction) -> Unit,
    onCloseButtonClick: () -> Unit = {},
    onCountrySelected: (PicklistValue) -> Unit,
    onFindMyPosition: () -> Unit = {}
) {

    // The outer column fills the sheet with the light surface colour. The header block is padded
    // on the top and sides, and the list is padded on the sides and bottom.
    Column(modifier = Modifier
        .fillMaxSize()
        .background(Tokens.colorSchemeThemed(ComponentTheme.LIGHT).surface0)) {
        Column(
            modifier = Modifier.padding(
                top = Tokens.paddings.p3,
                start = Tokens.paddings.p3,
                end = Tokens.paddings.p3
            )
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The translated title is uppercased after lookup, so the displayed text does not
                // depend on how the translation is cased.
                Text(
                    text = TranslationProvider.translateString("country_sheet_title")
                        .uppercase(),
                    style = Tokens.typography.h5,
                    color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2
                )

                IconButton(onClick = onCloseButtonClick) {
                    Icon(imageVector = Icons.Default.Close, contentDescription = "")
                }
            }

            SpacerP3()

            LamboTextField(
                colors = LamboTextFieldDefault(ComponentTheme.LIGHT).colors(),
                label = TranslationProvider.translateString("country_sheet_descr"),
                value = state.search,
                trailingIcon = if (state.search.trim()
                        .isEmpty()
                ) R.drawable.ic_search else R.drawable.ic_close,
                onTrailingIconClick = {
                    if (state.search.trim().isNotEmpty())
                        onInteraction(ChooseCountryActions.Interaction.OnSearchChanged(""))
                },
                onValueChange = {
                    onInteraction(ChooseCountryActions.Interaction.OnSearchChanged(it))
                }
            )

            SpacerP3()
        }

        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Tokens.paddings.p3)
                .padding(bottom = Tokens.paddings.p4)
        ) {

            // The find-my-position row appears only when the search is blank and location
            // permission is granted. While isLoadingLocation is true, the row is shown as
            // DISABLED.
            if (state.search.isBlank() && state.isLocationPermissionGranted) {
                item {
                    LamboInputFieldBig(
                        label = TranslationProvider.translateString("finding_my_position"),
                        theme = ComponentTheme.LIGHT,
                        leadingIcon = R.drawable.ic_position,
                        status = if (state.isLoadingLocation) BigLamboInputFieldStatus.DISABLED else BigLamboInputFieldStatus.ACTIVE,
                        onClick = {
                            onFindMyPosition()
                        }
                    )

                    SpacerP1()
                }
            }

            // Each row's leading icon is looked up from country.value, while the label uses
            // country.title.
            itemsIndexed(state.filteredCountries) { index, country ->
                LamboInputFieldBig(
                    label = country.title,
                    theme = ComponentTheme.LIGHT,
                    leadingIcon = getCountryIcon(country.value),
                    onClick = {
                        onCountrySelected(country)
                    }
                )

                // Spacers go only between rows. With three countries, indices 0 and 1 get a spacer
                // and index 2 does not.
                if (index != state.filteredCountries.lastIndex)
                    SpacerP1()
            }
        }
    }
}

@Composable
@Preview
private fun ChooseCountryBottomSheetPreview() {
    // Previews the sheet with default state and no-op callbacks, so whatever ChooseCountryState
    // defaults to decides which rows appear.
    ChooseCountryBottomSheet(
        state = ChooseCountryState(),
        onInteraction = {},
        onCloseButtonClick = {},
        onFindMyPosition = {},
        onCountrySelected = {}
    )
}
