/*
 * Sends each analytics event to Firebase Analytics and Amplify Analytics together, and pushes a
 * larger user profile to Medallia when a screen name or action appears in one of two watch lists.
 * Every public send method builds a string map, begins it with vehicle and user fields read from
 * shared preferences, and hands it to finalizeDispatch. The two watch lists are read once, when
 * the object is first used, from JSON stored in preferences, or from built-in defaults.
 * setUserProperties sets user-level properties in both analytics backends and identifies the
 * signed-in Amplify user asynchronously.
 */
package qualaza.lamborghini.core.utils

import com.amplifyframework.analytics.AnalyticsEvent
import com.amplifyframework.analytics.AnalyticsProperties
import com.amplifyframework.analytics.pinpoint.models.AWSPinpointUserProfile
import com.amplifyframework.auth.AuthUser
import com.amplifyframework.core.Amplify
import com.google.common.reflect.TypeToken
import com.google.firebase.analytics.ktx.ParametersBuilder
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.ktx.Firebase
import com.google.gson.Gson
import com.medallia.digital.mobilesdk.MedalliaDigital
import qualaza.lamborghini.LamborghiniUnica
import timber.log.Timber

/**
 * The list properties are filled when the object is first accessed, so LamborghiniUnica.instance
 * must be ready by then, and later changes to the "screen_views" or "actions" preferences are not
 * seen while the process lives.
 */
object FirebaseUtils {

    private val listScreenViewMedallia: List<String> = getListScreenView()
    private val listActionsMedallia: List<String> = getListActions()

    /**
     * Counts as a test user when debug mode is on or IS_TEST_USER is stored as true; a missing or
     * false preference means a real user.
     */
    private fun isTestUser() =
        isDebugModeOn() || LamborghiniUnica.instance.sharedPreferencesStorage.getNullableBoolean(
            "IS_TEST_USER"
        ) == true

    /**
     * Parses the "screen_views" preference as a JSON string array; a missing or empty string, or
     * JSON that Gson parses to null, falls back to the two default screens.
     */
    private fun getListScreenView(): List<String> {
        return LamborghiniUnica.instance.sharedPreferencesStorage.getString("screen_views")
            ?.takeIf { it.isNotEmpty() }?.let {
            Timber.d("MEDALLIA -> JSON SCREEN VIEWS: $it")
            Gson().fromJson(it, object : TypeToken<List<String>>() {}.type)
        } ?: mutableListOf("vts/active", "enrollment/enrollment_success").also {
            Timber.d("MEDALLIA -> $it")
        }
    }

    /**
     * Same loading rule as getListScreenView, with the "actions" preference and a single default
     * action.
     */
    private fun getListActions(): List<String> {
        return LamborghiniUnica.instance.sharedPreferencesStorage.getString("actions")
            ?.takeIf { it.isNotEmpty() }?.let {
            Timber.d("MEDALLIA -> JSON ACTIONS: $it")
            Gson().fromJson(it, object : TypeToken<List<String>>() {}.type)
        } ?: mutableListOf("enrol_help").also {
            Timber.d("MEDALLIA -> $it")
        }
    }

    /**
     * The common fields are added to the caller's own map, so a map passed in is changed; the
     * default argument builds a fresh map on each call.
     */
    fun sendEvent(event: String, params: HashMap<String, String> = hashMapOf()) {
        val screenViewKeys = listOf("screen_name", "screen_view", "item_id")
        addCommonParams(params)

        // Each of the three keys is checked on its own, so a map whose screen_name and item_id
        // both match triggers two Medallia updates; a match from the actions list is still sent as
        // a screen name.
        screenViewKeys.forEach { key ->
            if (params.containsKey(key)) {
                // A null value skips only this key, not the remaining keys.
                val value = params[key] ?: return@forEach
                if (listScreenViewMedallia.contains(value) || listActionsMedallia.contains(value)) {
                    sendCustomParameters(
                        screenName = value
                    )
                }
            }
        }

        finalizeDispatch(event, params)
    }

