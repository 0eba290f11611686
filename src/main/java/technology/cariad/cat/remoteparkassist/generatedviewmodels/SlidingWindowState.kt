/*
 * Mirrors the generated sliding-window state with three constants and converts in both directions,
 * mapping each constant one to one.
 */
package technology.cariad.cat.remoteparkassist.generatedviewmodels

import technology.cariad.cat.remoteparkassist.generated.GeneratedSlidingWindowState

enum class SlidingWindowState {
        INIT,
        AVAILABLE_FOR_SENDING,
        WAITING_FOR_ACKNOWLEDGEMENT;
    companion object {
        internal fun from(generated: GeneratedSlidingWindowState): SlidingWindowState {
            // This when has no else branch. If a constant is added to the generated enum, this
            // stops compiling until the new constant is mapped.
            return when(generated) {
                GeneratedSlidingWindowState.INIT -> INIT
                GeneratedSlidingWindowState.AVAILABLEFORSENDING -> AVAILABLE_FOR_SENDING
                GeneratedSlidingWindowState.WAITINGFORACKNOWLEDGEMENT -> WAITING_FOR_ACKNOWLEDGEMENT
            }
        }
    }
    internal fun toGenerated(): GeneratedSlidingWindowState {
        return when(this) {
            INIT -> GeneratedSlidingWindowState.INIT
            AVAILABLE_FOR_SENDING -> GeneratedSlidingWindowState.AVAILABLEFORSENDING
            WAITING_FOR_ACKNOWLEDGEMENT -> GeneratedSlidingWindowState.WAITINGFORACKNOWLEDGEMENT
        }
}
}
