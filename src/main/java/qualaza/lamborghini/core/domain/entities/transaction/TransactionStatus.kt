/*
 * Maps server status strings to transaction states, each with its raw value, a distinct ordering
 * position from 1 to 12 and a label key. Predicate methods sort states into display groups.
 * Available and active statuses never overlap, and together they make up exactly the marketplace
 * set. getByValue parses the raw value and falls back to UNKOWN.
 */
package qualaza.lamborghini.core.domain.entities.transaction

enum class TransactionStatus(
    val value: String,
    val position: Int,
    val label: String
) {
    ACTIVE("Active", 9, "transaction_status_active"),
    ACTIVATION_PENDING("Activation Pending", 3, "transaction_status_activation_pending"),
    ACTIVATION_FAILED("Activation Failed", 4, "transaction_status_activation_failed"),

    WITHDRAWAL("Withdrawal", 10, "transaction_status_withdrawal"),
    WITHDRAWAL_PENDING("Withdrawal Pending", 6, "transaction_status_withdrawal_pending"),
    WITHDRAWAL_FAILED("Withdrawal Failed", 7, "transaction_status_withdrawal_failed"),
    EXPIRING("Expiring", 5, "transaction_status_expiring"),
    EXPIRED("Expired", 2, "transaction_status_expired"),
    INACTIVE("Inactive", 11, "transaction_status_inactive"),
    REQUEST_FOR_WITHDRAWAL(
        "Request For Withdrawal",
        8,
        "transaction_status_request_for_withdrawal"
    ),
    BUYABLE("Buyable", 1, "transaction_status_buyable"),

    UNKOWN("", 12, ""),
    ;

    /**
     * Every status except WITHDRAWAL, INACTIVE and UNKOWN.
     */
    fun showInMarketplaceServices() = this in listOf(
        ACTIVE,
        ACTIVATION_PENDING,
        ACTIVATION_FAILED,
        WITHDRAWAL_PENDING,
        WITHDRAWAL_FAILED,
        EXPIRING,
        EXPIRED,
        REQUEST_FOR_WITHDRAWAL,
        BUYABLE
    )

    fun showUnderAvailableServices() = this in listOf(
        ACTIVATION_PENDING,
        ACTIVATION_FAILED,
        EXPIRED,
        BUYABLE
    )

    fun showUnderActiveServices() =  this in listOf(
        ACTIVE,
        WITHDRAWAL_PENDING,
        WITHDRAWAL_FAILED,
        EXPIRING,
        REQUEST_FOR_WITHDRAWAL
    )

    /**
     * EXPIRING also counts as an active service, so it shows a buy price while active.
     */
    fun showDetailPriceToBuy() = this in listOf(EXPIRING, EXPIRED, BUYABLE)

    companion object {

        // Matching ignores case, so "active" gives ACTIVE. Null or unmatched input gives UNKOWN.
        fun getByValue(value: String?): TransactionStatus {
            val transactionStatus: TransactionStatus? =
                values().firstOrNull { it.value.lowercase() == value?.lowercase() }
            return transactionStatus ?: UNKOWN
        }

    }
}
