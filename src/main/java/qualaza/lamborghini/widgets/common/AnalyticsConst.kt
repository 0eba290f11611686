/*
 * Defines the analytics names used across the app as top-level compile-time string constants in
 * one shared package, so every caller refers to the same spelling. Comment headers group them by
 * feature. The values follow a few shapes: plain snake_case words, a two-part path split by a
 * slash, and prefixes ending in an underscore that expect a suffix. Some names read as screens,
 * some as events and some as parameter keys, but nothing in the code marks which is which, and no
 * function here reads or combines them.
 */
package qualaza.lamborghini.widgets.common

/**
 * Each value is a const String, so every use site gets the literal text. Editing a value here
 * changes what every caller gets under that Kotlin name without touching any caller. Comparisons
 * on these strings are exact and case-sensitive.
 */
const val SPLASH = "splash"
const val ENROLLMENT_PAIRING = "pairing"
/**
 * The enrollment values use two prefixes: "enrollment_" here and "enrol_" further down (for
 * example ENROL_SET_SPIN). No value starts with both, so a prefix filter on one spelling misses
 * the other.
 */
const val ENROLLMENT_SPIN = "enrollment_spin"
const val ENROLLMENT_VERIFICATION_CODE = "enrollment_verification_code"
const val ENROLLMENT_SET_NEW_PASSWORD = "enrollment_set_new_password"
const val ENROLLMENT_SUCCESS_VTS = "enrollment_success_vts"
/**
 * Holds ENROL_FINISH's value plus "_close". A prefix test for "enrol_finish" matches both, while
 * an exact comparison matches only one.
 */
const val ENROL_FINISH_CLOSE = "enrol_finish_close"
const val ENROLLMENT_EDIT_MAIL = "enrollment_edit_mail"
const val ENROLLMENT_FORGOT_PASSWORD = "enrollment_forgot_password"
const val ENROLLMENT_SUCCESS = "enrollment_success"
/**
 * The four dealer filters share the "filter_dealers_" prefix and differ only in the last word:
 * yours, service, cc or sales.
 */
const val FILTER_DEALERS_YOURS = "filter_dealers_yours"
const val FILTER_DEALERS_SERVICE = "filter_dealers_service"
const val FILTER_DEALERS_CC = "filter_dealers_cc"
const val FILTER_DEALERS_SALES = "filter_dealers_sales"
/**
 * SCREEN_NAME and SCREEN_VIEW differ only in their last word. SCREEN_VIEWS_MEDALLIA further down
 * adds a trailing "s" to SCREEN_VIEW's value, so all three are distinct strings.
 */
const val SCREEN_NAME = "screen_name"
const val SCREEN_VIEW = "screen_view"
const val IS_FORCE_UPDATE = "is_force_update"
const val UPDATE_POPUP = "update_popup"
const val CLOSE_UPDATE_POPUP = "close_update_popup"
const val PICKER = "picker"
/**
 * Has no separator, unlike FORGOT_PASSWORD ("forgot_password") under the marketplace header. Both
 * constants exist, so the two names yield strings that never compare equal.
 */
const val FORGOTPASSWORD = "forgotpassword"
/**
 * This run joins two parts with a slash. For example, "enrollment/choose_next" splits into
 * "enrollment" and "choose_next". ENROLLMENT_CHOOSE further down holds only "choose", not this
 * path.
 */
const val ENROLLMENT_CHOOSE_NEXT = "enrollment/choose_next"
const val ENROLLMENT_DETAIL_NEXT = "enrollment/detail_next"
const val ENROLLMENT_REQUEST_CANCEL = "enrollment/cancel_request"
const val ENROLLMENT_QA_HOME = "enrollment/qa_home"
const val ENROLLMENT_QA_DASHBOARD = "enrollment/qa_dashboard"
const val ENROLLMENT_REQUEST_SEND = "enrollment/request_send"
const val ENROLLMENT_REQUEST_TAP_DEALER = "enrollment/request_tap_dealer"
const val ENROL_VIDEO = "enrol_video"
const val ENROL_SET_SPIN = "enrol_set_spin"
const val INSERT_SPIN = "insert_spin"
const val SPIN = "spin"
const val ENROL_MIGRATE_SPIN = "enrol_migrate_spin"
const val ENROL_HELP = "enrol_help"
const val ENROL_PIN = "enrol_pin"
const val ENROL_REMOVE_YES = "enrol_remove_yes"
const val ENROL_FORGOT_PASS = "enrol_forgot_pass"
const val ENROL_ACCEPT = "enrol_accept"
const val ENROL_FINISH = "enrol_finish"
const val ENROL_DASHBOARD = "enrol_dashboard"

//FORCED ENROLLMENT BANNER
const val ENROLLMENT_BANNER_HOME = "force_enroll_home"
/**
 * The banner values start with "force_enroll". Home, dashboard and idp each have a base value and
 * a variant that puts "_discover_more_" before the location: home gives "force_enroll_home" and
 * "force_enroll_discover_more_home". Only home has a hide value.
 */
