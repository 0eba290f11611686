/*
 * Shared compile-time constants: asterisk-delimited placeholder tokens, an HTML MIME type with its
 * UTF-8 encoding name, paired imperial and metric distance labels, a response header name, and
 * fixed numeric limits and years.
 */
package qualaza.lamborghini.dashboard.util

const val CAR_STRING_PLACEHOLDER = "*car*"
const val DATE_PLACEHOLDER = "*date*"
const val DRAWABLE = "drawable"
const val MIME_TYPE = "text/html; charset=utf-8"
const val ENCODING = "UTF-8"
const val PATH_STRING_PLACEHOLDER = "*path*"
const val TIME_PLACEHOLDER = "*time*"
const val USER_STRING_PLACEHOLDER = "*name*"
const val SPECIAL_MODE_PLACEHOLDER = "*mode*"
const val PREFIX_RESULT_CODE = "prefixRes"
const val NEW_MODEL_YEAR = 2022
const val NOTIFICATION_DATA = "NOTIFICATION_DATA"
/**
 * Each imperial label has a metric counterpart below it; the unit suffix is part of the string, so
 * these are text rather than numbers.
 */
const val PILOPA_KEY_RANGE_DISTANCE_IMPERIAL = "10ft"
const val PILOPA_KEY_RANGE_DISTANCE_METRIC = "3m"
const val PILOPA_CORRECTION_MAX_DISTANCE_IMPERIAL = "16ft"
const val PILOPA_CORRECTION_MAX_DISTANCE_METRIC = "5m"
const val SDP_X_TOTAL_COUNT = "x-total-count"
const val NEWS_COUNT_ARROUND_LAMBO_WIDGET = 9
const val URUS_20 = 2020
const val SPIN_LENGTH = 4
const val DISTANCE_PLACEHOLDER = "*distance*"
