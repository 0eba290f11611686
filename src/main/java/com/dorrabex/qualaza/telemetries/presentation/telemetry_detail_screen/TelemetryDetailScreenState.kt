/*
 * Holds the telemetry detail screen's UI state as an immutable data class and derives display
 * values from it each time they are read. The route list and the two speed strings are computed
 * getters, so they always follow the telemetryDetail and lengthMeasurementSystem of the current
 * copy. Both speed getters share one private formatter that picks the unit and fixes the decimal
 * places.
 */
package com.dorrabex.qualaza.telemetries.presentation.telemetry_detail_screen

import com.google.android.gms.maps.model.LatLng
import com.dorrabex.qualaza.core.data.unit_measure.MeasurementSystem
import com.dorrabex.qualaza.core.data.unit_measure.kmhToMph
import com.dorrabex.qualaza.core.presentation.components.TwoPointsRouteConfiguration
import com.dorrabex.qualaza.telemetries.domain.models.TelemetryDetail
import java.util.Locale

data class TelemetryDetailScreenState(
    val vehicleImageUrl: String? = null,
    val vehicleLogoImageUrl: String? = null,
    val hexColor: Long? = null,
    val telemetryDetail: TelemetryDetail? = null,
    val lengthMeasurementSystem: MeasurementSystem = MeasurementSystem.INTERNATIONAL,
    val vin: String? = null,
    val analyseAndCompareUrl: String? = null,
    val isLoading: Boolean = false,
    val isUpdatingDriver: Boolean = false,
) {
    /**
     * Builds at most one route, from the first to the last track point, with every point as its
     * path. A missing detail or an empty point list yields an empty list.
     */
    val dataPoints: List<TwoPointsRouteConfiguration>
        get() {
            return this.telemetryDetail?.trackDataPoints?.takeIf { it.isNotEmpty() }?.let {
                listOf(
                    TwoPointsRouteConfiguration(
                        LatLng(it.first().lat, it.first().long),
                        LatLng(it.last().lat, it.last().long),
                        null,
                        null,
                        it.map { point -> LatLng(point.lat, point.long) }
                    )
                )
            } ?: emptyList()
        }

    val formattedMaxSpeed: String?
        get() {
            // A missing detail or a null maxSpeed yields null instead of a string; otherwise the
            // value is widened to Double and formatted.
            this.telemetryDetail?.maxSpeed?.let {
                return this.formatSpeed(it.toDouble())
            }
            return null
        }

    val formattedAverageSpeed: String?
        get() {
            // Same path as formattedMaxSpeed, applied to averageSpeed.
            this.telemetryDetail?.averageSpeed?.let {
                return this.formatSpeed(it.toDouble())
            }
            return null
        }

    // Speeds are stored in km/h; non-international systems show mph.
    private fun formatSpeed(
        speed: Double,
        numberDecimals: Int = 2
    ) = this.lengthMeasurementSystem.let {
        // Only INTERNATIONAL keeps km/h as stored; every other system goes through kmhToMph.
        when (it) {
            MeasurementSystem.INTERNATIONAL -> speed
            else -> speed.kmhToMph()
        }
    }.run {
        // Locale.ROOT keeps '.' as the decimal separator whatever the device locale; for example,
        // 100 km/h under INTERNATIONAL with the default two decimals gives "100.00".
        String.format(Locale.ROOT, "%.${numberDecimals}f", this)
    }
}
