/*
 * Builds chart bars (RTSElement) from daily Trip records for distance, travel time and average
 * speed, and converts bars to and from their DTO form. Each builder takes the newest `take` days
 * through maxElement and finds the largest value among them. It then scales every day against that
 * maximum with calculate or calculateTwoValues, so the top day fills its bar and the others are
 * fractions of it. Percents holds up to three shares of one bar, and a share of zero becomes null.
 */
package com.dorrabex.qualaza.home_page.rts.data.mapper

import com.dorrabex.qualaza.home_page.rts.data.models.PercentsDto
import com.dorrabex.qualaza.home_page.rts.data.models.RTSElementDto
import com.dorrabex.qualaza.home_page.rts.domain.models.Percents
import com.dorrabex.qualaza.home_page.rts.domain.models.RTSElement
import com.dorrabex.qualaza.home_page.rts.domain.models.Trip
import java.time.LocalDate

/**
 * Splits each day's mileage into zero-emission and other driving. Example: max mileage 100 and a
 * day with mileage 50 and zeroEmission 10 give transparent 0.5, upper 0.1 and lower 0.4. If every
 * mileage in the window is null or 0, maxDistance is 0 and every bar falls back to fully
 * transparent.
 */
internal fun List<Trip>.toDistanceRTS(take: Int = 7): List<RTSElement> {
    val maxElement = maxElement(take)
    val maxDistance = maxElement.maxDistanceOrZero()
    return maxElement.map {
        val percents = calculate(
            maxDistance,
            it.distance.mileage?.toFloat() ?: 0f,
            it.distance.zeroEmission?.toFloat() ?: 0f
        )

        RTSElement(
            date = it.date,
            mainValue = it.distance.mileage?.toFloat() ?: 0f,
            percents = percents
        )
    }
}

/**
 * Uses only two shares: the day's minutes as a fraction of the longest day in the window, and the
 * transparent remainder.
 */
internal fun List<Trip>.toTravelTimeRTS(take: Int = 7): List<RTSElement> {
    val maxElement = maxElement(take)
    val max = maxElement.maxTravelTimeOrZero()
    return maxElement.map {
        val percents = calculateTwoValues(
            max.toFloat(),
            it.travelTime?.toFloat() ?: 0f
        )

        RTSElement(
            date = it.date,
            mainValue = it.travelTime?.toFloat() ?: 0f,
            percents = percents
        )
    }
}

/**
 * Uses the same two-share scaling as travel time, applied to the daily average speed; a missing
 * speed counts as 0.
 */
internal fun List<Trip>.toAverageSpeedRTS(take: Int = 7): List<RTSElement> {
    val maxElement = maxElement(take)
    val max = maxElement.maxAverageSpeedOrZero()
    return maxElement.map {
        val percents = calculateTwoValues(
            max.toFloat(),
            it.average.speed?.toFloat() ?: 0f
        )

        RTSElement(
            date = it.date,
            mainValue = it.average.speed?.toFloat() ?: 0f,
            percents = percents
        )
    }
}

/**
 * LocalDate.parse expects ISO yyyy-MM-dd, which toRTSElementDtoList writes through
 * LocalDate.toString, so the two functions round-trip; any other stored format throws
 * DateTimeParseException.
 */
internal fun List<RTSElementDto>.toRTSElementList() = map {
    RTSElement(
        date = LocalDate.parse(it.date),
        mainValue = it.mainValue,
        percents = it.percents.toPercents()
    )
}

internal fun List<RTSElement>.toRTSElementDtoList() = map {
    RTSElementDto(
        date = it.date.toString(),
        mainValue = it.mainValue,
        percents = it.percents.toPercentsDto()
    )
}

internal fun Percents.toPercentsDto() = PercentsDto(
    transparentPercent = transparentPercent,
    upperPercent = upperPercent,
    lowerPercent = lowerPercent
)

internal fun PercentsDto.toPercents() = Percents(
    transparentPercent = transparentPercent,
    upperPercent = upperPercent,
    lowerPercent = lowerPercent
)

