/*
 * Lists transaction states, each paired with the display string used to match it.
 */
package com.dorrabex.qualaza.marketplace.domain.models

enum class MarketplaceTransactionStatus(val value: String = "") {
    ACTIVATION_PENDING("Activation Pending"),
    ACTIVE("Active"),
    BUYABLE("Buyable"),
    EXPIRED("Expired"),
    EXPIRING("Expiring"),
    WITHDRAWAL("Withdrawal"),
    WITHDRAWAL_PENDING("Withdrawal Pending"),
    WITHDRAWAL_FAILED("Withdrawal Failed"),
    ACTIVATION_FAILED("Activation Failed"),
    INACTIVE("Inactive"),
    CANCELLED("Cancelled"),
    REQUEST_FOR_WITHDRAWAL("Request For Withdrawal");

    companion object {
        fun fromValue(value: String?): MarketplaceTransactionStatus? {
            // Matches case-insensitively, so "active" and "ACTIVE" both give ACTIVE; a null or
            // unknown value gives null.
            return entries.find { it.value.lowercase() == value?.lowercase() }
        }
    }
}
