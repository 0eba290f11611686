/*
 * Lists the vehicle tracking command error codes sent by the server; each case is matched by its
 * value string when an action's error is read.
 */
package technology.cariad.cat.mbb.vehicletracking

import technology.cariad.cat.utility.json.StringEnum

enum class VehicleTrackingActionError(override val value: String) : StringEnum {
    DISPATCHER_FAILED("mbbb.vts.command.ObdError"),
    COMMUNICATION_ERROR("mbbb.vts.command.fazit.general"),
    IDENTIFICATION_ERROR("mbbb.vts.command.fazit.identification"),
    REFUSED("mbbb.vts.command.fazit.commandResult"),
    TIMED_OUT("mbbb.vts.command.timedOut"),
    TIMED_OUT_BUT_SENT("mbbb.vts.command.timedOutSMS")
}
