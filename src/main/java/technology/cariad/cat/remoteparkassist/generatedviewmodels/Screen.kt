/*
 * Defines the screens this module exposes and converts them one to one to and from the generated
 * screen enum. Two names differ across the boundary: DRIVE_SCENARIO_SELECTION_COMBINATION maps to
 * PULLOUT_DRIVE, and DRIVE maps to PARKING_DRIVE.
 */
package technology.cariad.cat.remoteparkassist.generatedviewmodels

import technology.cariad.cat.remoteparkassist.generated.GeneratedScreen

enum class Screen {
    EMPTY,
    LOCK,
    RECONNECT,
    ENGINE_START,
    SCENARIO_SELECTION,
    PULLOUT_DRIVE,
    PARKING_DRIVE,
    CUSTOM_DRIVE,
    FINISH,
    ABORTED;

    companion object {
        internal fun from(generated: GeneratedScreen): Screen {
            // This when is used as an expression over an enum, so it must be exhaustive; adding a
            // generated constant will fail to compile until it gets a branch here.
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

    /**
     * This is the exact inverse of from, so from(x.toGenerated()) returns x for every constant;
     * for example, PARKING_DRIVE becomes DRIVE and then PARKING_DRIVE again.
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
}
