/*
 * Launches external apps (a mail chooser and the dialer) and assembles URLs for the web car
 * configurator and the pre-owned portal. The launchers catch ActivityNotFoundException, so a
 * device with no matching app does not crash. getPreOwnedUrl picks a base URL by environment and
 * fills the language into its placeholder. It then appends user, address and dealer fields as
 * query parameters. CarConfiguratorActions maps string values to the actions that
 * getVirtualCarConfiguratorUrl switches on.
 */
package qualaza.lamborghini.core.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import qualaza.lamborghini.core.domain.entities.language.LANGUAGE_FULL_ISO_CODE
import qualaza.lamborghini.core.domain.entities.user.User
import qualaza.lamborghini.core.model.network.DealerEntity
import qualaza.lamborghini.core.networking.Environment
import qualaza.lamborghini.core.networking.getEnvironment

object IntentUtils {

    /**
     * Open mail client with an address.
     */
    fun sendEmail(context: Context, address: String?) {
        val intent = Intent(Intent.ACTION_SEND)
        // The message/rfc822 type steers the chooser toward mail apps.
        intent.type = "message/rfc822"
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(address)) // Must be an array of String
        try {
            // The chooser dialog is titled with the translated send_mail text.
            context.startActivity(Intent.createChooser(intent, translateKey("send_mail")))
        } catch (ex: ActivityNotFoundException) {
            Toast.makeText(
                context, translateKey("send_mail_client_error"),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Start a call action using the dial view.
     */
    fun startCall(context: Context, number: String?) {
        // Encoding keeps characters such as '+' valid in the tel URI. ActivityNotFoundException is
        // caught here but, unlike in sendEmail, no message is shown.
        try {
            // A null or blank number opens the dialer with an empty tel: URI.
            context.startActivity(
                Intent(
                    Intent.ACTION_DIAL,
                    Uri.parse("tel:" + Uri.encode(number?.trim() ?: ""))
                )
            )
        } catch (ex: ActivityNotFoundException) {
        }
    }

    /**
     * Paths are appended with no separator, so baseUrl must carry its trailing '/', and a null
     * baseUrl yields text starting with "null". SHOW and a null action both take the else branch,
     * which opens a fresh configurator. None of the codes or the user id are encoded.
     */
    fun getVirtualCarConfiguratorUrl(action: CarConfiguratorActions?, ccCode: String?, originalCCcode: String, userID: String, baseUrl: String?): String {
        return when (action) {
            CarConfiguratorActions.ADD -> baseUrl + "rest/1/initiatesavetovirtualgarage"
            CarConfiguratorActions.RECAP -> baseUrl + "configurator/load/" + ccCode + "?mode=unica&originalCcCode=" + originalCCcode + "&userId=" + userID
            // Same as the RECAP URL plus entryPoint=exterior.
            CarConfiguratorActions.EDIT -> baseUrl + "configurator/load/" + ccCode + "?mode=unica&originalCcCode=" + originalCCcode + "&userId=" + userID + "&entryPoint=exterior"
            else -> baseUrl + "configurator/?mode=unica&userId=" + userID
        }
    }

    fun getPreOwnedUrl(context: Context, user: User, dealer: DealerEntity?, ownershipNumber: Int): String {
        var title = user.title
        val titleString = "title=" + (title?.value ?: "") + "&"
        val firstNameString = "firstName=" + Uri.encode(user.name) + "&"
        val lastNameString = "lastName=" + Uri.encode(user.surname) + "&"
        val carCountString = "numberOfActiveOwnerships=$ownershipNumber&"
        val emailString = "emailAddress=" + Uri.encode(user.email) + "&"
        // %2B is an encoded '+' placed before the prefix and number, which are themselves appended
        // unencoded.
        val phoneNumberString = "phoneNumber=%2B" + user.mobileNationalPrefix + user.mobilePhone + "&"
        val appPlatformString = "appPlatform=Android&"
        val languageString = "language=" + user.preferences.userLanguage.isoCode + "&"
        val userIdString = "accountId=" + user.appUserId + "&"
        // Null address fields are left out entirely rather than sent empty.
        val addressString = if (user.address.street == null) "" else "address=" + Uri.encode(user.address.street) + "&"
        val cityString = if (user.address.city == null) "" else "city=" + Uri.encode(user.address.city) + "&"
        val countryString = if (user.address.country?.isoCode == null) "" else "country=" + user.address.country!!.isoCode + "&"
        val stateString = if (user.address.state?.code == null) "" else "state=" + user.address.state!!.code + "&"
        val commMethodString = "favoriteContactMethod=phone&"
        // Dealer coordinates appear only when a dealer with known coordinates is given.
        val dealerLatString = if (dealer?.location?.latitude == null) "" else "dealerLatitude=" + dealer.location?.latitude.toString() + "&"
        val dealerLonString = if (dealer?.location?.longitude == null) "" else "dealerLongitude=" + dealer.location?.longitude.toString() + "&"
        val finalURL: String
        var builder = StringBuilder()
        // This when has no else branch, so its cases must cover every Environment value, and
        // baseUrl is always one of the two portal constants.
        val baseUrl = getEnvironment(context).run {
            when (this) {
                Environment.DEV, Environment.UAT -> POL_URL_DEV_UAT
                Environment.PRE_LIVE, Environment.PROD -> POL_URL_PROD
            }
        }
        builder.append(baseUrl)
        val languageHash = LANGUAGE_FULL_ISO_CODE.fromIsoCodeString(user.preferences.userLanguage.isoCode).isoCode.lowercase()
        var finalURLString: String? = builder.toString().replace("*code/*", "$languageHash/")
        builder = StringBuilder()
        builder.append(finalURLString)
        builder.append(titleString)
        builder.append(firstNameString)
        builder.append(lastNameString)
        builder.append(carCountString)
        builder.append(emailString)
        builder.append(phoneNumberString)
        builder.append(appPlatformString)
        builder.append(languageString)
        builder.append(userIdString)
        builder.append(addressString)
        builder.append(cityString)
        builder.append(countryString)
        builder.append(stateString)
        builder.append(commMethodString)
        builder.append(dealerLatString)
        builder.append(dealerLonString)
        // Every segment ends with '&', so the URL keeps a trailing '&'. Free-text values are
        // encoded; the result then passes through removeSpacesForUrl.
        finalURLString = builder.toString()
        finalURL = finalURLString.removeSpacesForUrl()
        return finalURL
    }

    enum class CarConfiguratorActions(val value: String) {
        SHOW("show"),
        ADD("add"),
        RECAP("recap"),
        EDIT("edit");
        companion object {
            /**
             * first throws NoSuchElementException when no action has this value, and matching is
             * case-sensitive.
             */
            fun getByValue(value: String) = values().first { it.value == value }
        }
    }

}
