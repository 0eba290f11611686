/*
 * Maps user type strings, in any letter case, to one of three enum constants.
 */
package qualaza.lamborghini.core.domain.entities.user

import java.util.Locale

enum class UserType(val value: String) {
    CAL("CAL"),
    CAR_SECONDARY_USER("CAR SECONDARY USER"),
    SQUADRA_CORSE("SQUADRA CORSE");
    
    companion object {
        /**
         * The input is upper-cased before matching, and an unmatched string makes first throw
         * NoSuchElementException.
         */
        fun getByValue(value: String) = values().first { it.value == value.uppercase(Locale.ROOT) }
        
    }
}
