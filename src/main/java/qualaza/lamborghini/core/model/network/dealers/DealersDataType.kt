/*
 * Kinds of dealers data item, each carrying a fixed integer value.
 */
package qualaza.lamborghini.core.model.network.dealers

enum class DealersDataType (val value : Int) {
    HEADER(0),
    DEALER(1)
}
