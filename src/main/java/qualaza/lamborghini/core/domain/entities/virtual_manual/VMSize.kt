/*
 * Turns an optional size name into a size, falling back to MEDIUM on null.
 */
package qualaza.lamborghini.core.domain.entities.virtual_manual

import java.util.Locale

enum class VMSize {
    H1, H2, H3, SMALL, MEDIUM, BIG;
    
    companion object {
        fun getByValue(value: String?): VMSize {
            // The name is upper-cased first, so "h1" gives H1, and unknown names throw.
            return VMSize.valueOf(value?.uppercase(Locale.ROOT) ?: return MEDIUM)
        }
    }
}
