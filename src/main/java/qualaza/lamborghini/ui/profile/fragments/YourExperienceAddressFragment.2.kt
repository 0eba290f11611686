package qualaza.lamborghini.ui.profile.fragments

/**
 * Keep these two request keys distinct so the state and country results can be told apart.
 */
private const val STATE_REQUEST_CODE = "stateRequest"

private const val COUNTRY_ADDRESS_REQUEST_CODE = "countryAddressRequest"
