package qualaza.lamborghini.ui.profile.fragments

/**
 * Request key string; senders and receivers must use exactly this value.
 */
const val LOG_LEVEL_REQUEST_CODE = "logRequest"
