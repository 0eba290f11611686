/*
 * Ten fixed placement slots: four corners, bottom center, three middle slots and two second-bottom
 * corners.
 */
package com.dorrabex.qualaza.video_editor.data

enum class WidgetsPosition {
    TOP_LEFT,
    TOP_RIGHT,
    BOTTOM_LEFT,
    BOTTOM_RIGHT,

    BOTTOM_CENTER,
    MIDDLE_LEFT,
    MIDDLE_RIGHT,
    MIDDLE_CENTER,
    SECOND_BOTTOM_LEFT,
    SECOND_BOTTOM_RIGHT,
    ;
}
