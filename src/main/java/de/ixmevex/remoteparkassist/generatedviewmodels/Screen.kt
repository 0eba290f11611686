/*
 * Mirrors GeneratedScreen one to one, with conversions in both directions.
 */
package de.ixmevex.remoteparkassist.generatedviewmodels

import technology.cariad.cat.remoteparkassist.generatedviewmodels.*

import technology.cariad.cat.remoteparkassist.generated.GeneratedScreen

public enum class Screen {
    EMPTY,
    LOCK,
    RECONNECT,
    ENGINE_START,
    SCENARIO_SELECTION,
    PULLOUT_DRIVE,
    PARKING_DRIVE,
    CUSTOM_DRIVE,
    FINISH,
    ABORTED,
    ;

    /**
     * Two names differ from the generated side: PULLOUT_DRIVE maps to
     * DRIVE_SCENARIO_SELECTION_COMBINATION, and PARKING_DRIVE maps to DRIVE. Every other constant
     * keeps its name. The when is an exhaustive expression, so adding a constant without a branch
     * fails to compile.
     */
    internal fun toGenerated(): GeneratedScreen {
        return when (this) {
            EMPTY -> GeneratedScreen.EMPTY
            LOCK -> GeneratedScreen.LOCK
            RECONNECT -> GeneratedScreen.RECONNECT
            ENGINE_START -> GeneratedScreen.ENGINE_START
            SCENARIO_SELECTION -> GeneratedScreen.SCENARIO_SELECTION
            PULLOUT_DRIVE -> GeneratedScreen.DRIVE_SCENARIO_SELECTION_COMBINATION
            PARKING_DRIVE -> GeneratedScreen.DRIVE
            CUSTOM_DRIVE -> GeneratedScreen.CUSTOM_DRIVE
            FINISH -> GeneratedScreen.FINISH
            ABORTED -> GeneratedScreen.ABORTED
        }
    }

    public companion object {

        /**
         * Exact inverse of toGenerated, so Screen.from(s.toGenerated()) returns s for every
         * constant; for example, PARKING_DRIVE goes to DRIVE and back. Any change to one mapping
         * must be repeated here to keep that round trip.
         */
        internal fun from(generated: GeneratedScreen): Screen {
            return when (generated) {
                GeneratedScreen.EMPTY -> EMPTY
                GeneratedScreen.LOCK -> LOCK
                GeneratedScreen.RECONNECT -> RECONNECT
                GeneratedScreen.ENGINE_START -> ENGINE_START
                GeneratedScreen.SCENARIO_SELECTION -> SCENARIO_SELECTION
                GeneratedScreen.DRIVE_SCENARIO_SELECTION_COMBINATION -> PULLOUT_DRIVE
                GeneratedScreen.DRIVE -> PARKING_DRIVE
                GeneratedScreen.CUSTOM_DRIVE -> CUSTOM_DRIVE
                GeneratedScreen.FINISH -> FINISH
                GeneratedScreen.ABORTED -> ABORTED
            }
        }
    }
}
