/*
 * Names the navigation arguments whose names appear as "{name}" placeholders in Destination
 * routes. asString and asInt build Navigation argument declarations of String or Int type under
 * the same name, which keeps each declaration and its placeholder in step.
 */
package com.dorrabex.qualaza.core.navigation

import androidx.navigation.NavType
import androidx.navigation.navArgument

enum class NavArgument(val argument: String) {
    //special argument for pilopa tutorial
    PilopaTutorialType("pilopaTutorialType"),
    Url("url"),
    ID("id"),
    GARAGE_TAB("garageTab"),
    LEGAL_DOCUMENT_TYPE_ID("legalDocumentTypeId"),
    GALLERY_CONTENT_INDEX("galleryContentIndex"),
    TRACK_EVENT_ID("track_event_id");

    fun asString() = navArgument(argument) { type = NavType.StringType }
    fun asInt() = navArgument(argument) { type = NavType.IntType }
}
