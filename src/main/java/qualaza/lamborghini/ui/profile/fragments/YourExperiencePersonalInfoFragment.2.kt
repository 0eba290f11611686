package qualaza.lamborghini.ui.profile.fragments

/**
 * These are fragment result keys; each must stay distinct so that listeners do not collide.
 */
private const val PREFIX_MOBILE_REQUEST_CODE = "mobilePrefixRequest"

private const val EMAIL_CHECK_RESULT_CODE = "emailRes"

private const val PHONE_CHECK_RESULT_CODE = "phoneRes"
