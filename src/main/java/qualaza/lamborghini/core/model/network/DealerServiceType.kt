/*
 * Lists the service categories a dealer can offer, each with its string value.
 */
package qualaza.lamborghini.core.model.network

enum class DealerServiceType(val value: String) {
    SERVICE("service"),
    SALES("sales"),
    COLLISION("collision center")
}
