/*
 * Sends opportunity requests to the backend through OpportunityServices and turns each HTTP
 * response into a result. Virtual-car and opportunity requests return Result, and accessory
 * requests return CurrencyEvent. Only the virtual-car request causes a follow-up call, which
 * refreshes the virtual cars through VirtualCarRepository.
 */
package qualaza.lamborghini.core.data.opportunity

import qualaza.lamborghini.core.domain.repository.VirtualCarRepository
import qualaza.lamborghini.core.domain.repository.opportunity.OpportunityRepository
import qualaza.lamborghini.core.model.network.SfdcButton
import qualaza.lamborghini.core.model.network.opportunity.AccessoryEntity
import qualaza.lamborghini.core.model.network.opportunity.OpportunityEntity
import qualaza.lamborghini.core.model.network.opportunity.SendVirtualCarToDealerEntity
import qualaza.lamborghini.core.networking.getErrorFromResponse
import qualaza.lamborghini.core.networking.services.OpportunityServices
import qualaza.lamborghini.core.utils.CurrencyEvent
import qualaza.lamborghini.core.utils.DateUtils
import qualaza.lamborghini.core.utils.Result
import java.util.Date
import javax.inject.Inject

class OpportunityRepositoryImpl @Inject constructor(
    private val opportunityServices: OpportunityServices,
    private val virtualCarRepository: VirtualCarRepository
) : OpportunityRepository {

    override suspend fun sendVirtualCarToDealer(
        virtualCarCode: String,
        dealerId: String,
        salePersonId: String,
        message: String,
        contactMethod: String
    ): Result<String> {
        val body =
            SendVirtualCarToDealerEntity(
                salesPersonId = salePersonId,
                preferredContactChannel = contactMethod,
                message = message
            )
        val response =
            opportunityServices.sendVirtualCarToDealer(virtualCarCode, dealerId, body)
        // On failure, the message that getErrorFromResponse reads from the response is wrapped in
        // an Exception. On success, the returned string is always empty.
        return if (response.isSuccessful) {
            // The refresh is awaited before the method returns, so callers get their result only
            // after the virtual cars have been downloaded again. A failure in the download
            // propagates as an exception instead of turning into Result.Failed.
            virtualCarRepository.downloadVirtualCars()
            Result.Success("")
        } else {
            Result.Failed(Exception(response.getErrorFromResponse().message))
        }
    }

    override suspend fun sendOpportunityToDealer(
        sfdcButton: SfdcButton,
        dealerId: String,
        salePersonId: String,
        message: String,
        contactMethod: String,
        selectedVin: String?,
        liveStreaming: Boolean
    ): Result<String> {
        // Every nullable field of the button is sent as an empty string when it is null, except
        // source, which falls back to "Unica". The vin is passed through as it is and may stay
        // null.
        val body =
            OpportunityEntity(
                subType = sfdcButton.subType ?: "",
                businessLine = sfdcButton.businessLine ?: "",
                campaignId = sfdcButton.campaignId ?: "",
                channel = sfdcButton.channel ?: "",
                buttonTitle = sfdcButton.buttonTitle ?: "",
                genericModel = sfdcButton.genericModel ?: "",
                itemName = sfdcButton.itemName ?: "",
                modelType = sfdcButton.modelType ?: "",
                notes = message,
                preferredContactChannel = contactMethod,
                source = sfdcButton.source ?: "Unica",
                startDate = DateUtils.getFormattedDateStringFromDate(
                    Date(),
                    "yyyy-MM-dd"
                ),
                subTypology = sfdcButton.subTypology ?: "",
                vin = selectedVin,
                liveStreaming = liveStreaming
            )
        val response =
            opportunityServices.createOpportunity(dealerId, salePersonId, body)
        return if (response.isSuccessful) {
            Result.Success("")
        } else {
            Result.Failed(Exception(response.getErrorFromResponse().message))
        }
    }

    /**
     * Success and failure come back as bare CurrencyEvent values, so the error body of a failed
     * response is not passed on to the caller.
     */
    override suspend fun sendAccessoryToDealer(accessoryEntities: List<AccessoryEntity>): CurrencyEvent {
        val response = opportunityServices.sendAccessoriesRequest(accessoryEntities)
        return if(response.isSuccessful) {
            CurrencyEvent.Success
        } else {
            CurrencyEvent.Failed
        }
    }
}
