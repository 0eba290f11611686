/*
 * Top-level string constants, mostly lower-case keys for texts on profile, privacy, notification,
 * dealer and password screens, so code names a label by constant instead of repeating the literal.
 * A constant's name does not always match its value, so search by value when tracing where a text
 * comes from.
 */
package qualaza.lamborghini.core.utils

const val PERSONAL_INFO = "personal_info"
const val USERNAME = "username"
const val MOBILE_PHONE = "mobile_phone"
/**
 * PHOTO maps to the photo privacy disclaimer key.
 */
const val PHOTO = "photo_privacy_disclaimer"
const val BIRTHDAY = "birth_day"
const val STREET = "street"
const val CITY = "city"
const val TELEMETRY = "profile_telemetry"
const val PASSWORD_INSTRUCTIONS = "password_instructions"
const val INVALID_PASSWORD = "invalid_password"
/**
 * PROFILE and MARKETING point at the third and second privacy messages, so their order here is not
 * the order of the messages.
 */
const val PROFILE = "third_privacy_message"
const val MARKETING = "second_privacy_message"
const val HOBBIES = "about_your_hobbies"
/**
 * SPORT ("about_your_sports") and SPORTS ("about_you_sports") are different keys despite their
 * similar names.
 */
const val SPORT = "about_your_sports"
const val SPORTS = "about_you_sports"
const val CHOOSE_TITLE = "profile_choose_title"
const val MORE_INFO = "profile_more_information"
const val CONNECTED_CAR = "profile_connected_car"
const val PROFILE_COMPLETION = "profile_completion_title"
const val OTHER_ACCOUNT = "other_connected_account"
const val MEMORIES = "profile_memories"
const val CONTACT_DEALER = "contact_dealer"
const val CAR_CONFIGURATOR_TITLE = "car_configurator_title"
const val CHANGE_PASSWORD = "change_password_action"
const val FACEBOOK = "facebook"
const val ANTITRUST_COMPLIANCY = "antitrust_compliancy"
const val GOOGLE = "google"
const val TWITTER = "twitter"
const val INVALID_PASSWORD_USER_INFO = "invalid_password_user_info"
const val DEALERS_AND_CONTACTS = "dealers_and_contact"
const val LANGUAGE = "language"

/**
 * These four are upper case, unlike the keys around them, and each value equals its name.
 */
const val INFO = "INFO"
const val ERROR = "ERROR"
const val NONE = "NONE"
const val VERBOSE = "VERBOSE"

const val ABOUT_YOU_DESC = "about_you_description"
const val ABOUT_YOU_TITLE = "about_you"
const val EMAIL_ERROR = "invalid_email"
const val USERNAME_ERROR = "invalid_username"
const val PERSONAL_INFORMATION = "personal_information"
const val TITLE = "title"
const val NAME = "first_name"
const val SURNAME = "last_name"
const val EMAIL = "email"
/**
 * COUNTRY_REGION and COUNTRY share the value "country", so either name yields the same key.
 */
const val COUNTRY_REGION = "country"
const val POSTAL_CODE = "postal_code"
const val COUNTRY = "country"
const val CONNECT = "profile_connect"
const val YES = "yes"
const val NO = "no"
/**
 * Notification settings come in title and description pairs that share the nt_set_ prefix. The
 * appointments pair uses the "oda" segment.
 */
const val NOTIFS_TIMELINE_TITLE = "nt_set_timeline_title"
const val NOTIFS_TIMELINE_DESC = "nt_set_timeline_desc"
const val NOTIFS_APPOINTMENTS_TITLE = "nt_set_oda_title"
const val NOTIFS_APPOINTMENTS_DESC = "nt_set_oda_desc"
const val NOTIFS_MANAGER_DESC = "nt_set_manager_desc"
const val NOTIFS_MANAGER_TITLE = "nt_set_manager_title"
const val NOTIFS_SURVEY_TITLE = "nt_set_survey_title"
const val NOTIFS_SURVEY_DESC = "nt_set_survey_desc"
const val NOTIFS_PRODUCTION_TITLE = "nt_set_production_title"
const val NOTIFS_PRODUCTION_DESC = "nt_set_production_desc"
const val NOTIFS_NEWS_TITLE = "nt_set_news_title"
const val NOTIFS_NEWS_DESC = "nt_set_news_desc"
const val NOTIFS_SECONDARY_TITLE = "nt_set_secondary_title"
const val NOTIFS_SECONDARY_DESC = "nt_set_secondary_desc"
const val NOTIFS_CONNECTED_TITLE = "nt_set_connected_title"
const val NOTIFS_CONNECTED_DESC = "nt_set_connected_desc"
const val NOTIFS_EVENTS_TITLE = "nt_set_events_title"
const val NOTIFS_EVENTS_DESC = "nt_set_events_desc"
const val EVENTS = "events_tab"
const val DEALERS = "dealers_tab"
const val SAVE = "save_button"
const val KILOMETERS = "kilometers_key"
const val MILES = "miles_key"
const val CELSIUS = "celsius_long"
const val FAHRENHEIT = "fahrenheit_long"
const val ENTERTAINMENT = "about_your_entertainment"
const val YOUR_ADDRESS = "your_address"
const val EDIT_PASSWORD_TITLE = "edit_password"
const val HAVE_CONFIGURATION_CODE = "have_configuration_code"
const val CURRENT_PASS = "old_pwd"
const val NEW_PASS = "new_password"
const val CONFIRM_NEW_PASS = "confirm_pwd"
const val NEW_CONFIRM_ERROR = "confirm_pwd_error"
const val NEW_PWD_ERROR = "new_pwd_error"
/**
 * SOMETHING_WRONG resolves to the upper-case "GENERIC_ERROR", unlike the lower-case keys around
 * it.
 */
const val SOMETHING_WRONG = "GENERIC_ERROR"
const val LA_PRIMA_TNX_TITLE = "submission_thank_you"
const val LA_PRIMA_TNX_SUBTITLE = "la_prima_submission_desc"
const val BTN_YES_THANKS = "btn_yes_thanks"
const val YOUR_DEALERS = "see_dealers"
const val DEALERS_EMAIL = "dealer_mail_subtitle"
const val TELEPHONE_NUMBER = "dealer_phone_subtitle"
const val ADDRESS = "dealer_address_subtitle"
/**
 * SPECIAL_COUNTRY uses a key with the "vts_edit_info" prefix.
 */
const val SPECIAL_COUNTRY = "vts_edit_info_state"
const val LENGTH_SYSTEM = "unit_length"
const val TEMPERATURE_SYSTEM = "unit_of_temperature"
const val DEALERS_FILTERS_TITLE = "dealers_filters_title"
const val DEALERS_FILTERS_YOUR = "dealers_filters_your"
/**
 * DEALERS_FILTERS_SERVICE is plain "service", while the other dealer filter keys carry the
 * "dealers_filters_" prefix.
 */
const val DEALERS_FILTERS_SERVICE = "service"
const val DEALERS_FILTERS_SALES = "dealers_filters_sales"
const val DEALERS_FILTERS_COLLISION = "dealers_filters_collision"
const val DEALERS_SEARCH = "dealers_search"
const val DEALERS_REPLACE_MODAL_DESC = "dealers_replace_modal_desc"
const val DEALERS_REPLACE_MODAL_TITLE = "dealers_replace_modal_title"
const val DEALERS_INFO = "profile_dealers_text"
/**
 * The two ownership-removal keys form a title and alert pair.
 */
const val REMOVE_OWNERSHIP_TITLE = "remove_ownership_title"
const val REMOVE_OWNERSHIP_ALERT = "remove_ownership_alert"
