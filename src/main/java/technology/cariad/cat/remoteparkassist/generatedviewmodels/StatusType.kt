/*
 * Mirrors the generated status type as a public enum and converts between the two by name.
 * toGenerated maps each of the 32 constants to the generated constant of the same name, and the
 * companion's from maps back the same way, so a round trip returns the starting constant. Both
 * conversions are internal, so code outside the module only ever handles StatusType.
 */
package technology.cariad.cat.remoteparkassist.generatedviewmodels

import technology.cariad.cat.remoteparkassist.generated.GeneratedStatusType

/**
 * StatusType defines all possible status types used by Remote Park Assist.
 */
enum class StatusType {

    /**
     * Constants are matched to the generated type by name in both conversions below, never by
     * ordinal, so their declaration order can change without affecting the mapping; each new
     * constant needs a branch in toGenerated and in from.
     */
    EMPTY_TEXT,
    ENGINE_READY_TO_START,
    DRIVING,
    PAUSED,
    CUSTOM_DRIVE_PAUSED,
    /**
     * PARKING_FINISH and PARKING_FINISH_STATUS are separate constants with separate branches in
     * each conversion; they are not folded into one.
     */
    PARKING_FINISH,
    PULLOUT_FINISH,
    ABORT_PARKING,
    REVERSING_CURRENT_MOVE,
    KEY_OUT_OF_RANGE,
    APP_UPDATE_NEEDED,
    DDA_UPDATE_NEEDED,
    PLAY_PROTECTION,
    MOTOR_START_TIMEOUT,
    BAD_CONNECTION_QUALITY,
    MOTOR_START_FAILED,
    OBSTACLE_DETECTED,
    KEY_LEAVING_RANGE,
    TRAFFIC_DETECTED,
    DOORS_AND_FLAPS,
    MALFUNCTION,
    FUNCTION_NOT_AVAILABLE,
    INTERACTION_DETECTED,
    INTRUSION_VEHICLE_SYSTEM,
    TIMEOUT,
    NO_CONTINUATION_OF_THE_JOURNEY,
    CONNECTION_LOSS,
    RECONNECTING,
    COULD_NOT_CONNECT_TO_DEVICE,
    TOUCH_DIAGNOSIS_FAILED,
    PARKING_FINISH_STATUS,
    /**
     * The semicolon after the last constant is required because members follow the constant list.
     */
    SCENARIO_VERIFICATION_FAILED;

    /**
     * This is an exhaustive when with no else branch, so adding a constant without a matching
     * branch stops compilation rather than failing at run time. For example, DRIVING.toGenerated()
     * yields GeneratedStatusType.DRIVING.
     */
    internal fun toGenerated(): GeneratedStatusType =
        when (this) {
            // Each branch returns the generated constant with the same name, so no status is
            // renamed, merged or dropped on the way out.
            EMPTY_TEXT -> GeneratedStatusType.EMPTY_TEXT
            ENGINE_READY_TO_START -> GeneratedStatusType.ENGINE_READY_TO_START
            DRIVING -> GeneratedStatusType.DRIVING
            PAUSED -> GeneratedStatusType.PAUSED
            CUSTOM_DRIVE_PAUSED -> GeneratedStatusType.CUSTOM_DRIVE_PAUSED
            PARKING_FINISH -> GeneratedStatusType.PARKING_FINISH
            PULLOUT_FINISH -> GeneratedStatusType.PULLOUT_FINISH
            ABORT_PARKING -> GeneratedStatusType.ABORT_PARKING
            REVERSING_CURRENT_MOVE -> GeneratedStatusType.REVERSING_CURRENT_MOVE
            KEY_OUT_OF_RANGE -> GeneratedStatusType.KEY_OUT_OF_RANGE
            APP_UPDATE_NEEDED -> GeneratedStatusType.APP_UPDATE_NEEDED
            DDA_UPDATE_NEEDED -> GeneratedStatusType.DDA_UPDATE_NEEDED
            PLAY_PROTECTION -> GeneratedStatusType.PLAY_PROTECTION
            MOTOR_START_TIMEOUT -> GeneratedStatusType.MOTOR_START_TIMEOUT
            BAD_CONNECTION_QUALITY -> GeneratedStatusType.BAD_CONNECTION_QUALITY
            MOTOR_START_FAILED -> GeneratedStatusType.MOTOR_START_FAILED
            OBSTACLE_DETECTED -> GeneratedStatusType.OBSTACLE_DETECTED
            KEY_LEAVING_RANGE -> GeneratedStatusType.KEY_LEAVING_RANGE
            TRAFFIC_DETECTED -> GeneratedStatusType.TRAFFIC_DETECTED
            DOORS_AND_FLAPS -> GeneratedStatusType.DOORS_AND_FLAPS
            MALFUNCTION -> GeneratedStatusType.MALFUNCTION
            FUNCTION_NOT_AVAILABLE -> GeneratedStatusType.FUNCTION_NOT_AVAILABLE
            INTERACTION_DETECTED -> GeneratedStatusType.INTERACTION_DETECTED
            INTRUSION_VEHICLE_SYSTEM -> GeneratedStatusType.INTRUSION_VEHICLE_SYSTEM
            TIMEOUT -> GeneratedStatusType.TIMEOUT
            NO_CONTINUATION_OF_THE_JOURNEY -> GeneratedStatusType.NO_CONTINUATION_OF_THE_JOURNEY
            CONNECTION_LOSS -> GeneratedStatusType.CONNECTION_LOSS
            RECONNECTING -> GeneratedStatusType.RECONNECTING
            COULD_NOT_CONNECT_TO_DEVICE -> GeneratedStatusType.COULD_NOT_CONNECT_TO_DEVICE
            TOUCH_DIAGNOSIS_FAILED -> GeneratedStatusType.TOUCH_DIAGNOSIS_FAILED
            PARKING_FINISH_STATUS -> GeneratedStatusType.PARKING_FINISH_STATUS
            SCENARIO_VERIFICATION_FAILED -> GeneratedStatusType.SCENARIO_VERIFICATION_FAILED
        }

