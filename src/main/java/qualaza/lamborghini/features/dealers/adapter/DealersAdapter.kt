package qualaza.lamborghini.features.dealers.adapter

/**
 * This is lowercase text, and any comparison against it must match these exact characters.
 */
const val DEALER_AVAILABLE_SERVICE_COLLISION = "collision center"
