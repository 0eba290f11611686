/*
 * Holds a dashboard payload as a serializable value object with nested connectivity, dealer,
 * timeline, emission, widget, warning and gallery objects; it has no logic, so code that reads it
 * must interpret its string fields.
 */
package com.dorrabex.qualaza.home_page.data.remote.models

import com.dorrabex.qualaza.garage.data.models.DealerDTO
import kotlinx.serialization.Serializable

/**
 * Every property is nullable and defaults to null, so decoding succeeds when any key is missing
 * and that property stays null; callers must null-check each field, and lists may be null rather
 * than empty.
 */
@Serializable
data class MyDashboardDTO(
    val vin: String? = null,
    val ownershipId: String? = null,
    val orderNumber: String? = null,
    val type: String? = null,
    val licensePlate: String? = null,
    val carImageUrl: String? = null,
    val carFamilyImageUrl: String? = null,
    val colorHex: String? = null,
    val modelType: String? = null,
    val modelTypeName: String? = null,
    val modelYear: String? = null,
    val buildCountry: String? = null,
    val connectivity: ConnectivityDTO? = null,
    val preferredAfterSalesDealer: DealerDTO? = null,
    val preferredServiceDealer: DealerDTO? = null,
    val lastTimelineActivities: List<TimeLineActivityDTO>? = null,
    val emissionData: EmissionDataDTO? = null,
    val widgetConfiguration: WidgetConfigurationDTO? = null,
    val idpTimeline: IdpTimelineDTO? = null,
    val warnings: List<WarningDTO>? = null,
    val last4GalleryImages: List<String>? = null,
    val startOwnership: String? = null,
    val endOwnership: String? = null,
    val orderTrackingStatus: String? = null,
    val connectivityTCAccepted: Boolean? = null
)
