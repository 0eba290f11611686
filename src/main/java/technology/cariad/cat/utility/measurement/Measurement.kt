package technology.cariad.cat.utility.measurement

import org.json.JSONObject
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.json.JSONSerializable
import technology.cariad.cat.utility.json.StringEnum

/**
 * Represents a measurement in a certain unit.
 */
public abstract class Measurement<MeasureUnit : StringEnum> (
    /**
     * the value of the measurement
     */
    protected val value: Double,

    /**
     * the unit of the measurement
     */
    public val unit: MeasureUnit
) : JSONSerializable, Comparable<Measurement<MeasureUnit>> {

    /**
     * the base unit.
     */
    protected abstract val baseUnit: MeasureUnit

    /**
     * The base delta/epsilon to use when compare floating point values.
     */
    protected open val baseDelta: Double = 0.00001

    /**
     * Writes the value in its own unit, not baseUnit.
     */
    override fun serialize(): JSONObject {
        return JSONObject()
            .encode(value, "value")
            .encode(unit, "unit")
    }

    public abstract fun getValue(target: MeasureUnit): Double

    /**
     * Both sides are converted to baseUnit, and differences within baseDelta count as equal, so
     * 1.000001 and 1.000009 compare as 0. This tolerance is not transitive.
     */
    override fun compareTo(other: Measurement<MeasureUnit>): Int {
        val difference: Double = getValue(baseUnit) - other.getValue(baseUnit)

        return when {
            difference > baseDelta -> 1
            difference < -baseDelta -> -1
            else -> 0
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Measurement<*>) return false

        // Rejects measurements of another unit enum before the unchecked cast, so an energy value
        // never gets converted with a power unit.
        val unitClass = unit.javaClass

        @Suppress("UNCHECKED_CAST")
        if (unitClass != (other as Measurement<MeasureUnit>).unit.javaClass) return false

        return compareTo(other) == 0
    }

    override fun hashCode(): Int {
        // Values within baseDelta count as equal and that tolerance is not transitive, so the
        // value cannot take part in the hash; only the unit type does.
        return unit.javaClass.hashCode()
    }

    override fun toString(): String {
        return "${javaClass.simpleName} { $value ${unit.value} }"
    }
}
