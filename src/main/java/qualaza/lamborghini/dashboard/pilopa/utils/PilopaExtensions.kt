/*
 * Extension helpers for the park-assist screens. One turns a StatusConfiguration into a translated
 * title on a TextView and sets its warning icon, driving progress bar, visibility and colour. Two
 * safeLet overloads run a block only when every argument is non-null. rect and contains check, in
 * screen coordinates, whether a touch falls inside a view.
 */
package qualaza.lamborghini.dashboard.pilopa.utils

import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import qualaza.lamborghini.R
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.dashboard.pilopa.widget.PilopaLongPressMaterialButton

import technology.cariad.cat.remoteparkassist.generatedviewmodels.StatusConfiguration
import technology.cariad.cat.remoteparkassist.generatedviewmodels.StatusLevel
import technology.cariad.cat.remoteparkassist.generatedviewmodels.StatusType

import technology.cariad.cat.logger.L

/**
 * Each StatusType maps to a translation key, and most warning types also show the icon. Only
 * isCorrectionDrive == false picks the normal-drive key, so a null value takes the correction
 * branch.
 */
fun TextView.setTitleFromStatusConfiguration(
	maxCorrectionDistance: String,
	statusConfiguration: StatusConfiguration,
	warningIcon: ImageView?,
	warningColor: Int,
	isCorrectionDrive: Boolean? = false,
	defaultString: String? = "",
	progressBarDriving:ProgressBar,
	reverseButton:PilopaLongPressMaterialButton?
) {
	// EMPTY_TEXT returns before anything changes, so the icon, progress bar, text and colour keep
	// their previous state.
	if (statusConfiguration.type == StatusType.EMPTY_TEXT) return
	L.i { "setTitleFromStatusConfiguration -> ${statusConfiguration.type}  : ${statusConfiguration.text}" }
	// Both are hidden first, so only the matching branch below shows them again.
	warningIcon?.gone()
	progressBarDriving.gone()
	var title = when (statusConfiguration.type) {
		StatusType.PAUSED -> "pilopa_status_paused_title"
		StatusType.CUSTOM_DRIVE_PAUSED -> {
			if (isCorrectionDrive == false)"pilopa_status_custom_drive_paused_title" else "pilopa_status_correction_paused_title"
		}

		StatusType.DDA_UPDATE_NEEDED -> {
			warningIcon?.show();"pilopa_dda_update_needed"
		}

		StatusType.DOORS_AND_FLAPS -> {
			warningIcon?.show();"pilopa_status_doors_and_flaps_title"
		}

		StatusType.DRIVING -> {
			// While driving, the reverse button being pressed picks the revert title over the
			// drive title. In a correction drive, the translated text has *distance* replaced. For
			// example, passing "2 m" turns "... *distance* ..." into "... 2 m ...".
			progressBarDriving.show();if (isCorrectionDrive == false) {if(reverseButton?.isPressed == true)"pilopa_status_revert_title" else "pilopa_status_drive_title" } else {
				translateKey("pilopa_status_correction_title").replace("*distance*", maxCorrectionDistance)
			}
		}

		StatusType.INTERACTION_DETECTED -> {
			warningIcon?.show();"pilopa_status_interaction_detected"
		}

		StatusType.KEY_LEAVING_RANGE -> {
			warningIcon?.show();translateKey("pilopa_status_key_leaving_range")
		}

		StatusType.KEY_OUT_OF_RANGE -> {
			warningIcon?.show();"key_out_of_range_description"
		}

		StatusType.MALFUNCTION -> {
			warningIcon?.show();"pilopa_status_malfunction"
		}

		StatusType.FUNCTION_NOT_AVAILABLE -> {
			warningIcon?.show();"pilopa_status_function_not_available"
		}

		StatusType.OBSTACLE_DETECTED -> {
			warningIcon?.show();"pilopa_status_obstacle_detected_title"
		}

		StatusType.TRAFFIC_DETECTED -> {
			warningIcon?.show();"pilopa_status_traffic_detected"
		}

		StatusType.APP_UPDATE_NEEDED -> {
			warningIcon?.show();"pilopa_app_update_needed"
		}

		StatusType.CONNECTION_LOSS -> {
			warningIcon?.show(); "connection_lost"
		}

		StatusType.INTRUSION_VEHICLE_SYSTEM -> {
			warningIcon?.show();"pilopa_status_intrusion_vehicle_system"
		}

		StatusType.NO_CONTINUATION_OF_THE_JOURNEY -> {
			warningIcon?.show();"pilopa_status_no_continuation_of_the_journey"
		}

		StatusType.ABORT_PARKING -> {
			warningIcon?.show();"pilopa_abort_parking"
		}

		StatusType.TIMEOUT -> {
			"pilopa_status_timeout"
		}

		StatusType.REVERSING_CURRENT_MOVE -> {
			"pilopa_status_reversing_not_possible_title"
		}

		StatusType.TOUCH_DIAGNOSIS_FAILED -> {
			warningIcon?.show(); "touch_diagnosis_failed"
		}

		StatusType.SCENARIO_VERIFICATION_FAILED -> {
			warningIcon?.show(); "pilopa_scenario_changing_error"
		}

		StatusType.BAD_CONNECTION_QUALITY -> {
			warningIcon?.show(); "status_bad_connection_quality_title"
		}

		else -> ""
	}
	// Only types with no branch give an empty title. For those, a non-empty defaultString is used
	// instead.
	if (title.isEmpty()) {
		if (defaultString.isNullOrEmpty().not()) {
			title = defaultString!!
		}
	}
	text = translateKey(title)
	// INVISIBLE keeps the view's layout space. A hidden status is only hidden when there is no
	// defaultString. For example, hidden=true with defaultString "Parking" still shows the text,
	// while an empty title always hides it.
	visibility = if ((statusConfiguration.hidden == true && defaultString.isNullOrEmpty()) || title.isEmpty()) {
		View.INVISIBLE
	} else {
		View.VISIBLE
	}
	// warningColor is a colour resource id passed to getColor. Every level other than WARNING uses
	// white.
	context?.getColor(if (statusConfiguration.level == StatusLevel.WARNING) warningColor else R.color.white)?.let { setTextColor(it) }
}


/**
 * Returns null when either argument is null, so a null result can also mean the block itself
 * returned null.
 */
fun <T1, T2, R> safeLet(p1: T1?, p2: T2?, block: (T1, T2) -> R): R? {
	return if (p1 != null && p2 != null) block(p1, p2) else null
}

/**
 * Builds the view's bounds in screen coordinates. For example, location (100, 200) with width 50
 * and height 40 gives Rect(100, 200, 150, 240).
 */
fun View.rect(): Rect {
	val location = IntArray(2).also {
		getLocationOnScreen(it)
	}
	return Rect(location[0], location[1], location[0] + width, location[1] + height)
}

/**
 * rawX and rawY are screen coordinates, which matches rect(). They are truncated to Int, and
 * Rect.contains excludes the right and bottom edges.
 */
fun View.contains(event: MotionEvent): Boolean = rect().contains(event.rawX.toInt(), event.rawY.toInt())

fun <T1, R> safeLet(p1: T1?, block: (T1) -> R): R? {
	return if (p1 != null) block(p1) else null
}
