/*
 * Contract for listing all currencies and resolving one by code; both the code and the result may
 * be null.
 */
package com.dorrabex.qualaza.core.domain.currency

interface CurrencyRepository {
    fun getAllCurrencies(): List<Currency>
    fun getCurrencyFromCode(currencyCode: String?): Currency?
}
