/*
 * Reads the currency list once at construction through LocalJsonReader and answers every query
 * from that in-memory list.
 */
package com.dorrabex.qualaza.core.data.currency

import android.content.Context

import com.dorrabex.qualaza.core.data.utils.LocalJsonReader
import com.dorrabex.qualaza.core.domain.currency.CurrenciesList
import com.dorrabex.qualaza.core.domain.currency.Currency
import com.dorrabex.qualaza.core.domain.currency.CurrencyRepository

import kotlinx.serialization.decodeFromString

class CurrencyRepositoryImpl(
    context: Context,
) : CurrencyRepository {
    private val currencies: List<Currency>

    /**
     * Decoding runs eagerly, so a malformed list makes construction throw instead of a later
     * lookup.
     */
    init {
        val reader = LocalJsonReader(context)
        val currencyListJson = reader.readLocalJson("currencies", "")
        currencies = reader.json.decodeFromString<CurrenciesList>(currencyListJson).currencies
    }

    override fun getAllCurrencies(): List<Currency> {
        return currencies
    }

    override fun getCurrencyFromCode(currencyCode: String?): Currency? {
        // The first exact, case-sensitive code match wins, and the result is null when none
        // matches.
        return currencies.firstOrNull { it.code == currencyCode }
    }
}
