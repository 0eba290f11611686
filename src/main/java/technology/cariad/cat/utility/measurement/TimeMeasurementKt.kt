/*
 * Converts a duration to and from milliseconds for the package's own TimeUnit, taking the per-unit
 * millisecond counts from java.util.concurrent.TimeUnit.
 */
package technology.cariad.cat.utility.measurement

/**
 * The java.util.concurrent name is written in full because an unqualified TimeUnit here resolves
 * to the package's own enum.
 */
fun convertToMilliseconds(value: Double, fromUnit: TimeUnit): Double {
    return when (fromUnit) {
        TimeUnit.DAY -> value * java.util.concurrent.TimeUnit.DAYS.toMillis(1)
        TimeUnit.HOUR -> value * java.util.concurrent.TimeUnit.HOURS.toMillis(1)
        TimeUnit.MINUTE -> value * java.util.concurrent.TimeUnit.MINUTES.toMillis(1)
        TimeUnit.SECOND -> value * java.util.concurrent.TimeUnit.SECONDS.toMillis(1)
        TimeUnit.MILLISECOND -> value
    }
}

/**
 * Divides in Double, so fractions are kept: 90,000 ms to MINUTE gives 1.5.
 */
fun convertFromMilliseconds(value: Double, targetUnit: TimeUnit): Double {
    return when (targetUnit) {
        TimeUnit.DAY -> value / java.util.concurrent.TimeUnit.DAYS.toMillis(1)
        TimeUnit.HOUR -> value / java.util.concurrent.TimeUnit.HOURS.toMillis(1)
        TimeUnit.MINUTE -> value / java.util.concurrent.TimeUnit.MINUTES.toMillis(1)
        TimeUnit.SECOND -> value / java.util.concurrent.TimeUnit.SECONDS.toMillis(1)
        TimeUnit.MILLISECOND -> value
    }
}
