/*
 * Scanner outcomes: a successful scan's text, or a missing permission.
 */
package com.dorrabex.qualaza.core.data.image_analysis

sealed interface ScannerEvents {
    data class ScanSuccess(val content: String) : ScannerEvents
    data object PermissionNotGranted : ScannerEvents
}
