/*
 * Maps dashboard type strings to enum constants.
 */
package com.dorrabex.qualaza.home_page.domain.models

enum class DashboardType(val type: String)  {
    ORDER("order"),
    ON_ORDER("onorder"),
    DEFAULT("default"),
    PREVIOUS("previous");

    companion object {
        fun fromString(type: String?): DashboardType {
            // Matching is exact and case-sensitive, and null or unknown strings fall back to
            // DEFAULT.
            return values().find { it.type == type } ?: DEFAULT
        }
    }
}
