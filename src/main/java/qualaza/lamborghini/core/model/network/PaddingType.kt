/*
 * Maps each padding kind to its lowercase string value.
 */
package qualaza.lamborghini.core.model.network

enum class PaddingType(val value: String) {
    MARGIN("margin"), ANCHOR("anchor")
}
