/*
 * Holds the psi-per-bar factor that PressureMeasurement multiplies or divides by.
 */
package technology.cariad.cat.utility.measurement

internal const val PSI_IN_BAR = 14.503773801 // 1 bar = 14.503773801 psi
