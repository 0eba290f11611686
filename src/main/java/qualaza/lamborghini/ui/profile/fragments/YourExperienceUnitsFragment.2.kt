package qualaza.lamborghini.ui.profile.fragments

/**
 * Keep these two values different so the two requests stay distinguishable.
 */
private const val TEMPERATURE_REQUEST_CODE = "tempRequest"
private const val LENGTH_REQUEST_CODE = "lengthRequest"
