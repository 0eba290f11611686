package com.dorrabex.qualaza.core.presentation.utils

import java.time.LocalDate

/**
 * Walks from [start] to [endInclusive] (both included) in steps of [stepDays] days.
 */
class DateIterator(
    start: LocalDate,
    private val endInclusive: LocalDate,
    private val stepDays: Long,
) : Iterator<LocalDate> {
    private var next = start

    override fun hasNext(): Boolean = !next.isAfter(endInclusive)

    override fun next(): LocalDate {
        if (!hasNext()) throw NoSuchElementException()
        return next.also { next = it.plusDays(stepDays) }
    }
}
