/*
 * Holds one dashboard entry for a vehicle as nullable fields and derives display values from them.
 * Ownership years come from the start and end dates. Order progress, title key and message key are
 * chosen by the tracking status string, with the type as a fallback. The maintenance date is read
 * from timeline activities.
 */
package com.dorrabex.qualaza.home_page.domain.models

import com.dorrabex.qualaza.core.presentation.utils.DatePattern
import com.dorrabex.qualaza.core.presentation.utils.DateUtils
import java.util.Date

/**
 * True only for ON_ORDER and ORDER; the getters below use the same pair in their fallbacks.
 */
fun DashboardType.isOnOrder() = this == DashboardType.ON_ORDER || this == DashboardType.ORDER

/**
 * Every field defaults to null, so each derived getter must handle missing data.
 */
data class MyDashboard(
    val vin: String? = null,
    val ownershipId: String? = null,
    val orderNumber: String? = null,
    val type: DashboardType? = null,
    val licensePlate: String? = null,
    val carImageUrl: Any? = null,
    val dashboardCarImageUrl: Any? = null,
    val carImageUrlWithHeadlights: Any? = null,
    val carFamilyImageUrl: String? = null,
    val colorHex: Long? = null,
    val modelType: CarModel? = null,
    val modelTypeName: String? = null,
    val modelYear: String? = null,
    val buildCountry: String? = null,
    val connectivity: Connectivity? = null,
    val preferredAfterSalesDealer: Dealer? = null,
    val preferredServiceDealer: Dealer? = null,
    val lastTimelineActivities: List<TimeLineActivity>? = null,
    val emissionData: EmissionData? = null,
    val widgetConfiguration: WidgetConfiguration? = null,
    val idpTimeline: List<IdpTimelineItem>? = null,
    val warnings: List<Warning>? = null,
    val last4GalleryImages: List<String>? = null,
    val startOwnership: Date? = null,
    val endOwnership: Date? = null,
    val orderTrackingStatus: String? = null,
    val connectivityTCAccepted: Boolean? = null,
    val operationalData: OperationalData? = null
) {
    /**
     * Null when startOwnership is null; otherwise the date is formatted with DatePattern.YYYY.
     */
    val startOwnershipYear: String?
        get() = startOwnership?.let { DateUtils.format(it, DatePattern.YYYY) }

    val endOwnershipYear: String?
        get() = endOwnership?.let { DateUtils.format(it, DatePattern.YYYY) }

    /**
     * Statuses "0", "2", "3" and "4" give 0.12, 0.23, 0.56 and 0.85. Any other or null status
     * falls back on type: ORDER gives 0.12, and a null type gives 0.95.
     */
    val getOrderStateProgress: Float
        get() = when (orderTrackingStatus) {
            "2" -> 0.23f
            "3" -> 0.56f
            "4" -> 0.85f
            "0" -> 0.12f
            else -> when (type) {
                DashboardType.ON_ORDER, DashboardType.ORDER -> 0.12f
                else -> 0.95f
            }
        }
    /**
     * Returns a string key, not display text. It follows the same branches as the progress, so
     * status "3" pairs the customization title with 0.56.
     */
    val getOrderStateTile: String
        get() = when (orderTrackingStatus) {
            "2" -> "idp_on_order_title"
            "3" -> "idp_customization_title"
            "4" -> "idp_almost_ready_title"
            "0" -> "idp_configuration_title"
            else -> when (type) {
                DashboardType.ON_ORDER, DashboardType.ORDER -> "idp_configuration_title"
                else -> "idp_almost_ready_title"
            }
        }

    /**
     * Same branching as the title key, which keeps each title and message matched.
     */
    val getOrderStateDesc: String
        get() = when (orderTrackingStatus) {
            "2" -> "idp_on_order_message"
            "3" -> "idp_customization_message"
            "4" -> "idp_almost_ready_message"
            "0" -> "idp_configuration_message"
            else -> when (type) {
                DashboardType.ON_ORDER, DashboardType.ORDER -> "idp_configuration_message"
                else -> "idp_almost_ready_message"
            }
        }

    val maintenanceDate: String?
        get() {
            // Only the first activity with this type is used, and a null list gives null.
            val lastMaintenance = lastTimelineActivities?.firstOrNull { it.type == TimeLineActivityType.PeriodicalMaintenanceToDo }
            // Parses date as yyyy_MM_dd and reformats it as MMM_dd_yyyy. If date is missing or
            // does not parse, nextDate is tried the same way.
            return lastMaintenance?.date?.let { DateUtils.parse(it, DatePattern.yyyy_MM_dd)?.let { date -> DateUtils.format(date, DatePattern.MMM_dd_yyyy) } }
                ?: lastMaintenance?.nextDate?.let { DateUtils.parse(it, DatePattern.yyyy_MM_dd)?.let { date -> DateUtils.format(date, DatePattern.MMM_dd_yyyy) } }
        }
}
