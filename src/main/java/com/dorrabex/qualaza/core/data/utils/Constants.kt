/*
 * Holds shared constants: endpoint path templates with %s placeholders, theme keys, a model-year
 * threshold, support-case labels, extra keys, a fallback map position and a default delay.
 */
package com.dorrabex.qualaza.core.data.utils

import com.google.android.gms.maps.model.LatLng

const val GET_VEHICLE_USERS: String = "/usermanagement/users/v2/vehicles/%s/users"
/**
 * The three %s placeholders are filled in order; like DISCONNECT_CAR_URL, and unlike
 * GET_VEHICLE_USERS, it has no leading slash.
 */
const val ASSIGN_CAR_URL = "rolesrights/primaryuser/v2/Lamborghini/%s/vehicles/%s/users/%s/assigned"
const val DISCONNECT_CAR_URL = "rolesrights/primaryuser/v1/Lamborghini/%s/vehicles/%s/users/%s/revoked"
const val LIGHT = "light"
const val DARK = "dark"
const val NEW_MODEL_YEAR = 2022
/**
 * Fallback map centre.
 */
val defaultMapPosition: LatLng = LatLng(44.654877, 11.124097)

const val OPEN_SUPPORT_CASE_SOURCE = "App Unica"
const val OPEN_SUPPORT_CASE_CHANNEL = "App UNICA"

const val SHOW_CHOOSE_SERVICE = "show_choose_service"
const val EXTRA_WIDGET_TARGET = "extraWidgetTarget"

const val defaultServicesDelay = 3400L
