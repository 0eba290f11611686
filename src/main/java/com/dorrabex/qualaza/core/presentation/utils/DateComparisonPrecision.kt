package com.dorrabex.qualaza.core.presentation.utils

/**
 * Constants run from the coarsest unit to the finest.
 */
enum class DateComparisonPrecision {
    YEAR, MONTH, DAY, HOUR, MINUTE, SECOND, MILLISECOND  // Opzioni per scegliere la precisione di confronto
}
