/*
 * Maps stored label strings to a length system, with metric as the fallback.
 */
package qualaza.lamborghini.core.domain.entities.user

enum class LengthSystem(val value: String) {
    METRIC("Metric System"),
    IMPERIAL("Imperial System");

    companion object {
        fun getByValue(value: String?): LengthSystem {
            // Matching is exact and case-sensitive, so null or any unknown label gives METRIC.
            return values().find { it.value == value } ?: METRIC
        }
    }
}
