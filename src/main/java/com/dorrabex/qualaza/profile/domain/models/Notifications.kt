/*
 * Bundles notification items with optional total and unread counts; items is never null.
 */
package com.dorrabex.qualaza.profile.domain.models

data class Notifications(
    val total: Int? = null,
    val totalUnreadNotifications: Int? = null,
    val items: List<Notification> = emptyList(),
)
