/*
 * Converts Double amounts between each VolumeUnit and milliliters, the pivot unit used by
 * VolumeMeasurement.getValue. The two when-expressions mirror each other, multiplying in one
 * direction and dividing in the other. Both are exhaustive over the enum, so a new VolumeUnit
 * fails to compile until both get a branch.
 */
@file:JvmName("VolumeMeasurementKt")

package technology.cariad.cat.utility.measurement

private const val MILLILITERS_PER_GALLON_UK = 4546.09

private const val MILLILITERS_PER_GALLON_US = 3785.411784

fun Double.convertToMilliliter(
    unit: VolumeUnit
) = when (unit) {
    VolumeUnit.MILLILITER -> this
    VolumeUnit.CENTILITER -> this * 10
    VolumeUnit.DECILITER -> this * 100
    VolumeUnit.LITER -> this * 1000
    VolumeUnit.HECTOLITER -> this * 100000
    // One cubic millimeter is a thousandth of a milliliter, so 500 mm^3 becomes 0.5 ml.
    VolumeUnit.CUBIC_MILLIMETER -> this / 1000
    // A cubic centimeter equals one milliliter, so the amount passes through unchanged.
    VolumeUnit.CUBIC_CENTIMETER -> this
    VolumeUnit.CUBIC_DECIMETER -> this * 1000
    VolumeUnit.CUBIC_METER -> this * 1000000
    VolumeUnit.GALLON_UK -> this * MILLILITERS_PER_GALLON_UK
    VolumeUnit.GALLON_US -> this * MILLILITERS_PER_GALLON_US
}

fun Double.convertFromMilliliter(
    unit: VolumeUnit
) = when (unit) {
    VolumeUnit.MILLILITER -> this
    VolumeUnit.CENTILITER -> this / 10
    VolumeUnit.DECILITER -> this / 100
    VolumeUnit.LITER -> this / 1000
    VolumeUnit.HECTOLITER -> this / 100000
    VolumeUnit.CUBIC_MILLIMETER -> this * 1000
    VolumeUnit.CUBIC_CENTIMETER -> this
    VolumeUnit.CUBIC_DECIMETER -> this / 1000
    VolumeUnit.CUBIC_METER -> this / 1000000
    VolumeUnit.GALLON_UK -> this / MILLILITERS_PER_GALLON_UK
    VolumeUnit.GALLON_US -> this / MILLILITERS_PER_GALLON_US
}
