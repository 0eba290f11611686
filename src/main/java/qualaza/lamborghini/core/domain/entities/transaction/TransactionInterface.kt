/*
 * Being sealed lets when expressions over its implementations be exhaustive without an else
 * branch.
 */
package qualaza.lamborghini.core.domain.entities.transaction

sealed interface TransactionInterface