const val ENROLLMENT_BANNER_HOME_DISCOVER_MORE = "force_enroll_discover_more_home"
const val ENROLLMENT_BANNER_HIDE_HOME = "force_enroll_hide_home"
const val ENROLLMENT_BANNER_DASH = "force_enroll_dashboard"
const val ENROLLMENT_BANNER_DASH_DISCOVER_MORE = "force_enroll_discover_more_dashboard"
const val ENROLLMENT_BANNER_IDP = "force_enroll_idp"
const val ENROLLMENT_BANNER_IDP_DISCOVER_MORE = "force_enroll_discover_more_idp"
/**
 * Does not start with "force_enroll", so matching banner values by that prefix leaves this close
 * value out.
 */
const val CLOSE_FORCED_ENROLLMENT_BANNER = "close_forced_enrollment_banner"

/**
 * Each update action has a "/click" value here and a "/confirm" value in the next block with the
 * same first part. For example, occupation gives "occupation_update/click" and
 * "occupation_update/confirm".
 */
const val OCCUPATION_UPDATE_CLICK = "occupation_update/click"
const val INDUSTRY_UPDATE_CLICK = "industry_update/click"
const val HOBBY_UPDATE_CLICK = "hobby_update/click"
const val SPORT_UPDATE_CLICK = "sport_update/click"
/**
 * The password pair uses "password_modify" as its first part, not "password_update" as the
 * constant name suggests.
 */
const val PASSWORD_UPDATE_CLICK = "password_modify/click"
/**
 * The car-disconnect pair has no slash ("disconnect_click" and "disconnect_success"), so splitting
 * these on "/" yields a single part.
 */
const val DISCONNECT_CAR_CLICK = "disconnect_click"
const val PERSONAL_DATA_UPDATE_CLICK = "personal_data_update/click"
const val USERNAME_UPDATE_CLICK = "username_update/click"
const val ADDRESS_UPDATE_CLICK = "address_update/click"

const val OCCUPATION_UPDATE_CONFIRM = "occupation_update/confirm"
const val INDUSTRY_UPDATE_CONFIRM = "industry_update/confirm"
const val HOBBY_UPDATE_CONFIRM = "hobby_update/confirm"
const val SPORT_UPDATE_CONFIRM = "sport_update/confirm"
const val PASSWORD_UPDATE_CONFIRM = "password_modify/confirm"
const val DISCONNECT_CAR_SUCCESS = "disconnect_success"
const val PERSONAL_DATA_UPDATE_CONFIRM = "personal_data_update/confirm"
const val USERNAME_UPDATE_CONFIRM = "username_update/confirm"
const val ADDRESS_UPDATE_CONFIRM = "address_update/confirm"


/**
 * ADDCAR and VIRTUALCAR have underscore-named counterparts, ADD_CAR and VIRTUAL_CAR, whose values
 * also carry an underscore ("addcar" against "add_car"). The two forms never compare equal.
 */
const val ADDCAR = "addcar"
const val VIRTUALCAR = "virtualcar"
const val AROUNDLAMBORGHINI = "aroundLamborghini"
/**
 * HOMEPAGE holds "homepage", while HOME two lines down holds "home_page". The constant without
 * "PAGE" in its name is the one whose value has the underscore.
 */
const val HOMEPAGE = "homepage"
const val FORGOT_PASSWORD_MAIL = "forgot_password_mail"
const val FORGOT_PASSWORD_CODE = "forgot_password_code"
const val FORGOT_PASSWORD_SET_NEW = "forgot_password_set_new"
const val HOME = "home_page"
const val LOGIN = "login"
const val REGISTRATION = "registration"
const val REAL_USER = "real"
const val TEST_USER = "test"
/**
 * USER_NAME and USER_SURNAME hold "name" and "surname" without the "user_" prefix that USER_ID,
 * USER_COUNTRY and most neighbours carry.
 */
const val USER_NAME = "name"
const val USER_ID = "user_id"
const val USER_SURNAME = "surname"
const val USER_COUNTRY = "user_country"
const val USER_MARKETING_PRIVACY = "user_marketing_privacy"
const val USER_PROFILE_PRIVACY = "user_profile_privacy"
const val USER_LANGUAGE = "user_language"
const val USER_EMAIL = "user_mail"
/**
 * ENCRYPTED_MAIL has no "user_" prefix, unlike USER_EMAIL, which holds "user_mail" rather than
 * "user_email".
 */
const val ENCRYPTED_MAIL = "encrypted_mail"
const val USER_PHONE = "user_phone"
const val USER_TYPE = "user_type"
const val USER_PROFILE = "user_profile"
const val MEMORIES_LIST = "memories_list"
const val SHOW_MEMORIES = "show_memories"
const val DASHBOARD_REMOVE_CAR = "dashboard_remove_car"

//================================
//DB Widget Analytics Const
//=================================

const val SERVICE = "service"
/**
 * GEOFENCE_SELECT_ZONE drops the "geofence" part and holds just "select_zone", while
 * GEOFENCE_SELECTOR keeps it.
 */
const val GEOFENCE = "geofence"
const val GEOFENCE_SELECTOR = "geofence_selector"
const val GEOFENCE_SELECT_ZONE = "select_zone"
const val REMOTE_HEATING = "remote_heating"
const val PILOPA = "pilopa"
const val VALET_ALERT = "valet_alert"
const val CURFEW = "curfew_alert"
const val SPEED_ALERT = "speed_alert"
const val GREEN_SERVICES = "green_services"
const val CONTACT_ASSISTANCE = "contanct_roadside_assistance"
const val REPORT_A_THEFT = "report_a_theft"
const val CONNECTIVITY = "connectivity"
const val WIDGET = "widget"
/**
 * WIDGET_DB spells out "widget_dashboard", but WIDGET_HP keeps the short "hp". A filter on
 * "dashboard" finds only the first.
 */
