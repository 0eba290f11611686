/*
 * Shows a full-screen currency picker inside a bottom sheet: a header with a translated,
 * uppercased label and a close button, then a scrolling list of the currencies the repository
 * returns. The CoroutineScope extension opens the sheet through bottomSheetDismissNoAction, which
 * hands the content a dismiss function. Picking a currency reports it to the caller and then
 * closes the sheet, while the close button only closes it.
 */
package com.dorrabex.qualaza.value_your_lambo.presentation.bottom_sheets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.domain.currency.Currency
import com.dorrabex.qualaza.core.domain.currency.CurrencyRepository
import com.dorrabex.lamborghini_design_system.components.common.SpacerP3
import com.dorrabex.lamborghini_design_system.components.complex_components.input_field.big.LamboInputFieldBig
import com.dorrabex.lamborghini_design_system.events.bottomSheetDismissNoAction
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

import kotlinx.coroutines.CoroutineScope

import org.koin.compose.getKoin

fun CoroutineScope.currencySelectorBottomSheet(onCurrencySelected: (Currency) -> Unit) {
    // The selection callback is wrapped so that onCurrencySelected runs first and dismiss()
    // second; onDismiss gets dismiss directly, so closing reports no currency.
    bottomSheetDismissNoAction { dismiss ->
        CurrencySelectorBottomSheetContent(
            onCurrencySelected = {
                onCurrencySelected(it)
                dismiss()
            },
            onDismiss = dismiss,
        )
    }
}

@Composable
private fun CurrencySelectorBottomSheetContent(
    onCurrencySelected: (Currency) -> Unit,
    onDismiss: () -> Unit
) {
    // Not wrapped in remember, so the Koin lookup and the getAllCurrencies call below run again on
    // every recomposition of this composable.
    val currencyRepository = getKoin().get<CurrencyRepository>()
    // The outer padding leaves out the bottom; bottom spacing comes from the list's contentPadding
    // instead, so it scrolls with the content.
    Column(
        modifier = Modifier
            .background(Tokens.colorSchemeThemed(ComponentTheme.LIGHT).surface0)
            .fillMaxSize()
            .padding(
                start = Tokens.paddings.p3,
                top = Tokens.paddings.p5,
                end = Tokens.paddings.p3
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The label key is translated first and then uppercased, so the header is in capitals
            // whatever case the translation uses.
            Text(
                text = TranslationProvider.translateString("complete_form_currency_label").uppercase(),
                color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2,
                style = Tokens.typography.h5,
            )
            IconButton(
                onClick = onDismiss
            ) {
                Icon(
                    imageVector = Icons.Filled.Close,
                    contentDescription = "img"
                )
            }
        }
        SpacerP3()
        LazyColumn(
            verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p1),
            contentPadding = PaddingValues(
                bottom = Tokens.paddings.p3
            ),
        ) {
            // Items are keyed by currency code, which LazyColumn requires to be unique; a list
            // with a repeated code would fail at runtime.
            items(
                items = currencyRepository.getAllCurrencies(),
                key = { it.code }
            ) {
                // The name is used as a translation key, so a currency with symbol "€" and name
                // "euro" shows "€ - " followed by the translation of "euro".
                LamboInputFieldBig(
                    label = "${it.symbol} - ${TranslationProvider.translateString(it.name)}",
                    theme = ComponentTheme.LIGHT,
                    onClick = {
                        onCurrencySelected(it)
                    },
                )
            }
        }
    }
}
