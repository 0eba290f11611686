/*
 * Converts marketplace transactions between the domain model and the local storage entity, in both
 * directions. Saving stores status as its raw value and dates as their formatted strings. Loading
 * reverses this: it looks status up with fromValue, parses the dates, and rebuilds nested related
 * transactions one item at a time.
 */
package com.dorrabex.qualaza.marketplace.data.mappers

import com.dorrabex.qualaza.core.presentation.utils.DatePattern
import com.dorrabex.qualaza.core.presentation.utils.DateUtils
import com.dorrabex.qualaza.marketplace.data.local.MarketplaceTransactionEntity
import com.dorrabex.qualaza.marketplace.domain.models.MarketplaceTransaction
import com.dorrabex.qualaza.marketplace.domain.models.MarketplaceTransactionStatus
import java.util.UUID

/**
 * Related transactions are stored as the result of toMarketplaceTransactionDTO on each item, and a
 * null list stays null rather than becoming empty.
 */
internal suspend fun MarketplaceTransaction.toMarketplaceTransactionEntity(): MarketplaceTransactionEntity {
    return MarketplaceTransactionEntity(
        transactionId = transactionId,
        productId = productId,
        productName = productName,
        productCode = productCode,
        productImg = productImg,
        productTitle = productTitle,
        productSubtitle = productSubtitle,
        productDescription = productDescription,
        status = status?.value,
        activationDate = activationDateFormatted,
        expirationDate = expirationDateFormatted,
        price = price,
        services = services,
        isNew = isNew,
        currencyCode = currencyCode,
        relatedTransactions = relatedTransactions?.map { it.toMarketplaceTransactionDTO() },
        validityYears = validityYears
    )
}

/**
 * When transactionId is null, the fallback is a name-based UUID of the joined string. For example,
 * productId "p1" and productName "Gold" give "|p1|Gold", so reloading the same row yields the same
 * id every time.
 */
internal suspend fun MarketplaceTransactionEntity.toMarketplaceTransaction(): MarketplaceTransaction {
    // Fallback id derived from the identifying fields, used when the entity has no transaction id
    val stableId = UUID.nameUUIDFromBytes(
        listOfNotNull(transactionId ?: "", productId ?: "", productName ?: "")
            .joinToString("|").toByteArray()
    ).toString()
    // isNew is recomputed from whether status is BUYABLE, not read from the entity.
    return MarketplaceTransaction(
        transactionId = transactionId ?: stableId,
        productId = productId,
        productName = productName,
        productCode = productCode,
        productImg = productImg,
        productTitle = productTitle,
        productSubtitle = productSubtitle,
        productDescription = productDescription,
        status = MarketplaceTransactionStatus.fromValue(status),
        activationDate = this.activationDate?.let {
            // Dates are parsed with the MMMM_dd_yyyy pattern, so stored strings must follow it; a
            // null date stays null and is never parsed.
            DateUtils.parse(it, DatePattern.MMMM_dd_yyyy)
        },
        expirationDate = this.expirationDate?.let {
            DateUtils.parse(it, DatePattern.MMMM_dd_yyyy)
        },
        price = this.price,
        services = this.services,
        isNew = MarketplaceTransactionStatus.fromValue(status) == MarketplaceTransactionStatus.BUYABLE,
        currencyCode = this.currencyCode,
        relatedTransactions = relatedTransactions?.map { it.toMarketplaceTransaction() },
        validityYears = validityYears
    )
}
