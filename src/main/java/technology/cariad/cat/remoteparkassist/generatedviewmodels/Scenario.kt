/*
 * Mirrors GeneratedScenario one-to-one so the public API exposes its own enum, converting in both
 * directions by matching constant names. toGenerated and from are inverses: for every constant s,
 * from(s.toGenerated()) returns s. For example, PULLOUT_FORWARD_PARALLEL_LEFT maps to
 * GeneratedScenario.PULLOUT_FORWARD_PARALLEL_LEFT and back. Both conversions are exhaustive when
 * expressions with no else branch, so a constant added to either enum fails compilation until both
 * mappings get a matching branch.
 */
package technology.cariad.cat.remoteparkassist.generatedviewmodels

import technology.cariad.cat.remoteparkassist.generated.GeneratedScenario

/**
 * This enum class summarizes supported Remote Parking scenarios.
 */
public enum class Scenario {
    /**
     * Scenario not initialized (invalid scenario)
     */
    INIT,
    /**
     * Perpendicular Parking
     */
    PARKING_FORWARD_PERPENDICULAR_STRAIGHT,
    /**
     * The KDoc above attaches only to the preceding constant; this constant and the next three
     * belong to the same perpendicular parking group by position alone.
     */
    PARKING_FORWARD_PERPENDICULAR_LEFT,
    PARKING_FORWARD_PERPENDICULAR_RIGHT,
    PARKING_BACKWARD_PERPENDICULAR_LEFT,
    PARKING_BACKWARD_PERPENDICULAR_RIGHT,
    /**
     * Parallel Parking
     */
    PARKING_BACKWARD_PARALLEL_LEFT,
    PARKING_BACKWARD_PARALLEL_RIGHT,
    /**
     * Perpendicular Pull-out
     */
    PULLOUT_BACKWARD_PERPENDICULAR_STRAIGHT,
    /**
     * Belongs to the perpendicular pull-out group; as with the other groups, only the first
     * constant carries the group's KDoc.
     */
    PULLOUT_FORWARD_PERPENDICULAR_STRAIGHT,
    PULLOUT_FORWARD_PERPENDICULAR_LEFT,
    PULLOUT_FORWARD_PERPENDICULAR_RIGHT,
    /**
     * Parallel Pull-out
     */
    PULLOUT_FORWARD_PARALLEL_RIGHT,
    /**
     * RIGHT comes before LEFT here, the reverse of the parking groups; both mappings match by
     * name, so declaration order and ordinals do not affect them.
     */
    PULLOUT_FORWARD_PARALLEL_LEFT,
    /**
     * The semicolon closes the constant list; Kotlin requires it before member declarations can
     * follow.
     */
    ;
    /**
     * Converts to the generated enum; INIT maps to GeneratedScenario.INIT like any other constant
     * rather than being rejected.
     */
    internal fun toGenerated(): GeneratedScenario =
        when (this) {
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
    internal companion object {
        /**
         * Inverse of toGenerated, used where a value comes from the generated layer; the when is
         * returned directly, so every GeneratedScenario constant needs its own branch.
         */
        internal fun from(generated: GeneratedScenario): Scenario {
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
}
