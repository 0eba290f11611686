/*
 * Builds one map from the user's profile and privacy flags, test-account markers, a stored mail
 * value, and the caller's screen and car details, then passes it to the Medallia Digital SDK as
 * custom parameters.
 */
package qualaza.lamborghini.core.utils

import com.medallia.digital.mobilesdk.MedalliaDigital

import qualaza.lamborghini.LamborghiniUnica
import qualaza.lamborghini.core.domain.entities.user.User

object MedaliaUtils {

    fun sendCustomParameters(
        screenName: String? = null,
        screenSection: String? = null,
        action: String? = null,
        user: User?,
        carModel: String,
        modelType: String,
        productionYear: String,
        genericModel: String
    ) {
        // Values have mixed types: the profile fields are strings and the test flags are booleans.
        val params = HashMap<String, Any?>()
        // With a null user none of these keys are set, and a null app user id is sent as an empty
        // string.
        user?.run {
            params["name"] = name
            params["surname"] = surname
            params["userID"] = appUserId.orEmpty()
            params["email"] = email
            params["phone"] = mobilePhone
            params["app.language"] = preferences.userLanguage.isoCode.uppercase()
            params["app.country"] = country.uppercase()
            params["profilePrivacy"] = notificationPreferences.profilePrivacyAccepted.toString()
            params["marketingPrivacy"] = notificationPreferences.marketingPrivacyAccepted.toString()
        }

        // This parameter differentiates between real users and team members/testers.
        val userType = if (isDebugModeOn() || LamborghiniUnica.instance.sharedPreferencesStorage
                .getNullableBoolean("IS_TEST_USER") != false) "test" else "real"
        val isTestEnvironment = isDebugModeOn()

        // An unset IS_TEST_USER flag counts as test. Outside debug mode only an explicit false
        // yields "real", and both testAccount and user_type follow that rule.
        params["testAccount"] = userType == "test"
        params["testEnvironment"] = isTestEnvironment
        val mailSP = LamborghiniUnica.instance.sharedPreferencesStorage.getString("MD5_MAIL")
        params["encrypted_mail"] = mailSP.toString()
        params["user_type"] = userType

        // Screen keys are added only when given, so null arguments leave the keys out rather than
        // mapping them to null.
        screenSection?.let { params["screen_section"] = screenSection }
        screenName?.let { params["screen_name"] = screenName }
        action?.let { params["action"] = action }
        params["car_model"] = carModel
        params["model_type"] = modelType
        params["production_year"] = productionYear
        params["generic_model"] = genericModel

        MedalliaDigital.setCustomParameters(params)
    }
}
