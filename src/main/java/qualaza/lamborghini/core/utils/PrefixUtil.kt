/*
 * Parses the number with "CA" as default region and checks it is valid for that region;
 * unparseable input makes parse throw, which is not caught here.
 */
package qualaza.lamborghini.core.utils

import android.content.Context
import com.google.i18n.phonenumbers.PhoneNumberUtil

fun determinateCountryNumber(context: Context, number: String): Boolean {
    PhoneNumberUtil.getInstance()
    val validateSysNumber = PhoneNumberUtil.getInstance()
    val parsePhoneNumber = validateSysNumber.parse(number, "CA")
    return validateSysNumber.isValidNumberForRegion(parsePhoneNumber, "CA")
}
