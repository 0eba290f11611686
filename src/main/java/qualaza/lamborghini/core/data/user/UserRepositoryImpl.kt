package qualaza.lamborghini.core.data.user

/**
 * The value repeats the constant's name, so code that reads it relies on this exact text.
 */
const val USER_PREFERENCE = "USER_PREFERENCE"
