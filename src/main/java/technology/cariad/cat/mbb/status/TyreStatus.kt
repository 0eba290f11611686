/*
 * Groups the current, desired and difference tyre pressure readings of one tyre and round-trips
 * them through JSON. instantiate reads back the three keys that serialize writes, each as an
 * optional TyrePressure. create builds the group from raw status Fields by passing each one to
 * TyrePressure.create.
 */
package technology.cariad.cat.mbb.status

import org.json.JSONObject

import technology.cariad.cat.utility.extensions.encodeNonNull
import technology.cariad.cat.utility.extensions.getOrNull
import technology.cariad.cat.utility.json.IntEnum
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.JSONSerializable

/**
 * Current, Desired and Delta of Tyre Pressure as requested from backend
 */
data class TyreStatus(
    val currentPressure: TyrePressure?,
    val desiredPressure: TyrePressure?,
    val pressureDifference: TyrePressure?
) : JSONSerializable {
    override fun serialize(): JSONObject {
        return JSONObject()
            .encodeNonNull(currentPressure, "currentPressure")
            .encodeNonNull(desiredPressure, "desiredPressure")
            .encodeNonNull(pressureDifference, "pressureDifference")
    }
    /**
     * These integers are what TyrePressure.instantiate matches when a status arrives as a plain
     * number, so changing them changes how stored JSON is read back.
     */
    enum class PressureStatus(override val value: Int) : IntEnum {
        UNSUPPORTED(0),
        INVALID(1),
        VALID(2)
    }

    companion object : JSONInstantiator<TyreStatus> {
        override fun instantiate(jsonObject: JSONObject): TyreStatus {
            return TyreStatus(
                currentPressure = jsonObject.getOrNull(TyrePressure, "currentPressure"),
                desiredPressure = jsonObject.getOrNull(TyrePressure, "desiredPressure"),
                pressureDifference = jsonObject.getOrNull(TyrePressure, "pressureDifference")
            )
        }

        internal fun create(currentPressureField: Field?, desiredPressureField: Field?, differenceField: Field?): TyreStatus? {
            // Errors thrown by TyrePressure.create for a bad field propagate out of this method,
            // so one malformed field fails the whole group.
            val current = TyrePressure.create(currentPressureField)
            val desired = TyrePressure.create(desiredPressureField)
            val difference = TyrePressure.create(differenceField)

            // The result is null only when all three fields are absent. For example, a current
            // field alone gives a TyreStatus whose desired and difference readings are null.
            if (current == null && desired == null && difference == null) {
                return null
            }

            return TyreStatus(
                currentPressure = current,
                desiredPressure = desired,
                pressureDifference = difference
            )

        }
    }
}
