/*
 * Holds view helpers for the pilopa widgets. setTitleFromStatusConfiguration turns a
 * StatusConfiguration into a translated title, visibility and text color on a TextView, and
 * toggles a warning icon and the driving progress bar. Further helpers provide visibility
 * shortcuts, null-guarded lets and screen-coordinate hit-testing.
 */
package com.dorrabex.qualaza.pilopa.presentation.pilopa_fragments.widgets.utils

import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.annotation.ColorRes

import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.pilopa.presentation.pilopa_fragments.widgets.PilopaLongPressMaterialButton

import technology.cariad.cat.remoteparkassist.generatedviewmodels.StatusConfiguration
import technology.cariad.cat.remoteparkassist.generatedviewmodels.StatusLevel
import technology.cariad.cat.remoteparkassist.generatedviewmodels.StatusType

/**
 * Maps the status type to a translation key, falls back to defaultString, then translates it and
 * applies visibility and color. Most branches return a key, but the correction-driving and
 * KEY_LEAVING_RANGE branches return text that is already translated.
 */
fun TextView.setTitleFromStatusConfiguration(
    maxCorrectionDistance: String,
    statusConfiguration: StatusConfiguration,
    warningIcon: ImageView?,
    @ColorRes warningColor: Int,
    isCorrectionDrive: Boolean? = false,
    defaultString: String? = "",
    progressBarDriving: ProgressBar,
    reverseButton: PilopaLongPressMaterialButton?
) {
    // An EMPTY_TEXT status returns without touching anything, so the previous text, visibility,
    // icon and progress bar stay as they were.
    if (statusConfiguration.type != StatusType.EMPTY_TEXT) {
        println("setTitleFromStatusConfiguration -> " + statusConfiguration.type + "  : " + statusConfiguration.text)
        // Both views are hidden first, and each branch shows only what it needs, so nothing
        // lingers from the previous status.
        warningIcon?.gone()
        progressBarDriving.gone()
        val string = when (statusConfiguration.type) {
            StatusType.DRIVING -> {
                progressBarDriving.show()
                // Only an explicit false picks the normal titles, so a null isCorrectionDrive
                // takes the correction path. The same holds in CUSTOM_DRIVE_PAUSED.
                if (isCorrectionDrive  == false) {
                    // The revert title depends on whether the reverse button is pressed at the
                    // moment this status arrives.
                    if(reverseButton != null && reverseButton.isPressed){
                        "pilopa_status_revert_title"
                    }else {
                        "pilopa_status_drive_title"
                    }
                } else {
                    // The *distance* placeholder is replaced case-sensitively; for example, a
                    // distance of "50 cm" is inserted at each occurrence.
                    TranslationProvider.translateString("pilopa_status_correction_title")
                        .replace("*distance*", maxCorrectionDistance, false)
                }
            }
            StatusType.ABORT_PARKING -> {
                warningIcon?.show()
                "pilopa_abort_parking"
            }
            StatusType.CONNECTION_LOSS -> {
                warningIcon?.show()
                "connection_lost"
            }
            StatusType.KEY_OUT_OF_RANGE -> {
                warningIcon?.show()
                "key_out_of_range_description"
            }
            StatusType.APP_UPDATE_NEEDED -> {
                warningIcon?.show()
                "pilopa_app_update_needed"
            }
            StatusType.DDA_UPDATE_NEEDED -> {
                warningIcon?.show()
                "pilopa_dda_update_needed"
            }
            StatusType.OBSTACLE_DETECTED -> {
                warningIcon?.show()
                "pilopa_status_obstacle_detected_title"
            }
            StatusType.KEY_LEAVING_RANGE -> {
                val keyLeavingRange = TranslationProvider.translateString("pilopa_status_key_leaving_range")
                warningIcon?.show()
                keyLeavingRange
            }
            StatusType.TRAFFIC_DETECTED -> {
                warningIcon?.show()
                "pilopa_status_traffic_detected"
            }
            StatusType.DOORS_AND_FLAPS -> {
                warningIcon?.show()
                "pilopa_status_doors_and_flaps_title"
            }
            // PAUSED, CUSTOM_DRIVE_PAUSED, TIMEOUT and REVERSING_CURRENT_MOVE leave the warning
            // icon hidden.
            StatusType.PAUSED -> {
                "pilopa_status_paused_title"
            }
            StatusType.CUSTOM_DRIVE_PAUSED -> {
                if(isCorrectionDrive  == false) {
                    "pilopa_status_custom_drive_paused_title"
                }else{
                    "pilopa_status_correction_paused_title"
                }
            }
            StatusType.MALFUNCTION -> {
                warningIcon?.show()
                "pilopa_status_malfunction"
            }
            StatusType.FUNCTION_NOT_AVAILABLE -> {
                warningIcon?.show()
                "pilopa_status_function_not_available"
            }
            StatusType.INTERACTION_DETECTED -> {
                warningIcon?.show()
                "pilopa_status_interaction_detected"
            }
            StatusType.INTRUSION_VEHICLE_SYSTEM -> {
                warningIcon?.show()
                "pilopa_status_intrusion_vehicle_system"
            }
            StatusType.NO_CONTINUATION_OF_THE_JOURNEY -> {
                warningIcon?.show()
                "pilopa_status_no_continuation_of_the_journey"
            }
            StatusType.SCENARIO_VERIFICATION_FAILED -> {
                warningIcon?.show()
                "pilopa_scenario_changing_error"
            }
            StatusType.TIMEOUT -> {
                "pilopa_status_timeout"
            }
            StatusType.REVERSING_CURRENT_MOVE -> {
                "pilopa_status_reversing_not_possible_title"
            }
            StatusType.TOUCH_DIAGNOSIS_FAILED -> {
                warningIcon?.show()
                "touch_diagnosis_failed"
            }
            StatusType.BAD_CONNECTION_QUALITY -> {
                warningIcon?.show()
                "status_bad_connection_quality_title"
            }
            else -> ""
        }
        // Unlisted types give an empty string, so the title becomes defaultString, or "" when that
        // is null or empty.
        val title =
            if (string.isEmpty()){
                defaultString.takeIf { !it.isNullOrEmpty() } ?: ""
            }else {
                string
            }
        this.text = TranslationProvider.translateString(title)
        // A hidden status stays visible when a defaultString exists, and an empty title is always
        // invisible. INVISIBLE keeps the view's layout space. For example, hidden=true with
        // defaultString "" gives INVISIBLE.
        visibility =
            if (statusConfiguration.hidden && (defaultString.isNullOrEmpty())
                || title.isEmpty()
            ) View.INVISIBLE else View.VISIBLE
        // warningColor applies only to WARNING level; every other level uses white.
        @ColorRes val textColor =
            if(statusConfiguration.level == StatusLevel.WARNING) {
                warningColor }
            else  R.color.white
        this.context?.let {
            this.setTextColor(it.getColor(textColor))
        }
    }
}