// Splits the bar into the unused share, the zero-emission share and the remaining driven share
private fun calculate(max: Float, current: Float, upper: Float): Percents {
    try {
        // A failed require throws IllegalArgumentException, which the catch below handles, so a
        // zero maximum or a day without mileage yields one fully transparent bar instead of an
        // exception.
        require(max > 0) { "Max must be > 0" }
        require(current > 0)  { "Current must be > 0" }
        require(upper >= 0) { "Electric must be >= 0" }
        val lower = (current / max).coerceIn(0f, 1f)
        // Scales upper by the day's own mileage first and then by the bar height, so the share
        // stays inside the filled part: 10 of 50 on a bar 0.5 high gives 0.1.
        val upperReal = ((upper / current) * lower).coerceIn(0f, 1f)

        // This is what remains of the filled part after the zero-emission share; clamping holds it
        // at 0 when zero emission exceeds mileage.
        val upperTotal = (lower - upperReal).coerceIn(0f, 1f)
        val transparent = (1f - lower).coerceIn(0f, 1f)
        // takeIf turns shares of 0 into null, so an empty share is reported as absent rather than
        // as 0.
        return Percents(
            transparentPercent = transparent.takeIf { it > 0 },
            upperPercent = upperReal.coerceIn(0f, 1f).takeIf { it > 0 },
            lowerPercent = upperTotal.coerceIn(0f, 1f).takeIf { it > 0 }
        )
    }catch (err: Exception) {
        return Percents(
            transparentPercent = 1f
        )
    }
}

private fun calculateTwoValues(max: Float, current: Float): Percents {
    try {
        require(max > 0) { "Max must be > 0" }
        require(current >= 0) { "Current must be >= 0" }
        // Example: max 120 and current 30 give lower 0.25 and transparent 0.75; current 0 gives
        // lower null and transparent 1.
        val lower = (current / max).coerceIn(0f, 1f)
        return Percents(
            transparentPercent = (1f - lower).coerceIn(0f, 1f).takeIf { it > 0 },
            upperPercent = null,
            lowerPercent = lower.coerceIn(0f, 1f).takeIf { it > 0 }
        )
    }catch (err: Exception) {
        return Percents(
            transparentPercent = 1f
        )
    }
}

/**
 * Holds a fixed sample week that ends today, oldest first, and each Percents triple sums to 1.
 */
internal fun demoValues(): List<RTSElement> {
    val now = LocalDate.now()
    return listOf(
        RTSElement(
            date = now.minusDays(6),
            mainValue = 90f,
            percents = Percents(
                transparentPercent = 0.288f,
                upperPercent = 0.158f,
                lowerPercent = 0.554f
            )
        ),
        RTSElement(
            date = now.minusDays(5),
            mainValue = 45f,
            percents = Percents(
                transparentPercent = 0.644f,
                upperPercent = 0.198f,
                lowerPercent = 0.158f
            )
        ),
        RTSElement(
            date = now.minusDays(4),
            mainValue = 120f,
            percents = Percents(
                transparentPercent = 0.05f,
                upperPercent = 0.237f,
                lowerPercent = 0.713f
            )
        ),
        RTSElement(
            date = now.minusDays(3),
            mainValue = 95f,
            percents = Percents(
                transparentPercent = 0.248f,
                upperPercent = 0.158f,
                lowerPercent = 0.594f
            )
        ),
        RTSElement(
            date = now.minusDays(2),
            mainValue = 60f,
            percents = Percents(
                transparentPercent = 0.525f,
                upperPercent = 0.277f,
                lowerPercent = 0.198f
            )
        ),
        RTSElement(
            date = now.minusDays(1),
            mainValue = 90f,
            percents = Percents(
                transparentPercent = 0.287f,
                upperPercent = 0.317f,
                lowerPercent = 0.396f
            )
        ),
        RTSElement(
            date = now,
            mainValue = 80f,
            percents = Percents(
                transparentPercent = 0.367f,
                upperPercent = 0.475f,
                lowerPercent = 0.158f
            )
        )
    )
}

/**
 * Returns 0 for an empty list.
 */
internal fun List<RTSElement>.maxValueOrZero(): Float {
    return maxOfOrNull { it.mainValue } ?: 0f
}
