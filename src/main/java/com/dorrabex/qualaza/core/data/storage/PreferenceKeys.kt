/*
 * Holds the string names under which preference values are stored, grouped by feature area. Each
 * constant is only a name: the value type is fixed by whichever typed key factory wraps it where
 * it is used, and RemoveEdit clears a name under all six types. Two constants with the same string
 * would address the same stored entry.
 */
package com.dorrabex.qualaza.core.data.storage

/**
 * Central registry of all DataStore preference key names.
 */
object PreferenceKeys {

    // ── App / language ────────────────────────────────────────────
    const val PREF_LANGUAGE = "pref_current_language"
    const val GOOGLE_DRIVE_LOGIN_REQUESTED = "google_drive_login_requested"
    /**
     * Like PREF_LABELS, PREF_MANUALS_SEARCH and GET_ON_TRACK_FAVORITE, this value ends with an
     * underscore, so it reads as a prefix rather than a complete name. Used unchanged, it
     * addresses one shared entry.
     */
    const val GOOGLE_DRIVE_POPUP_LAST_SHOWN = "google_drive_popup_last_shown_"
    const val PREF_GOOGLE_EMAIL = "pref_google_email"
    const val PREF_LABELS = "pref_labels_"
    
    // Pilopa
    const val PILOPA_MASTER_KEY = "pilopa_master_key"
    const val PILOPA_TUTORIAL_INTRO_SEEN = "pilopa_tutorial_intro_seen"
    const val IS_FORCED_TOKEN = "is_forced_token"

    // ── Dealers ───────────────────────────────────────────────────
    const val DEALER_DOCUMENT_SHARING = "pref_dealer_document_sharing"
    const val DEALER_MY_DEALERS_CACHE = "dealer_my_dealers_cache"
    const val DEALER_ALL_DEALERS_CACHE = "dealer_all_dealers_cache"

    // ── Vehicle Manuals ───────────────────────────────────────────
    const val PREF_MANUALS_SEARCH = "pref_manuals_search_"

    const val HAS_USER_SEEN_DEMO_EXPERIENCE_INFO_SHEET = "has_user_seen_demo_experience_info_sheet"

    /**
     * The name has no feature prefix, so any other key stored under the same plain word would
     * share this entry.
     */
    const val ENVIRONMENT = "environment"
    
    // General App Info
    const val LAST_SHOWN_UPDATE_INFORMATION_VERSION = "last_shown_update_information_version"

    // Getontrack
    const val GET_ON_TRACK_FAVORITE = "get_on_track_favorite_"

    // Onboarding / Privacy
    const val HAS_SEEN_NOTIFICATION_PERMISSIONS_MODAL = "has_seen_notification_permissions_modal"
    const val HAS_SEEN_LOCATION_PERMISSIONS_MODAL = "has_seen_location_permissions_modal"
    const val HAS_BEEN_ASKED_FOR_LOCATION_PERMISSION_ONCE = "has_been_asked_for_location_permission_once"
    const val HAS_SEEN_ONBOARDING_CONTENT = "has_seen_onboarding_content"

    // Marketplace
    const val MARKETPLACE_TRANSACTION_NEW = "marketplace_transaction_new"

    // Board Diary
    const val BOARD_DIARY_NEW = "board_diary_new"

    // Telemetry
    const val TELEMETRY_SESSION_NEW = "telemetry_session_new"
    const val TELEMETRY_NEW = "telemetry_new"

    // User
    const val MEASUREMENT_SYSTEM_TEMPERATURE = "measurement_system_temperature"
    const val MEASUREMENT_SYSTEM_LENGTH = "measurement_system_length"

    // Events
    const val READ_EVENTS = "read_events"

    const val ENABLE_FORCE_UPDATE = "enable_force_update"

    const val ALERT_INFO_SHOW = "alert_info_show"
    const val SHOW_STRING_KEYS = "show_string_keys"

    /**
     * The literal contains a {identifier} placeholder. Used as a raw key, it names a single entry
     * for every identifier unless the placeholder text is replaced first.
     */
    const val ACCEPT_VEHICLE_TERMS_AND_CONDITIONS_FOR_IDENTIFIER = "accept_vehicle_terms_and_conditions/{identifier}"

    // Media gallery
    const val KEY_VIEWED_MEDIA_GALLERY_CONTENTS = "viewed_media_gallery_contents"

    // Migration
    const val LEGACY_MIGRATION_DONE = "legacy_migration_unica2_done"
}
