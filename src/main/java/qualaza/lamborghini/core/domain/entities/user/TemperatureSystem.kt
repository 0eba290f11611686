/*
 * Maps stored single-letter unit codes to a temperature system.
 */
package qualaza.lamborghini.core.domain.entities.user

enum class TemperatureSystem(val value: String) {
    CELSIUS("C"),
    FAHRENHEIT("F");

    companion object {
        fun getByValue(value: String?): TemperatureSystem {
            // Matching is exact, so null, unknown codes or a lowercase "f" all give CELSIUS.
            return values().find { it.value == value } ?: CELSIUS
        }
    }
}
