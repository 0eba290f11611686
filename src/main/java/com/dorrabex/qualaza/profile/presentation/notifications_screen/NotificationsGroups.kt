/*
 * Holds notifications in three lists: the current week, the last 30 days, and the past.
 */
package com.dorrabex.qualaza.profile.presentation.notifications_screen

import com.dorrabex.qualaza.profile.domain.models.Notification

data class NotificationsGroups(
    val currentWeek: List<Notification>,
    val last30Days: List<Notification>,
    val past: List<Notification>,
)