const val WIDGET_DB = "widget_dashboard"
const val WIDGET_HP = "widget_hp"
const val EDIT_DASHBOARD = "edit_dashboard"
const val OPEN_TECH_WIDGET = "tech_click"
const val VIRTUAL_CAR = "virtual_car"
const val LCVTS = "vts"

//================================
//API Analytics Const
//=================================
const val CURFEW_OFF = "remove_curfew_alert"
/**
 * The switch values come in on/off pairs whose verbs vary by feature: activate/deactivate for
 * valet, set/remove for geofencing and speed, and quick_start/quick_stop for heating.
 * CURFEW_TOGGLE holds "set_curfew_alert", which is the counterpart of CURFEW_OFF's
 * "remove_curfew_alert".
 */
const val VALET_ALERT_OFF = "deactivate_valet_alert"
const val CURFEW_TOGGLE = "set_curfew_alert"
const val GEOFENCING_ON = "set_geo_fencing"
const val GEOFENCING_OFF = "remove_geo_fencing"
const val VALET_ALERT_ON = "activate_valet_alert"
const val SPEED_ALERT_OFF = "remove_speed_alert"
const val SPEED_ALERT_ON = "set_speed_alert"
const val REMOTE_HEATING_OFF = "quick_stop_remote_heating"
const val REMOTE_HEATING_ON = "quick_start_remote_heating"
/**
 * OFF holds "unlock" and ON holds "lock", so ON corresponds to the locked state. Swapping them
 * flips which action each name reports.
 */
const val REMOTE_LOCK_UNLOCK_OFF = "unlock"
const val REMOTE_LOCK_UNLOCK_ON = "lock"
/**
 * A single value covers honk and flash in both directions; there is no on/off pair.
 */
const val REMOTE_HONK_AND_FLASH_TOGGLE = "honk_and_flash"
const val REMOTE_HEATING_TIME = "remote_heating_time"
const val REMOTE_HEATING_TIMER_TOGGLE = "toggle_remote_heating_timer"
/**
 * REMOTE_HEATING_SAFETY and REMOTE_HEATING_SECURITY are different strings and cannot be
 * substituted for each other.
 */
const val REMOTE_HEATING_SAFETY = "remote_heating_safety"
const val REMOTE_HEATING_SET = "remote_heating_set"
const val REMOTE_HEATING_SECURITY = "remote_heating_security"

//TELEMETRY

const val TELEMETRY_DAYS_LIST = "telemetry_days_list"
/**
 * These three hold bare words ("details", "video", "web_view") without the "telemetry_" prefix the
 * rest of the group uses, so the string alone does not name the feature.
 */
const val TELEMETRY_DETAILS = "details"
const val TELEMETRY_VIDEO = "video"
const val TELEMETRY_WEBVIEW = "web_view"
const val TELEMETRY_LIST = "telemetry_list"
const val TELEMETRY_ANALYZE_AND_COMPARE = "telemetry_analyze_and_compare"
const val TELEMETRY_LAUNCH_VIDEO = "telemetry_launch_video"
const val TELEMETRY_DELETE_SUCCESS = "telemetry_delete_success"
const val TELEMETRY_DELETE_FAILED = "telemetry_delete_failed"

//LA PRIMA   
const val LAPRIMA = "laprima"
/**
 * Both values use the slash form with "laprima" first, which matches LAPRIMA's value; the file
 * writes each as a literal rather than building it from LAPRIMA.
 */
const val LA_PRIMA_INTERESTED = "laprima/interested"
const val LA_PRIMA_SUCCESS = "laprima/success"

//LA PRIMA more information
const val LA_PRIMA_DETAILED = "detailed"
/**
 * Equal to CONTACT ("contact") further down. A when with both as branches takes the first that
 * matches, so the later branch is never reached.
 */
const val LA_PRIMA_CONTACT = "contact"
const val LA_PRIMA_THANK_YOU_PAGE = "thankyou_page"
const val LA_PRIMA_CONTACT_DEALER = "laprima/contact_dealer"

//MEMORY
const val MEMORIES = "memories"
const val MEMORY = "memory"
const val RECORDING = "recording"
const val RECORDING_MEMORIES = "recording_memories"
const val MEMORY_DETAILS = "memory_details"
const val MEMORY_RECORDING = "memory_recording"
/**
 * The memory actions follow a verb_memory shape (record, stop, pause, save, delete), while
 * MEMORY_EDIT and MEMORY_SOCIAL_SHARE put "memory" first.
 */
const val RECORD_MEMORY = "record_memory"
const val STOP_MEMORY = "stop_memory"
const val PAUSE_MEMORY = "pause_memory"
const val SAVE_MEMORY = "save_memory"
const val DELETE_MEMORY = "delete_memory"
const val MEMORY_EDIT = "memory_edit"
const val MEMORY_SOCIAL_SHARE = "memory_social_share"

//ACTION
const val ACTION = "action"
const val TRANSACTION = "transaction"

//MBB
const val MBB = "mbb"

