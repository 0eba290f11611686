/*
 * Levels run from finest to coarsest unit, in declaration order.
 */
package com.dorrabex.qualaza.core.data.unit_measure

enum class Precision {
    VERY_HIGH, HIGH, MEDIUM, LOW
}