    fun sendEventMethod(
        serviceName: String,
        method: String,
        isConnectedService: Boolean = true
    ) {
        // The default here is true, giving "connected_service", while sendAction defaults to
        // false, giving "service".
        val event = if (isConnectedService) "connected_service" else "service"
        val params = getCommonParams().apply {
            put("service_name", serviceName)
            put("method", method)
        }

        // Only the actions list is consulted, and the method name goes to Medallia as an action.
        if (listActionsMedallia.contains(method)) {
            sendCustomParameters(
                action = method
            )
        }

        finalizeDispatch(event, params)
    }

    fun sendAction(
        action: String, isConnectedService: Boolean = false, serviceName: String? = null,
        screenName: String? = null
    ) {
        val event = if (isConnectedService) "connected_service" else "service"
        val params = getCommonParams().apply {
            // Null optional arguments leave their keys out of the event instead of sending empty
            // values.
            serviceName?.let { put("service_name", it) }
            screenName?.let { put("screen_name", it) }
            put("action", action)
        }

        if (listActionsMedallia.contains(action)) {
            sendCustomParameters(
                action = action
            )
        }

        finalizeDispatch(event, params)
    }

    /**
     * Unlike sendAction, the event name is fixed and no service or screen fields are added.
     */
    fun sendDynamicAction(action: String) {
        val event = "dynamic_content"
        val params = getCommonParams().apply {
            put("action", action)
        }

        if (listActionsMedallia.contains(action)) {
            sendCustomParameters(
                action = action
            )
        }

        finalizeDispatch(event, params)
    }


    fun sendScreenView(pack: String, frag: String) {
        val event = "screen_view"
        val params = getCommonParams().apply {
            put("screen_section", pack)
            // For example pack "vts" and frag "active" give screen_section "vts" and screen_name
            // "vts/active", which matches a default watch-list entry.
            put("screen_name", "$pack/$frag")
        }

        // Only the screen list is checked here, whereas sendEvent checks a value against both
        // lists.
        if (listScreenViewMedallia.contains("$pack/$frag")) {
            sendCustomParameters(
                screenName = "$pack/$frag",
            )
        }

        finalizeDispatch(event, params)
    }

    /**
     * Error events never reach Medallia; they are only dispatched to the analytics backends.
     */
    fun sendError(errorMessage: String) {
        val event = "error_msg"
        val params = getCommonParams().apply {
            put("error_msg", errorMessage)
        }
        finalizeDispatch(event, params)
    }


    /**
     * Firebase logging sits outside the try, so only Amplify failures are caught and logged.
     */
    private fun finalizeDispatch(event: String, params: HashMap<String, String>) {
        Firebase.analytics.logEvent(
            event,
            createFirebaseParamsBuilder(params)
        )

        try {
            val amplifyEvent = createAmplifyAnalyticsEvent(event, params)
            Amplify.Analytics.recordEvent(amplifyEvent)
        } catch (e: Exception) {
            Timber.e("AWS Analytics $e")
        }

        // Runs after the Amplify call whether that call succeeded or its exception was caught.
        Timber.tag("FirebaseAnalytics").i("event::$event map::$params")
    }

    /**
     * Returns a new map on each call, so callers can add their own keys without affecting other
     * events.
     */
    private fun getCommonParams(): HashMap<String, String> {
        return HashMap<String, String>().also {
            addCommonParams(it)
        }
    }

    private fun getParamsUser(): HashMap<String, String> {
        return HashMap<String, String>().also {
            addParamsUser(it)
        }
    }

    /**
     * Holds booleans, unlike the other helpers, because the notification flags go to Medallia as
     * true or false.
     */
    private fun getParamsUserNotification(): HashMap<String, Boolean> {
        return HashMap<String, Boolean>().also {
            addParamsUserNotification(it)
        }
    }

