/*
 * Gives the public API one abort-reason enum that merges two generated enums. GeneratedAbortReason
 * maps to BACKGROUND, and GeneratedAbortType maps to the other constants of the same name. The
 * from overload is chosen by the argument's type. No conversion from this enum back to a generated
 * value is defined.
 */
package technology.cariad.cat.remoteparkassist.generatedviewmodels

import technology.cariad.cat.remoteparkassist.generated.GeneratedAbortReason
import technology.cariad.cat.remoteparkassist.generated.GeneratedAbortType

public enum class AbortReason {
    BACKGROUND,
    TOUCH_DIAGNOSIS_FAILED,
    NONE,
    TRAFFIC_DETECTED,
    DOORS_AND_FLAPS,
    MALFUNCTION,
    FUNCTION_NOT_AVAILABLE,
    NO_CONTINUATION_OF_THE_JOURNEY,
    TIMEOUT,
    INTRUSION_VEHICLE_SYSTEM,
    INTERACTION_DETECTED,
    PLAY_PROTECTION,
    ENGINE_START_TIMEOUT,
    USER_INITIATED,
    APP_INITIATED;

    internal companion object {
        /**
         * As an expression body, this when must be exhaustive, so adding a constant to
         * GeneratedAbortReason stops compilation until it gets a branch here.
         */
        internal fun from(generated: GeneratedAbortReason) = when (generated) {
            GeneratedAbortReason.BACKGROUND -> BACKGROUND
        }

        /**
         * Each GeneratedAbortType maps to the constant with the same name, for example
         * GeneratedAbortType.TIMEOUT gives TIMEOUT.
         */
        internal fun from(generated: GeneratedAbortType) = when (generated) {
            GeneratedAbortType.NONE -> NONE
            GeneratedAbortType.TRAFFIC_DETECTED -> TRAFFIC_DETECTED
            GeneratedAbortType.DOORS_AND_FLAPS -> DOORS_AND_FLAPS
            GeneratedAbortType.MALFUNCTION -> MALFUNCTION
            GeneratedAbortType.FUNCTION_NOT_AVAILABLE -> FUNCTION_NOT_AVAILABLE
            GeneratedAbortType.NO_CONTINUATION_OF_THE_JOURNEY -> NO_CONTINUATION_OF_THE_JOURNEY
            GeneratedAbortType.TIMEOUT -> TIMEOUT
            GeneratedAbortType.INTRUSION_VEHICLE_SYSTEM -> INTRUSION_VEHICLE_SYSTEM
            GeneratedAbortType.INTERACTION_DETECTED -> INTERACTION_DETECTED
            GeneratedAbortType.PLAY_PROTECTION -> PLAY_PROTECTION
            GeneratedAbortType.ENGINE_START_TIMEOUT -> ENGINE_START_TIMEOUT
            GeneratedAbortType.TOUCH_DIAGNOSIS_FAILED -> TOUCH_DIAGNOSIS_FAILED
        }
    }
}
