/*
 * Public copy of GeneratedFinishInfoType with one-to-one conversion both ways, so callers never
 * handle the generated type.
 */
package de.ixmevex.remoteparkassist.generatedviewmodels

import technology.cariad.cat.remoteparkassist.generatedviewmodels.*

import technology.cariad.cat.remoteparkassist.generated.GeneratedFinishInfoType

// Mirror of GeneratedFinishInfoType.
enum class FinishInfoType {
    DOORS_CLOSED,
    WINDOWS_CLOSED,
    CENTRAL_LOCKING_ACTIVE,
    ENGINE_OFF,
    HANDBRAKE_PULLED;

    companion object {
        /**
         * Exhaustive when with no else: a constant added to the generated enum fails compilation
         * here until it is mapped.
         */
        internal fun from(generated: GeneratedFinishInfoType): FinishInfoType = when (generated) {
            GeneratedFinishInfoType.DOORS_CLOSED -> DOORS_CLOSED
            GeneratedFinishInfoType.WINDOWS_CLOSED -> WINDOWS_CLOSED
            GeneratedFinishInfoType.CENTRAL_LOCKING_ACTIVE -> CENTRAL_LOCKING_ACTIVE
            GeneratedFinishInfoType.ENGINE_OFF -> ENGINE_OFF
            GeneratedFinishInfoType.HANDBRAKE_PULLED -> HANDBRAKE_PULLED
        }
    }

    /**
     * Inverse of from, so from(x).toGenerated() returns x for every constant.
     */
    internal fun toGenerated(): GeneratedFinishInfoType = when (this) {
        DOORS_CLOSED -> GeneratedFinishInfoType.DOORS_CLOSED
        WINDOWS_CLOSED -> GeneratedFinishInfoType.WINDOWS_CLOSED
        CENTRAL_LOCKING_ACTIVE -> GeneratedFinishInfoType.CENTRAL_LOCKING_ACTIVE
        ENGINE_OFF -> GeneratedFinishInfoType.ENGINE_OFF
        HANDBRAKE_PULLED -> GeneratedFinishInfoType.HANDBRAKE_PULLED
    }
}
