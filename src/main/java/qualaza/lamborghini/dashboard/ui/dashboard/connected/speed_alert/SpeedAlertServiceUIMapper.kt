/*
 * Turns a domain SpeedAlertService into SpeedAlertServiceUI for the unit system fixed at
 * construction. A timer end date becomes translated text: the time alone if it falls on today,
 * otherwise time plus date. The limit is copied for metric, converted and rounded for imperial,
 * and dropped when no unit system is known.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.speed_alert

import qualaza.lamborghini.core.domain.entities.connected_car.speed_alert.SpeedAlertService
import qualaza.lamborghini.core.domain.entities.user.LengthSystem
import qualaza.lamborghini.core.utils.Mapper
import qualaza.lamborghini.core.utils.UnitManager
import qualaza.lamborghini.core.utils.translateKey
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeFormatterBuilder
import java.time.temporal.ChronoField
import kotlin.math.roundToInt

class SpeedAlertServiceUIMapper(
	private val userLengthSystem: LengthSystem?
): Mapper<SpeedAlertService, SpeedAlertServiceUI> {
	override fun mapTo(objToMap: SpeedAlertService): SpeedAlertServiceUI {

		val timer = objToMap.timer?.getEndDate()?.let { endDate ->
			val now = LocalDateTime.now()
			// Only day and month are compared, so the year does not affect this check.
			val isNowDayAndMonth = now.dayOfMonth == endDate.dayOfMonth && now.month == endDate.month
			if (isNowDayAndMonth) {
				// For an end at 18:05 today, "*time*" in the translated text becomes "18:05";
				// parseDefaulting affects only parsing, so formatting is plain 24-hour HH:mm.
				translateKey("mode_on_toggle_until_time")
					.replace(
						"*time*", endDate.format(
							DateTimeFormatterBuilder().appendPattern("HH:mm")
								.parseDefaulting(ChronoField.HOUR_OF_DAY, 0).toFormatter()
						)
					)
			} else {
				val time = endDate.format(
					DateTimeFormatterBuilder().appendPattern("HH:mm")
						.parseDefaulting(ChronoField.HOUR_OF_DAY, 0).toFormatter()
				)
				// The else branch joins time and date with a space, giving text shaped like "HH:mm
				// dd/MM/yy".
				val date = endDate.format(DateTimeFormatter.ofPattern("dd/MM/yy"))
				translateKey("mode_on_toggle_until_date")
					.replace("*date*", "$time $date")
			}
		}

		// The when is exhaustive over the nullable enum, so a new LengthSystem value will not
		// compile until it is handled here.
		val speedLimit = when (userLengthSystem) {
			LengthSystem.METRIC -> {
				objToMap.timer?.limit
			}
			LengthSystem.IMPERIAL -> {
				// roundToInt rounds to the nearest whole number, so a converted 62.6 is shown as
				// 63.
				objToMap.timer?.limit?.let { UnitManager.fromKmHToMiH(it).roundToInt() }
			}
			// With no unit system, no limit is shown even when the timer carries one.
			null -> {
				null
			}
		}

		return SpeedAlertServiceUI(
			isEnable = objToMap.isEnabled,
			serviceStatus = objToMap.status,
			canBePerformed = objToMap.canBePerformed,
			isActive = objToMap.isActive,
			requireSPin = objToMap.requireSpin,
			isCurfewEnabled = objToMap.isCurfewActive(),
			formattedTimer = timer,
			speedLimit = speedLimit,
			lengthSystem = userLengthSystem
		)
	}
}
