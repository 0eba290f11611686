/*
 * Timeline entry for a vehicle activity, where every property is nullable and defaults to null, so
 * any subset of fields can be built.
 */
package com.dorrabex.qualaza.home_page.domain.models

/**
 * Dates are held as plain strings rather than parsed date types.
 */
data class TimeLineActivity(
    val id: String? = null,
    val type: TimeLineActivityType? = null,
    val date: String? = null,
    val nextDate: String? = null,
    val mileage: Int? = null,
    val mileageUnit: String? = null,
    val dealer: Dealer? = null,
    val address: String? = null,
    val campaignName: String? = null,
    val opportunityId: String? = null,
    val confirmed: Boolean? = null,
    val serviceValue: String? = null,
    val packageType: String? = null,
    val nextNotificationDate: String? = null,
    val lastModifiedDate: String? = null,
)
