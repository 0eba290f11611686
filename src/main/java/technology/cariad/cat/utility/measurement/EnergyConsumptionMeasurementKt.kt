/*
 * Converts energy consumption figures between the units of EnergyConsumptionUnit, using kWh per
 * 1000 km as a shared pivot. One function maps any unit into the pivot and the other maps out of
 * it, so converting A to B means calling both in that order.
 */
@file:JvmName("EnergyConsumptionMeasurementKt")

package technology.cariad.cat.utility.measurement

internal fun convertToKWHPer1000Km(value: Double, fromUnit: EnergyConsumptionUnit): Double {
    return when (fromUnit) {
        // Example: 15 kWh/100km becomes 15 * 10 = 150 kWh/1000km.
        EnergyConsumptionUnit.KWH_PER_100KM -> value * 10.0
        EnergyConsumptionUnit.KWH_PER_1000KM -> value
        EnergyConsumptionUnit.KWH_PER_100MI -> value * 10.0 / KILOMETERS_IN_MILE
        EnergyConsumptionUnit.KWH_PER_MI -> value * 1000.0 / KILOMETERS_IN_MILE
        EnergyConsumptionUnit.MI_PER_KWH -> 1000.0 / (value * KILOMETERS_IN_MILE)
        // Distance-per-energy units are reciprocals, so 5 km/kWh becomes 1000 / 5 = 200
        // kWh/1000km. A zero input gives Infinity under Double division.
        EnergyConsumptionUnit.KM_PER_KWH -> 1000.0 / value
    }
}

internal fun convertFromKWHPer1000Km(valuePer1000km: Double, targetUnit: EnergyConsumptionUnit): Double {
    return when (targetUnit) {
        EnergyConsumptionUnit.KWH_PER_100KM -> valuePer1000km / 10.0
        EnergyConsumptionUnit.KWH_PER_1000KM -> valuePer1000km
        EnergyConsumptionUnit.KWH_PER_100MI -> valuePer1000km * KILOMETERS_IN_MILE / 10.0
        EnergyConsumptionUnit.KWH_PER_MI -> valuePer1000km * KILOMETERS_IN_MILE / 1000.0
        EnergyConsumptionUnit.MI_PER_KWH -> 1000.0 / (valuePer1000km * KILOMETERS_IN_MILE)
        EnergyConsumptionUnit.KM_PER_KWH -> 1000.0 / valuePer1000km
    }
}
