/*
 * Enumerates three permission levels, ordered from DENIED through WHEN_IN_USAGE to ALWAYS.
 */
package com.dorrabex.qualaza.profile.presentation.app_permissions_screen

enum class PermissionState {
    DENIED,
    WHEN_IN_USAGE,
    ALWAYS
}