    /**
     * Preference keys that are missing are left out of the map, MD5_MAIL is sent under the name
     * encrypted_mail, and user_type is always set.
     */
    private fun addCommonParams(params: HashMap<String, String>) {
        val sharedPreferencesStorage = LamborghiniUnica.instance.sharedPreferencesStorage

        sharedPreferencesStorage.getString("car_model")
            ?.let { params["car_model"] = it }
        sharedPreferencesStorage.getString("model_type")
            ?.let { params["model_type"] = it }
        sharedPreferencesStorage.getString("generic_model")
            ?.let { params["generic_model"] = it }
        sharedPreferencesStorage.getString("production_year")
            ?.let { params["production_year"] = it }
        sharedPreferencesStorage.getString("selected_vin")
            ?.let { params["selected_vin"] = it }
        sharedPreferencesStorage.getString("MD5_MAIL")
            ?.let { params["encrypted_mail"] = it }

        params["user_type"] = if (isTestUser()) "test" else "real"
    }

    /**
     * Personal profile fields; in this object they are read only by sendCustomParameters, never by
     * analytics events.
     */
    private fun addParamsUser(params: HashMap<String, String>) {
        val sharedPreferencesStorage = LamborghiniUnica.instance.sharedPreferencesStorage

        sharedPreferencesStorage.getString("name")
            ?.let { params["name"] = it }
        sharedPreferencesStorage.getString("surname")
            ?.let { params["surname"] = it }
        sharedPreferencesStorage.getString("user_id")
            ?.let { params["user_id"] = it }
        sharedPreferencesStorage.getString("user_mail")
            ?.let { params["user_mail"] = it }
        sharedPreferencesStorage.getString("user_phone")
            ?.let { params["user_phone"] = it }
        sharedPreferencesStorage.getString("user_language")
            ?.let { params["user_language"] = it }
        sharedPreferencesStorage.getString("user_country")
            ?.let { params["user_country"] = it }
    }

    /**
     * All three keys are always put, whatever getBoolean returns for them.
     */
    private fun addParamsUserNotification(params: HashMap<String, Boolean>) {
        val sharedPreferencesStorage = LamborghiniUnica.instance.sharedPreferencesStorage

        params["user_profile_privacy"] =
            sharedPreferencesStorage.getBoolean("user_profile_privacy")
        params["user_marketing_privacy"] =
            sharedPreferencesStorage.getBoolean("user_marketing_privacy")
        params["user_survey_notification"] =
            sharedPreferencesStorage.getBoolean("user_survey_notification")
    }


    /**
     * Returns a lambda that the Firebase logEvent extension invokes with its builder, adding every
     * map entry as a string parameter.
     */
    private fun createFirebaseParamsBuilder(params: HashMap<String, String>): (ParametersBuilder) -> Unit = { builder ->
        params.forEach { (key, value) ->
            builder.param(key, value)
        }
    }

    private fun createAmplifyAnalyticsEvent(
        eventName: String,
        params: HashMap<String, String>
    ): AnalyticsEvent {
        // Each map entry becomes a string property on the Amplify event, mirroring the Firebase
        // parameters.
        return AnalyticsEvent.builder()
            .name(eventName)
            .also { eventBuilder ->
                params.forEach { (key, value) ->
                    eventBuilder.addProperty(key, value)
                }
            }
            .build()
    }

    /**
     * A missing CUSTOMER_TYPE is sent as "_", so the property is never empty.
     */
    fun setUserProperties() {
        val type = if (isTestUser()) "test" else "real"
        val custType = LamborghiniUnica.instance.sharedPreferencesStorage.getString(
            "CUSTOMER_TYPE"
        ) ?: "_"

        // Set Firebase Analytics properties
        Firebase.analytics.setUserProperty("CUSTOMER_TYPE", custType)
        Firebase.analytics.setUserProperty("user_type", type)
        // cluster always carries the same test or real value as user_type.
        Firebase.analytics.setUserProperty("cluster", type)

        // Create global properties for Amplify
        val properties = AnalyticsProperties.builder()
            .add("CUSTOMER_TYPE", custType)
            .add("user_type", type)
            .add("cluster", type)
            .build()

        // Register global properties
        Amplify.Analytics.registerGlobalProperties(properties)

        // Create Pinpoint user profile
        val pinpointUserProfile = AWSPinpointUserProfile.builder()
            .customProperties(properties)
            .build()

        // Fetch current user and identify
        Amplify.Auth.getCurrentUser(
            { authUser: AuthUser ->
                Amplify.Analytics.identifyUser(authUser.userId, pinpointUserProfile)
            },
            { error ->
                Timber.w("[AWS Analytics] Error getting current user: ${error.message}")
            }
        )
    }

