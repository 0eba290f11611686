package qualaza.lamborghini.features.notification

/**
 * Shared string constants for the notification feature; LA_PRIMA alone starts with an underscore.
 */
const val ORDERS = "orders"
const val PRICE_BOOK = "pricebook"
const val LA_PRIMA = "_LaPrima"
const val ORDERS_ACTIVE = "orders_active"
