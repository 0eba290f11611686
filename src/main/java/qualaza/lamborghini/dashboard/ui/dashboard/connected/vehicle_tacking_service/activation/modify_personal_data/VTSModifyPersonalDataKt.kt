/*
 * Defines file-private string keys naming results for country, language, phone check, prefix and
 * state selection.
 */
@file:JvmName("VTSModifyPersonalDataKt")

package qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_tacking_service.activation.modify_personal_data

private const val COUNTRY_RESULT_CODE = "countryRes"

private const val LANGUAGE_RESULT_CODE = "languageRes"

private const val PHONE_CHECK_RESULT_CODE = "phoneRes"

private const val PREFIX_RESULT_CODE = "prefixRes"

private const val STATE_RES_CODE = "stateRes"
