/*
 * Kinds of list items with integer codes 0 to 6.
 */
package qualaza.lamborghini.core.domain.entities.transaction

enum class TransactionType(val valueType: Int) {
    HEADER(0),
    TRANSACTION(1),
    OWNERSHIP_HEADER(2),
    TRANSACTION_SMALL(3),
    TRANSACTION_EMPTY(4),
    ORDER_HISTORY(5),
    EMPTY_TRANSACTION_HEADER(6);

    companion object {

        /**
         * Uses first, so any code outside 0 to 6 throws NoSuchElementException.
         */
        fun getByValue(value: Int): TransactionType {
            return values().first { it.valueType == value }
        }

    }
}
