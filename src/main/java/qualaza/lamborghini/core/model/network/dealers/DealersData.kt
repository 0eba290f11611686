package qualaza.lamborghini.core.model.network.dealers

/**
 * Dealers data item identified by its type.
 */
interface DealersData {
    /**
     * Implementations report their DealersDataType, either HEADER or DEALER.
     */
    val type : DealersDataType
}
