/*
 * Opportunity holds an opportunity's fields, all nullable except the type, and derives one display
 * date, preferring the appointment timestamp over the start date. toRequest maps it into an
 * OpportunityRequest and resolves the dealer id against a supplied dealer list, so callers must
 * pass the dealer list that the id refers to.
 */
package com.dorrabex.qualaza.contact_and_help.domain.models

import com.dorrabex.qualaza.core.presentation.utils.DatePattern
import com.dorrabex.qualaza.core.presentation.utils.DateUtils
import com.dorrabex.qualaza.garage.domain.models.DealerDetails
import com.dorrabex.qualaza.home_page.domain.models.Address
import com.dorrabex.qualaza.home_page.domain.models.Dealer

data class Opportunity(
    val opportunityId: String? = null,
    val vin: String? = null,
    val img: String? = null,
    val itemName: String? = null,
    val subTypology: String? = null,
    val subTypologyList: List<AftersalesService>? = null,
    val notes: String? = null,
    val source: String? = null,
    val preferredContactChannel: String? = null,
    val accessoryName: String? = null,
    val dealer: String? = null,
    val address: String? = null,
    val salesPersonId: String? = null,
    val startDate: String? = null,
    val appointmentDate: String? = null,
    val closedByLiass: Boolean? = null,
    val opportunityType: OpportunityType = OpportunityType.UNSPECIFIED,
    val colorHex: Long? = null,
    val modelTypeName: String? = null,
    val businessLine: String? = null,
    val createdDate: String? = null,
    val stageName: String? = null,
    val modelTypeLabel: String? = null
) {
    /**
     * This is declared in the body, so it is computed once per instance and left out of equals,
     * hashCode, toString and copy's parameters, though copy reruns it.
     */
    val formattedAppointmentDate: String = run {
        val formattedFuture = appointmentDate?.let {
            // An appointmentDate that fails ISO parsing yields null here and falls through to
            // startDate rather than throwing.
            DateUtils.parseFromIsoToDate(it)?.let { date ->
                DateUtils.format(date, DatePattern.MMM_dd_yyyy_dash_H_mm_a)
            }
        }

        // If appointmentDate is null and startDate parses as yyyy_MM_dd, the result has no time
        // part; if neither yields a date, it is "--".
        formattedFuture ?: startDate?.let {
            DateUtils.parse(it, DatePattern.yyyy_MM_dd)?.let { date ->
                DateUtils.format(date, DatePattern.MMM_dd_yyyy)
            }
        } ?: "--"
    }
}

fun Opportunity.toRequest(dealers: List<DealerDetails>?): OpportunityRequest {
    // The first dealer whose id equals dealer is used; a null list, null id or no match leaves
    // every Dealer field as an empty string.
    val selectedDealer = dealers?.find { it.id == dealer }
    // Several fields change name here (img to productGroup, itemName to modelTypeName, colorHex to
    // flowType, modelTypeLabel to imgPath), and subTypology, subTypologyList, accessoryName and
    // modelTypeName are not passed.
    return OpportunityRequest(
        opportunityId = opportunityId,
        vin = vin,
        productGroup = img,
        modelTypeName = itemName,
        clientNotes = notes,
        campaignSource = source,
        preferedContactMethod = preferredContactChannel,
        dealer = Dealer(
            id = selectedDealer?.id ?: "",
            name = selectedDealer?.name ?: "",
            phone = selectedDealer?.phone ?: "",
            email = selectedDealer?.mail ?: "",
            dealerCode = selectedDealer?.dealerCode ?: "",
            address = Address(
                country = selectedDealer?.countryCode ?: "",
                street = selectedDealer?.address ?: "",
                city = selectedDealer?.city ?: ""
            )
        ),
        address = address,
        salesPersonName = salesPersonId,
        createdDate = startDate,
        expectedDate = appointmentDate,
        isCloserByLiass = closedByLiass,
        appointmentType = opportunityType,
        flowType = colorHex,
        hubspotDateOfCreation = createdDate,
        businessLine = businessLine,
        stagesOfCreation = stageName,
        imgPath = modelTypeLabel
    )
}
