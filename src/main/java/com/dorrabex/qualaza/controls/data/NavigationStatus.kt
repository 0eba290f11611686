/*
 * Lists the navigation states that the extension mappers turn into badges, colors and labels.
 */
package com.dorrabex.qualaza.controls.data

enum class NavigationStatus {
    ACTIVE,
    INACTIVE,
    PENDING,
    ALARM,
    THEFT,
    EXPIRING,
    EXPIRED
}
