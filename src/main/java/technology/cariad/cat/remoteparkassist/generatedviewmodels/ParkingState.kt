/*
 * Mirrors GeneratedParkingState one-to-one, translating each constant to the same-named constant
 * on the other side.
 */
package technology.cariad.cat.remoteparkassist.generatedviewmodels

import technology.cariad.cat.remoteparkassist.generated.GeneratedParkingState

enum class ParkingState {
    INIT,
    PARKING,
    PARKING_CORRECTION,
    PULLOUT,
    PULLOUT_CUSTOM_FINISH;

    /**
     * This when is exhaustive, so a new constant without a branch fails to compile.
     */
    internal fun toGenerated() = when (this) {
        INIT -> GeneratedParkingState.INIT
        PARKING -> GeneratedParkingState.PARKING
        PARKING_CORRECTION -> GeneratedParkingState.PARKING_CORRECTION
        PULLOUT -> GeneratedParkingState.PULLOUT
        PULLOUT_CUSTOM_FINISH -> GeneratedParkingState.PULLOUT_CUSTOM_FINISH
    }

    internal companion object {
        /**
         * Inverse of toGenerated; for example, PULLOUT_CUSTOM_FINISH maps to its generated twin
         * and back to itself.
         */
        internal fun from(generated: GeneratedParkingState) = when (generated) {
            GeneratedParkingState.INIT -> INIT
            GeneratedParkingState.PARKING -> PARKING
            GeneratedParkingState.PARKING_CORRECTION -> PARKING_CORRECTION
            GeneratedParkingState.PULLOUT -> PULLOUT
            GeneratedParkingState.PULLOUT_CUSTOM_FINISH -> PULLOUT_CUSTOM_FINISH
        }
    }
}
