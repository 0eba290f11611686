/*
 * Recolors the performance view's direct children white and fills its value and unit labels from
 * raw route figures.
 */
package qualaza.lamborghini.widgets.memories

import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import qualaza.lamborghini.databinding.MemoriesYourPerformanceBinding

fun MemoriesYourPerformanceBinding.setWhite() {
    val group = root
    // Inclusive upper bound: the extra index yields a null child, which is skipped
    for (i in 0..group.childCount) {
        // TextView is checked before ImageView, and any other view gets a white background
        // instead.
        when (val child = group.getChildAt(i)) {
            is TextView -> {
                child.setTextColor(Color.WHITE)
            }
            is ImageView -> {
                child.setColorFilter(Color.WHITE)
            }
            else -> {
                child?.setBackgroundColor(Color.WHITE)
            }
        }
    }
}

fun MemoriesYourPerformanceBinding.populateFields(distance: Float, time: Long, maxSpeed: Float, averageSpeed: Float, distanceUnit: String, speedUnit: String){
    // This uses the default locale, so 3.14159 shows as "3.14" or "3,14".
    tvMemoryRouteValue.label = "%.2f".format(distance)
    tvMemoryRouteLabel.label = distanceUnit

    // At 60 or more, integer division gives whole minutes: 125 shows "2" with "minute_sigla",
    // while 59 shows "59" with "sec".
    tvMemoryTimeValue.label = if(time >= 60) "${time/60}" else time.toString()
    tvMemoryTimeLabel.label = if(time >= 60) "minute_sigla" else "sec"

    tvMemoryMaxSpeedValue.label = "%.2f".format(maxSpeed)
    tvMemoryMaxSpeedLabel.label = speedUnit

    tvMemoryAverageSpeedValue.label = "%.2f".format(averageSpeed)
    tvMemoryAverageSpeedLabel.label = speedUnit
}
