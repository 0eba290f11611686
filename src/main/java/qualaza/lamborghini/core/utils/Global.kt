package qualaza.lamborghini.core.utils

import android.content.Context
import android.view.inputmethod.InputMethodManager
import qualaza.lamborghini.LamborghiniUnica
import qualaza.lamborghini.core.domain.entities.language.LANGUAGE_ISO_CODE
import qualaza.lamborghini.core.domain.entities.ownership.vehicle.LamboBackend
import qualaza.lamborghini.core.networking.Environment
import qualaza.lamborghini.core.networking.getEnvironment

/**
 * Functions to fetch global variables.
 */

/**
 * Returns true if force enrollment is necessary, false otherwise
 */
fun isForceEnrollmentEnabled(context: Context, lamboBackend: LamboBackend): Boolean {
    // Force enrollment is on in every non-production environment; in production it is on only for
    // the MBB and ODP backends.
    return getEnvironment(context) != Environment.PROD
            || lamboBackend == LamboBackend.MBB || lamboBackend == LamboBackend.ODP
}

/**
 * Returns the user's currently set language, in uppercase
 */
fun getAppLanguage(): String {
    return LamborghiniUnica.instance._translationsRepository.getAppLanguage().orEmpty().uppercase()
}

/**
 *  Gets the saved app language and returns it's server Iso code in lowercase
 */
fun getAppLanguageForServer() =
    LANGUAGE_ISO_CODE.getServerIsoCode(getAppLanguage()).lowercase()

fun getUserCountry(): String =
    LamborghiniUnica.instance._translationsRepository.getUserCountry().orEmpty()

/**
 * Case-insensitive comparison, so "de" also matches.
 */
fun isUserCountryGermany(): Boolean =
    LamborghiniUnica.instance._translationsRepository.getUserCountry().equals("DE", true)

fun Context?.getKeyboardLanguage(): String {
    val fallbackLanguage = "en"
    // Falls back to "en" when the context is null, the service is not an InputMethodManager, or no
    // input method subtype is active.
    return (this?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
        ?.currentInputMethodSubtype
        ?.locale
        ?: fallbackLanguage
}

/**
 * Returns if the app is set in debug mode.
 */
fun isDebugModeOn(): Boolean = false

/**
 * Returns if the app should save the log to the disk.
 */
fun shouldSaveLogsToFile(): Boolean = false