//VTS
const val VTS_PENDING = "vts_pending"
/**
 * Most VTS values omit "vts" (for example "recap", "active", "update"), so they can match strings
 * from other features.
 */
const val VTS_DATA_FIRST_CHECK = "data_first_check"
const val VTS_SECURITY_QUESTION = "security_questions"
const val VTS_CAR_INFO = "car_info"
const val VTS_DRIVER_CARD = "driver_card"
const val VTS_ACTIVE_SUCCESS = "active_success"
const val VTS_CAR_COLOR = "car_color"
/**
 * Ends with an underscore, as a prefix awaiting a suffix. VTS_MBB_GENERIC_ERROR further down is
 * exactly this value followed by "mbb_generic_error".
 */
const val VTS_ERROR = "error_vts_"
/**
 * Equal to SETTINGS ("settings"), so the two names cannot be told apart by value.
 */
const val VTS_SETTINGS = "settings"
const val VTS_RECAP = "recap"
const val VTS_ACTIVE_RECAP = "active_recap"
const val VTS_ACTIVE = "active"
const val VTS_UPDATE_SUCCESS = "update_success"
const val VTS_UPDATE = "update"

//VT vehicle infos
const val VEHICLE_MODEL_NAME = "car_model"
/**
 * VEHICLE_MODEL_NAME holds "car_model", not a "vehicle_" string. VEHICLE_MODEL_TYPE under ABOUT
 * YOU holds "model_type".
 */
const val VEHICLE_GENERIC_MODEL = "generic_model"

//SDF
const val SDF = "sdf"

//NOTIFICATIONS
const val NEWS = "news"
const val WARNING = "warning"
const val OPPORTUNITY = "opportunity"

/**
 * NOTIFICATION_LIST holds "notification_center", while NOTIFICATIONS_LIST near the end holds
 * "notifications_list". The names differ by one letter, but the values differ entirely.
 */
const val NOTIFICATION_LIST = "notification_center"
const val NOTIFICATION = "notification"
const val SHOW_APPOINTMENT = "coming_appointment"
const val PLAY_AUDIO = "play_audio"
const val STOP_AUDIO = "stop_audio"

// MarketPlace
const val MARKETPLACE = "marketplace"
/**
 * Its value is upper case, unlike the lower-case values around it. Because matching is
 * case-sensitive, "hp_marketplace_transaction" would not equal it.
 */
const val HP_MARKETPLACE_TRANSACTION = "HP_MARKETPLACE_TRANSACTION"
/**
 * The three widget entry points differ only in the trailing origin: home, profile or dashboard.
 */
const val WIDGET_MARKETPLACE_FROM_HOME = "widget_marketplace_from_home"
const val WIDGET_MARKETPLACE_FROM_PROFILE = "widget_marketplace_from_profile"
const val WIDGET_MARKETPLACE_FROM_DASHBOARD = "widget_marketplace_from_dashboard"
const val MARKETPLACE_DETAILS_SCREEN = "marketplace_details_screen"
const val MARKETPLACE_WEB_VIEW_SCREEN = "marketplace_web_view_screen"
const val MARKETPLACE_ORDER_HISTORY_SCREEN = "marketplace_order_history_screen"
const val MARKETPLACE_SERVICE_SCREEN = "marketplace_service_screen"
const val MARKETPLACE_RENEW_SERVICE = "marketplace_renew_service"
/**
 * The name splits MARKET_PLACE, but the value keeps the group's "marketplace_" prefix.
 */
const val MARKET_PLACE_UNSUBSCRIBE = "marketplace_unsubscribe"
const val MARKETPLACE_PURCHASE_SERVICE = "marketplace_purchase_service"
const val MARKETPLACE_PRODUCT_CODE = "marketplace_product_code"
const val MARKETPLACE_TRANSACTION_STATUS = "marketplace_transaction_status"
const val CLOSE_MARKETPLACE_BANNER = "close_marketplace_banner"

//CHANGELOG WIDGET
const val CHANGELOG_WIDGET = "changelog_widget"
const val LIST_OF_PAST_CHANGELOGS = "list_of_past_changelogs"

/**
 * See VTS_SETTINGS: both hold "settings".
 */
const val SETTINGS = "settings"

//Virtual Car
const val VIRTUAL_CAR_PANORAMA = "panorama"
const val VIRTUAL_CAR_PANORAMA_DETAIL = "panorama_image360detail"

const val OPEN_MAP = "bd_detail_open_map"

const val CONTACT = "contact"

//VIRTUAL MANUAL

const val VIRTUAL_MANUAL = "virtual_manual"
const val VIRTUAL_MANUAL_SEARCH = "virtual_manual_search"

//VTS DOWNLOAD CERTIFICATE
const val VTS_DOWNLOAD_CERTIFICATE = "download_certificate"
const val VTS_DELETE_CONTRACT = "delete_contract"
const val VTS_EDIT_PERSONAL_DATA = "edit_personal_data"
const val VTS_BIOMETRIC = "biometric_from_vts"

//BIOMETRIC
const val DASHBOARD_BIOMETRIC = "biometric_from_dashboard"
const val ENROLLMENT_BIOMETRIC = "biometric_from_enrollment"
const val FORGOT_PASSWORD_BIOMETRIC = "biometric_from_forgot_password"
const val FORGOT_SPIN_BIOMETRIC = "biometric_from_forgot_spin"
const val CHANGE_SPIN_BIOMETRIC = "biometric_from_change_spin"
const val SETUP_SPIN_BIOMETRIC = "biometric_from_setup_spin"
const val PROFILE_BIOMETRIC = "biometric_from_profile"
const val QUICK_ACTIONS_BIOMETRIC = "biometric_from_quick_actions"

