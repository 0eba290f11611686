/*
 * Holds one notification's title, text, read flag, date and related identifiers; every property
 * has a default, so any can be omitted.
 */
package com.dorrabex.qualaza.profile.domain.models

import java.util.Date

data class Notification(
    val notificationId: String? = null,
    val title: String? = null,
    val text: String? = null,
    val isRead: Boolean = false,
    val date: Date? = null,
    val landingPage: String? = null,
    val category: String? = null,
    val vin: String? = null,
    val contentId: String? = null,
    val serviceId: String? = null,
)
