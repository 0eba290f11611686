package com.dorrabex.qualaza.home_page.data.local.models

import com.dorrabex.qualaza.garage.data.models.DealerDTO
import com.dorrabex.qualaza.home_page.data.remote.models.ConnectivityDTO
import com.dorrabex.qualaza.home_page.data.remote.models.EmissionDataDTO
import com.dorrabex.qualaza.home_page.data.remote.models.IdpTimelineItemDTO
import com.dorrabex.qualaza.home_page.data.remote.models.TimeLineActivityDTO
import com.dorrabex.qualaza.home_page.data.remote.models.WarningDTO
import com.dorrabex.qualaza.home_page.data.remote.models.WidgetConfigurationDTO
import com.dorrabex.qualaza.home_page.domain.models.CarModel

/**
 * Local record of one dashboard entry, keyed by ownershipId, the only field without a default.
 * Every other field may be null, so a partially filled entry can still be built and read.
 */
data class MyDashboardEntity(
    val ownershipId: String,
    val vin: String? = null,
    val orderNumber: String? = null,
    val type: String? = null,
    val licensePlate: String? = null,
    val dashboardCarImageUrl: String? = null,
    val carImageUrl: String? = null,
    val carFamilyImageUrl: String? = null,
    val colorHex: Long? = null,
    val modelType: CarModel? = null,
    val modelTypeName: String? = null,
    val modelYear: String? = null,
    val last4GalleryImages: List<String>? = null,
    val buildCountry: String? = null,
    val connectivity: ConnectivityDTO? = null,
    val preferredAfterSalesDealer: DealerDTO? = null,
    val preferredServiceDealer: DealerDTO? = null,
    val lastTimelineActivities: List<TimeLineActivityDTO>? = null,
    val emissionData: EmissionDataDTO? = null,
    val widgetConfiguration: WidgetConfigurationDTO? = null,
    val idpTimeline: List<IdpTimelineItemDTO>? = null,
    val warnings: List<WarningDTO>? = null,
    val startOwnership: String? = null,
    val endOwnership: String? = null,
    val orderTrackingStatus: String? = null,
    val connectivityTCAccepted: Boolean? = null
)
