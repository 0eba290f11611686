/*
 * Names the two emission figures by their string value.
 */
package com.dorrabex.qualaza.home_page.domain.models

enum class EmissionDataType(val value: String) {
    EMISSIONS("emissions"),
    CONSUMPTION("consumption");

    companion object {
        /**
         * Null or unknown values fall back to EMISSIONS.
         */
        fun getByValue(value: String?): EmissionDataType =
            entries.firstOrNull { it.value == value } ?: EMISSIONS
    }
}