//RTS
const val RTS = "rts"
/**
 * RTS_ACTIVE's "open_rts" is the base of the next two, which append "_from_" and an origin. The
 * settings variant is "open_rts_from_settings" and has no "driving" part.
 */
const val RTS_ACTIVE = "open_rts"
const val RTS_ACTIVE_FROM_DRIVING_EXPERIENCE = "open_rts_from_driving_experience"
const val RTS_ACTIVE_FROM_DRIVING_SETTINGS = "open_rts_from_settings"
const val VRS = "rotation_VSR"

//Pilopa
const val PILOPA_CONNECTION_SUCCESS = "pilopa_connection_success"
/**
 * The three connection outcomes share "pilopa_connection_" and end in success, failed or closed.
 */
const val PILOPA_CONNECTION_FAILED = "pilopa_connection_failed"
const val PILOPA_CONNECTION_CLOSED = "pilopa_connection_closed"

//LOGIN
const val LOGIN_FAILED = "login_failed"
const val LOGIN_SUCCESS = "login_success"
const val LOGIN_RESULT = "login_result"
const val LOGIN_METHOD = "login_method"
const val LOGIN_STANDARD = "standard"

//BOOK APPOINTMENT
const val BOOK_AN_APPOINTMENT = "book_appointment"

/**
 * DEALER holds the plural "dealers", which is also the first word of DEALERS_LIST and
 * DEALERS_DETAIL.
 */
const val DEALER = "dealers"
const val OPEN_DEALER = "open_dealer"
const val CHOOSE_CAR = "choose_car"

const val START_TELEMETRY = "start_telemetry"

//TERMS AND CONDITION
const val TERMS_AND_CONDITIONS = "terms_and_conditions"
const val PRIVACY_TERMS = "privacy_terms"
const val ALEXA_TERMS = "alexa_terms"
//ERROR_LOG_ANALYTIC
const val ERROR_MESSAGE = "error_msg"
const val ERROR_LOG = "error_log"

//CHANGELOG (ANALYTIC)
const val CHANGELOG = "changelog"
/**
 * PAST_CHANGELOG's value is a prefix of PAST_CHANGELOG_FROM_LIST's, so only exact comparison keeps
 * them apart.
 */
const val CHANGELOG_POPUP = "changelog_popup"
const val CHANGELOG_TUTORIAL = "changelog_tutorial"
const val NEXT_POPUP_SLIDE = "next_popup_slide"
const val PAST_CHANGELOG = "past_changelog"
const val PREVIOUS_POPUP_SLIDE = "previous_popup_slide"
const val PAST_CHANGELOG_FROM_LIST = "past_changelog_from_list"

//GREEN SERVICES
const val GREEN_SERVICE_OPEN_CAR_STATUS = "green_service_open_car_status"
const val GREEN_SERVICE_OPEN_LAST_TRIP_AVERAGE_SPEED = "green_service_open_last_trip_average_speed"

//NEWS DETAIL SCREEN
const val ITEM_ID = "item_id"
/**
 * EVENT holds the plural "events", matching the first word of EVENT_LIST's "events_list", while
 * EVENT_PROFILE and EVENT_FILTER use the singular.
 */
const val EVENT = "events"
const val CLICK_GO_TO_APP_STORE = "click_go_to_app_store"
const val SEARCH = "search"
const val FILTER = "filter"

//SELECT CONTENT 
const val SELECT_CONTENT = "select_content"
/**
 * The slash values near the top read as this value, a slash, then a word from this block with a
 * suffix, for example "enrollment" + "/" + "choose" + "_next". They are written as literals, so
 * editing a value here leaves them unchanged.
 */
const val ENROLLMENT = "enrollment"
const val ENROLLMENT_REQUEST_SUCCESS = "request_success"
const val ENROLLMENT_REQUEST = "request"
const val ENROLLMENT_DETAIL = "detail"
const val ENROLLMENT_CHOOSE = "choose"
/**
 * Six step values numbered 1 to 6, with no step 0, whereas the forgot-password tutorial steps
 * start at 0.
 */
const val STEP_1 = "step_1"
const val STEP_2 = "step_2"
const val STEP_3 = "step_3"
const val STEP_4 = "step_4"
const val STEP_5 = "step_5"
const val STEP_6 = "step_6"

//DELETE ACCOUNT
const val DELETE_ACCOUNT = "delete_account"

//USER SURVEY
const val USER_SURVEY_NOTIFICATION = "user_survey_notification"

// selected Car
const val SELECTED_VIN = "selected_vin"
const val SELECT_BUYER_CAR = "select_buyer_car"

//APPOINTMENTS
const val READ_MORE = "read_more"
const val BOOK_APPOINTMENT_BUTTON_PRESSED = "book_appointment_button_pressed"
const val EDIT_APPOINTMENT_BUTTON_PRESSED = "edit_appointment_button_pressed"
const val DELETE_APPOINTMENT_BUTTON_PRESSED = "delete_appointment_button_pressed"
const val UPDATE_APPOINTMENT = "update_appointment"
const val APPOINTMENT_SERVICES = "appointment_services"
/**
 * SERVICES holds "services" and SERVICE holds "service". They differ by one letter, and both
 * differ from SERVICES_LIST.
 */