    /**
     * Passing null as the value clears that user property in Firebase Analytics.
     */
    fun addUserProperty(name: String, value: String?) {
        Firebase.analytics.setUserProperty(name, value)
    }

    /**
     * The shown callers pass only screenName or action, so screen_section is never set by this
     * object's own calls.
     */
    private fun sendCustomParameters(
        screenName: String? = null,
        screenSection: String? = null,
        action: String? = null,
    ) {
        // Values are Any because the map mixes strings and booleans in one Medallia payload.
        val customUserParams: HashMap<String, Any> = HashMap()

        screenSection?.let {
            customUserParams["screen_section"] = it
        }

        screenName?.let {
            customUserParams["screen_name"] = it
        }

        action?.let {
            customUserParams["action"] = it
        }

        // Every call reads preferences afresh, so Medallia gets the current profile instead of
        // values cached at startup.
        val isTestAccount = isTestUser()
        val isTestEnvironment = isDebugModeOn()
        val user_params = getCommonParams()
        val user_params_info = getParamsUser()
        val user_params_notification = getParamsUserNotification()

        customUserParams["testAccount"] = isTestAccount
        customUserParams["testEnvironment"] = isTestEnvironment
        customUserParams["encrypted_mail"] = LamborghiniUnica.instance.sharedPreferencesStorage.getString(
            "MD5_MAIL"
        ).toString()
        customUserParams["user_type"] = if (isTestAccount) "test" else "real"
        // Fields missing from preferences default to an empty string here and are then removed by
        // the filter below.
        customUserParams["car_model"] = user_params.getOrDefault("car_model", "")
        customUserParams["model_type"] = user_params.getOrDefault("model_type", "")
        customUserParams["production_year"] = user_params.getOrDefault("production_year", "")
        customUserParams["generic_model"] = user_params.getOrDefault("generic_model", "")
        customUserParams["selectedVin"] = user_params.getOrDefault("selected_vin", "")
        customUserParams["name"] = user_params_info.getOrDefault("name", "")
        customUserParams["surname"] = user_params_info.getOrDefault("surname", "")
        customUserParams["userID"] = user_params_info.getOrDefault("user_id", "")
        customUserParams["email"] = user_params_info.getOrDefault("user_mail", "")
        customUserParams["phone"] = user_params_info.getOrDefault("user_phone", "")
        customUserParams["app.language"] = user_params_info.getOrDefault("user_language", "")
        customUserParams["app.country"] = user_params_info.getOrDefault("user_country", "")
        // Missing notification flags default to false and, not being empty strings, are always
        // kept.
        customUserParams["profilePrivacy"] = user_params_notification.getOrDefault("user_profile_privacy", false)
        customUserParams["marketingPrivacy"] = user_params_notification.getOrDefault("user_marketing_privacy", false)
        customUserParams["surveyNotification"] = user_params_notification.getOrDefault("user_survey_notification", false)

        // Drops only empty-string values; for example a missing surname is removed, while
        // profilePrivacy false stays.
        val filteredParams: Map<String, Any> = customUserParams.filterValues { it != "" }
        Timber.d("Medalia custom parameters -> ${filteredParams.toMap()}")

        // filterValues returns a read-only Map, so it is copied into a HashMap before being passed
        // to Medallia.
        MedalliaDigital.setCustomParameters(HashMap(filteredParams))
    }
}
