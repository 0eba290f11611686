/*
 * Gathers the open, lock and safety states of the doors, trunk and hood, and the state and
 * position of the windows and covers, into one snapshot whose parts are each optional. A snapshot
 * is built in one of two ways: create assembles it from a raw FieldDict status report, and
 * instantiate rebuilds it from a JSONObject like the one serialize writes. serialize hands each
 * property to encodeNonNull under a key spelled like the property, and instantiate reads the same
 * keys back through getOrNull with the matching part's companion, so the two key lists must stay
 * in step.
 */
package technology.cariad.cat.mbb.status

import org.json.JSONException
import org.json.JSONObject

import technology.cariad.cat.utility.extensions.encodeNonNull
import technology.cariad.cat.utility.extensions.getOrNull
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.JSONSerializable

/**
 * Every property defaults to null, so BodyStatus() with no arguments is valid, and the data-class
 * equality compares all fifteen parts. The six openings that can be locked use DoorStatus. The
 * windows, convertible top, both sunroofs, service flap and spoiler use WindowStatus.
 */
data class BodyStatus(
    val doorFrontLeft: DoorStatus? = null,
    val doorFrontRight: DoorStatus? = null,
    val doorRearLeft: DoorStatus? = null,
    val doorRearRight: DoorStatus? = null,
    val trunk: DoorStatus? = null,
    val hood: DoorStatus? = null,
    val windowFrontLeft: WindowStatus? = null,
    val windowFrontRight: WindowStatus? = null,
    val windowRearLeft: WindowStatus? = null,
    val windowRearRight: WindowStatus? = null,
    val convertibleTop: WindowStatus? = null,
    val sunroof: WindowStatus? = null,
    val sunroofRear: WindowStatus? = null,
    val serviceFlap: WindowStatus? = null,
    val spoiler: WindowStatus? = null
) : JSONSerializable {
    /**
     * Each key here must match the key instantiate reads, and renaming only one side would drop
     * that part on a JSON round trip. The order of calls, such as sunroof before convertibleTop,
     * only sets the order in which keys are added.
     */
    override fun serialize(): JSONObject =
        JSONObject()
            .encodeNonNull(doorFrontLeft, "doorFrontLeft")
            .encodeNonNull(doorFrontRight, "doorFrontRight")
            .encodeNonNull(doorRearLeft, "doorRearLeft")
            .encodeNonNull(doorRearRight, "doorRearRight")
            .encodeNonNull(trunk, "trunk")
            .encodeNonNull(hood, "hood")
            .encodeNonNull(windowFrontLeft, "windowFrontLeft")
            .encodeNonNull(windowFrontRight, "windowFrontRight")
            .encodeNonNull(windowRearLeft, "windowRearLeft")
            .encodeNonNull(windowRearRight, "windowRearRight")
            .encodeNonNull(sunroof, "sunroof")
            .encodeNonNull(sunroofRear, "sunroofRear")
            .encodeNonNull(convertibleTop, "convertibleTop")
            .encodeNonNull(serviceFlap, "serviceFlap")
            .encodeNonNull(spoiler, "spoiler")

    /**
     * Because the companion implements JSONInstantiator, BodyStatus can be passed wherever an
     * instantiator is expected, just as DoorStatus and WindowStatus are passed to getOrNull below.
     */
    companion object : JSONInstantiator<BodyStatus> {
        // Nothing here catches JSONException, so any exception raised while reading a nested part
        // reaches the caller. The annotation declares it for Java callers.
        @Throws(JSONException::class)
        override fun instantiate(jsonObject: JSONObject): BodyStatus =
            BodyStatus(
                doorFrontLeft = jsonObject.getOrNull(DoorStatus, "doorFrontLeft"),
                doorFrontRight = jsonObject.getOrNull(DoorStatus, "doorFrontRight"),
                doorRearLeft = jsonObject.getOrNull(DoorStatus, "doorRearLeft"),
                doorRearRight = jsonObject.getOrNull(DoorStatus, "doorRearRight"),
                trunk = jsonObject.getOrNull(DoorStatus, "trunk"),
                hood = jsonObject.getOrNull(DoorStatus, "hood"),
                windowFrontLeft = jsonObject.getOrNull(WindowStatus, "windowFrontLeft"),
                windowFrontRight = jsonObject.getOrNull(WindowStatus, "windowFrontRight"),
                windowRearLeft = jsonObject.getOrNull(WindowStatus, "windowRearLeft"),
                windowRearRight = jsonObject.getOrNull(WindowStatus, "windowRearRight"),
                convertibleTop = jsonObject.getOrNull(WindowStatus, "convertibleTop"),
                sunroof = jsonObject.getOrNull(WindowStatus, "sunroof"),
                sunroofRear = jsonObject.getOrNull(WindowStatus, "sunroofRear"),
                serviceFlap = jsonObject.getOrNull(WindowStatus, "serviceFlap"),
                spoiler = jsonObject.getOrNull(WindowStatus, "spoiler")
            )

        // Returns null when the report contains none of the body fields.
        fun create(fieldDict: FieldDict): BodyStatus? {
            // Each door is built from its own three report keys for open, lock and safety state.
            // getOptionalField is used so that a key missing from the report does not stop the
            // other parts from being read. The result can be null, as the check at the end shows.
            val doorFrontLeft = DoorStatus.create(
                openStatusField = fieldDict.getOptionalField(StatusReportKey.OPEN_STATE_LEFT_FRONT_DOOR),
                lockStatusField = fieldDict.getOptionalField(StatusReportKey.LOCK_STATE_LEFT_FRONT_DOOR),
                safeStatusField = fieldDict.getOptionalField(StatusReportKey.SAFETY_STATE_LEFT_FRONT_DOOR)
            )
            val doorFrontRight = DoorStatus.create(
                openStatusField = fieldDict.getOptionalField(StatusReportKey.OPEN_STATE_RIGHT_FRONT_DOOR),
                lockStatusField = fieldDict.getOptionalField(StatusReportKey.LOCK_STATE_RIGHT_FRONT_DOOR),
                safeStatusField = fieldDict.getOptionalField(StatusReportKey.SAFETY_STATE_RIGHT_FRONT_DOOR)
            )
            val doorRearLeft = DoorStatus.create(
                openStatusField = fieldDict.getOptionalField(StatusReportKey.OPEN_STATE_LEFT_REAR_DOOR),
                lockStatusField = fieldDict.getOptionalField(StatusReportKey.LOCK_STATE_LEFT_REAR_DOOR),
                safeStatusField = fieldDict.getOptionalField(StatusReportKey.SAFETY_STATE_LEFT_REAR_DOOR)
            )
            val doorRearRight = DoorStatus.create(
                openStatusField = fieldDict.getOptionalField(StatusReportKey.OPEN_STATE_RIGHT_REAR_DOOR),
                lockStatusField = fieldDict.getOptionalField(StatusReportKey.LOCK_STATE_RIGHT_REAR_DOOR),
                safeStatusField = fieldDict.getOptionalField(StatusReportKey.SAFETY_STATE_RIGHT_REAR_DOOR)
            )
            // The trunk and hood reuse DoorStatus with the same three kinds of field as the four
            // side doors.
            val trunk = DoorStatus.create(
                openStatusField = fieldDict.getOptionalField(StatusReportKey.OPEN_STATE_TRUNK_LID),
                lockStatusField = fieldDict.getOptionalField(StatusReportKey.LOCK_STATE_TRUNK_LID),
                safeStatusField = fieldDict.getOptionalField(StatusReportKey.SAFETY_STATE_TRUNK_LID)
            )
            val hood = DoorStatus.create(
                openStatusField = fieldDict.getOptionalField(StatusReportKey.OPEN_STATE_HOOD),
                lockStatusField = fieldDict.getOptionalField(StatusReportKey.LOCK_STATE_HOOD),
                safeStatusField = fieldDict.getOptionalField(StatusReportKey.SAFETY_STATE_HOOD)
            )
            // A window takes only a status field and a position field, with no lock or safety
            // state.
            val windowFrontLeft = WindowStatus.create(
                statusField = fieldDict.getOptionalField(StatusReportKey.STATE_LEFT_FRONT_WINDOW),
                positionField = fieldDict.getOptionalField(StatusReportKey.POSITION_LEFT_FRONT_WINDOW)
            )
            val windowFrontRight = WindowStatus.create(
                statusField = fieldDict.getOptionalField(StatusReportKey.STATE_RIGHT_FRONT_WINDOW),
                positionField = fieldDict.getOptionalField(StatusReportKey.POSITION_RIGHT_FRONT_WINDOW)
            )
            val windowRearLeft = WindowStatus.create(
                statusField = fieldDict.getOptionalField(StatusReportKey.STATE_LEFT_REAR_WINDOW),
                positionField = fieldDict.getOptionalField(StatusReportKey.POSITION_LEFT_REAR_WINDOW)
            )
            val windowRearRight = WindowStatus.create(
                statusField = fieldDict.getOptionalField(StatusReportKey.STATE_RIGHT_REAR_WINDOW),
                positionField = fieldDict.getOptionalField(StatusReportKey.POSITION_RIGHT_REAR_WINDOW)
            )
            // The sunroof is treated as a window and built from the motor-cover state and position
            // keys.
            val sunroof = WindowStatus.create(
                statusField = fieldDict.getOptionalField(StatusReportKey.STATE_SUN_ROOF_MOTOR_COVER),
                positionField = fieldDict.getOptionalField(StatusReportKey.POSITION_SUN_ROOF_MOTOR_COVER)
            )
            // The rear sunroof reads the keys that carry the _3 suffix, not the keys used for the
            // front sunroof.
            val sunroofRear = WindowStatus.create(
                statusField = fieldDict.getOptionalField(StatusReportKey.STATE_SUN_ROOF_REAR_MOTOR_COVER_3),
                positionField = fieldDict.getOptionalField(StatusReportKey.POSITION_SUN_ROOF_REAR_MOTOR_COVER_3)
            )
            // The convertible top, service flap and spoiler are also modelled as WindowStatus,
            // each built from its own state and position keys.
            val convertibleTop = WindowStatus.create(
                statusField = fieldDict.getOptionalField(StatusReportKey.STATE_CONVERTIBLE_TOP),
                positionField = fieldDict.getOptionalField(StatusReportKey.POSITION_CONVERTIBLE_TOP)
            )
            val serviceFlap = WindowStatus.create(
                statusField = fieldDict.getOptionalField(StatusReportKey.STATE_SERVICE_FLAP),
                positionField = fieldDict.getOptionalField(StatusReportKey.POSITION_SERVICE_FLAP)
            )
            val spoiler = WindowStatus.create(
                statusField = fieldDict.getOptionalField(StatusReportKey.STATE_SPOILER),
                positionField = fieldDict.getOptionalField(StatusReportKey.POSITION_SPOILER)
            )

            // Null is returned only when all fifteen parts are null. A report with a single body
            // field, for example only the hood's open state, still yields a BodyStatus with the
            // other fourteen parts left null.
            return if (doorFrontLeft == null &&
                doorFrontRight == null &&
                doorRearLeft == null &&
                doorRearRight == null &&
                trunk == null &&
                hood == null &&
                windowFrontLeft == null &&
                windowFrontRight == null &&
                windowRearLeft == null &&
                windowRearRight == null &&
                convertibleTop == null &&
                sunroof == null &&
                sunroofRear == null &&
                serviceFlap == null &&
                spoiler == null
            ) {
                null
            } else {
                // Named arguments tie each local value to its property even though the locals were
                // built in a different order, such as sunroof before convertibleTop.
                BodyStatus(
                    doorFrontLeft = doorFrontLeft,
                    doorFrontRight = doorFrontRight,
                    doorRearLeft = doorRearLeft,
                    doorRearRight = doorRearRight,
                    trunk = trunk,
                    hood = hood,
                    windowFrontLeft = windowFrontLeft,
                    windowFrontRight = windowFrontRight,
                    windowRearLeft = windowRearLeft,
                    windowRearRight = windowRearRight,
                    convertibleTop = convertibleTop,
                    sunroof = sunroof,
                    sunroofRear = sunroofRear,
                    serviceFlap = serviceFlap,
                    spoiler = spoiler
                )
            }
        }
    }
}
