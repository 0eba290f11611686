/*
 * Key strings for the vehicle parameters and the user property that analytics sends.
 */
package com.dorrabex.qualaza.core.data.analytics

enum class AnalyticsBaseParams(val value: String) {
    VIN("vin"),
    GENERIC_MODEL("genericModel"),
    MODEL_TYPE("modelType"),
    MODEL_YEAR("modelYear"),
    USER_ID("idUser"),
}
