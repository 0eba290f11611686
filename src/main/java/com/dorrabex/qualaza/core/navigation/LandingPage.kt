/*
 * Lists the landing-page targets, each paired with a lowercase string in value.
 * INFO_DURING_PRODUCTION and TIMELINE share "infoduringproduction", so the value string alone does
 * not tell those two apart.
 */
package com.dorrabex.qualaza.core.navigation

enum class LandingPage(val value: String) {
    REGISTRATION("registration"),
    CAR_HISTORY("aftersalestimeline"),
    CONNECTIVITY("connectivity"),
    DASHCAM("dashcam"),
    MEMORY("driverecorder"),
    TELEMETRY("telemetry"),
    VTS("vts"),
    INFO_DURING_PRODUCTION("infoduringproduction"),
    MEDIA_GALLERY("mediagallery"),
    SPECIFIC_APPOINTMENT("specificappointment"),
    MARKETPLACE("marketplace"),
    NEWS("news"),
    EVENT("event"),
    TRIP_EXPERIENCE("drivingexperience"),
    TIMELINE("infoduringproduction"),
    ADD_CAR("addcar"),
    PAIRING("pairing"),
    CAR_CONFIGURATOR("configuration"),
    HOME("home"),
    DEALER("carplay_vehicle_info_dealer_label")
}