fun View.show() {
    visibility = View.VISIBLE
}

/**
 * Unlike gone(), the view keeps its space in the layout.
 */
fun View.hide() {
    visibility = View.INVISIBLE
}

fun View.gone() {
    visibility = View.GONE
}
/**
 * Returns null both when either argument is null and when the block itself returns null.
 */
fun <T1 : Any, T2 : Any, R : Any> safeLet(p1: T1?, p2: T2?, block: (T1, T2) -> R?): R? {
    return if (p1 != null && p2 != null) block(p1, p2) else null
}

fun <T1 : Any, R : Any> safeLet(p1: T1?, block: (T1) -> R?): R? {
    return if (p1 != null ) block(p1) else null
}

/**
 * Gives the view's bounds in screen coordinates: its on-screen top-left corner plus its current
 * width and height. For example, a view at (100,200) sized 50x40 gives (100,200,150,240).
 */
fun View.rect(): Rect {
    val buttonLocation = IntArray(2)
    this.getLocationOnScreen(buttonLocation)
    val x = buttonLocation[0]
    val y = buttonLocation[1]

    return Rect(x, y, x + this.width, y + this.height)
}

fun View.contains(event: MotionEvent): Boolean {
    // The raw coordinates are screen-based like rect() and are truncated. With the rect above,
    // (149.9,239.5) becomes (149,239) and is inside, while x=150 is outside because Rect excludes
    // its right and bottom edges.
    return this.rect().contains(event.rawX.toInt(), event.rawY.toInt())
}
