/*
 * Lists four item alignments, each keyed by a lowercase string, with a lookup from that string.
 */
package qualaza.lamborghini.core.domain.entities.virtual_manual.text

enum class VMItemAlignment(val value: String) {
    TOP("top"),
    BOTTOM("bottom"),
    LEFT("left"),
    RIGHT("right");

    companion object {
        fun getByValue(value: String): VMItemAlignment {
            values().forEach {
                if (it.value == value) {
                    return it
                }
            }

            // Matching is exact, so unknown or differently cased input such as "Top" falls back to
            // LEFT.
            return LEFT
        }
    }
}
