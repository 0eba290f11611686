/*
 * Adapts device information into a smartphone information response, copying each field unchanged,
 * and adapts a scanned beacon into beacon information.
 */
package technology.cariad.cat.genx.protocol.data

import technology.cariad.cat.beaconscanner.Beacon
import technology.cariad.cat.genx.DeviceInformation

fun DeviceInformation.toSmartphoneInformationResponse() =
    SmartphoneInformationResponse(
        phoneName = phoneName,
        appName = appName,
        manufacturerName = manufacturerName,
        modelName = modelName,
        swVersion = swVersion,
        appVersion = appVersion
    )

/**
 * Only major and minor come from the beacon; the source is always OFFLINE.
 */
fun Beacon.toBeaconInformation() =
    BeaconInformation(
        major = major,
        minor = minor,
        source = BeaconInformation.Source.OFFLINE
    )
