/*
 * Defines the Room row for one cached marketplace transaction. Every column except id and isNew
 * may be null. The two list fields are stored as text through type converters, not as separate
 * tables.
 */
package com.dorrabex.qualaza.marketplace.data.local

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.dorrabex.qualaza.marketplace.data.remote.models.MarketplaceTransactionDTO

/**
 * A plain class, not a data class; the default id 0 marks an unsaved row and becomes a generated
 * key on insert.
 */
@Entity(tableName = "marketplace_transactions")
class MarketplaceTransactionEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,

    val transactionId: String? = null,
    val productId: String? = null,
    val productName: String? = null,
    val productCode: String? = null,
    val productImg: String? = null,
    val productTitle: String? = null,
    val productSubtitle: String? = null,
    val productDescription: String? = null,
    val status: String? = null,
    val activationDate: String? = null,
    val expirationDate: String? = null,
    val price: Double? = null,
    val services: List<String>? = null,
    val isNew: Boolean = false,
    val currencyCode: String? = null,
    val relatedTransactions: List<MarketplaceTransactionDTO>? = null,
    val validityYears: Int? = null,
)
