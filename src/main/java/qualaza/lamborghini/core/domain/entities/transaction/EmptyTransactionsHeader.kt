/*
 * Entry with a title, description and transaction type, implementing TransactionInterface.
 */
package qualaza.lamborghini.core.domain.entities.transaction

data class EmptyTransactionsHeader(
        val title: String,
        val description: String,
        val type: TransactionType
): TransactionInterface