const val SERVICES = "services"
const val SERVICES_LIST = "services_list"
const val SERVICE_DONE = "service_already_done"

// SETTINGS
const val OPEN_PASS = "pass_click"
const val OPEN_GALLERY = "open_gallery"

//AFTER SALES
const val AFTER_SALES = "after_sales"
const val GARAGE = "garage"
const val ROAD_ASSISTANCE = "road_assistance"
const val BOARD_DIARIES = "board_diaries"
const val APPOINTMENTS = "appointments"

//AROUND LAMBORGHINI
const val AROUND_LAMBORGHINI = "around_lamborghini"

const val SERVICE_NAME = "service_name"

//AVAILABLE SERVICE
const val AVAILABLE_SERVICES = "available_services"
const val DRIVE_RECORDER_VIDEO = "drive_recorder_video"
const val DRIVE_RECORDER_TUTORIAL = "drive_recorder_tutorial"
const val CLOSE_DRIVE_REC_TUTORIAL = "close_drive_rec_tutorial"
const val OK_DRIVE_REC_TUTORIAL = "ok_drive_rec_tutorial"
const val SCAN_VIN = "scan_vin"

//SELECT COUNTRY
const val SELECT_COUNTRY = "select_country"

// CONTACTS
const val START_CALL = "start_call"
const val START_MAIL_CONTACT = "start_mail_contact"
const val START_CONTACT_MAIL_SQUADRA_CORSE = "start_contact_mail_squadra_corse"
const val CUSTOMER_CAR = "customer_care"

//AMPLITUDE
const val METHOD = "method"

//MEDALLIA
const val SCREEN_SECTION = "screen_section"
/**
 * SECTION_MEDALLIA's "section" and ACTIONS_MEDALLIA's "actions" are separate from SCREEN_SECTION's
 * "screen_section" and ACTION's singular "action".
 */
const val CONTENT_TYPE = "content_type"
const val SCREEN_VIEWS_MEDALLIA = "screen_views"
const val CONTACT_CHOICE = "contact_choice"
const val CONTACT_TECH_SUPPORT = "contact_tech_support"
const val CONTACT_CUSTOMER_CARE = "caring_contact_customer_care"
const val SECTION_MEDALLIA = "section"
const val ACTIONS_MEDALLIA = "actions"

// TIMELINE
const val TIMELINE = "timeline"

//MARKET PLACE
const val CHOOSECAR = "choosecar"
const val FORGOT_PASSWORD = "forgot_password"

//LONG SHORT TERM MEMORIES
const val LONG_TERM_SCREEN = "long_term_screen"
const val SHORT_TERM_SCREEN = "short_term_screen"

// Make an appointment
const val MANAGE_YOUR_CARS = "manage_your_cars"
const val ADD_CAR = "add_car"
const val GO_TO_APPOINTMENT = "go_to_appointment"

const val WELCOME = "welcome"

//AGENDA
const val BOARD_DIARIES_MAP = "board_diaries_map"
const val BOARD_DIARIES_VIDEO = "open_diary_video"

//TRIPS
const val TRIP_LIST = "list_trip"
/**
 * The trip values put "trip" last and singular. TRIP_FILTER's "filter_trip" differs from
 * FILTER_TRIPS's "filter_trips" by one "s".
 */
const val TRIP_DETAIL = "detail_trip"
const val TRIP_FILTER = "filter_trip"
const val OPEN_VIDEO = "open_video"

//BD
const val BOARD_DIARIES_LIST = "list_bd"
/**
 * This block mixes the short "bd" with "board_diary" spelled out. CLICKED_EDIT_BOARD_DIARY holds
 * "clicked_edit_bd", while its create and delete siblings spell out the full words.
 */
const val CREATE_BOARD_DIARY = "create_board_diary"
const val BOARD_DIARIES_DETAIL = "detail_bd"
const val BOARD_DIARIES_EDIT = "edit_bd"
const val CLICKED_CREATE_BOARD_DIARY = "clicked_create_board_diary"
const val CLICKED_EDIT_BOARD_DIARY = "clicked_edit_bd"
const val CLICKED_DELETE_BOARD_DIARY = "clicked_delete_board_diary"
const val CLICKED_MAP = "clicked_map"
const val CLICKED_ON_BD_MAP_ANNOTATION = "clicked_on_bd_map_annotation"
const val ADDED_CUSTOM_TAG = "added_custom_tag"
const val ADD_PICTURES = "add_pictures"
const val ADD_CAR_CONFIRMATION_OWNERSHIP = "add_car_confirm_ownership"
const val ADD_CAR_INSERT_VIN = "add_car_insert_vin"
const val ADD_CAR_APPLICATION_SUMMARY = "add_car_application_summary"
const val ADD_CAR_SUCCESS = "add_car_success"
/**
 * Ends in "error", while REMOVE_CAR_FAILED below ends in "failed", so a suffix search for either
 * word finds only one of the pair.
 */
const val ADD_CAR_FAILED = "add_car_error"
const val DYNAMIC_CONTENT = "dynamic_content"

