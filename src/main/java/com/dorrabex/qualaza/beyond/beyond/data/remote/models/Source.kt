/*
 * Names a fixed set of sources, each paired with a text label in value.
 */
package com.dorrabex.qualaza.beyond.beyond.data.remote.models

/**
 * Name and label differ in form, e.g. CARS_CATALOGUE carries "Cars Catalogue", so text matching
 * must use value, not name.
 */
enum class Source(val value: String) {
    NEWS("News"),
    EVENT("Event"),
    CARS_CATALOGUE("Cars Catalogue"),
    MY_APPOINTMENTS("My Appointments"),
    ACCESSORY_CATALOGUE("Accessory Catalogue"),
    GARAGE("Garage"),
    MY_DEALERS("My Dealers"),
    CAR_TIMELINE("Car Timeline"),
    INFO_DURING_PRODUCTION("Info During Production"),
    WEB("Web"),
    WEB_PREOWNED_LOCATOR("Web Preowned Locator"),
    YOUR_NEXT("Your Next"),
    CAR_CONFIGURATOR("Car Configurator"),
    DIRECT_TO_CUSTOMER("Direct to customer"),
    CARPLAY("CarPlay");
}
