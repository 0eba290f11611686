/*
 * Turns an optional margin name, in any letter case, into a margin carrying an integer value.
 */
package qualaza.lamborghini.core.domain.entities.virtual_manual

import java.util.Locale

enum class VMMargin(val value: Int) {
    NULL(0), SMALL(24), MEDIUM(48), LARGE(96);
    
    companion object {
        fun getByName(value: String?): VMMargin {
            // Null returns MEDIUM (48), while an unknown name makes valueOf throw
            // IllegalArgumentException.
            return VMMargin.valueOf(value?.uppercase(Locale.ROOT) ?: return MEDIUM)
        }
    }
}
