/*
 * Public mirror of the generated driving-direction enum with two exhaustive when mappings, one in
 * each direction, so a value round-trips unchanged: for example, NOTDRIVING becomes NOT_DRIVING
 * and back.
 */
package de.ixmevex.remoteparkassist.generatedviewmodels

import technology.cariad.cat.remoteparkassist.generatedviewmodels.*

import technology.cariad.cat.remoteparkassist.generated.GeneratedDrivingDirection

public enum class DrivingDirection {
    INIT,

    NOT_DRIVING,

    DRIVING_FORWARD,

    DRIVING_BACKWARD,
    ;

    companion object {
        internal fun from(generated: GeneratedDrivingDirection): DrivingDirection {
            // There is no else branch. Because the when is used as an expression over an enum,
            // adding a generated constant makes this fail to compile until it is mapped.
            return when (generated) {
                GeneratedDrivingDirection.INIT -> INIT
                GeneratedDrivingDirection.NOTDRIVING -> NOT_DRIVING
                GeneratedDrivingDirection.DRIVINGFORWARD -> DRIVING_FORWARD
                GeneratedDrivingDirection.DRIVINGBACKWARD -> DRIVING_BACKWARD
            }
        }
    }

    internal fun toGenerated(): GeneratedDrivingDirection {
        return when (this) {
            INIT -> GeneratedDrivingDirection.INIT
            NOT_DRIVING -> GeneratedDrivingDirection.NOTDRIVING
            DRIVING_FORWARD -> GeneratedDrivingDirection.DRIVINGFORWARD
            DRIVING_BACKWARD -> GeneratedDrivingDirection.DRIVINGBACKWARD
        }
    }

}
