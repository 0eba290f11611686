/*
 * Shows a bottom sheet for picking a sales person for a given dealer, with a search field that
 * narrows the list. The CoroutineScope entry point opens the sheet, the Root composable connects
 * it to a Koin-provided view model, and the stateless sheet draws the UI and passes every user
 * event back up. The view model exposes two flows: the state, which holds the filter word, and the
 * filtered list. Typing goes to setFilterWord, and the trailing icon goes to clearFilter. Picking
 * a row reports the person and then closes the sheet.
 */
package com.dorrabex.qualaza.garage.presentation.bottom_sheets.choose_sales_person

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.garage.domain.models.SalesPerson
import com.dorrabex.lamborghini_design_system.components.common.SpacerP3
import com.dorrabex.lamborghini_design_system.components.complex_components.input_field.big.LamboInputFieldBig
import com.dorrabex.lamborghini_design_system.components.text_field.LamboTextField
import com.dorrabex.lamborghini_design_system.components.text_field.defaults.LamboTextFieldDefault
import com.dorrabex.lamborghini_design_system.events.bottomSheetDismissNoAction
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import kotlinx.coroutines.CoroutineScope
import org.koin.androidx.compose.koinViewModel

/**
 * Opens the sheet through bottomSheetDismissNoAction, which supplies a dismiss lambda. Picking a
 * person both reports the choice and closes the sheet, while the close button only dismisses.
 */
fun CoroutineScope.salesPersonChooserSheet(
    currentSelectedDealerId: String,
    onSalesPersonSelected: (SalesPerson) -> Unit,
) {
    bottomSheetDismissNoAction { dismiss ->
        SalesPersonChooserSheetRoot(
            onDismiss = dismiss,
            currentSelectedDealerId = currentSelectedDealerId,
            onSalesPersonSelected = {
                onSalesPersonSelected(it)
                dismiss()
            },
        )
    }
}

/**
 * Collects the view model's flows and passes plain values and method references to the stateless
 * sheet, so the sheet itself never touches the view model.
 */
@Composable
fun SalesPersonChooserSheetRoot(
    onDismiss: () -> Unit,
    currentSelectedDealerId: String,
    viewModel: SalesPersonChooserViewModel = koinViewModel(),
    onSalesPersonSelected: (SalesPerson) -> Unit,
) {
    val state by viewModel.state.collectAsState()
    // Collected separately from state, so the list recomposes from the view model's filtered
    // output rather than being filtered here from filterWord.
    val filteredSalesPersons by viewModel.filteredSalesPersons.collectAsState()
    // Keyed on Unit, so it runs once when the Root enters composition. A different dealer id
    // passed in later recompositions is not forwarded unless the Root leaves and re-enters.
    LaunchedEffect(Unit) {
        viewModel.setCurrentSelectedDealerId(currentSelectedDealerId)
    }
    SalesPersonChooserSheet(
        state = state,
        filteredSalesPersons = filteredSalesPersons,
        onDismiss = onDismiss,
        onValueChange = viewModel::setFilterWord,
        onPersonSelected = onSalesPersonSelected,
        onClearFilter = viewModel::clearFilter
    )
}

/**
 * Stateless and driven only by its parameters, which lets the preview render it with fixed data.
 */
@Composable
fun SalesPersonChooserSheet(
    state: SalesPersonChooserState,
    filteredSalesPersons: List<SalesPerson>,
    onDismiss: () -> Unit,
    onValueChange: (String) -> Unit,
    onPersonSelected: (SalesPerson) -> Unit,
    onClearFilter: () -> Unit,
) {
    Column(
        modifier = Modifier
            .background(color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).surface0)
            .fillMaxSize()
            .padding(
                start = Tokens.paddings.p3,
                top = Tokens.paddings.p5,
                end = Tokens.paddings.p3,
                bottom = Tokens.paddings.p3
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = TranslationProvider.translateString("sales_person_modal_title").uppercase(),
                color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2,
                style = Tokens.typography.h5
            )
            IconButton(onDismiss) {
                Icon(Icons.Filled.Close, contentDescription = "Close")
            }
        }
        SpacerP3()
        LamboTextField(
            value = state.filterWord,
            onValueChange = onValueChange,
            label = TranslationProvider.translateString("search_person"),
            trailingIcon = if (state.filterWord.isNotEmpty()) R.drawable.ic_close else R.drawable.ic_search,
            colors = LamboTextFieldDefault(ComponentTheme.LIGHT).colors(),
            onTrailingIconClick = onClearFilter
        )
        SpacerP3()
        LazyColumn(verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p1)) {
            // Rows are keyed by userId, so each person keeps its item identity while the filter
            // changes. Compose's lazy lists require keys to be unique, so two persons with the
            // same userId would fail here.
            items(
                filteredSalesPersons,
                key = {
                    it.userId
                }
            ) { person ->
                LamboInputFieldBig(
                    label = person.name,
                    theme = ComponentTheme.LIGHT,
                    onClick = { onPersonSelected(person) },
                )
            }
        }
    }
}

/**
 * Uses a default state and an empty list, so only the header and the search field appear.
 */
@Preview
@Composable
fun ChooseSalesPersonSheetPreview() {
    SalesPersonChooserSheet(
        state = SalesPersonChooserState(),
        filteredSalesPersons = emptyList(),
        onDismiss = {},
        onValueChange = {},
        onPersonSelected = {},
        onClearFilter = {}
    )
}
