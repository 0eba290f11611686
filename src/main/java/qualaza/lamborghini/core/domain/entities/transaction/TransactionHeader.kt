/*
 * Pairs a title with a TransactionType as another TransactionInterface kind.
 */
package qualaza.lamborghini.core.domain.entities.transaction

data class TransactionHeader constructor(
    val title: String,
    val type: TransactionType
) : TransactionInterface
