/*
 * Holds a list of Ownership values as a single TransactionInterface item.
 */
package qualaza.lamborghini.core.domain.entities.transaction

import qualaza.lamborghini.core.domain.entities.ownership.Ownership

data class TransactionOwnershipHeader(val listOwnership: List<Ownership>) : TransactionInterface
