package com.dorrabex.qualaza.core.presentation.utils

/**
 * Constants are ordered from least to most detail.
 */
enum class DatePrecision {
    YEAR,          // Mostra solo l'anno
    YEAR_MONTH,    // Mostra anno e mese
    DAY_MONTH_YEAR // Mostra giorno, mese e anno
}
