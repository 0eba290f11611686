/*
 * Builds wheel-picker columns (a list of string lists) for durations, speed alerts and valet
 * geofence distances from integer and string resource arrays, and turns picked indexes back into
 * numbers. Labels are localised through translateKey and string resources, and the unit system
 * decides which array and unit text are used. The getChoose methods read resource arrays at the
 * picked indexes, so each index must fall inside the array they read. getValueAndSetCustomButton
 * works on the column lists these builders return, choosing its layout by how many columns there
 * are.
 */
package qualaza.lamborghini.dashboard.util

import android.content.Context
import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.user.LengthSystem
import qualaza.lamborghini.core.utils.UnitManager
import qualaza.lamborghini.core.utils.translateKey

object OperationUtils {


    /**
     * Returns three columns (days, hours, minutes), or only hours and minutes when is10HMax is
     * set; hours then come from hours_array_10.
     */
    fun getDurationsList(
        context: Context,
        isVtsSpecialMode: Boolean = false,
        is10HMax: Boolean = false
    ): List<List<String>> {
        val retList = ArrayList<List<String>>()
        // All five arrays are loaded up front, whatever the flags are.
        val days = context.resources.getIntArray(R.array.days_array)
        val daysVts = context.resources.getIntArray(R.array.days_array_vts)
        val hours = context.resources.getIntArray(R.array.hours_array)
        val hours10 = context.resources.getIntArray(R.array.hours_array_10)
        val minute = context.resources.getIntArray(R.array.minutes_array_old)

        val arrayListDays: ArrayList<String> = ArrayList()
        // Each day label is the number followed by the translated "days" text; with
        // isVtsSpecialMode the values come from days_array_vts instead.
        if (isVtsSpecialMode) {
            for (day in 0 until daysVts.size) {
                arrayListDays.add("${daysVts[day]} ${translateKey("days")}")
            }
        } else {
            for (day in 0 until days.size) {
                arrayListDays.add("${days[day]} ${translateKey("days")}")
            }
        }

        val arrayListHours: ArrayList<String> = ArrayList()
        if (is10HMax) {
            for (hour in hours10) {
                arrayListHours.add(context.resources.getString(R.string.hour_sigla_picker, hour.toString()))
            }
        } else {
            for (hour in hours) {
                arrayListHours.add(context.resources.getString(R.string.hour_sigla_picker, hour.toString()))
            }
        }

        val arrayListMinute: ArrayList<String> = ArrayList()
        for (minutes in minute) {
            arrayListMinute.add(context.resources.getString(R.string.minute_sigla_picker, minutes.toString()))
        }

        // The days column is always built but left out when is10HMax is set, so the result has two
        // columns; getValueAndSetCustomButton relies on that count.
        if (!is10HMax) {
            retList.addAll(listOf(arrayListDays))
        }
        retList.addAll(listOf(arrayListHours))
        retList.addAll(listOf(arrayListMinute))

        return retList
    }


    /**
     * Total minutes from days_array, hours_array and minutes_array_old, e.g. values 1, 2 and 30
     * give 1440 + 120 + 30 = 1590; an out-of-range index throws ArrayIndexOutOfBoundsException.
     */
    fun getChooseDuration(context: Context, leftIndex: Int, centerIndex: Int, rightIndex: Int): Int {
        val days = context.resources.getIntArray(R.array.days_array)
        val hours = context.resources.getIntArray(R.array.hours_array)
        val minute = context.resources.getIntArray(R.array.minutes_array_old)
        return 60 * 24 * days[leftIndex] + 60 * hours[centerIndex] + minute[rightIndex]
    }


    fun getSpeedAlertSpeedList(context: Context, userLengthSystem: LengthSystem): List<List<String>> {
        val retList = ArrayList<List<String>>()
        // Only IMPERIAL picks the non-metric array and mi_h; any other length system uses the
        // metric array and km_h.
        val speeds = if (userLengthSystem == LengthSystem.IMPERIAL) {
            context.resources.getStringArray(R.array.six_button_custom_speedalert_non_metric_speed)
        } else {
            context.resources.getStringArray(R.array.six_button_custom_speedalert_metric_speed)
        }

        val arrayListSpeed: ArrayList<String> = ArrayList()
        for (speed in 0 until speeds.size) {
            // The text of the unit resource string is itself passed to translateKey as the key.
            arrayListSpeed.add("${speeds[speed]} ${translateKey(
                context.resources.getString(
                    if (userLengthSystem == LengthSystem.IMPERIAL) R.string.mi_h
                    else R.string.km_h
                )
            )}")
        }
        retList.addAll(listOf(arrayListSpeed))

