/*
 * Mirrors the GeneratedStatusType cases one-for-one in a public enum, so callers of this package
 * never handle the generated type directly. from converts inbound values and toGenerated converts
 * outbound ones. Both match by constant name and never by ordinal, so declaration order here and
 * in GeneratedStatusType can differ without changing results. Each of the 32 constants maps to its
 * same-named counterpart in both directions, which makes from(x).toGenerated() return x for every
 * case.
 */
package de.ixmevex.remoteparkassist.generatedviewmodels

import technology.cariad.cat.remoteparkassist.generatedviewmodels.*

import technology.cariad.cat.remoteparkassist.generated.GeneratedStatusType

/**
 * Declaration order fixes only the ordinal and the order of values(). The mappings below match by
 * name, so reordering the constants leaves every conversion unchanged.
 */
enum class StatusType {
    EMPTY_TEXT,
    ENGINE_READY_TO_START,
    DRIVING,
    PAUSED,
    CUSTOM_DRIVE_PAUSED,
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
    /**
     * This constant is separate from PARKING_FINISH and converts to its own generated counterpart.
     * Neither mapping merges the two.
     */
    PARKING_FINISH_STATUS,
    SCENARIO_VERIFICATION_FAILED;

    /**
     * Kept in the companion so that conversion is called as StatusType.from(...) without an
     * instance, in the same way as the other from factories used in this package.
     */
    companion object {
        /**
         * The when is an expression with no else branch, so it compiles only while it lists every
         * GeneratedStatusType case. A case added on the generated side breaks the build here until
         * a matching constant and branch exist. Marking it internal keeps the generated type out
         * of this module's public API. Example: GeneratedStatusType.DRIVING matches none of the
         * earlier branches, reaches the last one and returns DRIVING.
         */
        internal fun from(generated: GeneratedStatusType): StatusType = when (generated) {
            GeneratedStatusType.EMPTY_TEXT -> EMPTY_TEXT
            GeneratedStatusType.ENGINE_READY_TO_START -> ENGINE_READY_TO_START
            GeneratedStatusType.REVERSING_CURRENT_MOVE -> REVERSING_CURRENT_MOVE
            GeneratedStatusType.PAUSED -> PAUSED
            GeneratedStatusType.CUSTOM_DRIVE_PAUSED -> CUSTOM_DRIVE_PAUSED
            GeneratedStatusType.ABORT_PARKING -> ABORT_PARKING
            GeneratedStatusType.PARKING_FINISH -> PARKING_FINISH
            GeneratedStatusType.PULLOUT_FINISH -> PULLOUT_FINISH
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
            GeneratedStatusType.SCENARIO_VERIFICATION_FAILED -> SCENARIO_VERIFICATION_FAILED
            GeneratedStatusType.PARKING_FINISH_STATUS -> PARKING_FINISH_STATUS
            GeneratedStatusType.DRIVING -> DRIVING
        }
    }

    /**
     * This is the reverse of from. It is also exhaustive over this enum without an else branch, so
     * adding a StatusType constant stops compilation until its generated mapping is written.
     * Example: PARKING_FINISH_STATUS takes the last branch and yields
     * GeneratedStatusType.PARKING_FINISH_STATUS, which from maps straight back.
     */
    internal fun toGenerated(): GeneratedStatusType = when (this) {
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
        SCENARIO_VERIFICATION_FAILED -> GeneratedStatusType.SCENARIO_VERIFICATION_FAILED
        PARKING_FINISH_STATUS -> GeneratedStatusType.PARKING_FINISH_STATUS
    }
}
