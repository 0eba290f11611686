package com.dorrabex.qualaza.value_your_lambo.data.mappers

import com.dorrabex.qualaza.core.domain.currency.CurrencyRepository
import com.dorrabex.qualaza.core.presentation.utils.DateUtils
import com.dorrabex.qualaza.garage.data.mappers.toDealer
import com.dorrabex.qualaza.garage.data.mappers.toDealerDTO
import com.dorrabex.qualaza.value_your_lambo.data.models.SellRequestDTO
import com.dorrabex.qualaza.value_your_lambo.domain.models.RequestStatus
import com.dorrabex.qualaza.value_your_lambo.domain.models.SellRequest

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Object providing extension functions for mapping between value your lambo data models and domain models.
 *
 * This object contains utility functions that convert between different data representations
 * of value your lambo-related information, ensuring proper separation between the data
 * and domain layers of the application.
 *
 */
object ValueYourLamboMappers : KoinComponent {


    /**
     * Converts a [SellRequestDTO] to a domain [SellRequest] model.
     *
     * Maps fields from the data transfer object to the corresponding properties
     * in the domain model, including status, vin, dates, model information,
     * color, price, odometer data, and associated dealer information.
     *
     * @return A [SellRequest] domain model populated with data from this DTO.
     */
    fun SellRequestDTO.toSellRequest(): SellRequest {
        // The repository is looked up lazily on first use, so this mapper needs Koin already
        // started when it runs.
        val currencyRepository: CurrencyRepository by inject()
        // A missing color or one that isn't valid hex falls back to opaque grey 0xFF626262. The
        // hex is read in base 16, so "FF626262" gives 4284637794.
        return SellRequest(
            status = RequestStatus.fromValue(this.status),
            vin = this.vin,
            requestCreationDate = this.createdDate?.let { DateUtils.parseFromIsoToDate(it) },
            modelTypeName = this.modelTypeName,
            colorHex = this.colorHex?.toLongOrNull(16) ?: 0xFF626262,
            desiredPrice = this.desiredPrice,
            desiredPriceCurrency = currencyRepository.getCurrencyFromCode(this.desiredPriceCurrency),
            odometer = this.odometer,
            odometerUnit = this.odometerUnit,
            // A dealer without an id is dropped
            dealer = this.dealer?.let { dealerDto -> dealerDto.id?.let { dealerDto.toDealer(it) } }
        )
    }

    /**
     * Converts a domain [SellRequest] model to a [SellRequestDTO].
     *
     * Maps fields from the domain model to the corresponding properties in the
     * data transfer object, including status, vin, dates, model information,
     * color, price, odometer data, and associated dealer information.
     *
     * Status values are converted to their API string representation:
     * - [RequestStatus.SENT] -> "open"
     * - [RequestStatus.IN_PROGRESS] -> "progress"
     * - [RequestStatus.COMPLETED] -> "closed"
     *
     * @return A [SellRequestDTO] populated with data from this domain model.
     */
    fun SellRequest.toSellRequestDTO(): SellRequestDTO {
        // The color is written in lowercase hex without leading zeros, for example 0xFF626262
        // becomes "ff626262". toLongOrNull(16) in toSellRequest reads it back to the same value.
        return SellRequestDTO(
            status = when(this.status){
                RequestStatus.SENT -> "open"
                RequestStatus.IN_PROGRESS -> "progress"
                RequestStatus.COMPLETED -> "closed"
                // A request with no status is sent as "open", the same value as SENT, so the two
                // cannot be told apart afterwards.
                null -> "open"
            },
            vin = this.vin,
            createdDate = this.requestCreationDate?.let{ DateUtils.formatToIso(it) },
            modelTypeName = this.modelTypeName,
            colorHex = this.colorHex.toString(16),
            desiredPrice = this.desiredPrice,
            desiredPriceCurrency = this.desiredPriceCurrency?.code,
            odometer = this.odometer,
            odometerUnit = this.odometerUnit,
            dealer = this.dealer?.toDealerDTO()
        )
    }
}
