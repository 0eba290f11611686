/*
 * Holds optional tyre-pressure readings for the four road wheels and the spare, and converts them
 * to and from JSON and a status-report field dictionary. serialize and instantiate use the same
 * five keys, so a value written by one can be read back by the other. create builds each wheel
 * from three report fields: the current value, the desired value and the tyre difference. A
 * failure on one wheel is logged and leaves only that wheel null, and the whole result is null
 * only when no wheel could be built.
 */
package technology.cariad.cat.mbb.status

import org.json.JSONException
import org.json.JSONObject
import technology.cariad.cat.loggerinterface.Logger
import technology.cariad.cat.utility.extensions.encodeNonNull
import technology.cariad.cat.utility.extensions.getOrNull
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.JSONSerializable

data class TyresStatus(
        val leftFront: TyreStatus?,
        val leftRear: TyreStatus?,
        val rightFront: TyreStatus?,
        val rightRear: TyreStatus?,
        val spare: TyreStatus?
) : JSONSerializable {

    override fun serialize() = JSONObject()
            .encodeNonNull(leftFront, "leftFront")
            .encodeNonNull(leftRear, "leftRear")
            .encodeNonNull(rightFront, "rightFront")
            .encodeNonNull(rightRear, "rightRear")
            .encodeNonNull(spare, "spare")

    companion object : JSONInstantiator<TyresStatus> {

        // Each wheel is read through TyreStatus as its JSON instantiator, under the same key that
        // serialize writes.
        @Throws(JSONException::class)
        override fun instantiate(jsonObject: JSONObject) = TyresStatus(
                leftFront = jsonObject.getOrNull(TyreStatus, "leftFront"),
                leftRear = jsonObject.getOrNull(TyreStatus, "leftRear"),
                rightFront = jsonObject.getOrNull(TyreStatus, "rightFront"),
                rightRear = jsonObject.getOrNull(TyreStatus, "rightRear"),
                spare = jsonObject.getOrNull(TyreStatus, "spare")
        )

        // Unlike instantiate, this factory does not throw on a wheel that fails; it returns null
        // when the report held nothing usable for any wheel.
        internal fun create(fieldDict: FieldDict): TyresStatus? {

            // Each wheel has its own try block, so a StatusReportError for one wheel does not
            // discard the others.
            val leftFront = try {
                TyreStatus.create(
                        fieldDict.getOptionalField(StatusReportKey.TYRE_PRESSURE_LEFT_FRONT_CURRENT_VALUE),
                        fieldDict.getOptionalField(StatusReportKey.TYRE_PRESSURE_LEFT_FRONT_DESIRED_VALUE),
                        fieldDict.getOptionalField(StatusReportKey.TYRE_PRESSURE_LEFT_FRONT_TYRE_DIFFERENCE)
                )
            } catch (exception: StatusReportError) {
                // The exception is logged as a warning and the wheel becomes null; create goes on
                // with the next wheel.
                Logger.w(tag = "mbbconnector", throwable = exception) { "create(): Unable to create left front." }
                null
            }

            val leftRear = try {
                TyreStatus.create(
                        fieldDict.getOptionalField(StatusReportKey.TYRE_PRESSURE_LEFT_REAR_CURRENT_VALUE),
                        fieldDict.getOptionalField(StatusReportKey.TYRE_PRESSURE_LEFT_REAR_DESIRED_VALUE),
                        fieldDict.getOptionalField(StatusReportKey.TYRE_PRESSURE_LEFT_REAR_TYRE_DIFFERENCE)
                )
            } catch (exception: StatusReportError) {
                Logger.w(tag = "mbbconnector", throwable = exception) { "create(): Unable to create left rear." }
                null
            }

            val rightFront = try {
                TyreStatus.create(
                        fieldDict.getOptionalField(StatusReportKey.TYRE_PRESSURE_RIGHT_FRONT_CURRENT_VALUE),
                        fieldDict.getOptionalField(StatusReportKey.TYRE_PRESSURE_RIGHT_FRONT_DESIRED_VALUE),
                        fieldDict.getOptionalField(StatusReportKey.TYRE_PRESSURE_RIGHT_FRONT_TYRE_DIFFERENCE)
                )
            } catch (exception: StatusReportError) {
                Logger.w(tag = "mbbconnector", throwable = exception) { "create(): Unable to create right front." }
                null
            }

            val rightRear = try {
                TyreStatus.create(
                        fieldDict.getOptionalField(StatusReportKey.TYRE_PRESSURE_RIGHT_REAR_CURRENT_VALUE),
                        fieldDict.getOptionalField(StatusReportKey.TYRE_PRESSURE_RIGHT_REAR_DESIRED_VALUE),
                        fieldDict.getOptionalField(StatusReportKey.TYRE_PRESSURE_RIGHT_REAR_TYRE_DIFFERENCE)
                )
            } catch (exception: StatusReportError) {
                Logger.w(tag = "mbbconnector", throwable = exception) { "create(): Unable to create right rear." }
                null
            }

            val spare = try {
                TyreStatus.create(
                        fieldDict.getOptionalField(StatusReportKey.TYRE_PRESSURE_SPARE_TYRE_CURRENT_VALUE),
                        fieldDict.getOptionalField(StatusReportKey.TYRE_PRESSURE_SPARE_TYRE_DESIRED_VALUE),
                        fieldDict.getOptionalField(StatusReportKey.TYRE_PRESSURE_SPARE_TYRE_DIFFERENCE)
                )
            } catch (exception: StatusReportError) {
                Logger.w(tag = "mbbconnector", throwable = exception) { "create(): Unable to create spare." }
                null
            }

            // The result is null only when all five wheels are null; for example, if only the
            // spare is built, the result holds the spare and four nulls.
            return if (
                    leftFront != null
                    || leftRear != null
                    || rightFront != null
                    || rightRear != null
                    || spare != null
            ) {
                TyresStatus(leftFront, leftRear, rightFront, rightRear, spare)
            } else {
                null
            }
        }
    }
}
