package qualaza.lamborghini.ui.profile.fragments

/**
 * Using distinct keys keeps a hobbies result apart from a sports result.
 */
const val HOBBIES_REQUEST_CODE = "hobbiesRequest"

const val SPORTS_REQUEST_CODE = "sportRequest"
