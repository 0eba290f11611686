/*
 * Declares suspend calls that send an opportunity, a list of accessories or a virtual car code to
 * a dealer. The first and last calls return Result<String>.
 */
package qualaza.lamborghini.core.domain.repository.opportunity

import qualaza.lamborghini.core.model.network.SfdcButton
import qualaza.lamborghini.core.model.network.opportunity.AccessoryEntity
import qualaza.lamborghini.core.utils.CurrencyEvent
import qualaza.lamborghini.core.utils.Result

interface OpportunityRepository {

    /**
     * selectedVin defaults to null but liveStreaming has no default, so a caller that skips
     * selectedVin must pass liveStreaming by name.
     */
    suspend fun sendOpportunityToDealer(sfdcButton: SfdcButton, dealerId: String, salePersonId: String, message: String, contactMethod: String, selectedVin: String? = null, liveStreaming: Boolean): Result<String>

    /**
     * This call returns CurrencyEvent instead of Result and takes no dealer or contact arguments.
     */
    suspend fun sendAccessoryToDealer(accessoryEntities: List<AccessoryEntity>): CurrencyEvent

    suspend fun sendVirtualCarToDealer(
        virtualCarCode: String,
        dealerId: String,
        salePersonId: String,
        message: String,
        contactMethod: String,
    ): Result<String>
}
