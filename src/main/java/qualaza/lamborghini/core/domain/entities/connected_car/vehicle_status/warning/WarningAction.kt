/*
 * Maps warning action strings to entries and returns null when nothing matches.
 */
package qualaza.lamborghini.core.domain.entities.connected_car.vehicle_status.warning

enum class WarningAction(val action: String) {
    DEALER("dealer"),
    VM("vm"),
    ;

    companion object {
        /**
         * Matching is exact and case-sensitive, so "Dealer" or a null input both give null.
         */
        fun fromString(action: String?): WarningAction? {
            WarningAction.values().forEach {
                if (it.action == action) {
                    return it
                }
            }
            return null
        }
    }
}
