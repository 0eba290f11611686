package qualaza.lamborghini.features.dealers.viewmodel

/**
 * These are compile-time constants, so call sites inline these exact strings.
 */
const val FLAG_REQUEST_CODE = "fragRequest"
const val YOUR = "your"
