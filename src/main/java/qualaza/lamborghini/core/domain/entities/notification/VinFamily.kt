/*
 * Maps two-character codes to vehicle families, and getByValue returns null, not a default, for
 * null or unknown codes.
 */
package qualaza.lamborghini.core.domain.entities.notification

enum class VinFamily(private val value: String) {

    URUS("ZL"),
    HURACAN("4T"),
    AVENTADOR("47"),
    REVUELTO("ZM");



    companion object {
        fun getByValue(value: String?): VinFamily? {
            return values().find { it.value == value }
        }
    }

    fun getValue() = value
}
