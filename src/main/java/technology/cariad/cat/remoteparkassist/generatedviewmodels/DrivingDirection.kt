/*
 * Maps between the public DrivingDirection and GeneratedDrivingDirection, one constant to one
 * constant in both directions, so from(x.toGenerated()) returns x.
 */
package technology.cariad.cat.remoteparkassist.generatedviewmodels

import technology.cariad.cat.remoteparkassist.generated.GeneratedDrivingDirection

/**
 * [DrivingDirection] indicates the connected car's direction.
 *
 * INIT is the initial value and NOT_DRIVING indicates that the car isn't driving.
 */
enum class DrivingDirection {
    INIT,
    NOT_DRIVING,
    DRIVING_FORWARD,
    DRIVING_BACKWARD
    ;

    /**
     * Exhaustive when expression: a constant added to this enum fails compilation until a branch
     * is added here, e.g. DRIVING_BACKWARD maps to DRIVINGBACKWARD.
     */
    internal fun toGenerated(): GeneratedDrivingDirection = when (this) {
            INIT -> GeneratedDrivingDirection.INIT

            NOT_DRIVING -> GeneratedDrivingDirection.NOTDRIVING

            DRIVING_FORWARD -> GeneratedDrivingDirection.DRIVINGFORWARD

            DRIVING_BACKWARD -> GeneratedDrivingDirection.DRIVINGBACKWARD
            }


    internal companion object {
        fun from(generated: GeneratedDrivingDirection): DrivingDirection {
            // Also exhaustive over GeneratedDrivingDirection, so a new generated constant breaks
            // compilation here instead of failing at runtime.
            val drivingDirection = when (generated) {
                GeneratedDrivingDirection.INIT -> DrivingDirection.INIT

                GeneratedDrivingDirection.NOTDRIVING -> DrivingDirection.NOT_DRIVING

                GeneratedDrivingDirection.DRIVINGFORWARD -> DrivingDirection.DRIVING_FORWARD

                GeneratedDrivingDirection.DRIVINGBACKWARD -> DrivingDirection.DRIVING_BACKWARD
            }
            return drivingDirection
        }
    }
}
