package com.dorrabex.qualaza.contact_and_help.data.models

import com.dorrabex.qualaza.home_page.domain.models.Dealer
import com.dorrabex.qualaza.value_your_lambo.domain.models.RequestStatus

/**
 * id, title and subtitle are never null; the date, status, model, dealer and type may be missing.
 */
interface DisplayableRequest {
    val id: String
    val title: String
    val subtitle: String
    val requestCreationDateFormatted: String?
    val status: RequestStatus?
    val modelTypeName: String?
    val dealer: Dealer?
    val type: DisplayableRequestType?
}
