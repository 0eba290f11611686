/*
 * Two energy units with their symbols; EnergyMeasurement scales between them by 1000.
 */
package technology.cariad.cat.utility.measurement

import technology.cariad.cat.utility.json.StringEnum

/**
 * Enumeration representing energy units.
 */
public enum class EnergyUnit(public override val value: String) : StringEnum {
    KILOWATT_HOUR("kWh"),
    WATT_HOUR("Wh");
}
