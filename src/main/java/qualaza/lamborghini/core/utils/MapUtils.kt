/*
 * Builds Google Maps links and Static Maps image URLs, measures the straight-line distance between
 * two coordinates, and sets a view's bottom margin. The two navigation entry points share
 * buildDirectionsIntent and differ only in travel mode. Both static-image builders start from
 * GOOGLE_STATIC_MAPS_URL and add query parameters by string concatenation, so values are not
 * URL-encoded. Every function is stateless and can be called in any order.
 */
package qualaza.lamborghini.core.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.location.Location
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import com.google.android.gms.maps.model.LatLng
import qualaza.lamborghini.R
import qualaza.lamborghini.core.model.network.board_diaries.Datapoint
import timber.log.Timber

object MapUtils {
    /**
     * Opens walking directions to the point. If no app resolves the chooser intent, nothing starts
     * and nothing is logged.
     */
    fun startGoogleMapsNavigation(
        context: Context,
        latitude: Double,
        longitude: Double,
        address: String? = ""
    ) {
        try {
            buildDirectionsIntent(latitude, longitude, address ?: "", "walking").apply {
                // Starting an activity from a non-Activity context, such as an application
                // context, requires a new task.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                if (resolveActivity(context.packageManager) != null) {
                    context.startActivity(this)
                }
            }
        } catch (e: ActivityNotFoundException) {
            // Logs a missing handler with its stack trace; any other failure is logged only by its
            // message.
            Timber.e(e)
        } catch (e: Exception) {
            Timber.e(e.localizedMessage)
        }
    }

    /**
     * Same flow as startGoogleMapsNavigation, with the driving travel mode.
     */
    fun startGoogleMapsDrivingNavigation(
        context: Context,
        latitude: Double,
        longitude: Double,
        address: String? = ""
    ) {
        try {
            buildDirectionsIntent(latitude, longitude, address ?: "", "driving").apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                if (resolveActivity(context.packageManager) != null) {
                    context.startActivity(this)
                }
            }
        } catch (e: ActivityNotFoundException) {
            Timber.e(e)
        } catch (e: Exception) {
            Timber.e(e.localizedMessage)
        }
    }

    private fun buildDirectionsIntent(
        latitude: Double,
        longitude: Double,
        address: String,
        mode: String
    ) = Intent(Intent.ACTION_VIEW).apply {
        // Directions to the point, using the requested travel mode.
        data =
            Uri.parse("https://www.google.com/maps/dir/").buildUpon()
                .appendQueryParameter("api", "1")
                .appendQueryParameter("destination", "$latitude,$longitude")
                .appendQueryParameter("travelmode", mode)
                .build()
    }.let { Intent.createChooser(it, "") }

    /**
     * Returns the distance in meters between the two points, or 0 when either point is null, since
     * the result array then keeps its initial zero.
     */
    fun calulateLinearDistanceBetween2Coordinates(
        startP: LatLng?,
        endP: LatLng?
    ): Float {
        val results = FloatArray(1)
        if (startP != null && endP != null) {
            Location.distanceBetween(
                startP.latitude,
                startP.longitude,
                endP.latitude,
                endP.longitude,
                results
            )
        }
        return results[0]
    }

    private const val GOOGLE_STATIC_MAPS_URL = "https://maps.googleapis.com/maps/api/staticmap?"
    /**
     * For example, 45.0, 9.0, height 200, width 400 and key K give
     * staticmap?center=45.0,9.0&size=400x200&zoom=14&key=K. A null width falls back to the screen
     * width from ScreenUtils. The dark style parameters are appended only when checkDarkMode is
     * set and the app_in_dark_mode resource is true.
     */
    fun getMapImageUrl(
        context: Context,
        apiKey: String,
        latitude: Double,
        longitude: Double,
        height: Int,
        width: Int? = null,
        zoom: Int = 14,
        checkDarkMode: Boolean = false,
        drawMarker: Boolean = false
    ): String {
        return "$GOOGLE_STATIC_MAPS_URL" +
                "center=$latitude,$longitude&" +
                "size=${width ?: ScreenUtils.getScreenWidth(context).toInt()}x$height&" +
                "zoom=$zoom&" +
                (if (drawMarker) "markers=$latitude,$longitude&" else "") +
                "key=$apiKey" +
                if (checkDarkMode && context.resources.getBoolean(R.bool.app_in_dark_mode)) {
                    "&" +
                            "style=element:geometry%7Cinvert_lightness:true&" +
                            "style=feature:landscape.natural.terrain%7Celement:geometry%7Cvisibility:on&" +
                            "style=feature:landscape%7Celement:geometry.fill%7Ccolor:0x303030&" +
                            "style=feature:poi%7Celement:geometry.fill%7Ccolor:0x404040&" +
                            "style=feature:poi.park%7Celement:geometry.fill%7Ccolor:0x0a330a&" +
                            "style=feature:water%7Celement:geometry%7Ccolor:0x00003a&" +
                            "style=feature:transit%7Celement:geometry%7Cvisibility:on%7Ccolor:0x101010&" +
                            "style=feature:road%7Celement:geometry.stroke%7Cvisibility:on&" +
                            "style=feature:road.local%7Celement:geometry.fill%7Ccolor:0x606060&" +
                            "style=feature:road.arterial%7Celement:geometry.fill%7Ccolor:0x888888"
                } else {
                    ""
                }
    }

    /**
     * Draws the route as a blue path, 8 pixels wide, through the points in list order.
     */
    fun getGoogleMapImgWithRoute(
        steps: List<Datapoint>,
        width: Int,
        height: Int,
        apiKey: String
    ): String {
        var path = ""
        steps.forEach {
            val x = it.x
            val y = it.y
            // Each point becomes "x,y|" in order, so two points give "1,2|3,4|" before the last
            // pipe is removed.
            path += "$x,$y|"
        }
        // Drops the trailing pipe. The steps list must not be empty, because substring(0, -1) on
        // an empty path throws.
        path = path.substring(0, path.length - 1)
        val url = StringBuilder()
        url.append(GOOGLE_STATIC_MAPS_URL)
        url.apply {
            // With width 600 and height 300 this appends &size=600x300&key= followed by the key.
            append(
                String.format(
                    "%s%sx%s&key=%s",
                    "&size=", width, height, apiKey
                )
            )
            append("&path=")
            append("color:0x0000ff|weight:8|").append(path)
        }
        return url.toString()
    }

    /**
     * Changes nothing unless the view's layout params support margins. The other three margins
     * keep their values, and requestLayout applies the new bottom margin.
     */
    fun setBottomMargin(v: View, b: Int) {
        if (v.layoutParams is ViewGroup.MarginLayoutParams) {
            val p = v.layoutParams as ViewGroup.MarginLayoutParams
            p.setMargins(p.leftMargin, p.topMargin, p.rightMargin, b)
            v.requestLayout()
        }
    }
}