    /**
     * Holds the reverse conversion, so it is called as StatusType.from(...) without needing an
     * instance.
     */
    companion object {

        /**
         * This also has no else branch, so it compiles only while every GeneratedStatusType case
         * is listed, and a case added to the generated type must be given a branch here. Tracing
         * one value, from(GeneratedStatusType.TIMEOUT) returns TIMEOUT, and TIMEOUT.toGenerated()
         * gives GeneratedStatusType.TIMEOUT again.
         */
        internal fun from(generated: GeneratedStatusType): StatusType =
            when (generated) {
                // Each branch mirrors the branch with the same name in toGenerated; changing one
                // without the other would break the round trip.
                GeneratedStatusType.EMPTY_TEXT -> EMPTY_TEXT
                GeneratedStatusType.ENGINE_READY_TO_START -> ENGINE_READY_TO_START
                GeneratedStatusType.DRIVING -> DRIVING
                GeneratedStatusType.PAUSED -> PAUSED
                GeneratedStatusType.CUSTOM_DRIVE_PAUSED -> CUSTOM_DRIVE_PAUSED
                GeneratedStatusType.PARKING_FINISH -> PARKING_FINISH
                GeneratedStatusType.PULLOUT_FINISH -> PULLOUT_FINISH
                GeneratedStatusType.ABORT_PARKING -> ABORT_PARKING
                GeneratedStatusType.REVERSING_CURRENT_MOVE -> REVERSING_CURRENT_MOVE
                GeneratedStatusType.KEY_OUT_OF_RANGE -> KEY_OUT_OF_RANGE
                GeneratedStatusType.APP_UPDATE_NEEDED -> APP_UPDATE_NEEDED
                GeneratedStatusType.DDA_UPDATE_NEEDED -> DDA_UPDATE_NEEDED
                GeneratedStatusType.PLAY_PROTECTION -> PLAY_PROTECTION
                GeneratedStatusType.MOTOR_START_TIMEOUT -> MOTOR_START_TIMEOUT
                GeneratedStatusType.BAD_CONNECTION_QUALITY -> BAD_CONNECTION_QUALITY
                GeneratedStatusType.MOTOR_START_FAILED -> MOTOR_START_FAILED
                GeneratedStatusType.OBSTACLE_DETECTED -> OBSTACLE_DETECTED
                GeneratedStatusType.KEY_LEAVING_RANGE -> KEY_LEAVING_RANGE
                GeneratedStatusType.TRAFFIC_DETECTED -> TRAFFIC_DETECTED
                GeneratedStatusType.DOORS_AND_FLAPS -> DOORS_AND_FLAPS
                GeneratedStatusType.MALFUNCTION -> MALFUNCTION
                GeneratedStatusType.FUNCTION_NOT_AVAILABLE -> FUNCTION_NOT_AVAILABLE
                GeneratedStatusType.INTERACTION_DETECTED -> INTERACTION_DETECTED
                GeneratedStatusType.INTRUSION_VEHICLE_SYSTEM -> INTRUSION_VEHICLE_SYSTEM
                GeneratedStatusType.TIMEOUT -> TIMEOUT
                GeneratedStatusType.NO_CONTINUATION_OF_THE_JOURNEY -> NO_CONTINUATION_OF_THE_JOURNEY
                GeneratedStatusType.CONNECTION_LOSS -> CONNECTION_LOSS
                GeneratedStatusType.RECONNECTING -> RECONNECTING
                GeneratedStatusType.COULD_NOT_CONNECT_TO_DEVICE -> COULD_NOT_CONNECT_TO_DEVICE
                GeneratedStatusType.TOUCH_DIAGNOSIS_FAILED -> TOUCH_DIAGNOSIS_FAILED
                GeneratedStatusType.PARKING_FINISH_STATUS -> PARKING_FINISH_STATUS
                GeneratedStatusType.SCENARIO_VERIFICATION_FAILED -> SCENARIO_VERIFICATION_FAILED
            }
    }
}
