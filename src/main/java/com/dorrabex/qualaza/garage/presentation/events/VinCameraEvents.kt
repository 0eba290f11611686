/*
 * Two singleton outcomes of a VIN scan: it either succeeded or failed.
 */
package com.dorrabex.qualaza.garage.presentation.events

interface VinCameraEvents {
    data object VinScannedSuccessfully : VinCameraEvents
    data object VinScanFailed : VinCameraEvents
}
