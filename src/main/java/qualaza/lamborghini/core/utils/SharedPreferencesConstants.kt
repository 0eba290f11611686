/*
 * Holds the string keys under which settings and flags are stored and read back, so every reader
 * and writer of one setting uses the same literal. The object is internal, so these keys are
 * visible only inside this module. Stored entries are matched by exact string, so changing a value
 * here leaves data saved under the old key unread.
 */
package qualaza.lamborghini.core.utils

internal object SharedPreferencesConstants {
    const val LOG_LEVEL_KEY = "LOG_LEVEL_KEY"
    /**
     * The stored key is "ENV", not the constant's name, and it is a separate entry from
     * SP_ENVIRONMENT_KEY below.
     */
    const val SHARED_PREFRENCES_ENV = "ENV"
    const val VTS_STATUS_DISABLED = "VTS_STATUS_DISABLED"
    const val APP_TOKEN = "APP_TOKEN"
    const val PILOPA_TUTORIAL_DONT_SHOW_AGAIN = "PILOPA_TUTORIAL_DONT_SHOW_AGAIN"
    const val SHOW_LABEL_KEYS = "SHOW_LABEL_KEYS"
    const val CHANGELOGS_TUTORIAL = "CHANGELOGS_TUTORIAL"
    const val BATTERY_TUTORIAL = "BATTERY_TUTORIAL"
    const val CLIMA_TUTORIAL = "CLIMA_TUTORIAL"
    const val BOARD_DIARIES_TUTORIAL = "BOARD_DIARIES_TUTORIAL"
    const val IS_TEST_USER = "IS_TEST_USER"
    const val USE_PILOPA_PHRASE_BRANCH = "USE_PILOPA_PHRASE_BRANCH"
    const val CUSTOMER_TYPE = "CUSTOMER_TYPE"
    const val MD5_MAIL = "MD5_MAIL"
    const val PILOPA_PARK_ME_IN_TUTORIAL_READ = "PILOPA_PARK_ME_IN_TUTORIAL_READ"
    const val PILOPA_PARK_ME_OUT_TUTORIAL_READ = "PILOPA_PARK_ME_OUT_TUTORIAL_READ"
    const val PREFERENCE_MEMORIES_STATUS = "PREFERENCE_MEMORIES_STATUS"
    const val PREFERENCE_BOARD_DIARIES_STATUS = "PREFERENCE_BOARD_DIARIES_STATUS"
    const val HAS_LOCATION_PERMISSION_COMPLETED = "HAS_LOCATION_PERMISSION_COMPLETED"
    const val HAS_NOTIFICATION_PERMISSION_COMPLETED = "HAS_NOTIFICATION_PERMISSION_COMPLETED"
    /**
     * Lower-case "environment" is its own key, distinct from "ENV" above.
     */
    const val SP_ENVIRONMENT_KEY = "environment"
    const val SP_TELEMETRY_VIDEO_COMPLETE = "TELEMETRY_VIDEO_COMPLETE"
    const val SAVED_LOCAL_LANGUAGE = "SAVED_LOCAL_LANGUAGE"
    const val NOTIFICATION_GREEN_SERVICES = "NOTIFICATION_GREEN_SERVICES"
    const val PILOPA_MASTER_KEY = "PILOPA_MASTER_KEY"
    const val ASK_USER_ENABLE_GPS = "ASK_USER_ENABLE_GPS"
    const val TELEMETRY_VIDEO_COMPLETE_VIN = "TELEMETRY_VIDEO_COMPLETE_VIN"
    const val TELEMETRY_VIDEO_COMPLETE_ID = "TELEMETRY_VIDEO_COMPLETE_ID"
    const val ENABLE_FORCE_UPDATE = "ENABLE_FORCE_UPDATE"
    const val OWNERSHIP_BACKGROUND_DYNAMIC_ID = "OWNERSHIP_BACKGROUND_DYNAMIC_ID"
    const val OWNERSHIP_BACKGROUND = "OWNERSHIP_BACKGROUND"
    const val OWNERSHIP_SELECTED_IMAGE = "OWNERSHIP_SELECTED_IMAGE"
    /**
     * These last keys are lower case, and USER_TYPE is "tipo_utente", so any lookup must use
     * exactly these spellings.
     */
    const val HAS_SET_ANALYTICS_FOR_OWNERSHIPS = "has_set_analytics_for_ownerships"
    const val CLUSTER = "cluster"
    const val USER_TYPE = "tipo_utente"
}
