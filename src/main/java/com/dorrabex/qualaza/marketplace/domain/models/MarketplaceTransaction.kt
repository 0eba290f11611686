/*
 * Holds one purchased marketplace product with its dates, price and status, and derives display
 * text from them. It produces formatted dates, a price string with zero decimals dropped and the
 * currency symbol appended, and an expiring check that combines the status with a 14-day window.
 */
package com.dorrabex.qualaza.marketplace.domain.models

import com.dorrabex.qualaza.core.presentation.utils.DatePattern
import com.dorrabex.qualaza.core.presentation.utils.DateUtils
import com.dorrabex.qualaza.core.presentation.utils.roundTo
import java.util.Currency
import java.util.Date

data class MarketplaceTransaction(
    val transactionId: String,
    val productId: String?,
    val productName: String?,
    val productCode: String?,
    val productImg: String?,
    val productTitle: String?,
    val productSubtitle: String?,
    val productDescription: String?,
    val status: MarketplaceTransactionStatus?,
    val activationDate: Date?,
    val expirationDate: Date?,
    val price: Double?,
    val services: List<String>?,
    val isNew: Boolean,
    val currencyCode: String?,
    val relatedTransactions: List<MarketplaceTransaction>?,
    val validityYears: Int?,
) {
    val activationDateFormatted: String?
        get() = activationDate?.let { DateUtils.format(it, DatePattern.MMMM_dd_yyyy) }

    val expirationDateFormatted: String?
        get() = expirationDate?.let { DateUtils.format(it, DatePattern.MMMM_dd_yyyy) }

    val priceWithCurrency: String?
        get() = price?.let { priceValue ->
            val rounded = priceValue.roundTo(2, false, ",")
            // Pads to the integer part plus three characters so a single decimal gets its second
            // digit, e.g. "12,5" has integer part "12", so the target length is 5, giving "12,50".
            var decimalCount = rounded.substringBefore(",").length + 3
            val priceWithDecimals = rounded.padEnd(decimalCount, '0')

            // Whole amounts lose their decimals, e.g. "12,00" becomes "12".
            val priceFinalString = if (priceWithDecimals.endsWith(".00") || priceWithDecimals.endsWith(",00")) {
                priceWithDecimals.replace(".00", "").replace(",00", "")
            } else {
                priceWithDecimals
            }

            // Currency.getInstance throws for codes it does not recognise; a null code leaves the
            // number without a symbol.
            val currency = currencyCode?.let { priceFinalString + Currency.getInstance(it).symbol }
            currency ?: priceFinalString
        }

    fun isExpiring(): Boolean {
        val currentDate = Date()
        val isExpired = expirationDate?.before(currentDate) ?: false
        val diff = expirationDate?.let{ it.time - currentDate.time }
        // 14 days is 1,209,600,000 ms. A past or missing expiration date counts as expiring only
        // through the EXPIRING status.
        return status == MarketplaceTransactionStatus.EXPIRING || ((diff != null && !isExpired) && diff <= (14 * 24 * 60 * 60 * 1000))
    }
}
