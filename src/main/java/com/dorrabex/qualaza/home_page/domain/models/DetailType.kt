/*
 * Maps each detail kind to a string value.
 */
package com.dorrabex.qualaza.home_page.domain.models

enum class DetailType(val value: String) {
    NEWS("news"),
    EVENT("event"),
    CAR_MODEL("car-model"),
    AD_HOC_CONTENT("ad-hoc-content");

    companion object {
        /**
         * Exact match only; null or unknown input gives null.
         */
        fun fromValue(value: String?) = entries.find { it.value == value }
    }
}
