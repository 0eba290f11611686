/*
 * Mirrors the fourteen generated scenario constants one-to-one and converts by name in both
 * directions. from maps a GeneratedScenario to the constant with the same name, and toGenerated
 * maps it back. For example, GeneratedScenario.PULLOUT_FORWARD_PARALLEL_LEFT becomes
 * PULLOUT_FORWARD_PARALLEL_LEFT, and calling toGenerated on that returns
 * GeneratedScenario.PULLOUT_FORWARD_PARALLEL_LEFT, so a round trip gives back the starting value.
 */
package de.ixmevex.remoteparkassist.generatedviewmodels

import technology.cariad.cat.remoteparkassist.generatedviewmodels.*

import technology.cariad.cat.remoteparkassist.generated.GeneratedScenario

/**
 * Both conversions match constants by name and never by ordinal, so reordering these entries does
 * not change how any of them converts.
 */
enum class Scenario {
    INIT,
    PARKING_FORWARD_PERPENDICULAR_STRAIGHT,
    PARKING_FORWARD_PERPENDICULAR_LEFT,
    PARKING_FORWARD_PERPENDICULAR_RIGHT,
    PARKING_BACKWARD_PERPENDICULAR_LEFT,
    PARKING_BACKWARD_PERPENDICULAR_RIGHT,
    PARKING_BACKWARD_PARALLEL_LEFT,
    PARKING_BACKWARD_PARALLEL_RIGHT,
    PULLOUT_BACKWARD_PERPENDICULAR_STRAIGHT,
    PULLOUT_FORWARD_PERPENDICULAR_STRAIGHT,
    PULLOUT_FORWARD_PERPENDICULAR_LEFT,
    PULLOUT_FORWARD_PERPENDICULAR_RIGHT,
    PULLOUT_FORWARD_PARALLEL_RIGHT,
    PULLOUT_FORWARD_PARALLEL_LEFT;

    companion object {
        /**
         * Internal, so only code in this module turns generated scenarios into this public enum.
         */
        internal fun from(generated: GeneratedScenario): Scenario {
            // The when has no else branch, so it compiles only while it covers every
            // GeneratedScenario constant. A constant added to the generated enum must get a case
            // here before the code builds.
            return when (generated) {
                GeneratedScenario.INIT -> INIT
                GeneratedScenario.PARKING_FORWARD_PERPENDICULAR_STRAIGHT -> PARKING_FORWARD_PERPENDICULAR_STRAIGHT
                GeneratedScenario.PARKING_FORWARD_PERPENDICULAR_LEFT -> PARKING_FORWARD_PERPENDICULAR_LEFT
                GeneratedScenario.PARKING_FORWARD_PERPENDICULAR_RIGHT -> PARKING_FORWARD_PERPENDICULAR_RIGHT
                GeneratedScenario.PARKING_BACKWARD_PERPENDICULAR_LEFT -> PARKING_BACKWARD_PERPENDICULAR_LEFT
                GeneratedScenario.PARKING_BACKWARD_PERPENDICULAR_RIGHT -> PARKING_BACKWARD_PERPENDICULAR_RIGHT
                GeneratedScenario.PARKING_BACKWARD_PARALLEL_LEFT -> PARKING_BACKWARD_PARALLEL_LEFT
                GeneratedScenario.PARKING_BACKWARD_PARALLEL_RIGHT -> PARKING_BACKWARD_PARALLEL_RIGHT
                GeneratedScenario.PULLOUT_BACKWARD_PERPENDICULAR_STRAIGHT -> PULLOUT_BACKWARD_PERPENDICULAR_STRAIGHT
                GeneratedScenario.PULLOUT_FORWARD_PERPENDICULAR_STRAIGHT -> PULLOUT_FORWARD_PERPENDICULAR_STRAIGHT
                GeneratedScenario.PULLOUT_FORWARD_PERPENDICULAR_LEFT -> PULLOUT_FORWARD_PERPENDICULAR_LEFT
                GeneratedScenario.PULLOUT_FORWARD_PERPENDICULAR_RIGHT -> PULLOUT_FORWARD_PERPENDICULAR_RIGHT
                GeneratedScenario.PULLOUT_FORWARD_PARALLEL_RIGHT -> PULLOUT_FORWARD_PARALLEL_RIGHT
                GeneratedScenario.PULLOUT_FORWARD_PARALLEL_LEFT -> PULLOUT_FORWARD_PARALLEL_LEFT
            }
        }
    }

    /**
     * Internal, like from, so the generated type stays hidden from callers outside this module.
     */
    internal fun toGenerated(): GeneratedScenario {
        // Exhaustive over this enum without an else branch. Adding a constant above forces a
        // matching case here, and the generated enum must then have a constant with the same name
        // for the code to compile.
        return when (this) {
            INIT -> GeneratedScenario.INIT
            PARKING_FORWARD_PERPENDICULAR_STRAIGHT -> GeneratedScenario.PARKING_FORWARD_PERPENDICULAR_STRAIGHT
            PARKING_FORWARD_PERPENDICULAR_LEFT -> GeneratedScenario.PARKING_FORWARD_PERPENDICULAR_LEFT
            PARKING_FORWARD_PERPENDICULAR_RIGHT -> GeneratedScenario.PARKING_FORWARD_PERPENDICULAR_RIGHT
            PARKING_BACKWARD_PERPENDICULAR_LEFT -> GeneratedScenario.PARKING_BACKWARD_PERPENDICULAR_LEFT
            PARKING_BACKWARD_PERPENDICULAR_RIGHT -> GeneratedScenario.PARKING_BACKWARD_PERPENDICULAR_RIGHT
            PARKING_BACKWARD_PARALLEL_LEFT -> GeneratedScenario.PARKING_BACKWARD_PARALLEL_LEFT
            PARKING_BACKWARD_PARALLEL_RIGHT -> GeneratedScenario.PARKING_BACKWARD_PARALLEL_RIGHT
            PULLOUT_BACKWARD_PERPENDICULAR_STRAIGHT -> GeneratedScenario.PULLOUT_BACKWARD_PERPENDICULAR_STRAIGHT
            PULLOUT_FORWARD_PERPENDICULAR_STRAIGHT -> GeneratedScenario.PULLOUT_FORWARD_PERPENDICULAR_STRAIGHT
            PULLOUT_FORWARD_PERPENDICULAR_LEFT -> GeneratedScenario.PULLOUT_FORWARD_PERPENDICULAR_LEFT
            PULLOUT_FORWARD_PERPENDICULAR_RIGHT -> GeneratedScenario.PULLOUT_FORWARD_PERPENDICULAR_RIGHT
            PULLOUT_FORWARD_PARALLEL_RIGHT -> GeneratedScenario.PULLOUT_FORWARD_PARALLEL_RIGHT
            PULLOUT_FORWARD_PARALLEL_LEFT -> GeneratedScenario.PULLOUT_FORWARD_PARALLEL_LEFT
        }
    }
}
