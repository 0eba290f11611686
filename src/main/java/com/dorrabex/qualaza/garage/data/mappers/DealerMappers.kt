/*
 * Converts dealer data between network DTOs and domain models in both directions, covering
 * dealers, dealer details, and their nested sales people and locations. The detail mappers call
 * the small sales-person and location mappers for each list element or present location. Addresses
 * go through the home-page address mappers, and lastModifiedDate is parsed from ISO text on the
 * way in and formatted back to ISO on the way out. A Dealer can also be widened into a
 * DealerDetails, and a DealerLocation can become a map LatLng.
 */
package com.dorrabex.qualaza.garage.data.mappers

import com.google.android.gms.maps.model.LatLng
import com.dorrabex.qualaza.core.presentation.utils.DateUtils
import com.dorrabex.qualaza.garage.data.models.DealerDTO
import com.dorrabex.qualaza.garage.data.models.DealerDetailsDTO
import com.dorrabex.qualaza.garage.data.models.DealerLocationDTO
import com.dorrabex.qualaza.garage.data.models.SalesPersonDTO
import com.dorrabex.qualaza.garage.domain.models.DealerDetails
import com.dorrabex.qualaza.garage.domain.models.DealerLocation
import com.dorrabex.qualaza.garage.domain.models.SalesPerson
import com.dorrabex.qualaza.home_page.data.mappers.toAddress
import com.dorrabex.qualaza.home_page.data.mappers.toAddressDTO
import com.dorrabex.qualaza.home_page.domain.models.Dealer

/**
 * The id comes from the caller rather than from the DTO's own id field, so the caller decides
 * which identifier the domain Dealer carries.
 */
internal fun DealerDTO.toDealer(id: String) = Dealer(
    id = id,
    name = name,
    phone = phone,
    email = email,
    dealerCode = dealerCode,
    address = address.toAddress()
)

/**
 * Copies the Dealer's id into the DTO, so converting back with toDealer(dto.id) returns the same
 * identifier.
 */
internal fun Dealer.toDealerDTO(): DealerDTO {
    return DealerDTO(
        id = id,
        name = name,
        phone = phone,
        email = email,
        dealerCode = dealerCode,
        address = address.toAddressDTO()
    )
}

/**
 * As with toDealer, the id argument replaces the DTO's id. A missing lastModifiedDate or location
 * stays null instead of failing.
 */
internal fun DealerDetailsDTO.toDealerDetails(id: String) =
    DealerDetails(
        id = id,
        userId = userId,
        name = name,
        phone = phone,
        mail = mail,
        address = address,
        city = city,
        companyName = companyName,
        countryCode = countryCode,
        dealerCode = dealerCode,
        archived = archived,
        lastModifiedDate = lastModifiedDate?.let { DateUtils.parseFromIsoToDate(it) },
        isFavourite = isFavourite,
        isAssociated = isAssociated,
        liveStreaming = liveStreaming,
        salesPeople = salesPeople.map { it.toSalesPerson() },
        availableServices = availableServices,
        location = location?.toDealerLocation(),
        availableModels = availableModels
    )

/**
 * lastModifiedDate is written back through formatToIso only when set, which mirrors the ISO
 * parsing in toDealerDetails.
 */
internal fun DealerDetails.toDealerDetailsDTO() =
    DealerDetailsDTO(
        id = id,
        userId = userId,
        name = name,
        phone = phone,
        mail = mail,
        address = address,
        city = city,
        companyName = companyName,
        countryCode = countryCode,
        dealerCode = dealerCode,
        archived = archived,
        lastModifiedDate = lastModifiedDate?.let { DateUtils.formatToIso(it) },
        isFavourite = isFavourite,
        isAssociated = isAssociated,
        liveStreaming = liveStreaming,
        salesPeople = salesPeople.map { it.toSalesPersonDTO() },
        availableServices = availableServices,
        location = location?.toDealerLocationDTO(),
        availableModels = availableModels
    )

internal fun SalesPersonDTO.toSalesPerson() =
    SalesPerson(userId = userId, name = name)

internal fun SalesPerson.toSalesPersonDTO() =
    SalesPersonDTO(userId = userId, name = name)

internal fun DealerLocationDTO.toDealerLocation() =
    DealerLocation(latitude = latitude, longitude = longitude)

internal fun DealerLocation.toDealerLocationDTO() =
    DealerLocationDTO(latitude = latitude, longitude = longitude)

/**
 * Only the fields a Dealer holds are filled. Every other DealerDetails parameter keeps its
 * default. The address is flattened: its formatted text goes to address, and its city and country
 * go to city and countryCode.
 */
internal fun Dealer.toDealerDetails() =
    DealerDetails(
        id = id,
        name = name,
        phone = phone,
        mail = email,
        address = address.formatted,
        city = address.city,
        countryCode = address.country,
        dealerCode = dealerCode
    )

/**
 * A missing coordinate becomes 0.0, so a location with a null latitude and a longitude of 12.5
 * maps to LatLng(0.0, 12.5).
 */
internal fun DealerLocation.toLatLng() =
    LatLng(latitude ?: 0.0, longitude ?: 0.0)
