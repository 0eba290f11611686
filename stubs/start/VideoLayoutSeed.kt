/*
 * The start's seed of the video editor (README, "Start the program"): the overlay widgets the
 * dashcam service offers for the SDP car's model (its gallery's) and the layout its videos start
 * from, as a real backend holds them. StandIns seeds it.
 * Compiled with the tests; the start's host uses it.
 */
package start.host

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject

internal fun StandIns.seedVideoLayouts() {
    backend.media.widgets["dashcam|${backend.media.cars.getValue(StandIns.SDP_VIN).modelType}"] = listOf("gMeter", "odometer", "mapInfo", "steeringWheel")
    backend.media.baseLayouts["dashcam"] = Json.parseToJsonElement(
        """{"orientation":"portrait","layout":{"video":[{"position":"top","camera":"street"},{"position":"bottom","camera":"cabin"}],
           "widgets":{"bottomCentre":"gMeter"}}}"""
    ).jsonObject
}