//REMOVE CAR
const val REMOVE_CAR = "remove_car"
const val REMOVE_CAR_ACTION = "remove_car_click_button"
const val REMOVE_CAR_END_DATE = "remove_car_end_date"
const val REMOVE_CAR_WARNING_SCREEN = "remove_car_warning"
const val REMOVE_CAR_SUCCESS = "remove_car_success"
const val REMOVE_CAR_FAILED = "remove_car_failed"

//VALET PARKING
const val VALET_ALERT_SELECTOR = "valet_alert_selector"

//ABOUT YOU
const val ABOUT_YOU_TAGS = "aboutyou_tags"
const val VEHICLE_MODEL_TYPE = "model_type"

//ACCOUNT
const val YOUR_EXPERIENCE_UNITS = "your_experience_units"
/**
 * All but the edit-profile values share "your_experience_". The delete-account flow has two values
 * that differ only in "first" and "second".
 */
const val YOUR_EXPERIENCE_DEBUG = "your_experience_debug"
const val EDIT_PROFILE = "edit_profile"
const val EDIT_PROFILE_VERIFICATION_CODE = "edit_profile_verification_code"
const val EDIT_PROFILE_RESET_PASSWORD = "edit_profile_reset_password"
const val EDIT_PROFILE_SET_NEW_PASSWORD = "edit_profile_set_new_password"
const val YOUR_EXPERIENCE_ADDRESS = "your_experience_address"
const val YOUR_EXPERIENCE_CLUB = "your_experience_club"
const val YOUR_EXPERIENCE_PROFILE_CLUB = "your_experience_profile_club"
const val YOUR_EXPERIENCE_NOTIFICATIONS = "your_experience_notifications"
const val YOUR_EXPERIENCE_COUNTRY_LANGUAGE = "your_experience_country_language"
const val YOUR_EXPERIENCE_PRIVACY_PREFS = "your_experience_privacy_prefs"
const val YOUR_EXPERIENCE_MAIN = "your_experience_main"
const val YOUR_EXPERIENCE_PERSONAL_INFO = "your_experience_personal_info"
const val YOUR_EXPERIENCE_CHANGE_PASSWORD = "your_experience_change_password"
const val YOUR_EXPERIENCE_CHANGE_USERNAME = "your_experience_change_username"
const val YOUR_EXPERIENCE_PRIVACY = "your_experience_privacy"
const val YOUR_EXPERIENCE_DELETE_ACCOUNT_FIRST_VIEW =
    "your_experience_delete_account_first_view"
const val YOUR_EXPERIENCE_DELETE_ACCOUNT_SECOND_VIEW =
    "your_experience_delete_account_second_view"
const val YOUR_EXPERIENCE_TERMS = "your_experience_terms"

/**
 * Both accordion values use the slash form with "/open" as the second part.
 */
const val ACCOUNT_ACCORDION_OPEN = "account_accordion/open"
const val SETTINGS_ACCORDION_OPEN = "settings_accordion/open"

//VIRTUAL CAR
const val ADDING_VIRTUAL_CAR = "add_virtual_car"
/**
 * The virtual-car values follow a verb_virtual_car shape; ADDING_VIRTUAL_CAR holds
 * "add_virtual_car", not a form with "adding".
 */
const val DELETE_VIRTUAL_CAR = "delete_virtual_car"
const val SEND_VIRTUAL_CAR = "send_virtual_car"
const val EDIT_VIRTUAL_CAR = "edit_virtual_car"

//CHOSSE CONFIGURATION
const val INSERT_CONFIGURATION_CODE = "insert_configuration_code"
const val PRODUCTION_YEAR = "production_year"
const val CONFIGURE_NEW_CAR = "configure_new_car"
const val PRE_OWNED_CAR = "pre_owned_car"

//PROFILE PRIVACY
const val OPEN_AGENDA = "agenda_click"

//VTS LOB
const val SELECT_RADIUS = "select_radius"
const val SELECT_DEALERS = "select_dealers"
const val VTS_ENABLED_SPECIAL_MODE = "vts_enabled_special_mode"
const val VTS_MBB_GENERIC_ERROR = "error_vts_mbb_generic_error"
const val START_WEB_VIEW = "start_web_view"
const val CONNECTED_SERVICE = "connected_service"

const val DYNAMIC_CONTENT_LIST = "dynamic_content_list"

// DC LP
const val GALLERY = "gallery"
const val GALLERY_SHOW = "gallery_show"

//IDP
const val IDP = "info_during_production"
/**
 * IDP spells out its value in full, while IDP_VIDEO and IDP_GALLERY use the short "idp_" prefix,
 * so neither starts with IDP's value.
 */
const val IDP_VIDEO = "idp_open_video"
const val IDP_GALLERY = "idp_open_gallery"


//USER PROFILE
const val DEALERS_LIST = "dealers_list"
const val DEALERS_DETAIL = "dealers_detail"

//E2E
const val E2E_NAVIGATION = "e2e_navigation"
const val E2E_MAP = "e2e_map"
const val E2E_SEARCH = "e2e_search"
/**
 * START_E2E_NAVIGATION and START_NAVIGATION are separate values; the second has no "e2e" part.
 */
const val START_E2E_NAVIGATION = "start_e2e_navigation"
const val START_NAVIGATION = "start_navigation"
const val START_PILOPA = "start_pilopa"
/**
 * Holds only "main_tutorial", without "pilopa", so the string alone does not name its feature.
 */
