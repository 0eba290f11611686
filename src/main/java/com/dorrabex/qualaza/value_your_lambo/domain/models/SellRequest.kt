/*
 * Models a sell request that a "my requests" list can show, and builds its display strings from
 * the raw fields. The title and subtitle come from translation keys. The creation date is
 * formatted with a month-day-year pattern. The price and odometer text pass the digits through the
 * spacing transformation, then add the currency symbol or the capitalized unit.
 */
package com.dorrabex.qualaza.value_your_lambo.domain.models

import androidx.compose.ui.text.AnnotatedString
import com.dorrabex.qualaza.contact_and_help.data.models.DisplayableRequest
import com.dorrabex.qualaza.contact_and_help.data.models.DisplayableRequestType
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.domain.currency.Currency
import com.dorrabex.qualaza.core.presentation.utils.DatePattern
import com.dorrabex.qualaza.core.presentation.utils.DateUtils
import com.dorrabex.qualaza.core.presentation.utils.capitalize
import com.dorrabex.qualaza.home_page.domain.models.Dealer
import com.dorrabex.qualaza.value_your_lambo.presentation.utils.spacingStringTransformation
import java.util.Date

data class SellRequest(
    override val status: RequestStatus? = null,
    val vin: String? = null,
    val requestCreationDate: Date? = null,
    override val id: String = "_sell_$vin${"_"}${requestCreationDate?.time ?: 0}",
    override val modelTypeName: String? = null,
    val colorHex: Long,
    val desiredPrice: Long? = null,
    val desiredPriceCurrency: Currency? = null,
    val odometer: Int? = null,
    val odometerUnit: String? = null,
    override val dealer: Dealer? = null,
    override val type: DisplayableRequestType? = DisplayableRequestType.UNDEFINED,
) : DisplayableRequest {

    /**
     * Translated once, when the object is built, not on each read.
     */
    override val title: String = TranslationProvider.translateString(
        "my_requests_sell_req_title"
    )
    override val subtitle: String = TranslationProvider.translateString(
        "my_requests_sell_req_subtitle"
    )

    /**
     * A getter, so the date is formatted again on every access; a missing date gives null.
     */
    override val requestCreationDateFormatted: String?
        get() = requestCreationDate?.let { DateUtils.format(it, DatePattern.MMM_dd_yyyy) }

    fun getDesiredPriceWithCurrency(): String? {
        // Both the amount and the currency must be present; if either is missing the result is
        // null, not a partial string.
        return if (desiredPrice != null && desiredPriceCurrency != null) {
            "${AnnotatedString(desiredPrice.toString()).spacingStringTransformation().text} ${desiredPriceCurrency.symbol}"
        } else
            null
    }

    fun getOdometerWithUnit(): String? {
        // Works like the price: it needs both the odometer value and the unit, or it returns null.
        return if (odometer != null && odometerUnit != null) {
            "${AnnotatedString(odometer.toString()).spacingStringTransformation().text} ${odometerUnit.capitalize()}"
        } else
            null
    }
}
