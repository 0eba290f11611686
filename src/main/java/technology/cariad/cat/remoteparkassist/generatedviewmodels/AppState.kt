/*
 * Mirrors GeneratedAppState one to one and converts in both directions, so lifecycle values can be
 * passed to and read from the generated layer.
 */
package technology.cariad.cat.remoteparkassist.generatedviewmodels

import technology.cariad.cat.remoteparkassist.generated.GeneratedAppState

/**
 * Application states.
 * Used to inform the SDK about Android lifecycle events.
 */
public enum class AppState {
    UNDEFINED,
    IN_FOREGROUND,
    NOT_ACTIVE,
    IN_BACKGROUND,
    TERMINATE;

    /**
     * Each constant maps to the generated constant of the same name, so from(x.toGenerated())
     * returns x; for example, IN_BACKGROUND round-trips unchanged.
     */
    internal fun toGenerated() = when (this) {
        UNDEFINED -> GeneratedAppState.UNDEFINED
        IN_FOREGROUND -> GeneratedAppState.IN_FOREGROUND
        NOT_ACTIVE -> GeneratedAppState.NOT_ACTIVE
        IN_BACKGROUND -> GeneratedAppState.IN_BACKGROUND
        TERMINATE -> GeneratedAppState.TERMINATE
    }

    internal companion object {
        internal fun from(generated: GeneratedAppState) = when (generated) {
            GeneratedAppState.UNDEFINED -> UNDEFINED
            GeneratedAppState.IN_FOREGROUND -> IN_FOREGROUND
            GeneratedAppState.NOT_ACTIVE -> NOT_ACTIVE
            GeneratedAppState.IN_BACKGROUND -> IN_BACKGROUND
            GeneratedAppState.TERMINATE -> TERMINATE
        }
    }
}
