package com.dorrabex.qualaza.core.presentation.utils

import java.time.LocalDate

import kotlin.ranges.ClosedRange

/**
 * Progression per LocalDate che gestisce l’iterator a salti di [stepDays] giorni.
 */
class DateProgression(
    override val start: LocalDate,
    override val endInclusive: LocalDate,
    private val stepDays: Long = 1L
) : Iterable<LocalDate>, ClosedRange<LocalDate> {

    override fun iterator(): Iterator<LocalDate> =
        DateIterator(start, endInclusive, stepDays)

    /**
     * Returns a new progression over the same bounds and leaves this one unchanged.
     */
    infix fun step(days: Long): DateProgression =
        DateProgression(start, endInclusive, days)
}
