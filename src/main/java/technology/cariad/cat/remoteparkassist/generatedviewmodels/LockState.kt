/*
 * Mirrors GeneratedLockState one-to-one, converting in both directions by matching constant names.
 */
package technology.cariad.cat.remoteparkassist.generatedviewmodels

import technology.cariad.cat.remoteparkassist.generated.GeneratedLockState

enum class LockState {
    LOCKED,
    LOCKED_BUT_UNLOCK_ACTION_POSSIBLE,
    UNLOCK_IN_PROGRESS,
    UNLOCKED,
    ERROR;

    /**
     * This when is exhaustive, so adding a constant here without a matching branch stops
     * compilation and keeps both enums in step.
     */
    internal fun toGenerated() = when (this) {
        LOCKED -> GeneratedLockState.LOCKED
        LOCKED_BUT_UNLOCK_ACTION_POSSIBLE -> GeneratedLockState.LOCKED_BUT_UNLOCK_ACTION_POSSIBLE
        UNLOCK_IN_PROGRESS -> GeneratedLockState.UNLOCK_IN_PROGRESS
        UNLOCKED -> GeneratedLockState.UNLOCKED
        ERROR -> GeneratedLockState.ERROR
    }

    internal companion object {
        /**
         * Inverse of toGenerated, so from(s.toGenerated()) returns s for every constant; for
         * example, UNLOCKED maps out and back to UNLOCKED.
         */
        internal fun from(generated: GeneratedLockState) = when (generated) {
            GeneratedLockState.LOCKED -> LOCKED
            GeneratedLockState.LOCKED_BUT_UNLOCK_ACTION_POSSIBLE -> LOCKED_BUT_UNLOCK_ACTION_POSSIBLE
            GeneratedLockState.UNLOCK_IN_PROGRESS -> UNLOCK_IN_PROGRESS
            GeneratedLockState.UNLOCKED -> UNLOCKED
            GeneratedLockState.ERROR -> ERROR
        }
    }
}
