/*
 * Enumerates dynamic content kinds, each tied to an integer code that getByValue maps back to its
 * constant.
 */
package qualaza.lamborghini.features.dynamic_contents

enum class DynamicContentType(val value: Int) {
    NEWS(0),
    EVENTS(1),
    CAR_CATALOG(2),
    CLUB(3),
    MARKETPLACE(4),
    ACCESSORY(5),
    VIRTUAL_MANUAL(6);

    companion object {
        fun getByValue(value: Int): DynamicContentType {
            // An unmatched code, such as 9, yields NEWS.
            return DynamicContentType.values().find { it.value == value } ?: NEWS
        }
    }
}
