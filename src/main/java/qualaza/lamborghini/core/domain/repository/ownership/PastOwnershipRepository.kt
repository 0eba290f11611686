/*
 * Declares the contract for previously owned vehicles: a Flow wrapped in Result, synchronous
 * checks and lookups, a suspending download and logout.
 */
package qualaza.lamborghini.core.domain.repository.ownership

import qualaza.lamborghini.core.domain.entities.ownership.Ownership
import qualaza.lamborghini.core.model.network.ownerships.PastOwnershipEntity
import qualaza.lamborghini.core.utils.Result
import kotlinx.coroutines.flow.Flow

interface PastOwnershipRepository {
    /**
     * The wrapped list is nullable, so a successful Result can still carry null.
     */
    fun getPastOwnerships(): Flow<Result<List<PastOwnershipEntity>?>>

    fun hasPastOwnerships(): Boolean
    fun getPastOwnershipsList(): List<PastOwnershipEntity>
    fun getPastOwnershipByVin(vin: String): Ownership?
    suspend fun downloadPastOwnerships()

    fun logout()
}
