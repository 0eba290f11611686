/*
 * Stand-in for the trip statistics service of the vehicle connect servers (service
 * trip_statistic_v1, path bs/tripstatistics/v1/{brand}/{country}/vehicles/{vin}/tripdata/{type}),
 * which the SDK's RemoteTripStatisticsService reads: the trips a car reported. Not the real
 * service: each car keeps its drives (when they ended, how far and how long, the fuel they used);
 * a trip's figures (mileage at its start and end, average speed, consumption) are computed from
 * them and the car's mileage. The list holds all the car's drives (the app asks for the last five
 * years; the range is not read), and short-term and long-term lists are the same drives (the car
 * was never reset).
 */
package vehicle.standin

import java.time.Duration
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONArray
import org.json.JSONObject
import vehicle.standin.VehicleBackendStandIn.Reply

/** A drive the car reported: when it started and ended, how far it went (km) and the fuel it used (litres). */
class Drive(val start: Instant, val end: Instant, val km: Int, val litres: Double)

/** Each car's reported drives, by VIN. */
class TripStatistics {
    val drives = ConcurrentHashMap<String, MutableList<Drive>>()

    fun of(vin: String): MutableList<Drive> = drives.getOrPut(vin) { CopyOnWriteArrayList() }
}

internal fun VehicleBackendStandIn.tripStatisticsRoutes() {
    route("GET", "bs/tripstatistics/v1/{brand}/{country}/vehicles/{vin}/tripdata/{type}") { call ->
        val car = ownCar(call) ?: return@route forbidden("RTS")
        val drives = tripStatistics.of(car.vin).sortedBy { it.end }
        // The car's mileage now is at the end of its last drive: each drive starts where the ones after it leave off.
        var mileage = car.mileageKm - drives.sumOf { it.km }
        val trips = drives.mapIndexed { index, drive ->
            val minutes = Duration.between(drive.start, drive.end).toMinutes().toInt()
            mileage += drive.km
            JSONObject().put("tripID", "${car.vin}-${index + 1}").put("tripType", call.params["type"])
                .put("startMileage", mileage - drive.km).put("overallMileage", mileage).put("mileage", drive.km)
                .put("traveltime", minutes).put("timestamp", drive.end.truncatedTo(ChronoUnit.SECONDS).toString())
                .put("averageSpeed", if (minutes > 0) drive.km * 60 / minutes else 0)
                .put("averageFuelConsumption", if (drive.km > 0) (drive.litres * 1000 / drive.km).toInt() else 0)
                .put("reportReason", "clamp15off")
        }
        if (trips.isEmpty()) Reply(204, "") else json(JSONObject().put("tripDataList", JSONObject().put("tripData", JSONArray(trips))))
    }
}