const val PILOPA_MAIN_TUTORIAL = "main_tutorial"

//SMART TUTORIAL
const val FORGOT_PASSWORD_PROFILE_STEP_0 = "forgot_password/tap_profile_step_0"
/**
 * There are two tutorial flows, profile and registration. Each runs steps 0 to 3 and then
 * "success" after "forgot_password/tap_<flow>_step_". The first part equals FORGOT_PASSWORD's
 * value.
 */
const val FORGOT_PASSWORD_PROFILE_STEP_1 = "forgot_password/tap_profile_step_1"
const val FORGOT_PASSWORD_PROFILE_STEP_2 = "forgot_password/tap_profile_step_2"
const val FORGOT_PASSWORD_PROFILE_STEP_3 = "forgot_password/tap_profile_step_3"
const val FORGOT_PASSWORD_PROFILE_STEP_SUCCESS =
    "forgot_password/tap_profile_step_success"

const val FORGOT_PASSWORD_REGISTRATION_STEP_0 =
    "forgot_password/tap_registration_step_0"

const val FORGOT_PASSWORD_REGISTRATION_STEP_1 =
    "forgot_password/tap_registration_step_1"

const val FORGOT_PASSWORD_REGISTRATION_STEP_2 =
    "forgot_password/tap_registration_step_2"

const val FORGOT_PASSWORD_REGISTRATION_STEP_3 =
    "forgot_password/tap_registration_step_3"

const val FORGOT_PASSWORD_REGISTRATION_STEP_SUCCESS =
    "forgot_password/tap_registration_step_success"

//CALENDAR
const val SHOW_AGENDA = "event_show_agenda"
/**
 * ADD_TO_CALENDAR holds "add_calendar", while SHOW_AGENDA is prefixed with "event_".
 */
const val ADD_TO_CALENDAR = "add_calendar"

const val CONTACT_YOUR_DEALER_CANCELLATION = "contact_your_dealer_cancellation"

// board diaries filter
const val SELECT_CAR_REMOVE = "select_car_remove"
/**
 * BOARD_DIARIES_FILTER uses the short "filter_bd", while the reset and show values spell out
 * "board_diaries".
 */
const val BOARD_DIARIES_FILTER = "filter_bd"
const val INCLUDE_TAGS = "include_tags"
const val INCLUDE_RECORDINGS = "include_recordings"
const val RESET_BOARD_DIARIES_FILTERS = "reset_board_diaries_filters"
const val SHOW_FILTERED_BOARD_DIARIES = "show_filtered_board_diaries"

// changelog widget
const val FROM_WORLD_CHANGELOG_POPUP = "from_world_changelog_popup"

// rts service reset
const val RTS_SERVICE_RESET_ALL_DATA = "rts_service_reset_all_data"
/**
 * Only the constant above matches the rts header. This block holds list, detail and filter values
 * for appointments, events, notifications, news, diaries and telemetry.
 */
const val APPOINTMENTS_LIST = "appointments_list"
const val APPOINTMENT_DETAIL = "appointment_detail"
const val APPOINTMENTS_MODIFY = "appointments_modify"
const val EVENT_LIST = "events_list"
const val EVENT_PROFILE = "event_profile"
const val EVENT_FILTER = "event_filter"
const val EVENT_SHOW_QR_CODE = "event_show_qr_code"
const val NOTIFICATIONS_LIST = "notifications_list"
const val NEWS_LIST = "news_list"
const val BOARD_DIARY_REMOVED = "board_diary_removed"
/**
 * TELEMETRIES holds the singular "telemetry", which is the prefix of the next three values and of
 * the TELEMETRY_ group's values.
 */
const val TELEMETRIES = "telemetry"
const val TELEMETRIES_PROFILE = "telemetry_profile"
const val TELEMETRIES_FILTER = "telemetry_filter"
const val TELEMETRIES_DASHBOARD = "telemetry_dashboard"

// after pre ownership
const val START_NEW_RESEARCH = "trips_filter_start_new_research"
const val FILTER_TRIPS = "filter_trips"
const val ADD_OTHER_TRIPS = "add_other_trips"
const val FILTER_TRIPS_WITH_CLIPS = "filter_trips_with_clips"
const val SHARE_DIARY = "share_diary"
const val SET_FAVOURITE_DEALER = "set_favourite_dealer"
const val OWNERSHIPS_HOMEPAGE_ANALYTICS_DATA = "ownerships_homepage_analytics_data"
/**
 * Like VTS_ERROR, both image values end with an underscore, as prefixes for a suffix supplied
 * elsewhere.
 */
const val UPDATE_OWNERSHIP_CAR_IMAGE = "update_ownership_car_image_"
const val UPDATE_OWNERSHIP_BACKGROUND_IMAGE = "update_ownership_background_image_"

//DRIVE RECORDER VIDEOS
const val DRIVE_REC_VIDEO_MAP = "drive_rec_video_map"
const val DRIVE_REC_VIDEO_TRIP = "drive_rec_video_trip"
const val DRIVE_REC_VIDEO_BD = "drive_rec_video_bd"
/**
 * The value shares no word with the constant name except "from", so a search on the name's words
 * will not find this string.
 */
const val DELETE_TRIP_FROM_BD = "diary_delete_moment_from_entry"
