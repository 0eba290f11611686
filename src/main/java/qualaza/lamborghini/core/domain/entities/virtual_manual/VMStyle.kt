/*
 * Turns an optional style name into BLACK or WHITE, defaulting to BLACK on null.
 */
package qualaza.lamborghini.core.domain.entities.virtual_manual

enum class VMStyle {
    BLACK, WHITE;
    
    companion object {
        fun getByValue(value: String?): VMStyle {
            // No upper-casing here, so "black" throws IllegalArgumentException.
            return VMStyle.valueOf(value ?: return BLACK)
        }
    }
}
