/*
 * Holds a min–max range as strings with a unit and label, and formats it as metric or converted
 * text.
 */
package com.dorrabex.qualaza.home_page.domain.models

import com.dorrabex.qualaza.core.data.unit_measure.MeasurementSystem
import com.dorrabex.qualaza.core.data.unit_measure.kmToMil
import com.dorrabex.qualaza.core.data.unit_measure.units
import com.dorrabex.qualaza.core.presentation.utils.roundTo

data class EmissionDataInfo(
    val min: String? = null,
    val max: String? = null,
    val unit: String? = null,
    val label: String? = null
) {
    fun toString(unitMeasure: MeasurementSystem, emissionType: EmissionDataType): String {
        // Metric output prints the stored strings unchanged, so null bounds print as null.
        return if (unitMeasure.isMetric) {
            "$min - $max $unit"
        } else {
            // Commas become dots, so "5,3" parses as 5.3.
            val maxDouble = max?.replace(",", ".")?.toDoubleOrNull()
            val minDouble = min?.replace(",", ".")?.toDoubleOrNull()
            // If either bound fails to parse, the result is N/A.
            return if(maxDouble != null && minDouble != null) {
                val minValue = minDouble.kmToMil()
                val maxValue = maxDouble.kmToMil()
                // The stored unit is ignored here; consumption rounds to one decimal, while
                // emissions truncate to whole numbers via toInt.
                when (emissionType) {
                    EmissionDataType.CONSUMPTION -> "${minValue.roundTo(1)} - ${maxValue.roundTo(1)} ${unitMeasure.units().fuelConsumption}"
                    EmissionDataType.EMISSIONS -> "${minValue.toInt()} - ${maxValue.toInt()} ${unitMeasure.units().emissionsConsumption}"
                }
            } else "N/A"
        }
    }
}
