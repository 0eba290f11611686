package qualaza.lamborghini.ui.profile.fragments

/**
 * File-private, so only code in this file uses these keys.
 */
private const val COUNTRY_REQUEST_CODE = "countryRequest"

private const val LANG_REQUEST_CODE = "langRequest"
