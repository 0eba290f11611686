/*
 * Enumerates two KPI kinds, FUEL and HYBRID, as a closed set.
 */
package com.dorrabex.qualaza.home_page.cards

enum class LamboInfoKpiType {
    FUEL,
    HYBRID;
}
