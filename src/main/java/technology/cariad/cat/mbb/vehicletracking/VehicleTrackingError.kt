/*
 * Describes a failed vehicle tracking request as a reason together with its error context. The
 * Reason values are the server error codes that the authorized request's error mapping checks; any
 * code not listed here is left to the generic handling.
 */
package technology.cariad.cat.mbb.vehicletracking

import technology.cariad.cat.utility.error.ContextualizedError
import technology.cariad.cat.utility.error.ContextualizedErrorContext
import technology.cariad.cat.utility.json.StringEnum

data class VehicleTrackingError(
    val reason: Reason,
    override val context: ContextualizedErrorContext
) : ContextualizedError {
    enum class Reason(override val value: String) : StringEnum {
        UNKNOWN_LICENSE("mbbb.vts.bs.unknownLicense"),
        UNKNOWN_VIN("mbbb.vts.bs.unknownVIN"),
        UNKNOWN_CERTIFICATE("mbbb.vts.bs.unknownCertificate"),
        UNKNOWN_RESTRAINT("mbbb.vts.bs.unknownRestraint"),
        UNEXPECTED_ERROR("mbbb.vts.bs.unexpectedError"),
        COMMUNICATION_ERROR("mbbb.vts.communication"),
        NOT_IN_ATTENDANCE_MODE("mbbb.vts.bs.NotInAttendanceMode"),
        NOT_IN_ALLOWED_CRANK_INHIBITION_STATE("mbbb.vts.bs.notInAllowedCrankInhibitionState")
    }
}
