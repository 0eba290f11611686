/*
 * Room type converters that store a nullable list of MarketplaceTransactionDTO as one JSON string
 * column and read it back, both directions sharing one Json configuration.
 */
package com.dorrabex.qualaza.marketplace.data.local

import androidx.room.TypeConverter
import com.dorrabex.qualaza.marketplace.data.remote.models.MarketplaceTransactionDTO
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json

/**
 * TypeConverters for Marketplace models
 */
class MarketplaceTypeConverters {

    /**
     * Null properties and properties at their default values are left out of the stored JSON, and
     * keys the DTO does not know are skipped on read.
     */
    private val json = Json {
        encodeDefaults = false
        explicitNulls = false
        classDiscriminator = "@type"
        ignoreUnknownKeys = true
    }

    // region MarketPlaceTransactions

    @TypeConverter
    fun fromMarketPlaceTransactions(transaction: List<MarketplaceTransactionDTO>?): String =
        json.encodeToString(
            ListSerializer(
                MarketplaceTransactionDTO.serializer()
            ).nullable, transaction
        )

    @TypeConverter
    fun toMarketPlaceTransactions(value: String?): List<MarketplaceTransactionDTO>? {
        // A null column gives null without parsing, and a stored JSON null also decodes to null
        // through the nullable serializer.
        return value?.let {
            json.decodeFromString(
                ListSerializer(
                    MarketplaceTransactionDTO.serializer()
                ).nullable, value
            )
        }
    }

    // endregion

}
