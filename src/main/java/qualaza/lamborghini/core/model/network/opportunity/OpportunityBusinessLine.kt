/*
 * Lists the four opportunity business lines with their JSON text.
 */
package qualaza.lamborghini.core.model.network.opportunity

enum class OpportunityBusinessLine(val businessLine: String) {
    NEW_CAR("NEW CAR"),
    PREOWNED("PREOWNED CAR"),
    ACCESSORY("ACCESSORY"),
    AFTER_SALES("AFTER SALES");

    companion object {
        /**
         * Matching ignores case, so "after sales" gives AFTER_SALES, while null or unknown text
         * yields null.
         */
        fun fromString(string: String?) = values().find { it.businessLine.equals(string, true) }
    }
}
