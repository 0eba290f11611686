package qualaza.lamborghini.widgets.composables

/**
 * Chooses between plain decimal text and degrees-minutes-seconds text.
 */
enum class LabelFormat {
    DECIMAL, // Decimal representation
    SEXAGESIMAL // Degrees, minutes, seconds (DMS) representation
}