        return retList
    }


    /**
     * Reads the metric speed array and parses with toInt, which throws NumberFormatException on
     * text that is not an integer.
     */
    fun getChooseSpeed(context: Context, index: Int): Int {
        val speeds = context.resources.getStringArray(R.array.six_button_custom_speedalert_metric_speed)
        return speeds[index].toInt()
    }


    fun getValetGeofenceDistanceList(context: Context, userLengthSystem: LengthSystem): List<List<String>> {
        val retList = ArrayList<List<String>>()
        // Only METRIC selects the metric array, while the formatter below checks for IMPERIAL, so
        // any other system gets the non-metric array formatted as meters.
        val distances = if (userLengthSystem == LengthSystem.METRIC) {
            context.resources.getStringArray(R.array.six_button_custom_distance_geofecing_valet_distance)
        } else {
            context.resources.getStringArray(R.array.six_button_custom_distance_non_metric_geofecing_valet_distance)
        }

        val arrayListDistance: ArrayList<String> = ArrayList()
        for (distance in distances) {
            // Parsed as Double, then truncated by toInt, so "12.7" would display as 12.
            val distanceValue = distance.toDouble()
            arrayListDistance.add(
                if (userLengthSystem == LengthSystem.IMPERIAL) {
                    UnitManager.formatYard(distanceValue.toInt())
                } else {
                    UnitManager.formatMeter(distanceValue.toInt())
                }
            )
        }

        retList.addAll(listOf(arrayListDistance))
        return retList
    }


    fun getChooseDistance(context: Context, index: Int, userLengthSystem: LengthSystem): Int {
        val speeds = if (userLengthSystem == LengthSystem.METRIC) {
            context.resources.getStringArray(R.array.six_button_custom_distance_geofecing_valet_distance)
        } else {
            context.resources.getStringArray(R.array.six_button_custom_distance_non_metric_geofecing_valet_distance)
        }
        // Parses with toInt directly, so a fractional entry such as "12.5" throws
        // NumberFormatException here even though the list builder accepts it.
        return speeds[index].toInt()
    }


    /**
     * Joins the picked labels into "left center right": one column fills only center, two fill
     * center and right, three or more fill left, center and right; a null index leaves its part
     * empty.
     */
    fun getValueAndSetCustomButton(
        context: Context,
        stringList: List<List<String>>,
        leftIndex: Int?,
        centerIndex: Int?,
        rightIndex: Int?
    ): String {
        var mLeft = ""
        var mCenter = ""
        var mRight = ""

        when {
            stringList.size == 1 -> {
                if (centerIndex != null) {
                    // An out-of-range index is caught and yields an empty part instead of
                    // throwing.
                    mCenter = try { stringList[0][centerIndex] } catch (e: Exception) { "" }
                }
            }
            stringList.size == 2 -> {
                if (centerIndex != null) {
                    mCenter = try { stringList[0][centerIndex] } catch (e: Exception) { "" }
                }
                if (rightIndex != null) {
                    mRight = try {
                        // Case-sensitive replacement of the translated minute word with "m",
                        // shortening the label.
                        stringList[1][rightIndex].replace(translateKey("mode_on_minute"), "m", false)
                    } catch (e: Exception) { "" }
                }
            }
            else -> {
                if (leftIndex != null) {
                    mLeft = try {
                        // The translated days abbreviation becomes "d", with the same
                        // case-sensitive matching.
                        stringList[0][leftIndex].replace(translateKey("days_sigla"), "d", false)
                    } catch (e: Exception) { "" }
                }
                if (centerIndex != null) {
                    mCenter = try { stringList[1][centerIndex] } catch (e: Exception) { "" }
                }
                if (rightIndex != null) {
                    // This read has no try block, so an out-of-range rightIndex, or an empty
                    // stringList with a non-null rightIndex, throws IndexOutOfBoundsException to
                    // the caller.
                    mRight = stringList[2][rightIndex].replace(translateKey("mode_on_minute"), "m", false)
                }
            }
        }
        // Empty parts still keep their separating spaces, e.g. a single "80 km/h" becomes " 80
        // km/h ".
        return "$mLeft $mCenter $mRight"
    }
}
