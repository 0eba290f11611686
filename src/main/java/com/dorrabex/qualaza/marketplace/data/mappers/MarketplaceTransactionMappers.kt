/*
 * Maps marketplace transactions between the remote DTO and the domain model in both directions,
 * recursing into related transactions. The domain direction adds translated texts looked up by
 * product code, parses date strings, derives years from months and fills a missing id. The DTO
 * direction formats dates back, turns years into months and drops the translated texts.
 */
package com.dorrabex.qualaza.marketplace.data.mappers

import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.utils.DatePattern
import com.dorrabex.qualaza.core.presentation.utils.DateUtils
import com.dorrabex.qualaza.marketplace.data.remote.models.MarketplaceTransactionDTO
import com.dorrabex.qualaza.marketplace.domain.models.MarketplaceTransaction
import com.dorrabex.qualaza.marketplace.domain.models.MarketplaceTransactionStatus
import java.util.Date
import java.util.UUID

/**
 * Suspending, since the translation lookups run inside this function and each related transaction
 * is mapped through the same call.
 */
suspend fun MarketplaceTransactionDTO.toMarketplaceTransaction(): MarketplaceTransaction {
    // Generate deterministic id if missing
    val identity = listOf(this.transactionId ?: "", this.productId ?: "", this.productName ?: "").joinToString("|")
    // A name-based UUID over the joined fields, so the same DTO without a transactionId gets the
    // same id on every mapping.
    val generated = UUID.nameUUIDFromBytes(identity.toByteArray(Charsets.UTF_8)).toString()

    // Translated texts keyed by product code, with defaults when no translation exists
    val titleKey = this.productCode + "_" + "title"
    val subtitleKey = this.productCode + "_" + "subtitle"
    val descriptionKey = this.productCode + "_" + "description"
    // A lookup that returns its own key means no translation exists, so the title falls back to
    // productName while subtitle and description fall back to null.
    val title = if(TranslationProvider.translateString(titleKey) != titleKey) TranslationProvider.translateString(titleKey)
                else productName

    val subtitle = if(TranslationProvider.translateString(subtitleKey) != subtitleKey) TranslationProvider.translateString(subtitleKey)
                   else null

    val description = if(TranslationProvider.translateString(descriptionKey) != descriptionKey) TranslationProvider.translateString(descriptionKey)
                      else null


    // Dates stay null when the DTO field is null; otherwise they are parsed with the
    // year-month-day pattern.
    var activationDate: Date? = null
    var expirationDate: Date? = null
    if(this.activationDate != null)
        activationDate = DateUtils.parse(this.activationDate ,DatePattern.yyyy_MM_dd)
    if(this.expirationDate != null)
        expirationDate = DateUtils.parse(this.expirationDate ,DatePattern.yyyy_MM_dd)

    val transactionStatus = MarketplaceTransactionStatus.fromValue(this.status)
    // isNew is true only for BUYABLE status.
    val isBuyable= transactionStatus == MarketplaceTransactionStatus.BUYABLE

    // Mappa ricorsivamente relatedTransactions
    val relatedMapped = this.related?.map { it.toMarketplaceTransaction() }

    // The generated id is used only when transactionId is null. validityYears comes from dividing
    // months by 12, so 24 months become 2 years.
    return MarketplaceTransaction(
        transactionId = this.transactionId ?: generated,
        productId = this.productId,
        productName = this.productName,
        productCode = this.productCode,
        productImg = this.productImg,
        productTitle = title,
        productSubtitle = subtitle,
        productDescription = description,
        status = MarketplaceTransactionStatus.fromValue(this.status),
        activationDate = activationDate,
        expirationDate = expirationDate,
        price = this.price,
        services = this.services,
        isNew = isBuyable,
        currencyCode = this.currencyCode,
        relatedTransactions = relatedMapped,
        validityYears = this.validityMonths?.div(12)
    )
}

/**
 * Inverse of the mapping above without the translated title, subtitle and description. Dates are
 * formatted with the same pattern used for parsing, and validityYears is multiplied by 12, so 2
 * years go back to 24 months.
 */
fun MarketplaceTransaction.toMarketplaceTransactionDTO(): MarketplaceTransactionDTO = MarketplaceTransactionDTO(
    transactionId = this.transactionId,
    productId = this.productId,
    productName = this.productName,
    productCode = this.productCode,
    productImg = this.productImg,
    status = this.status?.value,
    activationDate = this.activationDate?.let { DateUtils.format(it, DatePattern.yyyy_MM_dd) },
    expirationDate = this.expirationDate?.let { DateUtils.format(it, DatePattern.yyyy_MM_dd) },
    price = this.price,
    services = this.services,
    currencyCode = this.currencyCode,
    related = this.relatedTransactions?.map { it.toMarketplaceTransactionDTO() },
    validityMonths = this.validityYears?.times(12)
)
